package net.gaoxin.easttv.thirdplatform.login;

public interface PlatformLoginListener {
    void onComplete(ThirdPartyLoginResult result);

    void onError(Exception e);

    void onCancel();
}
