/*
 * Drives the phone-binding screen. sendSmsCode checks the number, asks UserApi for a verification
 * code and shows a toast with the outcome. bindPhone passes the number and code to
 * LoginFlow.loginWithPassword; on success it reports a result to ThirdPartyAuthManager with empty
 * extras and closes the page. openHome reports only that authorization closed. Both notifications
 * read extraTag from the view, so the view must be attached when they run.
 */
package com.lannonex.assassin.module.login.platform

import com.renveza.common.base.BasePresenter
import com.renveza.common.toast.Toaster
import com.renveza.common.toast.ToastUtils
import com.lannonex.assassin.common.auth.ThirdPartyAuthManager
import com.lannonex.assassin.common.net.ResponseCallback
import com.lannonex.assassin.util.CommonUtils
import com.lannonex.assassin.module.login.api.LoginFlow
import com.lannonex.assassin.module.login.api.UserApi
import com.lannonex.assassin.module.login.ui.BindPhoneActivity

class BindPhonePresenter : BasePresenter<BindPhoneActivity>() {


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
                // The server message is shown when it is non-null; the fixed fallback text appears
                // only for a null message.
                ToastUtils.showToast(getView(), message ?: "获取验证码失败，请稍后重试")
            }
        })

    }

    fun bindPhone(phone: String?, code: String?) {
        // Unlike sendSmsCode, a missing phone or code returns silently without a toast.
        if (CommonUtils.isEmptyOrNullString(phone)
            || CommonUtils.isEmptyOrNullString(code)
        ) {
            return
        }
        // The SMS code goes into the credential argument of loginWithPassword.
        LoginFlow.loginWithPassword(getView(), phone, code, object : LoginFlow.LoginListener {
            override fun onSuccess() {
                Toaster.show("绑定成功")
                // The result is reported before closePage runs.
                startHomeWithParams()
                mView.closePage()
            }

            override fun onError(errCode: String?, message: String?) {
                // An empty message also falls back to the fixed text, which is a stricter check
                // than the ?: used in sendSmsCode.
                ToastUtils.showToast(
                    getView(),
                    if (CommonUtils.isEmptyOrNullString(message)) "绑定失败,请重试" else message
                )
            }

            override fun onCancel() {
                // 不处理，停在页面
            }
        })
    }


    fun openHome() {
        startHome()
    }

    /**
     * Reports closure with no result, unlike startHomeWithParams, which reports a result with two
     * empty strings.
     */
    private fun startHome() {
        ThirdPartyAuthManager.getInstance().notifyClosed(getView(), getView().extraTag)
    }

    private fun startHomeWithParams() {
        ThirdPartyAuthManager.getInstance().notifyResult(getView(), getView().extraTag, "", "")
    }
}
