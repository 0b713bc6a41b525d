/*
 * Entry login screen: a wx icon starts presenter.startLogin, a phone icon hands the one-click flag
 * to presenter.onAuthResult, and two text links open the terms and privacy pages in
 * PermissionH5Dialog. Each tap first reports a ckcs_ event through ActivityLogger2. initData reads
 * the intent extras and then initializes LoginManager. Every exit goes through finish, which posts
 * an EventCenter event when the presenter says no one is logged in.
 */
package com.lannonex.assassin.module.login.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter
import com.renveza.common.base.BaseActivity
import com.renveza.common.event.EventCenter
import com.renveza.common.systembar.SystemBarHelper
import com.lannonex.assassin.R
import com.lannonex.assassin.common.dialog.PermissionH5Dialog
import com.lannonex.assassin.common.net.AgreementUrls
import com.lannonex.assassin.manager.activity.ActivityLogger2
import com.lannonex.assassin.module.login.api.LoginManager
import com.lannonex.assassin.module.login.platform.LoginPresenter
import com.xm.xmlog.XMLogAgent

/**
 * 登录
 */
@RequiresPresenter(LoginPresenter::class)
class LoginActivity : BaseActivity<LoginPresenter>() {

    /**
     * Intent extra keys read in initData.
     */
    companion object {
        const val EXTRA_TAG = "EXTRA_TAG"
        const val IS_NEED_ONECLICK_LOGIN = "IS_NEED_ONECLICK_LOGIN"
    }

    //服务条款
    private var tvTerms: TextView? = null

    //隐私政策
    private var tvProtocol: TextView? = null

    var extraTag: String? = null
        private set
    /**
     * Defaults to true and is replaced by the intent flag, which itself defaults to true when
     * missing.
     */
    private var isOneClickLogin = true

    /**
     * On API 28 and above, sets the short-edges display-cutout mode as a side effect before
     * returning the layout, so the window may draw into the cutout area.
     */
    override fun getLayoutId(): Int {
        // 刘海屏适配
        if (Build.VERSION.SDK_INT >= 28) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.setup(window)
    }

    override fun initView(bundle: Bundle?) {
        tvTerms = findViewById(R.id.tv_terms)
        tvProtocol = findViewById(R.id.tv_protocol)
        // Shares event id ckcs_10001 with the close handler, told apart by "show" and "close".
        ActivityLogger2.reportActivityWithSub("ckcs_10001", "", "show");
    }

    override fun initData(bundle: Bundle?) {
        intent?.run {
            extraTag = getStringExtra(EXTRA_TAG)

            isOneClickLogin = getBooleanExtra(IS_NEED_ONECLICK_LOGIN, true)
        }
        //登录相关预初始化
        LoginManager.getInstance().init(this)
    }

    override fun initListener() {
        // 微信登录
        findViewById<ImageView>(R.id.iv_wx_login)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityLogger2.reportActivityWithSub("ckcs_10002", "", "click");
                presenter?.startLogin()
            }
        })

        // 手机号登录
        findViewById<ImageView>(R.id.iv_phone_login)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityLogger2.reportActivityWithSub("ckcs_10003", "", "click");
                // Passes whether one-click login is wanted on to the presenter.
                presenter?.onAuthResult(isOneClickLogin)
            }
        })

        // 服务条款
        tvTerms?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityLogger2.reportActivityWithSub("ckcs_10004", "", "click");
                // Builds the dialog for the terms URL and calls initView, initData and show in
                // that order.
                PermissionH5Dialog(this@LoginActivity, AgreementUrls.TERMS_OF_SERVICE_URL).initView().initData().show()
            }
        })

        // 隐私政策
        tvProtocol?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityLogger2.reportActivityWithSub("ckcs_10005", "", "click");
                PermissionH5Dialog(this@LoginActivity, AgreementUrls.PRIVACY_POLICY_URL).initView().initData().show()
            }
        })

        var iv_close_login =  findViewById<ImageView>(R.id.iv_close_login)
        iv_close_login?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same event id as the show report in initView, with "close" as the action.
                ActivityLogger2.reportActivityWithSub("ckcs_10001", "", "close");
                closePage()
            }
        })
    }

    /**
     * Posts event 9 only if presenter.isLoggedIn is false, then always finishes.
     */
    override fun finish() {
        // 未登录时发出通知
        if (!presenter.isLoggedIn) {
            EventCenter.getInstance().post(9)
        }
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause using the same page id "100007".
        XMLogAgent.onResume("100007")
    }

    override fun onPause() {
        super.onPause()
        XMLogAgent.onPause("100007")
    }

    /**
     * Full-screen, with no title bar (see isShowTitleBar).
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
}
