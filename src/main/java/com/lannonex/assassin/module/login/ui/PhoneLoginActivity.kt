package com.lannonex.assassin.module.login.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter
import com.renveza.common.base.BaseActivity
import com.lannonex.assassin.R
import com.lannonex.assassin.util.ActivityUtils
import com.lannonex.assassin.util.CommonUtils
import com.lannonex.assassin.manager.activity.ActivityLogger2
import com.lannonex.assassin.module.login.platform.PhoneLoginPresenter
import com.lannonex.assassin.wight.SmsTimerView
import com.lannonex.assassin.wight.VerCodeEditText
import com.lannonex.assassin.wight.listener.VerCodeChangedListener

/**
 * 手机验证码登录
 */
@RequiresPresenter(PhoneLoginPresenter::class)
class PhoneLoginActivity : BaseActivity<PhoneLoginPresenter>() {

    companion object {
        const val EXTRA_TAG = "EXTRA_TAG"
    }

    private lateinit var tvLogin: TextView

    private var etMobile: EditText? = null

    private var vetCode: VerCodeEditText? = null

    private var smsTimerView: SmsTimerView? = null

    private var extraTag: String? = null

    private var isNeedReportClose: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_code_login
    }

    override fun initView(bundle: Bundle?) {
        setTitleBarColor(-1)
        setTitleText(R.string.login_verification_code)
        //初始化UI控件
        etMobile = `$`(R.id.edit_phone)
        vetCode = `$`(R.id.vet_code)
        smsTimerView = `$`(R.id.stv)
        smsTimerView?.setDisabledTextColor(R.color.color_999999)
        tvLogin = `$`(R.id.tv_login)
    }

    override fun initData(bundle: Bundle?) {
        intent?.run {
            if (extras != null) {
                extraTag = getStringExtra(EXTRA_TAG)
            }
        }
        updateSmsTimerState()
        ActivityLogger2.reportActivityWithSub("ckcs_20001", "", "show")
    }

    override fun initListener() {
        etMobile?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateSmsTimerState()
                updateLoginButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        vetCode?.setOnVerificationCodeChangedListener(object : VerCodeChangedListener {
            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateLoginButton()
            }

            override fun onComplete(content: CharSequence?) {
                //验证码输入完毕时直接登录
                submitLogin()
            }
        })

        smsTimerView?.setSendSmsListener(object : SmsTimerView.SendSmsListener() {
            override fun canSend(): Boolean {
                ActivityLogger2.reportActivityWithSub("ckcs_20002", "", "click")
                applyPhoneInputEnabled(false)
                val phoneNum = etMobile?.text.toString().trim()
                //点击发送验证码，发送给手机一条验证码
                presenter.sendSmsCode(phoneNum)
                return true
            }

            override fun onSendSms() {
                applyPhoneInputEnabled(true)
            }
        })
        tvLogin.setOnClickListener {
            submitLogin()
        }
    }

    private fun submitLogin() {
        if (!tvLogin.isEnabled) {
            return
        }
        ActivityLogger2.reportActivityWithSub("ckcs_20003", "", "click")
        val phoneNum = etMobile?.text.toString().trim()
        val code = vetCode?.text.toString().trim()

        presenter?.loginWithPhone(phoneNum, code)
    }

    /**
     * 更新倒计时按钮是否可用
     */
    private fun updateSmsTimerState() {
        if (!CommonUtils.isNull(etMobile) && !CommonUtils.isNull(smsTimerView)) {
            val phoneStr = etMobile?.text.toString().trim()
            if (CommonUtils.isEmptyOrNullString(phoneStr) || phoneStr.length < 11) {
                smsTimerView?.isEnabled = false
            } else {
                smsTimerView?.isEnabled = true
            }
        }
    }

    /**
     * 更新phoneinput是否可用
     */
    private fun applyPhoneInputEnabled(enabled: Boolean) {
        if (CommonUtils.isNull(etMobile)) {
            return
        }
        etMobile?.isEnabled = enabled
    }

    /**
     * 更新登录按钮是否可用
     */
    private fun updateLoginButton() {
        val phoneStr = etMobile?.text.toString().trim()
        val codeStr = vetCode?.text.toString().trim()
        val enable = !(CommonUtils.isEmptyOrNullString(phoneStr) || CommonUtils.isEmptyOrNullString(codeStr) || codeStr.length != 4)
        tvLogin.isEnabled = enable
    }

    fun getExtraTag(): String? {
        return extraTag
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun closePage() {
        if (ActivityUtils.isSoftInputShowing(this)) {
            ActivityUtils.hideSoftInput(this)
        }

        if (isNeedReportClose) {
            ActivityLogger2.reportActivityWithSub("ckcs_20001", "", "close")
        }
        super.closePage()
    }

    /**
     * 无声退出
     */
    fun finishSilently() {
        isNeedReportClose = false
        closePage()
    }

    override fun onDestroy() {
        smsTimerView?.cancelTimer()
        super.onDestroy()
    }
}
