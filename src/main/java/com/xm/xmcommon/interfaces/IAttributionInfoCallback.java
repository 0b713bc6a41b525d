package com.xm.xmcommon.interfaces;

public interface IAttributionInfoCallback {
    void onSuccess(String jsonData, String advertiser);

    void onFail();
}
