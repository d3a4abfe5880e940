/*
 * Request body for searching faces across one or more groups, built through chained setters that
 * each return this. The group ids are stored joined into one string. The numbers start at one
 * face, ten users and a match threshold of zero.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

public class MultiSearchReq {

    @SerializedName("image")
    public String image; // 必填，base64图片

    @SerializedName("group_id_list")
    public String groupIdList; // groupId用来的操作用户组，字符串类型，由数字、字母及下划线组成，长度限制128B（代表不能特殊符号及汉字）

    @SerializedName("image_type")
    public String imageType = "BASE64";

    @SerializedName("max_face_num")
    public int maxFaceNum = 1; // 最多处理人脸的数目  默认值为1（仅检测图片中面积最大的人脸） 最大值10

    @SerializedName("match_threshold")
    public int matchThreshold = 0; // 匹配阈值

    @SerializedName("quality_control")
    public String qualityControl = "NONE";

    @SerializedName("liveness_control")
    public String livenessControl = "NONE";

    @SerializedName("max_user_num")
    public int maxUserNum = 10; //返回的最大用户数目  默认为1，单次请求的最大值50

    /**
     * Joins the ids with commas: a comma is appended after every id, and the substring drops the
     * last one, so ("a", "b") becomes "a,b". A null or empty argument leaves the current value
     * unchanged, and a null element is appended as the text null.
     */
    public MultiSearchReq setGroupIdList(String... groupIdList) {
        if (groupIdList != null && groupIdList.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : groupIdList) {
                builder.append(s).append(",");
            }
            this.groupIdList = builder.substring(0, builder.length() - 1);
        }
        return this;
    }

    public MultiSearchReq setImage(String image) {
        this.image = image;
        return this;
    }

    public MultiSearchReq setImageType(String imageType) {
        this.imageType = imageType;
        return this;
    }

    public MultiSearchReq setLivenessControl(String livenessControl) {
        this.livenessControl = livenessControl;
        return this;
    }

    public MultiSearchReq setMatchThreshold(int matchThreshold) {
        this.matchThreshold = matchThreshold;
        return this;
    }

    public MultiSearchReq setMaxFaceNum(int maxFaceNum) {
        this.maxFaceNum = maxFaceNum;
        return this;
    }

    public MultiSearchReq setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
        return this;
    }

    public MultiSearchReq setQualityControl(String qualityControl) {
        this.qualityControl = qualityControl;
        return this;
    }
}
