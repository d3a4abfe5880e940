/*
 * Maps a passport text-recognition response with the same top-level shape as BusinessLicenseRes:
 * log id, direction, a result count and a keyed words_result object. WordsResult gathers fourteen
 * passport fields. Its toString prints their texts as a labelled multi-line summary. Passport
 * parsing depends on BusinessLicenseRes, because Words and Location come from there.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description 通用印刷体识别（护照）返回结果
 */
public class PassportRes {

    @SerializedName("log_id")
    public long logId;
    @SerializedName("direction")
    public int direction;
    /**
     * wordsResultNum is stored as reported and is not compared with how many WordsResult fields
     * are set.
     */
    @SerializedName("words_result_num")
    public int wordsResultNum;
    /**
     * Stays null if the reply has no words_result key, in which case toString prints
     * wordsResult=null.
     */
    @SerializedName("words_result")
    public WordsResult wordsResult;

    @Override
    public String toString() {
        return "PassportRes{" +
                "logId=" + logId +
                ", direction=" + direction +
                ", wordsResultNum=" + wordsResultNum +
                ", wordsResult=" + wordsResult +
                '}';
    }

    /**
     * Every field reuses BusinessLicenseRes.Words, so each holds text plus a box and prints as its
     * words alone. The keys are Chinese labels, plus MRZCode1 and MRZCode2.
     */
    public static class WordsResult {

        /**
         * 国家码
         */
        @SerializedName("国家码")
        public BusinessLicenseRes.Words code;
        /**
         * 护照签发地点
         */
        @SerializedName("护照签发地点")
        public BusinessLicenseRes.Words address;
        /**
         * MRZCode2
         */
        @SerializedName("MRZCode2")
        public BusinessLicenseRes.Words mRZCode2;
        /**
         * 有效期至
         */
        @SerializedName("有效期至")
        public BusinessLicenseRes.Words time;
        /**
         * 签发机关
         */
        @SerializedName("签发机关")
        public BusinessLicenseRes.Words issuingAuthority;
        /**
         * MRZCode1
         */
        @SerializedName("MRZCode1")
        public BusinessLicenseRes.Words mRZCode1;
        /**
         * 护照号码
         */
        @SerializedName("护照号码")
        public BusinessLicenseRes.Words num;
        /**
         * 签发日期
         */
        @SerializedName("签发日期")
        public BusinessLicenseRes.Words issueTime;
        /**
         * 出生地点
         */
        @SerializedName("出生地点")
        public BusinessLicenseRes.Words birthAddress;
        /**
         * 姓名
         */
        @SerializedName("姓名")
        public BusinessLicenseRes.Words name;
        /**
         * 姓名拼音
         */
        @SerializedName("姓名拼音")
        public BusinessLicenseRes.Words nameSpell;
        /**
         * 国籍
         */
        @SerializedName("国籍")
        public BusinessLicenseRes.Words nationality;
        /**
         * 生日
         */
        @SerializedName("生日")
        public BusinessLicenseRes.Words birthDay;
        /**
         * 性别
         */
        @SerializedName("性别")
        public BusinessLicenseRes.Words gender;

        /**
         * This prints labelled values in field order. An absent field prints as "null" because
         * Words values are not null-checked here.
         */
        @Override
        public String toString() {
            // Lines follow field declaration order, not JSON key order, so the summary layout
            // stays the same whatever order the keys arrive in.
            return "国家码：" + code +
                    "\n护照签发地点：" + address +
                    "\nMRZCode2：" + mRZCode2 +
                    "\n有效期至：" + time +
                    "\n签发机关：" + issuingAuthority +
                    "\nMRZCode1：" + mRZCode1 +
                    "\n护照号码：" + num +
                    "\n签发日期：" + issueTime +
                    "\n出生地点：" + birthAddress +
                    "\n姓名：" + name +
                    "\n姓名拼音：" + nameSpell +
                    "\n国籍：" + nationality +
                    "\n生日：" + birthDay +
                    "\n性别：" + gender;
        }
    }
}
