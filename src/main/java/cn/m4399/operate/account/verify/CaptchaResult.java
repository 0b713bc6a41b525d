package cn.m4399.operate.account.verify;

public class CaptchaResult {
    private final String captcha;

    CaptchaResult(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptcha() {
        return captcha;
    }
}
