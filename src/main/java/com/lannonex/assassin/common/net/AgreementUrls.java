package com.lannonex.assassin.common.net;

public class AgreementUrls {
    public static final String TERMS_OF_SERVICE_URL = "https://h5.example/h5/terms.html";
    public static final String PRIVACY_POLICY_URL = "https://h5.example/h5/privacy.html";
}
