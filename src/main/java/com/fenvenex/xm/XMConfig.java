package com.fenvenex.xm;

import com.fenvenex.shadow.base.IXMVideoViewSupplier;
import com.fenvenex.shadow.base.StateListener;

/**
 * Start-up settings of the XM SDK: the player supplier and the optional install interceptor.
 */
public class XMConfig {
    private IXMVideoViewSupplier videoViewSupplier;
    /**
     * No builder setter exists, so downloads start without an interceptor.
     */
    private StateListener installInterceptor;

    private XMConfig(Builder builder) {
        videoViewSupplier = builder.videoViewSupplier;
    }

    public IXMVideoViewSupplier getXMVideoViewSupplier() {
        return videoViewSupplier;
    }

    public StateListener getInstallInterceptor() {
        return installInterceptor;
    }

    public static class Builder {
        private IXMVideoViewSupplier videoViewSupplier;
        public Builder setXMVideoViewSupplier(IXMVideoViewSupplier supplier) {
            videoViewSupplier = supplier;
            return this;
        }

        public XMConfig build() {
            return new XMConfig(this);
        }
    }
}
