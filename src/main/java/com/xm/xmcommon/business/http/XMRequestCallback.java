package com.xm.xmcommon.business.http;

public interface XMRequestCallback {
    void onSuccess(String body);

    void onFailure(String message);
}
