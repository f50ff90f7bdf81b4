/*
 * Stand-in for the image viewer library com.stfalcon.frescoimageviewer: shows an image full
 * screen on black, in a dialog that the back key closes. The image is loaded by Fresco's
 * SimpleDraweeView from the URL that the Formatter makes of the item. The app always passes a
 * one-item list, so the viewer shows the first item only.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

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
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(context.getApplicationContext());
            }
            T image = images.get(0);
            String url = formatter != null ? formatter.format(image) : String.valueOf(image);

            SimpleDraweeView view = new SimpleDraweeView(context);
            view.setBackgroundColor(Color.BLACK);
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            view.setImageURI(url);

            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(view);
            dialog.show();
        }
    }
}
