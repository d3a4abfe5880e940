/*
 * Request body that merges the face of a template image into a target image. The two images are
 * nested Image objects, each with its own settings.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

public class Merge {

    @SerializedName("image_template")
    public Image imageTemplate;

    @SerializedName("image_target")
    public Image imageTarget;

    @SerializedName("merge")
    public String merge = "2.0"; // 使用融合算法版本号，目前支持版本"1.0"和"2.0"，默认"1.0"

    @SerializedName("alpha")
    public float alpha = 1f; // 控制模板图片融合程度系数，该参数代表保留原有的皮肤融合度参数，该参数的有效范围0~1。假设model融合系数为n，那么目标图最终融合系数是min(alpha,n)。0代表只保留原有的皮肤颜色，融合算法不进行处理。

    @SerializedName("merge_degree")
    public String mergeDegree = "COMPLETE"; //融合程度：COMPLETE：完整脸融合，HALF：半身照融合

    /**
     * One side of the merge. Quality control defaults to HIGH and the image type to BASE64, so
     * image holds encoded data unless imageType is changed.
     */
    public static class Image {
        @SerializedName("quality_control")
        public String qualityControl = "HIGH"; //LOW:无遮挡，需要整个脸部无明显遮挡;NONE:图片质量；HIGH:对图片质量进行筛选；

        @SerializedName("image_type")
        public String imageType = "BASE64";

        @SerializedName("face_location")
        public String faceLocation;

        @SerializedName("image")
        public String image;
    }
}
