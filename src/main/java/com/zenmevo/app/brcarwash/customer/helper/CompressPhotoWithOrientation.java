/*
 * Opens the content URI twice, once to decode the pixels and once to read the EXIF orientation,
 * because each read uses up its stream. The bitmap is scaled and turned upright in one
 * createBitmap call, then written as a JPEG whose absolute path goes to dataNotify with a null
 * type. On IOException the error is only logged and the callback is never called.
 */
package com.zenmevo.app.brcarwash.customer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.zenmevo.app.brcarwash.customer.inteface.OnDataNotify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes an upright, compressed JPEG copy of a picked photo in the app's files and hands its path
 * to the caller.
 */
public class CompressPhotoWithOrientation {
    private static final String TAG = "CompressPhoto";
    private static final int MAX_SIDE = 1024;
    private static final int JPEG_QUALITY = 80;

    public void compressYourImage(Context context, OnDataNotify onDataNotify, Uri uri) {
        try {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            int degrees;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                degrees = rotationOf(new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            }
            // Capped at 1, so small photos are never enlarged: 3000x2000 gives 1024/3000 ≈ 0.341,
            // about 1024x683, while 800x600 keeps scale 1.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Rotation follows scaling; after a 90 or 270 degree turn, width and height swap, and
            // the longer side still stays within MAX_SIDE.
            matrix.postRotate(degrees);
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // The millisecond timestamp gives each call a new file name; earlier copies are not
            // removed here.
            File out = new File(context.getFilesDir(), "profile_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                upright.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            }
            onDataNotify.dataNotify(out.getAbsolutePath(), null);
        } catch (IOException e) {
            Log.e(TAG, "compressYourImage: " + e);
        }
    }

    /**
     * Mirrored, undefined and normal orientations all fall to 0, so those photos are only scaled.
     */
    private static int rotationOf(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
