/*
 * Runs the login screen. startLogin begins a one-click login whose callback ignores the result.
 * onAuthResult follows an auth attempt with loginFromActivityWithFlag and exits login through
 * AccountUtils when either step fails. A successful login is noticed here only through the
 * EventCenter message handled in update. onDestroy rechecks login state, unregisters the observer,
 * reports closure and releases LoginManager, in that order.
 */
package com.lannonex.assassin.module.login.platform

import com.renveza.common.base.BasePresenter
import com.renveza.common.event.EventCenter
import com.renveza.common.event.message.EventMessage
import com.lannonex.assassin.common.auth.ThirdPartyAuthManager
import com.lannonex.assassin.util.AccountUtils
import com.lannonex.assassin.manager.AccountManager
import com.lannonex.assassin.module.login.api.LoginManager
import com.lannonex.assassin.module.login.bean.User
import com.lannonex.assassin.module.login.ui.LoginActivity
import java.util.Observable
import java.util.Observer

/**
 * Observes EventCenter from onCreate until onDestroy, so update() receives EventMessages.
 */
class LoginPresenter : BasePresenter<LoginActivity>(), Observer {

    /**
     * 收到类型为 5 的事件后置为 true
     */
    var isLoggedIn = false
        private set

    /**
     * The empty callback discards the direct result, so this presenter only reacts to the type 5
     * event.
     */
    fun startLogin() {
        // 一键登录
        LoginManager.getInstance().loginOneClick(getView(), EmptyLoginCallback())
    }

    fun onAuthResult(isSuccess: Boolean) {
        // A failed auth exits login and returns before the second login starts.
        if (!isSuccess) {
            returnToHome()
            return
        }
        // false is passed as the flag. Success is ignored here, and failure exits login just as a
        // failed auth does.
        LoginManager.getInstance().loginFromActivityWithFlag(getActivity(), false, object : LoginManager.Callback2<User> {
            override fun onSuccess(user: User?) {

            }

            override fun onFailure(message: String?) {
                returnToHome()
            }

        })

    }

    fun returnToHome() {
        AccountUtils.exitLogin(getView())
    }

    override fun onCreate() {
        super.onCreate()
        EventCenter.getInstance().addObserver(this)
    }

    /**
     * Only an EventMessage of type 5 triggers anything: it sets isLoggedIn, reports a result with
     * null extras, then closes the page.
     */
    override fun update(o: Observable?, arg: Any?) {
        arg?.let {
            if (arg is EventMessage && arg.getType() == 5) {
                isLoggedIn = true
                ThirdPartyAuthManager.getInstance()
                    .notifyResult(getView(), mView.extraTag, null, null)
                mView?.closePage()
            }
        }
    }

    override fun onDestroy() {
        val userManager = AccountManager.getInstance()
        // checkLoginState runs before the observer is removed and before LoginManager is released.
        userManager.checkLoginState()
        EventCenter.getInstance().deleteObserver(this)
        // notifyClosed is sent on every destroy, including after update has already sent
        // notifyResult.
        ThirdPartyAuthManager.getInstance().notifyClosed(getView(), getView().extraTag)
        LoginManager.getInstance().release()
        super.onDestroy()
    }

    class EmptyLoginCallback : LoginManager.Callback2<User> {
        override fun onSuccess(user: User?) {
        }

        override fun onFailure(message: String?) {
        }
    }

}
