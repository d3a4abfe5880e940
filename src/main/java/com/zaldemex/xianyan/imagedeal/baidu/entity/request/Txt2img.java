package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

public class Txt2img {

    /**
     * text	String	文本描述	示例："一支毛笔" 最大长度255汉字（0-255字），字符长度限制为255，仅支持中文描述
     * resolution	String	图片分辨率	备选值：1024*1024 1024*1536 1536*1024
     * style	String	艺术风格	默认为古风
     * num	int	生成张数，默认1张	备选值：1,2,3,4
     */

    @SerializedName("text")
    public String text;

    /**
     * Must be one of the three listed sizes, written as width*height text.
     */
    @SerializedName("resolution")
    public String resolution = "1024*1536"; //"1024*1024","1024*1536" or "1536*1024"

    @SerializedName("style")
    public String style = "古风";

    /**
     * Only 1 to 4 are accepted.
     */
    @SerializedName("num")
    public int num = 1; // 1,2,3,4
}
