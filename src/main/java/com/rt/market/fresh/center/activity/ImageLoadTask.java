/*
 * Fills UserImgSelectActivity.images for the picker grid: a camera entry first, then every JPEG or
 * PNG in external MediaStore, newest modified first. Each entry is a map of path and rotation
 * strings, the form handed to SelectImageAdapter. The task only appends, so the activity must
 * supply a fresh list before running it, as loadImages does.
 */
package com.rt.market.fresh.center.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lib.core.task.Task;
import lib.core.util.CollectionUtils;

class ImageLoadTask implements Task {
    final UserImgSelectActivity userImgSelectActivity;

    ImageLoadTask(UserImgSelectActivity userImgSelectActivity) {
        this.userImgSelectActivity = userImgSelectActivity;
    }

    @Override
    public Object doInBackground() {
        // Index 0 is always the camera tile, which is why the activity treats position 0 as the
        // camera and a size of 1 as no images found.
        Map<String, String> item = new HashMap<>();
        item.put("path", "camera");
        item.put("rotation", "0");
        userImgSelectActivity.images.add(item);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = userImgSelectActivity.getContentResolver();
        // The selection clause matches JPEG or PNG. The two "?" are bound in order from mimeTypes.
        String selection = MediaStore.Images.Media.MIME_TYPE + " = ? or "
                + MediaStore.Images.Media.MIME_TYPE + " = ?";
        String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
        String order = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        Cursor cursor = contentResolver
                .query(uri, null, selection, mimeTypes, order);
        if (!CollectionUtils.isEmpty(cursor)) {
            try {
                while (cursor.moveToNext()) {
                    // DATA gives the file path and ORIENTATION gives the rotation in degrees,
                    // stored as text; for example, 90 becomes "90".
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    int rotation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                    // Rows whose file no longer exists on disk are skipped.
                    if (new File(path).exists()) {
                        item = new HashMap<>();
                        item.put("path", path);
                        item.put("rotation", rotation + "");
                        userImgSelectActivity.images.add(item);
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return null;
    }
}
