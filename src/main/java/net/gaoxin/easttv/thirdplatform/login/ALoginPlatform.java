package net.gaoxin.easttv.thirdplatform.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The outside platforms: 2 is WeChat. */
@Retention(RetentionPolicy.SOURCE)
public @interface ALoginPlatform {
    int WECHAT = 2;
}
