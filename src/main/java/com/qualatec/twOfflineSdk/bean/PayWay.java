/*
 * Holds one pay point as immutable strings taken straight from the twpay.xml attributes. The price
 * stays text, and PayHelper.getMoney passes it on unparsed.
 */
package com.qualatec.twOfflineSdk.bean;

/** One pay point of twpay.xml: the goods, its price in yuan and the platform's fee code. */
public class PayWay {
    private String goodsName;
    private String realPrice;
    private String feeCode;

    public PayWay(String goodsName, String realPrice, String feeCode) {
        this.goodsName = goodsName;
        this.realPrice = realPrice;
        this.feeCode = feeCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getFeeCode() {
        return feeCode;
    }
}
