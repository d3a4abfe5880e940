/*
 * Request body for inpainting: the image, given by url or by image data, plus the list of
 * rectangles to fill.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Inpainting {

    @SerializedName("url")
    public String url;

    @SerializedName("image")
    public String image;

    /**
     * The JSON key is the singular rectangle, even though the field holds a list.
     */
    @SerializedName("rectangle")
    public List<Rectangle> rectangles;

    /**
     * One area in pixels with its top-left corner at (left, top). Each setter returns this, so new
     * Rectangle().setLeft(10).setTop(20).setWidth(100).setHeight(50) covers x 10 to 110 and y 20
     * to 70.
     */
    public static class Rectangle {
        @SerializedName("width")
        public int width; //矩形的宽度，单位：像素

        @SerializedName("top")
        public int top; //矩形左上角的纵坐标（y坐标），单位：像素

        @SerializedName("left")
        public int left; //矩形左上角的横坐标（x坐标），单位：像素

        @SerializedName("height")
        public int height; //矩形的高度，单位：像素

        public Rectangle setHeight(int height) {
            this.height = height;
            return this;
        }

        public Rectangle setLeft(int left) {
            this.left = left;
            return this;
        }

        public Rectangle setTop(int top) {
            this.top = top;
            return this;
        }

        public Rectangle setWidth(int width) {
            this.width = width;
            return this;
        }
    }

}
