/*
 * Immutable snapshot of a pre-login: its status code, its operator mapped to one of four int
 * constants, and the masked phone number.
 */
package cn.m4399.operate.account.onekey.api;

import android.support.annotation.NonNull;

public class PreLoginStatus {
    public static final int OPERATOR_CM = 0;
    public static final int OPERATOR_CU = 1;
    public static final int OPERATOR_CT = 2;
    public static final int OPERATOR_UNKNOWN = 3;
    private final long code;
    private final int operatorType;
    private final String desensitisedPhone;

    public PreLoginStatus(long code, String operator, String desensitisedPhone) {
        this.code = code;
        this.desensitisedPhone = desensitisedPhone;

        this.operatorType = parseOperatorType(operator);
    }

    private static int parseOperatorType(String operator) {
        // Matching is exact and case-sensitive, so "CU" gives 1 while "cu", null or any other
        // string gives OPERATOR_UNKNOWN (3). Calling equals on the literal keeps null input from
        // throwing.
        return "CM".equals(operator)
                ? OPERATOR_CM
                : "CU".equals(operator)
                ? OPERATOR_CU
                : "CT".equals(operator)
                ? OPERATOR_CT
                : OPERATOR_UNKNOWN;
    }

    public long getCode() {
        return code;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public String getDesensitisedPhone() {
        return desensitisedPhone;
    }

    @NonNull
    @Override
    public String toString() {
        // The phone value is printed exactly as it was passed to the constructor.
        return "PreLoginStatus{" +
                "code=" + code +
                ", operatorType=" + operatorType +
                ", desensitisedPhone='" + desensitisedPhone + '\'' +
                '}';
    }

}
