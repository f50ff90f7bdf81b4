/*
 * Stand-in for the image picker library com.esafirm.imagepicker: one picked image, known by the
 * path of its file.
 */
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
