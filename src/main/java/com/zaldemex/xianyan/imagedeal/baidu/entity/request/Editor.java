package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Face edit body. faceLocation stays null unless set. The defaults run V2_AGE with target 1 and
 * qualityControl NONE.
 */
public class Editor {

    @SerializedName("image")
    public String image;

    @SerializedName("image_type")
    public String imageType = "BASE64";

    @SerializedName("action_type")
    public String actionType = "V2_AGE"; // V1_HEAD : 变头型	,V1_EYES : 变大眼,V1_SHRINK_FACE : 瘦脸,V2_ALES : 美牙,V2_GLASS : 眼镜,V2_AGE : 在线变老,V2_CHILDREN : 变幼态 ,V2_LIPSTICK : 添加口红 ,V2_SHADOW ： 添加眼影 ,AGE ： 在线变老
    //,FEATURE ： 添加口红/眼影

    @SerializedName("face_location")
    public String faceLocation;

    @SerializedName("target")
    public int target = 1; //personid and faceid

    @SerializedName("quality_control")
    public String qualityControl = "NONE"; //LOW：无色情，MEDIUM：无色情、非低俗,HIGH:过无色情、非敏感头像和低俗诉求,NONE：
}
