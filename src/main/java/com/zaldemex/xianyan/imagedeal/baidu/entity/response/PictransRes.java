/*
 * Maps a picture-translation response. The top level holds the error code and message, and Data
 * holds the source and target language codes and one Content entry per translated text block. Each
 * Content holds the source and translated text, a rect string, a line count string, a pasted image
 * string and a list of Points. Nothing here parses rect or lineCount, so callers convert them.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * @description 图片翻译结构化数据返回结果
 */
public class PictransRes {

    /**
     * error_code : 0
     * error_msg : success
     * data : {"from":"en","to":"zh","content":[{"src":"hello world!","dst":"你好世界！","rect":"198 247 798 39","lineCount":"1","pasteImg":"/9j/4AAQSkZJRgABAQEAYABgAAD/2", "points":[{"x":198,"y":247},{"x":805,"y":247},{"x":805,"y":286},{"x":198,"y":288}]}]}
     */

    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    /**
     * data stays null when the reply carries only an error, so callers should check errorCode or
     * data before reading content.
     */
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "PictransRes{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data {
        /**
         * from : en
         * to : zh
         * content : [{"src":"hello world!","dst":"你好世界！","rect":"198 247 798 39","lineCount":"1","pasteImg":"/9j/4AAQSkZJRgABAQEAYABgAAD/2", "points":[{"x":198,"y":247},{"x":805,"y":247},{"x":805,"y":286},{"x":198,"y":288}]}]
         */

        @SerializedName("from")
        public String from;
        @SerializedName("to")
        public String to;
        @SerializedName("content")
        public List<Content> content;

        @Override
        public String toString() {
            return "Data{" +
                    "from='" + from + '\'' +
                    ", to='" + to + '\'' +
                    ", content=" + content +
                    '}';
        }
    }

    public static class Content {
        /**
         * src : hello world!
         * dst : 你好世界！
         * rect : 198 247 798 39
         * lineCount : 1
         * pasteImg : /9j/4AAQSkZJRgABAQEAYABgAAD/2
         * points : [{"x":198,"y":247},{"x":805,"y":247},{"x":805,"y":286},{"x":198,"y":288}]
         */

        @SerializedName("src")
        public String src;
        @SerializedName("dst")
        public String dst;
        /**
         * rect arrives as one space-separated string, as in the sample 198 247 798 39, and is kept
         * as text. A caller splits it on spaces and parses each number.
         */
        @SerializedName("rect")
        public String rect;
        /**
         * lineCount is also a string, for example 1, so Integer.parseInt is needed to use it as a
         * count.
         */
        @SerializedName("lineCount")
        public String lineCount;
        /**
         * The image string is kept exactly as received from the JSON and is not decoded here.
         */
        @SerializedName("pasteImg")
        public String pasteImg;
        /**
         * The sample lists four points per block. Its last point, 198,288, differs in y from the
         * first, 198,247, so the shape need not be an exact rectangle.
         */
        @SerializedName("points")
        public List<Point> points;

        @Override
        public String toString() {
            return "Content{" +
                    "src='" + src + '\'' +
                    ", dst='" + dst + '\'' +
                    ", rect='" + rect + '\'' +
                    ", lineCount='" + lineCount + '\'' +
                    ", pasteImg='" + pasteImg + '\'' +
                    ", points=" + points +
                    '}';
        }
    }

    public static class Point {
        /**
         * x : 198
         * y : 247
         */

        @SerializedName("x")
        public float x;
        /**
         * Coordinates are floats, so an integer such as 247 in the JSON reads as 247.0.
         */
        @SerializedName("y")
        public float y;

        @Override
        public String toString() {
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }
}
