/*
 * Stand-in for the terminal vendor's Java binding com.sanjiang.jna.Zjunionpay (ZJ UnionPay / UMS), of which
 * Epbzjunionpay calls zjunionpay only. Like the binding, it hands the request to umsTraditionalPay of
 * umsDevTool_sp30.dll (reached through EpbzjunionpayCall, which bounds the wait) and gives back the reply
 * the library wrote, read as GBK up to its first zero byte; null when the call failed or timed out.
 */
package com.sanjiang.jna;

import com.bririren.epbunionpay.zjunion.EpbzjunionpayCall;
import com.sun.jna.Pointer;

public class Zjunionpay {

    public static String zjunionpay(String cardType, String transType, String requestData) {
        Pointer reply = EpbzjunionpayCall.call(cardType, transType, requestData);
        return reply == null ? null : reply.getString(0, "GBK");
    }
}
