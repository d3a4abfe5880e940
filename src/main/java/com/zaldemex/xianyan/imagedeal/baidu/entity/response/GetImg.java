/*
 * Maps the polling reply for a text-to-image task. data carries the prompt text, style, status
 * code, creation time, waiting text, a single img string and a list of image URLs. log_id
 * identifies the call. Data and ImageUrl only hold parsed values and print them through nested
 * toString calls.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * @description 查询高速文生图预约结果
 */
public class GetImg {
    /**
     * "data": {
     * "style": "清新",
     * "taskId": 1393804186048686082,
     * "text": "一个女孩子",
     * "status": 2,
     * "createTime": "2022-06-05 08:39:33",
     * "img": "",
     * "waiting": "7秒",
     * "urls": []
     * },
     * "log_id": 2694545473
     */
    @SerializedName("data")
    public Data data;
    @SerializedName("log_id")
    public long logId;

    @Override
    public String toString() {
        return "GetImg{" +
                "logId=" + logId +
                ", data=" + data +
                '}';
    }

    public static class Data {
        /**
         * style : 清新
         * taskId : 1393804186048686082
         * text : 一个女孩子
         * status : 2
         * createTime : 2022-06-05 08:39:33
         * img :
         * waiting : 7秒
         * urls : []
         */

        @SerializedName("style")
        public String style;
        /**
         * taskId is a long here, so a numeric id up to 9223372036854775807 fits; the sample
         * 1393804186048686082 is within that range. Txt2imgRes keeps its taskId as a String
         * instead.
         */
        @SerializedName("taskId")
        public long taskId;
        @SerializedName("text")
        public String text;
        @SerializedName("status")
        public int status;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("img")
        public String img;
        @SerializedName("waiting")
        public String waiting;
        /**
         * Gson fills this list from the imgUrls key. When that key is absent the list stays null,
         * so callers should check for null before iterating.
         */
        @SerializedName("imgUrls")
        public List<ImageUrl> urls;

        @Override
        public String toString() {
            return "Data{" +
                    "style='" + style + '\'' +
                    ", taskId=" + taskId +
                    ", text='" + text + '\'' +
                    ", status=" + status +
                    ", createTime='" + createTime + '\'' +
                    ", img='" + img + '\'' +
                    ", waiting='" + waiting + '\'' +
                    ", urls=" + urls +
                    '}';
        }
    }

    /**
     * ImageUrl wraps one image string per list entry.
     */
    public static class ImageUrl {
        @SerializedName("image")
        public String image;

        @Override
        public String toString() {
            return "ImageUrl{" +
                    "image='" + image + '\'' +
                    '}';
        }
    }
}
