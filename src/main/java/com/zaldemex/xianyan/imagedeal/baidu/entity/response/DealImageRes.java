/*
 * Holds the reply of an image-merge call: error code and message, log id, timestamp and cache flag
 * at the top, and the merged image inside Result. errorCode starts at 0, so a reply without
 * error_code reads as 0, the same as success.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description 图片格式处理-图像融合返回结果
 */
public class DealImageRes {
    @SerializedName("error_code")
    public int errorCode = 0;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("log_id")
    public long logId;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("cached")
    public int cached;
    @SerializedName("image")
    public String image;
    @SerializedName("foreground")
    public String foreground;
    /**
     * Result carries both mergeImage and image. The top-level image and foreground strings are
     * parsed too but left out of this class's toString.
     */
    @SerializedName("result")
    public Result result;

    public static class Result {
        @SerializedName("merge_image")
        public String mergeImage;
        @SerializedName("image")
        public String image;

        /**
         * Prints only mergeImage. The image field is parsed but not shown.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "mergeImage='" + mergeImage + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DealImageRes{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", logId=" + logId +
                ", timestamp=" + timestamp +
                ", cached=" + cached +
                ", result=" + result +
                '}';
    }
}
