/*
 * Wraps two pay endpoints under one server base. createOrder and payOrder each send a GET through
 * RequestHelper, passing a private JsonCallback subclass. That subclass unwraps the parsed bean
 * and forwards it to the caller's ResponseCallback. Neither adapter passes on the server or the
 * raw json, and both replace the error code with an empty string, so callers can only act on the
 * message.
 */
package com.lannonex.assassin.pay.api

import com.gx.easttv.core.common.infrastructure.base.BaseApi
import com.lannonex.assassin.common.net.BaseServer
import com.lannonex.assassin.common.net.JsonCallback
import com.lannonex.assassin.common.net.RequestHelper
import com.lannonex.assassin.common.net.ResponseCallback
import com.lannonex.assassin.pay.bean.OrderInfo
import com.lannonex.assassin.pay.bean.PayOrderInfo

object OrderApi : BaseApi() {
    private const val SERVER = "https://api.example/pay"

    /**
     * 创建订单接口
     */
    fun createOrder(orderParam: Map<String, String>, responseCallback: ResponseCallback<OrderInfo>?) {
        var url = "$SERVER/create-order"
        // The caller's map goes straight to RequestHelper as the query, so its keys must match
        // what create-order expects.
        RequestHelper.get(url, orderParam, CreateOrderCallback(responseCallback))
    }

    /**
     * With a null callback, both success and failure are dropped without effect.
     */
    private class CreateOrderCallback(private val callback: ResponseCallback<OrderInfo>?)
        : JsonCallback<OrderInfo>() {
        override fun onSuccess(`object`: OrderInfo?, server: BaseServer?, json: String?) {
            callback?.onSuccess(`object`)
        }

        override fun onFailure(errorCode: String?, message: String?) {
            callback?.onFailure("", message)
        }
    }

    /**
     * 支付订单接口
     */
    fun payOrder(payment: String, orderId: String, responseCallback: ResponseCallback<PayOrderInfo>?) {
        val url = "$SERVER/pay-order"
        // payOrder builds its own query with exactly two keys, payment and orderId.
        val map = mutableMapOf<String, String>()
        map["payment"] = payment
        map["orderId"] = orderId
        RequestHelper.get(url, map, PayOrderCallback(responseCallback))
    }

    private class PayOrderCallback(private val callback: ResponseCallback<PayOrderInfo>?)
        : JsonCallback<PayOrderInfo>() {
        override fun onSuccess(`object`: PayOrderInfo?, server: BaseServer?, json: String?) {
            callback?.onSuccess(`object`)
        }

        override fun onFailure(errorCode: String?, message: String?) {
            callback?.onFailure("", message)
        }
    }

}
