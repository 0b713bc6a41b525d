package net.gaoxin.easttv.thirdplatform.login;

public interface ThirdPartyLoginListener {
    void onSuccess(ThirdPartyLoginResult result);

    void onFailure(Exception e);

    void onCancel();
}
