package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import z4.JsonName;

/**
 * @description 图片格式处理-图像融合返回结果
 */
public class DealImageRes {
    /**
     * It starts at 0, the same as the int default, and keeps that value until one is read.
     */
    @JsonName("error_code")
    public int errorCode = 0;
    @JsonName("error_msg")
    public String errorMsg;
    @JsonName("log_id")
    public long logId;
    @JsonName("timestamp")
    public long timestamp;
    @JsonName("cached")
    public int cached;
    @JsonName("image")
    public String image;
    @JsonName("foreground")
    public String foreground;
    @JsonName("result")
    public Result result;

    public static class Result {
        @JsonName("merge_image")
        public String mergeImage;
        @JsonName("image")
        public String image;

        /**
         * Only mergeImage is printed; image is left out of this text.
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
