/*
 * Holds the string codes for how a user logged in; LoginManager passes them to UserManager.login,
 * and UserApi sets one on the User.
 */
package com.lannonex.assassin.module.login.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户登录平台类型注解
 *
 */
public interface UserPlatform {
    String DEVICE = "0";
    String MOBILE = "1";
    String ONE_CLICK = "2";
    String THIRD_PARTY = "25";

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {}
}
