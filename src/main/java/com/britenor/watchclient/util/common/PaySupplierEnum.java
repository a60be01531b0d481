/*
 * Each payment supplier constant carries an ASCII tag, a logo drawable, a display name and a
 * slogan. All are fixed at construction and read through getters.
 */
package com.britenor.watchclient.util.common;

import com.britenor.watchclient.R;

/**
 * The payment suppliers offered, in the order shown.
 */
public enum PaySupplierEnum {
    WXPAY("wxpay", R.drawable.pay_wechat, "微信支付", "微信安全支付"),
    ALIPAY("alipay", R.drawable.pay_alipay, "支付宝", "支付宝安全支付");

    /**
     * A lowercase ASCII key, kept apart from the Chinese display name in name.
     */
    private final String asciiNameTag;
    private final int logo;
    private final String name;
    private final String slogan;

    PaySupplierEnum(String asciiNameTag, int logo, String name, String slogan) {
        this.asciiNameTag = asciiNameTag;
        this.logo = logo;
        this.name = name;
        this.slogan = slogan;
    }

    public String getAsciiNameTag() {
        return asciiNameTag;
    }

    public int getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }
}
