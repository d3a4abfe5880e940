/*
 * Maps the reply to a text-to-image request: a log id, an error message and Data holding the task
 * id that names the submitted job.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description 文本描述文生图返回结果
 */
public class Txt2imgRes {

    /**
     * log_id : 9234793372
     * data : {"taskId":"1526036977039261697"}
     * error_msg : SUCCESS
     */

    @SerializedName("log_id")
    public long logId;
    @SerializedName("data")
    public Data data;
    @SerializedName("error_msg")
    public String errorMsg;

    @Override
    public String toString() {
        return "Txt2imgRes{" +
                "logId=" + logId +
                ", data=" + data +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * taskId is a String, so a long id such as 1526036977039261697 keeps every digit as given.
     * GetImg reads its taskId as a long instead.
     */
    public static class Data {
        /**
         * taskId : 1526036977039261697
         */

        @SerializedName("taskId")
        public String taskId;
    }
}
