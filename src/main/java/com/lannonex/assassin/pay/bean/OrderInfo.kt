/*
 * Parcelable order bean delivered by createOrder. Every field is nullable and defaults to null, so
 * an instance can be built with no arguments and filled in later.
 */
package com.lannonex.assassin.pay.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderInfo(
    var commodityName: String? = null,//商品名称
    var price: String? = null,//金额
    var orderId: String? = null,//订单编号
    var commodityNum: String? = null,
    var appleProductId: String? = null,//内购商品的唯一标识
    var huaweiProductId: String? =null,//华为支付商品ID
    var payType: List<String>? = null
) : Parcelable {

    /**
     * Lists every field except payType. huaweiProductId is printed without quotes, and the text
     * has a comma right after the opening brace.
     */
    override fun toString(): String {
        return "OrderInfo{" +
                ", commodityName='" + commodityName + '\''.toString() +
                ", price='" + price + '\''.toString() +
                ", orderId='" + orderId + '\''.toString() +
                ", commodityNum='" + commodityNum + '\''.toString() +
                ", appleProductId='" + appleProductId + '\''.toString() +
                ", huaweiProductId=" + huaweiProductId +
                '}'.toString()
    }

}
