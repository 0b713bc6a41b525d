/*
 * Drives checkout for PayActivity. startPay validates the commodity map and shows a loading
 * dialog. It then creates an order through PayHelper when none is cached or sendOrder is true, and
 * hands the order to doPay, which runs the payment via PayHelper.queryPayOrder. Success arrives
 * either through the PayStatusCallback's onComplete or through an EventObservable message in
 * update; both report via ThirdPartyAuthManager and then notify the view. onCreate subscribes to
 * EventObservable, and onDestroy unsubscribes and drops the dialog.
 */
package com.lannonex.assassin.pay.presenter

import android.content.Context
import com.gx.easttv.core.common.utils.ActivityUtils
import com.renveza.common.base.BasePresenter
import com.renveza.common.event.EventObservable
import com.renveza.common.event.message.EventMessage
import com.renveza.common.toast.Toaster
import com.lannonex.assassin.R
import com.lannonex.assassin.common.dialog.LoadingDialog
import com.lannonex.assassin.common.manager.ThirdPartyAuthManager
import com.lannonex.assassin.manager.activity.ActivityLogger2
import com.lannonex.assassin.pay.PayHelper
import com.lannonex.assassin.pay.bean.OrderInfo
import com.lannonex.assassin.pay.ui.PayActivity
import com.lannonex.assassin.util.CommonUtils
import java.util.Observable
import java.util.Observer

class CheckoutPresenter : BasePresenter<PayActivity>(), Observer {
    /**
     * Created lazily in showLoading and set to null whenever a visible dialog is dismissed, so it
     * is reused only while not showing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Cached order; when it is set, startPay skips creating a new one unless sendOrder forces it.
     */
    private var orderInfo: OrderInfo? = null
    /**
     * 支付回调返回的值，上报支付结果时使用
     */
    var payType: String = ""

    override fun onCreate() {
        super.onCreate()
        EventObservable.getInstance().addObserver(this)
    }

    /**
     * Stores the order even when it is null, and pushes it to the view when one is attached.
     */
    fun setOrderInfo(info: OrderInfo?) {
        this.orderInfo = info
        view?.showOrderInfo(orderInfo)
    }

    fun startPay(commodityInfo: MutableMap<String, String>?, type: String?, sendOrder: Boolean) {
        // The click report needs a non-empty orderSubId and runs before the empty-map guard below.
        if (!CommonUtils.isEmptyOrNullString(commodityInfo?.get("orderSubId"))) {
            ActivityLogger2.reportActivityWithSub("ckcs_300001",
                    commodityInfo?.get("orderSubId"), "click")
        }
        if (CommonUtils.isMapEmpty(commodityInfo)) {
            Toaster.show("信息异常")
            return
        }
        // The dialog stays up until doPay's onStart or onError, or until a failure branch closes
        // it.
        showLoading(activity)

        // Example: a cached order with sendOrder false is reused; with sendOrder true, a fresh
        // order replaces the cache through setOrderInfo.
        if (CommonUtils.isNull(orderInfo) || sendOrder) {
            PayHelper.createOrder(activity, commodityInfo, object : PayHelper.ResultCallback<OrderInfo> {
                override fun onSuccess(data: OrderInfo?) {
                    setOrderInfo(data)
                    doPay(type, data)
                }

                override fun onFailure(message: String?) {
                    Toaster.show(message ?: "创建订单失败")
                    dismissLoading()
                }
            })
        } else {//orderInfo已经创建了订单
            doPay(type, orderInfo)
        }
    }

    fun doPay(type: String?, info: OrderInfo?) {
        // Both a null order and a blank orderId end here, closing the dialog that startPay opened.
        if (CommonUtils.isNull(info) || CommonUtils.isEmptyOrNullString(info?.orderId)) {
            dismissLoading()
            Toaster.show("支付信息异常")
            return
        }
        PayHelper.queryPayOrder(activity, info?.orderId, type, object : PayHelper.PayStatusCallback {
            // Loading closes as soon as payment starts, not when it completes.
            override fun onStart() {
                dismissLoading()
            }

            override fun onSuccessData(type: String?) {
                payType = type ?: ""
            }

            override fun onError(code: Int, message: String?) {
                dismissLoading()
                Toaster.show(message ?: "支付失败，请稍后重试")
            }

            // Reports using whatever payType holds at this moment; update runs the same pair of
            // calls for event type 10.
            override fun onComplete() {
                checkPayStatus()
                view?.onPaySuccess()
            }
        })
    }



    /**
     * Returns quietly for a null context, a missing activity or a finishing activity; any
     * exception while showing is swallowed.
     */
    private fun showLoading(context: Context) {
        if (CommonUtils.isNull(context)) return
        val activity = ActivityUtils.findActivity(context)
        if (CommonUtils.isNull(activity)) return
        if (ActivityUtils.isFinishing(activity)) return
        try {
            // Dismissing first sets a visible dialog to null, so a dialog already on screen is
            // replaced by a new one.
            dismissLoading()
            if (CommonUtils.isNull(loadingDialog)) {
                loadingDialog = LoadingDialog(context, R.style.LoadingDialogTheme)
                loadingDialog?.setCanceledOnTouchOutside(false)
            }
            val dialog = loadingDialog ?: return
            if (!dialog.isShowing) dialog.show()
        } catch (ex: Exception) {
            //忽略弹框显示时的异常
        }
    }

    /**
     * 关闭加载框
     */
    private fun dismissLoading() {
        // Only a dialog that was showing is set to null here; a hidden one is kept for reuse.
        try {
            val dialog = loadingDialog ?: return
            if (!dialog.isShowing) return
            dialog.dismiss()
            loadingDialog = null
        } catch (ex: Exception) {
            //忽略关闭弹框时的异常
        }
    }

    /**
     * 释放掉loadingDialog 资源
     */
    private fun releaseLoading() {
        // Clearing the field again covers the case where dismissLoading returned early for a
        // hidden dialog.
        dismissLoading()
        loadingDialog = null
    }

    override fun onDestroy() {
        releaseLoading()
        // Removes the observer registered in onCreate before the base teardown.
        EventObservable.getInstance().deleteObserver(this)
        super.onDestroy()
    }

    /**
     * Args that are not an EventMessage, and types other than 10, 11 and 12, are ignored. Only 10
     * reports a result.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is EventMessage) {
            val appEvent = arg
            //10：支付成功，11：支付失败，12：取消支付
            when (appEvent.getType()) {
                10 -> {
                    checkPayStatus()
                    view?.onPaySuccess()
                }
                11 -> {
                    Toaster.show("支付失败，稍后重试")
                }
                12 -> {
                    Toaster.show("取消支付")
                }
            }
        }
    }

    fun reportOrder() {
        sendOrderReport()
    }

    private fun sendOrderReport() {
        // The order report is keyed by the view's reportKey.
        ThirdPartyAuthManager.getInstance().sendOrder<Any>(context, view.reportKey())
    }

    //支付成功后调用
    private fun checkPayStatus() {
        // The final argument is always empty; payType is whatever onSuccessData last stored, or
        // empty if it never ran.
        ThirdPartyAuthManager.getInstance().sendPayResult<Any>(context, view.reportKey(), payType, "")
    }

}
