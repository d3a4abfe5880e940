/*
 * Holds the JSON reply of a bank-card recognition call, which Gson fills from the response. Result
 * holds the card fields. Result.toString turns the numeric card type into a Chinese label and
 * stores it in bankCardName, then builds a multi-line summary. bankCardName therefore matches the
 * type only after toString has run.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @description 银行卡识别返回结果
 */
public class BankcardRes {

    @SerializedName("log_id")
    public long logId;
    @SerializedName("direction")//0：正向； 1：逆时针旋转90度
    public int direction;
    @SerializedName("result")
    public Result result;

    @Override
    public String toString() {
        return "BankcardRes{" +
                "logId=" + logId +
                ", direction=" + direction +
                ", result=" + result +
                '}';
    }

    public static class Result {
        @SerializedName("valid_date")
        public String validDate;
        @SerializedName("holder_name")
        public String holderName;
        @SerializedName("bank_card_number")
        public String bankCardNumber;
        @SerializedName("bank_name")
        public String bankName;
        /**
         * Only codes 0 to 4 are mapped in toString. Any other code leaves bankCardName as it was,
         * which is the value parsed from the bankCardName key, or null if that key is absent.
         */
        @SerializedName("bank_card_type")
        public int bankCardType;
        @SerializedName("bankCardName")
        public String bankCardName;

        /**
         * Each matching branch overwrites bankCardName before the summary is built. For example,
         * type 2 sets 贷记卡, which then appears on the 银行卡类型 line.
         */
        @Override
        public String toString() {
            //0：未识别
            //1：借记卡
            //2：贷记卡
            //3：准贷记卡
            //4：预付费卡
            if (0 == bankCardType) {
                bankCardName = "未识别";
            }
            if (1 == bankCardType) {
                bankCardName = "借记卡";
            }
            if (2 == bankCardType) {
                bankCardName = "贷记卡";
            }
            if (3 == bankCardType) {
                bankCardName = "准贷记卡";
            }
            if (4 == bankCardType) {
                bankCardName = "预付费卡";
            }
            // An empty or null holderName prints as 未知 instead of null, while the other fields
            // print as null when absent.
            return "银行卡卡号：" + bankCardNumber +
                    "\n有效日期：" + validDate +
                    "\n银行卡类型：" + bankCardName +
                    "\n银行卡名称：" + bankName +
                    "\n持卡人：" + (TextUtils.isEmpty(holderName) ? "未知" : holderName);
        }
    }
}
