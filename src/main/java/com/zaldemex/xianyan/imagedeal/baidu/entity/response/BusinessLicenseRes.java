/*
 * Maps a business-licence recognition response. The top level carries the log id, direction and
 * result count, and words_result holds one Words entry per licence field, keyed by Chinese labels.
 * Each Words pairs the recognized text with a Location box, and Words.toString returns only that
 * text. WordsResult.toString thus yields a labelled summary while the boxes stay reachable through
 * the fields. PassportRes reuses Words and Location for its own fields, so changes here affect it
 * too.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description 营业执照识别返回结果
 */
public class BusinessLicenseRes {

    @SerializedName("log_id")
    public long logId;
    @SerializedName("direction")
    public int direction;
    @SerializedName("words_result_num")
    public int wordsResultNum;
    /**
     * words_result is a keyed object here, not a list. A key missing from the JSON leaves the
     * matching WordsResult field null.
     */
    @SerializedName("words_result")
    public WordsResult wordsResult;

    @Override
    public String toString() {
        return "BusinessLicenseRes{" +
                "logId=" + logId +
                ", direction=" + direction +
                ", wordsResultNum=" + wordsResultNum +
                ", wordsResult=" + wordsResult +
                '}';
    }

    /**
     * Field names differ from their JSON keys. Each key is the Chinese label given in its
     * annotation, for example type reads the key 类型.
     */
    public static class WordsResult {
        /**
         * Each field prints through Words.toString, so only its words appear, one label per line
         * in field order.
         */
        @Override
        public String toString() {
            return "经营范围：" + scope +
                    "\n组成形式：" + compositionForm +
                    "\n法人：" + legalPerson +
                    "\n证件编号：" + num +
                    "\n注册资本：" + registeredCapital +
                    "\n单位名称：" + name +
                    "\n有效期：" + time +
                    "\n社会信用代码：" + code +
                    "\n实收资本：" + capital +
                    "\n有效期起始日期：" + startTime +
                    "\n核准日期：" + approvalTime +
                    "\n成立日期：" + establishmentTime +
                    "\n税务登记号：" + registrationNumber +
                    "\n地址：" + address +
                    "\n登记机关：" + registration +
                    "\n公司类型" + type;
        }

        //经营范围
        @SerializedName("经营范围")
        public Words scope;
        //组成形式
        @SerializedName("组成形式")
        public Words compositionForm;
        //法人
        @SerializedName("法人")
        public Words legalPerson;
        //证件编号
        @SerializedName("证件编号")
        public Words num;
        //注册资本
        @SerializedName("注册资本")
        public Words registeredCapital;
        //单位名称
        @SerializedName("单位名称")
        public Words name;
        //有效期
        @SerializedName("有效期")
        public Words time;
        //社会信用代码
        @SerializedName("社会信用代码")
        public Words code;
        //实收资本
        @SerializedName("实收资本")
        public Words capital;
        //有效期起始日期
        @SerializedName("有效期起始日期")
        public Words startTime;
        //核准日期
        @SerializedName("核准日期")
        public Words approvalTime;
        //成立日期
        @SerializedName("成立日期")
        public Words establishmentTime;
        //税务登记号
        @SerializedName("税务登记号")
        public Words registrationNumber;
        //地址
        @SerializedName("地址")
        public Words address;
        //登记机关
        @SerializedName("登记机关")
        public Words registration;
        //公司类型
        @SerializedName("类型")
        public Words type;
    }

    /**
     * Words is the value type for every licence field and for every PassportRes field.
     */
    public static class Words {

        @SerializedName("words")
        public String words;
        @SerializedName("location")
        public Location location;

        /**
         * Returns the text unchanged. When words is null, the parent summary shows null on that
         * line, and an empty text leaves the line with just its label.
         */
        @Override
        public String toString() {
            return words;
        }
    }

    /**
     * Location holds an integer box of top, left, width and height. MultiSearchRes has its own
     * float version that adds rotation.
     */
    public static class Location {
        @SerializedName("top")
        public int top;
        @SerializedName("left")
        public int left;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

        @Override
        public String toString() {
            return "Location{" +
                    "top=" + top +
                    ", left=" + left +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
