package com.lannonex.assassin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannonex.assassin.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformHelper;

/**
 * WeChat answers the open SDK's requests in this Activity (the SDK finds it by its name): the
 * sign-in's answer goes to ThirdPlatformHelper; a share's answer is dropped, as ShareHelper reports
 * when the share is sent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            ThirdPlatformHelper.onAuthResp(resp.errCode, ((SendAuth.Resp) resp).code);
        }
    }
}
