/*
 * Plain mutable holder for two payment values. Field and accessor names keep the underscore
 * spelling of the incoming JSON keys.
 */
package com.renmefen.tjp.model;

/**
 * 银联支付参数 (H5 unionPayAndroid 传入的 json): r1_MerchantNo 商户号, rc_Result 交易流水号 tn
 */
public class UnionPayModel {

    private String r1_MerchantNo;
    private String rc_Result;

    public String getR1_MerchantNo() {
        return r1_MerchantNo;
    }

    public void setR1_MerchantNo(String r1_MerchantNo) {
        this.r1_MerchantNo = r1_MerchantNo;
    }

    public String getRc_Result() {
        return rc_Result;
    }

    public void setRc_Result(String rc_Result) {
        this.rc_Result = rc_Result;
    }
}
