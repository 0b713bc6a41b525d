/*
 * Lets the user bind a phone number by entering it and an SMS code. Text watchers on both fields
 * keep two controls in step: the send-code timer is enabled once the phone text has at least 11
 * characters, and the confirm image only when the phone has exactly 11 and the code exactly 4.
 * Requesting a code locks the phone field, sends the trimmed number to the presenter, and unlocks
 * the field in onSendSms. Confirm passes both texts to presenter.bindPhone. Closing via the close
 * icon or the back key calls presenter.openHome first.
 */
package com.lannonex.assassin.module.login.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter
import com.renveza.common.base.BaseActivity
import com.renveza.common.systembar.SystemBarHelper
import com.lannonex.assassin.R
import com.lannonex.assassin.util.ActivityUtils
import com.lannonex.assassin.util.CommonUtils
import com.lannonex.assassin.module.login.platform.BindPhonePresenter
import com.lannonex.assassin.wight.SmsTimerView

/**
 * 手机验证
 */
@RequiresPresenter(BindPhonePresenter::class)
class BindPhoneActivity : BaseActivity<BindPhonePresenter>() {

    /**
     * Intent extra key whose string value initData copies into extraTag.
     */
    companion object {
        const val EXTRA_TAG = "EXTRA_TAG"
    }

    private var tvConfirm: ImageView? = null

    var etMobile: EditText? = null

    var smsTimerView: SmsTimerView? = null

    var etCode: EditText? = null

    /**
     * Readable from outside but set only from the intent; stays null when the extra is absent.
     */
    var extraTag: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.setup(window)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone

    }

    override fun initView(bundle: Bundle?) {
        tvConfirm = findViewById(R.id.tv_confirm)
        etMobile = findViewById(R.id.et_mobile)

        smsTimerView = findViewById(R.id.stv)
        // Drawable the timer view uses while updateSmsTimerState keeps it disabled.
        smsTimerView?.setDisabledBackgroundRes(R.drawable.ic_game_style_send_msg)

        etCode = findViewById(R.id.et_ver_code)
    }

    override fun initData(bundle: Bundle?) {
        intent?.run {
            extraTag = getStringExtra(EXTRA_TAG)
        }
    }

    override fun initListener() {
        // Each edit of the code rechecks the confirm button, because it depends on both fields.
        etCode?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // The timer state is refreshed in onTextChanged and the confirm button in
        // afterTextChanged, so one phone edit updates both.
        etMobile?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSmsTimerState()
            }

            override fun afterTextChanged(s: Editable) {
                updateConfirmButton()
            }
        })

        smsTimerView?.setSendSmsListener(object : SmsTimerView.SendSmsListener() {
            // Locks the phone field so the number cannot change while a code is requested, then
            // returns true unconditionally to let the timer view go ahead.
            override fun canSend(): Boolean {
                applyPhoneInputEnabled(false)
                val phoneNum = etMobile?.text.toString().trim()
                presenter?.sendSmsCode(phoneNum)
                return true
            }

            // Unlocks the phone field that canSend locked.
            override fun onSendSms() {
                applyPhoneInputEnabled(true)
            }
        })

        tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phoneNum = etMobile?.text.toString()
                val code = etCode?.text.toString()

                presenter?.bindPhone(phoneNum, code)
            }
        })
        // Asks the presenter to open home before closing this page, as onBackPressed also does.
        var iv_close_bind =  findViewById<ImageView>(R.id.iv_close_bind)
        iv_close_bind?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.openHome()
                closePage()
            }
        })
    }

    /**
     * 更新倒计时按钮是否可用
     */
    private fun updateSmsTimerState() {
        // Skips the update if either view was not found.
        if (!CommonUtils.isNull(etMobile) && !CommonUtils.isNull(smsTimerView)) {
            val phoneStr = etMobile?.text.toString()
            // The length is counted on untrimmed text, so "13800138000" (11 characters) enables
            // sending and "1380013800" (10) does not.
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
        // Toggled by the send-code flow: disabled in canSend, enabled again in onSendSms.
        etMobile?.isEnabled = enabled
    }

    /**
     * 更新确认按钮是否可用
     */
    private fun updateConfirmButton() {
        val phoneStr = etMobile?.text.toString()
        val codeStr = etCode?.text.toString()
        // Enabled only for an 11-character phone and a 4-character code: "13800138000" with "1234"
        // enables it, while "123" or a 12-character phone disables it.
        val enable = !(CommonUtils.isEmptyOrNullString(phoneStr) || phoneStr.length != 11 || CommonUtils.isEmptyOrNullString(codeStr) || codeStr.length != 4)
        tvConfirm?.isEnabled = enable
    }


    override fun onResume() {
        super.onResume()
        ActivityUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        ActivityUtils.onPause(this)
    }

    override fun onDestroy() {
        // Stops the timer view before the activity is torn down.
        smsTimerView?.cancelTimer()
        super.onDestroy()
    }

    override fun onBackPressed() {
        presenter.openHome()
        super.onBackPressed()
    }

}
