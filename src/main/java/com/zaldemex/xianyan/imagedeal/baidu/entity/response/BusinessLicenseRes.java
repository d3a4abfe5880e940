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
    /**
     * The count is stored as given. Nothing here checks it against how many fields below are set.
     */
    @SerializedName("words_result_num")
    public int wordsResultNum;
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

    public static class WordsResult {
        /**
         * Each field prints through Scope.toString, so only its words appear, one label per line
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
        public Scope scope;
        //组成形式
        @SerializedName("组成形式")
        public Scope compositionForm;
        //法人
        @SerializedName("法人")
        public Scope legalPerson;
        //证件编号
        @SerializedName("证件编号")
        public Scope num;
        //注册资本
        @SerializedName("注册资本")
        public Scope registeredCapital;
        //单位名称
        @SerializedName("单位名称")
        public Scope name;
        //有效期
        @SerializedName("有效期")
        public Scope time;
        //社会信用代码
        @SerializedName("社会信用代码")
        public Scope code;
        //实收资本
        @SerializedName("实收资本")
        public Scope capital;
        //有效期起始日期
        @SerializedName("有效期起始日期")
        public Scope startTime;
        //核准日期
        @SerializedName("核准日期")
        public Scope approvalTime;
        //成立日期
        @SerializedName("成立日期")
        public Scope establishmentTime;
        //税务登记号
        @SerializedName("税务登记号")
        public Scope registrationNumber;
        //地址
        @SerializedName("地址")
        public Scope address;
        //登记机关
        @SerializedName("登记机关")
        public Scope registration;
        //公司类型
        @SerializedName("类型")
        public Scope type;
    }

    /**
     * This holds one recognised value: its text and its box. PassportRes reuses it for every
     * passport field, so a change here affects both results.
     */
    public static class Scope {

        @SerializedName("words")
        public String words;
        @SerializedName("location")
        public Location location;

        @Override
        public String toString() {
            // This returns words alone, so any enclosing toString shows only the text and drops
            // location. Null words print as "null" when concatenated.
            return words;
        }
    }

    /**
     * The box is a top-left corner plus a size, in ints. For example, left 10, top 20, width 100,
     * height 30 spans x 10 to 110 and y 20 to 50.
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
