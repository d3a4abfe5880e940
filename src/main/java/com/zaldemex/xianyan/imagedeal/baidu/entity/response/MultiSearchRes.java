/*
 * Maps a multi-face search response. Result lists each detected face with its token, a float
 * Location box with rotation, and a user_list of candidate matches. Each User carries its group,
 * id, info and score, and is Comparable by that score, so a face's candidates can be sorted or the
 * highest picked with Collections.max. The toString methods nest, so printing the root prints
 * every face and user.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * @description 人脸多搜索返回结果
 */
public class MultiSearchRes {

    /**
     * error_code : 0
     * error_msg : SUCCESS
     * log_id : 8592398843560
     * timestamp : 1621234213
     * cached : 0
     * result : {"face_num":2,"face_list":[{"face_token":"a42a88bfb1f96dc4c3f6b6506321d3b0","location":{"left":58.44,"top":180.22,"width":405,"height":394,"rotation":25},"user_list":[{"group_id":"test1","user_id":"user_test_23","user_info":"aaaa","score":15.33}]},{"face_token":"c4b7522fbee6265032eba4b86f605970","location":{"left":189.61,"top":353.06,"width":312,"height":354,"rotation":-41},"user_list":[{"group_id":"test1","user_id":"user_test_23","user_info":"aaaa","score":13.09}]}]}
     */

    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("log_id")
    public long logId;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("cached")
    public int cached;
    /**
     * result stays null when the JSON has no result key, so callers should check it before reading
     * faces.
     */
    @SerializedName("result")
    public Result result;

    @Override
    public String toString() {
        return "MultiSearchRes{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", logId=" + logId +
                ", timestamp=" + timestamp +
                ", cached=" + cached +
                ", result=" + result +
                '}';
    }

    public static class Result {
        /**
         * face_num : 2
         * face_list : [{"face_token":"a42a88bfb1f96dc4c3f6b6506321d3b0","location":{"left":58.44,"top":180.22,"width":405,"height":394,"rotation":25},"user_list":[{"group_id":"test1","user_id":"user_test_23","user_info":"aaaa","score":15.33}]},{"face_token":"c4b7522fbee6265032eba4b86f605970","location":{"left":189.61,"top":353.06,"width":312,"height":354,"rotation":-41},"user_list":[{"group_id":"test1","user_id":"user_test_23","user_info":"aaaa","score":13.09}]}]
         */

        @SerializedName("face_num")
        public int faceNum;
        /**
         * faceNum is read separately from face_list and is not checked against it. Iterating with
         * faceList.size() follows the actual entries.
         */
        @SerializedName("face_list")
        public List<Face> faceList;

        @Override
        public String toString() {
            return "Result{" +
                    "faceNum=" + faceNum +
                    ", faceList=" + faceList +
                    '}';
        }
    }

    public static class Face {
        /**
         * face_token : a42a88bfb1f96dc4c3f6b6506321d3b0
         * location : {"left":58.44,"top":180.22,"width":405,"height":394,"rotation":25}
         * user_list : [{"group_id":"test1","user_id":"user_test_23","user_info":"aaaa","score":15.33}]
         */

        @SerializedName("face_token")
        public String faceToken;
        @SerializedName("location")
        public Location location;
        /**
         * Each face has its own candidate list. In the sample both faces match the same user with
         * different scores, 15.33 and 13.09.
         */
        @SerializedName("user_list")
        public List<User> userList;

        @Override
        public String toString() {
            return "Face{" +
                    "faceToken='" + faceToken + '\'' +
                    ", location=" + location +
                    ", userList=" + userList +
                    '}';
        }
    }

    /**
     * Unlike BusinessLicenseRes.Location, these values are floats. The sample gives fractional
     * left and top such as 58.44, and rotation can be negative, as in -41.
     */
    public static class Location {
        /**
         * left : 58.44
         * top : 180.22
         * width : 405
         * height : 394
         * rotation : 25
         */

        @SerializedName("left")
        public float left;
        @SerializedName("top")
        public float top;
        @SerializedName("width")
        public float width;
        @SerializedName("height")
        public float height;
        @SerializedName("rotation")
        public float rotation;

        @Override
        public String toString() {
            return "Location{" +
                    "left=" + left +
                    ", top=" + top +
                    ", width=" + width +
                    ", height=" + height +
                    ", rotation=" + rotation +
                    '}';
        }
    }

    public static class User implements Comparable<User> {
        /**
         * group_id : test1
         * user_id : user_test_23
         * user_info : aaaa
         * score : 15.33
         */

        @SerializedName("group_id")
        public String groupId;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_info")
        public String userInfo;
        /**
         * Starts at -1, and Gson runs this initializer through the implicit no-arg constructor. A
         * user without a score key therefore keeps -1 and sorts before any non-negative score.
         */
        @SerializedName("score")
        public float score = -1f;

        @Override
        public String toString() {
            return "User{" +
                    "groupId='" + groupId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userInfo='" + userInfo + '\'' +
                    ", score=" + score +
                    '}';
        }

        /**
         * This orders users by score, ascending. A greater score gives 1, a lower one -1 and an
         * equal one 0. For example, 15.33 against 13.09 gives 1, so 15.33 sorts after. A null
         * argument counts as smaller.
         */
        @Override
        public int compareTo(User user) {
            if (user == null) {
                return 1;
            }
            // Float.compare also orders NaN above every other value and -0.0 below 0.0.
            // Collections.sort on a userList thus puts the highest score last, at index size() -
            // 1.
            return Float.compare(score, user.score);
        }
    }
}
