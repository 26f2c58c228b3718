// Stand-in for Simple Facebook's photo: an image and its name, built once.
package com.sromku.simple.fb.entities;

import android.graphics.Bitmap;

/**
 * The publish stub saves the image as a PNG named by the name's letters and digits.
 */
public class Photo {

    private final Bitmap image;
    private final String name;

    private Photo(Builder builder) {
        this.image = builder.image;
        this.name = builder.name;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private Bitmap image;
        private String name;

        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Photo build() {
            return new Photo(this);
        }
    }
}
