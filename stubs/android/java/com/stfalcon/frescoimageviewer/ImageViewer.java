/*
 * Stand-in for the image viewer library com.stfalcon.frescoimageviewer: shows an image full
 * screen on black, in a dialog that the back key closes. The image is loaded by Picasso into an
 * ImageView from the URL that the Formatter makes of the item. The app always passes a one-item
 * list, so the viewer shows the first item only.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageViewer {

    public interface Formatter<T> {
        String format(T t);
    }

    public static class Builder<T> {

        private final Context context;
        private final List<T> images;
        private Formatter<T> formatter;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public void show() {
            if (images.isEmpty()) {
                return;
            }
            T image = images.get(0);
            String url = formatter != null ? formatter.format(image) : String.valueOf(image);

            ImageView view = new ImageView(context);
            view.setBackgroundColor(Color.BLACK);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(context).load(url).into(view);

            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(view);
            dialog.show();
        }
    }
}
