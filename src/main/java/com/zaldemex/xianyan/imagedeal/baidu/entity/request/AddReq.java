/*
 * Request body that adds a face image under a user id in a group, with each field written under
 * its Gson name.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

public class AddReq {

    @SerializedName("image")
    public String image; // 必填，base64图片

    /**
     * Defaults to BASE64, so image must hold encoded data unless this field is changed.
     */
    @SerializedName("image_type")
    public String imageType = "BASE64";

    @SerializedName("group_id")
    public String groupId; // groupId用来的操作用户组，字符串类型，由数字、字母及下划线组成，长度限制128B（代表不能特殊符号及汉字）

    @SerializedName("user_id")
    public String userId; // 用户在APP中的ID，用于区分用户，最大长度128B，使用相同id上传人脸视为同一个用户，覆盖录入的人脸，不同id可以上传同一个人脸，请使用有意义id能够体现用户帐号类信息便于检索，如邮箱，手机号，身份证等

    @SerializedName("user_info")
    public String userInfo; // 用户资料，长度256B
}
