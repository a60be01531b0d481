package com.britenor.watchclient.util;

public class NumberCheckUtil {
    /**
     * Digits only; an empty number passes (quick-dial fields may be blank).
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]*");
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String str) {
        return str != null && str.matches("1[0-9]{10}");
    }
}
