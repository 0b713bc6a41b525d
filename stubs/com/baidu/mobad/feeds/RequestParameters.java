/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobad.feeds;

public class RequestParameters {
    final int confirmPolicy;
    final int width;
    final int height;

    RequestParameters(Builder builder) {
        confirmPolicy = builder.confirmPolicy;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        int confirmPolicy;
        int width;
        int height;

        public Builder downloadAppConfirmPolicy(int policy) {
            confirmPolicy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
