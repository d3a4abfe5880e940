/*
 * Maps the handwriting-removal response: a log id, the processed image as a string and a PDF file
 * size. pdfFileSize is read as a string, so a caller that needs a number must parse it. Both
 * strings stay null when their keys are absent.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description 手写文字去除返回结果
 */
public class RemoveHandwritingRes {

    /**
     * log_id : 1622432083304
     * image_processed :
     * pdf_file_size :
     */

    @SerializedName("log_id")
    public long logId;
    @SerializedName("image_processed")
    public String imageProcessed;
    @SerializedName("pdf_file_size")
    public String pdfFileSize;

    @Override
    public String toString() {
        return "RemoveHandwritingRes{" +
                "logId=" + logId +
                ", imageProcessed='" + imageProcessed + '\'' +
                ", pdfFileSize='" + pdfFileSize + '\'' +
                '}';
    }
}
