/*
 * Holds one payment order: a trade number, the supplier handling it and a WXBean with data for it.
 * tradeNo starts null and supplier starts as PaySupplierEnum.WXPAY until the setters change them.
 */
package com.britenor.watchclient.bean;

import com.britenor.watchclient.util.common.PaySupplierEnum;

public class PayOrderInfoBean {
    private String tradeNo = null;
    private PaySupplierEnum supplier = PaySupplierEnum.WXPAY;
    /**
     * Has no initial value, so it stays null until setWxBean runs, even though supplier already
     * defaults to WXPAY.
     */
    private WXBean wxBean;

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setSupplier(PaySupplierEnum supplier) {
        this.supplier = supplier;
    }

    public PaySupplierEnum getSupplier() {
        return supplier;
    }

    public void setWxBean(WXBean wxBean) {
        this.wxBean = wxBean;
    }

    public WXBean getWxBean() {
        return wxBean;
    }
}
