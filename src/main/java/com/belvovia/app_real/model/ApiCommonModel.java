/*
 * Immutable holder passed to a generating screen. As a Serializable it can travel in an Intent
 * extra, and its list is typed ArrayList, which is itself Serializable.
 */
package com.belvovia.app_real.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The photos handed to a generating screen, with two strings: the languages, or user id and token. */
public class ApiCommonModel implements Serializable {

    private final ArrayList<String> morePhotoFileArray;
    private final String fromLetter;
    private final String toLetter;

    public ApiCommonModel(ArrayList<String> morePhotoFileArray, String fromLetter, String toLetter) {
        // The list is stored as given, not copied, so later changes by the caller show through the
        // getter.
        this.morePhotoFileArray = morePhotoFileArray;
        this.fromLetter = fromLetter;
        this.toLetter = toLetter;
    }

    public ArrayList<String> getMorePhotoFileArray() {
        return morePhotoFileArray;
    }

    public String getFromLetter() {
        return fromLetter;
    }

    public String getToLetter() {
        return toLetter;
    }
}
