/*
 * Handles login by SMS code. loginWithPhone checks phone and then code, with a separate toast for
 * each, and calls LoginManager.loginWithMobile. On success it reports a result with null extras
 * and finishes the page silently. sendSmsCode behaves like the one on the phone-binding screen.
 * onDestroy reports closure whether or not a result was already sent.
 */
package com.lannonex.assassin.module.login.platform

import com.renveza.common.base.BasePresenter
import com.renveza.common.toast.ToastUtils
import com.lannonex.assassin.common.auth.ThirdPartyAuthManager
import com.lannonex.assassin.common.net.ResponseCallback
import com.lannonex.assassin.util.CommonUtils
import com.lannonex.assassin.module.login.api.LoginManager
import com.lannonex.assassin.module.login.api.UserApi
import com.lannonex.assassin.module.login.bean.User
import com.lannonex.assassin.module.login.ui.PhoneLoginActivity

class PhoneLoginPresenter : BasePresenter<PhoneLoginActivity>() {


    fun loginWithPhone(phone: String?, code: String?) {
        // Phone is checked first, so when both fields are empty only the phone prompt appears.
        if (CommonUtils.isEmptyOrNullString(phone)) {
            ToastUtils.showToast(getView(), "请输入手机号")
            return
        }
        if (CommonUtils.isEmptyOrNullString(code)) {
            ToastUtils.showToast(getView(), "请输入验证码")
            return
        }

        LoginManager.getInstance().loginWithMobile(getActivity(), phone, code, object : LoginManager.Callback2<User> {
            override fun onSuccess(user: User?) {
                ThirdPartyAuthManager.getInstance().notifyResult(getView(), getView().getExtraTag(), null, null)
                mView?.finishSilently()
            }

            // No toast and no navigation happen on failure.
            override fun onFailure(message: String?) {

            }

        })

    }

    fun sendSmsCode(phone: String?) {
        if (CommonUtils.isEmptyOrNullString(phone)) {
            ToastUtils.showToast(getView(), "请输入手机号")
            return
        }
        UserApi.getInstance().requestVerificationCode(hashCode(), phone, object : ResponseCallback<String> {
            override fun onSuccess(data: String?) {
                ToastUtils.showToast(getView(), "验证码已发送")
            }

            override fun onFailure(code: String?, message: String?) {
                ToastUtils.showToast(getView(), message ?: "获取验证码失败，请稍后重试")
            }
        })

    }

    /**
     * 通知授权结束并释放登录资源
     */
    override fun onDestroy() {
        // Closure is reported before LoginManager is released and before the base teardown runs.
        ThirdPartyAuthManager.getInstance().notifyClosed(getView(), getView().getExtraTag())
        LoginManager.getInstance().release()
        super.onDestroy()
    }

}
