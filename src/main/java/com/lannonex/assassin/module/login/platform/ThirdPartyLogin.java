/*
 * Wraps ThirdPlatformHelper's login for a given platform and converts the returned PlatformUser
 * into a LoginInfo for the caller's LoginCallback. The helper is reset before starting and again
 * in each of its three outcomes. Exceptions are reported as code -1 with the exception message.
 */
package com.lannonex.assassin.module.login.platform;

import android.content.Context;

import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.module.login.bean.LoginInfo;

import net.gaoxin.easttv.thirdplatform.ThirdPlatformHelper;
import net.gaoxin.easttv.thirdplatform.login.ALoginPlatform;
import net.gaoxin.easttv.thirdplatform.login.PlatformLoginListener;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginResult;
import net.gaoxin.easttv.thirdplatform.login.user.PlatformUser;
import net.gaoxin.easttv.thirdplatform.login.user.UnionUser;

public class ThirdPartyLogin {

    public static final int PLATFORM_NONE = 0;
    public static final int PLATFORM_ONE = 1;
    public static final int PLATFORM_TWO = 2;

    /**
     * 接口：第三方登录回调接口
     * @param <T>
     */
    public interface  LoginCallback<T>{
        void onSuccess(T data);
        void onError(int code, String errMsg);
        void onCancel();
    }

    /**
     * 使用指定的第三方平台登录
     * @param ctx
     * @param platform 登录的第三方平台
     */
    public static <T> void loginWithPlatform(Context ctx, @ALoginPlatform final int platform, final LoginCallback<T> loginCallback) {
        // When ctx is null the method returns without calling the callback, so the caller gets no
        // result.
        if(CommonUtils.isNull(ctx) || CommonUtils.isNull(platform))
            return;
        ThirdPlatformHelper.reset();
        ThirdPlatformHelper.login(ctx,platform , new PlatformLoginListener() {

            @Override
            public void onComplete(ThirdPartyLoginResult result) {
                ThirdPlatformHelper.reset();
                PlatformUser platformUser = result.getUser();
                buildLoginInfo(platform, platformUser, loginCallback);
            }

            @Override
            public void onError(Exception e) {
                ThirdPlatformHelper.reset();
                loginCallback.onError(-1,e.getMessage());
            }

            @Override
            public void onCancel() {
                ThirdPlatformHelper.reset();
                loginCallback.onCancel();
            }

        });
    }

    /**
     * 将第三方登录返回的用户信息构建为LoginInfo
     * @param platform
     * @param platformUser
     * @param loginCallback
     * @param <T>
     */
    private static <T> void buildLoginInfo(@ALoginPlatform int platform, PlatformUser platformUser, LoginCallback<T> loginCallback) {
        // A null user or callback ends here without any callback.
        if(CommonUtils.isNull(platform) || CommonUtils.isNull(platformUser) || CommonUtils.isNull(loginCallback))
            return;
        LoginInfo info = new LoginInfo();
        info.setNickname(platformUser.getNickname());
        // Gender values 1 and 2 pass through unchanged; any other value, such as 0 or 3, becomes
        // 0.
        switch (platformUser.getGender()) {
            case 1:
                info.setSex(1);
                break;
            case 2:
                info.setSex(2);
                break;
            default:
                info.setSex(0);
                break;
        }
        info.setFigureurl(platformUser.getAvatarUrl());

        // The cast requires the platform user to be a UnionUser, otherwise a ClassCastException is
        // thrown. The local named openId holds the union id and goes to setUnionid, while
        // setOpenId takes getOpenId.
        String openId = ((UnionUser) platformUser).getUnionId();
        info.setOpenId(platformUser.getOpenId());
        info.setUnionid(openId);

        // This cast is unchecked, so T must accept a LoginInfo; a mismatch surfaces only where the
        // caller uses the value.
        loginCallback.onSuccess((T) info);
    }

}
