/*
 * Wraps one list of images that is shown as a single dated section; the constructor stores the
 * list by reference.
 */
package com.teldalin.applegallery.models;

import java.util.ArrayList;

public class GroupImage {
    private ArrayList<ImageObject> listImage;

    public GroupImage(ArrayList<ImageObject> listImage) {
        this.listImage = listImage;
    }

    public ArrayList<ImageObject> getListImage() {
        return listImage;
    }
}
