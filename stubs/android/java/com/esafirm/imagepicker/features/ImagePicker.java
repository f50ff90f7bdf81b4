/*
 * Stand-in for the image picker library com.esafirm.imagepicker: start(int) opens the system
 * picker for an image (Intent.ACTION_GET_CONTENT, "image/*") and the activity gets the choice in
 * onActivityResult(requestCode, RESULT_OK, data), where getImages(data) reads it back as Images
 * holding file paths. A content Uri is copied into the app's cache so that its path is a real
 * file; a file Uri gives its own path. Every caller picks one image; the system picker has no
 * camera, folder or exclude settings, so single, limit, showCamera, imageDirectory,
 * imageFullDirectory and exclude change nothing.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    // Kept to copy a picked content Uri into a file when getImages runs.
    private static Context appContext;

    private final Activity activity;
    private String title;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker imageTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker limit(int limit) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String imageDirectory) {
        return this;
    }

    public ImagePicker imageFullDirectory(String imageFullDirectory) {
        return this;
    }

    public ImagePicker exclude(List<Image> images) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /** The picked images of a result Intent; an empty list when it holds none (or is null). */
    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        if (data == null) {
            return images;
        }
        addUri(images, data.getData());
        return images;
    }

    private static void addUri(ArrayList<Image> images, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("content".equals(uri.getScheme()) && appContext != null) {
            String path = copyToCache(uri);
            if (path != null) {
                images.add(new Image(path));
            }
        } else if (uri.getPath() != null) {
            images.add(new Image(uri.getPath()));
        }
    }

    // Copies the content behind uri into a new file of the cache and returns its path, or null.
    private static String copyToCache(Uri uri) {
        File file;
        try {
            file = File.createTempFile("picked_", ".jpg", appContext.getCacheDir());
        } catch (IOException e) {
            return null;
        }
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
