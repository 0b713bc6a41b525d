/*
 * Parcelable result of payOrder, carrying the order id, a nested items list and payContent.
 */
package com.lannonex.assassin.pay.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayOrderInfo(
    var items: List<List<String>>? = null,
    var orderId: String? = null,//订单id
    var payContent:String?=null//支付内容
        ):Parcelable{

    /**
     * items prints through List.toString, so nested lists show up bracketed inside the quotes.
     */
    override fun toString(): String {
        return "PayOrderInfo{" +
                ", items='" + items + '\''.toString() +
                ", orderId='" + orderId + '\''.toString() +
                ", payContent=" + payContent +
                '}'.toString()
    }
}
