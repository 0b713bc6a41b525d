/*
 * Builds parameter maps for three account-binding endpoints and sends each one as a GET through
 * RequestHelper. Each call wraps the caller's ResponseCallback in a nested JsonCallback adapter,
 * and the adapters reshape what the caller sees: mobile binding forwards the server data,
 * third-party binding reports success with null, and unbinding reports success with an empty
 * string. The object keeps no state, so calls are independent of each other. A null caller
 * callback is allowed, and the outcome is then dropped.
 */
package com.lannonex.assassin.module.login.api

import com.gx.easttv.core.common.infrastructure.base.BaseApi
import com.lannonex.assassin.common.net.BaseServer
import com.lannonex.assassin.common.net.JsonCallback
import com.lannonex.assassin.common.net.RequestHelper
import com.lannonex.assassin.common.net.ResponseCallback
import com.lannonex.assassin.util.CommonUtils
import com.lannonex.assassin.module.login.bean.LoginInfo

object LoginApi : BaseApi() {


    /**
     *
     * 手机号绑定
     * mobile	手机号
     * smsCode	短信验证码
     *
     */

    fun bindMobile(mobile: String, verCode: String, callback: ResponseCallback<String>?) {
        val bindMobileUrl = "https://api.example/ckcsmould_ucenter/login/bindingMobile"
        val params = mutableMapOf<String, String>()
        params["mobile"] = mobile
        params["smsCode"] = verCode
        RequestHelper.get(bindMobileUrl, params, BindMobileCallback(callback))
    }

    /**
     *
     * 第三方账号绑定
     *unionid	合作账号唯一id
     *figureurl	头像
     *nickname	昵称
     *sex	性别
     *usertype	合作账号类型
     *openid	合作账号openid
     */
    fun bindOther(loginInfo: LoginInfo, callback: ResponseCallback<String>?) {
        // When CommonUtils judges the LoginInfo null, the caller gets onFailure with a null code
        // and a null message, and no request is sent.
        if (CommonUtils.isNull(loginInfo)) {
            callback?.onFailure(null, null)
            return
        }
        val bindOtherUrl = "https://api.example/ckcsmould_ucenter/login/bindOther"
        val params = mutableMapOf<String, String>()
        params["unionid"] = loginInfo.unionid
        // usertype is always sent as "2", both here and in untieOther.
        params["usertype"] = "2"
        // sex is sent as its toString form, so a numeric value of 1 is sent as "1".
        params["sex"] = loginInfo.sex.toString()
        params["figureurl"] = loginInfo.figureurl
        params["nickname"] = loginInfo.nickname
        params["openid"] = loginInfo.openId
        RequestHelper.get(bindOtherUrl, params, BindOtherCallback(callback))
    }

    /**
     * 三方解绑
     *unionid	合作账号唯一id
     *usertype	合作账号类型
     *openid	合作账号openid
     */
    fun untieOther(unionid: String?, openid: String?, callback: ResponseCallback<String>?) {
        val bindOtherUrl = "https://api.example/ckcsmould_ucenter/login/untiedOther"
        val params = mutableMapOf<String, String>()
        params["usertype"] = "2"
        // The map holds only non-null Strings, so a null id is sent as an empty string instead of
        // being left out.
        params["unionid"] = unionid ?: ""
        params["openid"] = openid ?: ""
        RequestHelper.get(bindOtherUrl, params, UntieOtherCallback(callback))
    }

    /**
     * On success the server data goes through unchanged; on failure the caller receives "" in
     * place of the server's code, keeping only the message.
     */
    class BindMobileCallback(private val callback: ResponseCallback<String>?) : JsonCallback<String>() {
        override fun onSuccess(data: String?, server: BaseServer?, message: String?) {
            callback?.onSuccess(data)
        }

        override fun onFailure(code: String?, message: String?) {
            callback?.onFailure("", message)
        }
    }

    /**
     * Any server data is discarded, and the caller's onSuccess always receives null.
     */
    class BindOtherCallback(private val callback: ResponseCallback<String>?) : JsonCallback<String>() {
        override fun onSuccess(data: String?, server: BaseServer?, message: String?) {
            callback?.onSuccess(null)
        }

        override fun onFailure(code: String?, message: String?) {
            callback?.onFailure(code, message)
        }
    }

    class UntieOtherCallback(private val callback: ResponseCallback<String>?) : JsonCallback<String>() {
        override fun onSuccess(data: String?, server: BaseServer?, message: String?) {
            callback?.onSuccess("")
        }

        override fun onFailure(code: String?, message: String?) {
            callback?.onFailure(code, message)
        }
    }
}
