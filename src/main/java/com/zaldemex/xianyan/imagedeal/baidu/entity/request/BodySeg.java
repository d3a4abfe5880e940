/*
 * Parameters for the body segmentation call; toMap turns them into the field map that
 * BaiDuAiApi.bodySeg sends.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class BodySeg {

    @SerializedName("image")
    public String image;

    @SerializedName("type")
    public String type = "foreground"; // foreground 保留人像前景图，背景为灰度图；labelmap 二值图，前景为1，背景为0；scoremap 概率图，前景为0～1的实数，该实数表示像素点属于前景的概率

    /**
     * Skips null strings because a field map cannot hold null values. With both fields set, the
     * map has two entries.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (image != null) map.put("image", image);
        if (type != null) map.put("type", type);
        return map;
    }
}
