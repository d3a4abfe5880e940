/*
 * Parameters for the anime image call; toMap gathers them into the field map that BaiDuAiApi.anime
 * sends.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Anime {

    @SerializedName("url")
    public String url;

    @SerializedName("image")
    public String image;

    @SerializedName("type")
    public String type = "anime"; // anime:动漫、selfie：更真实

    @SerializedName("mask_id")
    public int maskId;

    /**
     * Leaves out null strings because a Retrofit field map cannot hold null values. mask_id is an
     * int, so it always goes in, and as 0 when unset.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (url != null) map.put("url", url);
        if (image != null) map.put("image", image);
        if (type != null) map.put("type", type);
        map.put("mask_id", maskId);
        return map;
    }
}
