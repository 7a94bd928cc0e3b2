/*
 * Asks for camera and storage permissions, then offers a Camera or Gallery choice and starts the
 * matching picker for a result. The hosting BaseActivity must forward its onActivityResult here.
 * The listener kept by pickImage then gets either an absolute file path, with whether it came from
 * the camera, or a failure message. A camera shot is written as a JPEG into the cache directory. A
 * gallery pick is used as its own path when it is a file Uri, and otherwise copied into the cache.
 */
package com.zenmevo.app.brcarwash.customer.pickImageWithPermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Lets the user take a photo or pick one from the gallery, after asking for the permissions that
 * needs. The activity routes its onActivityResult for the two request codes back here, and the
 * picked photo arrives as a file path.
 */
public class ImagePickerUtil {
    /**
     * Request codes for startActivityForResult; REQUEST_CAMERA is also the request code handed to
     * checkPermissions.
     */
    public static final int REQUEST_CAMERA = 456;
    public static final int REQUEST_GALLERY = 789;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface OnImagePickerListener {
        void onImagePickerSuccess(String imagePath, boolean fromCamera);

        void onImagePickerFailure(String errorMessage);
    }

    private final BaseActivity mActivity;
    private OnImagePickerListener mListener;

    public ImagePickerUtil(BaseActivity activity) {
        mActivity = activity;
    }

    public void pickImage(OnImagePickerListener listener) {
        mListener = listener;
        // When checkPermissions returns false, no dialog is shown, but the listener has already
        // been stored.
        if (!mActivity.checkPermissions(PERMISSIONS, REQUEST_CAMERA)) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 is "Camera" and any other position is "Gallery", following
                        // the order of the items array.
                        if (which == 0) {
                            mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one with no Intent reports the same fixed failure message,
        // whichever picker sent it.
        if (resultCode != Activity.RESULT_OK || data == null) {
            mListener.onImagePickerFailure("No image was selected.");
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera returns a small picture in the extras.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // The millisecond timestamp gives each shot its own cache file name; the bitmap is
                // written as a JPEG at quality 90.
                File file = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                mListener.onImagePickerSuccess(file.getAbsolutePath(), true);
            } else if (requestCode == REQUEST_GALLERY) {
                // Any request code other than the two constants reaches neither listener method.
                mListener.onImagePickerSuccess(pathOf(data.getData()), false);
            }
        } catch (IOException e) {
            // A failed write or copy reaches the listener as the exception's message.
            mListener.onImagePickerFailure(e.getMessage());
        }
    }

    /**
     * A file Uri is used as it is; picked content is copied to the cache under its display name,
     * so that its extension tells its type.
     */
    private String pathOf(Uri uri) throws IOException {
        // A file Uri already names a local file, so its path is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the name used when the provider returns no DISPLAY_NAME row.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = mActivity.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        File file = new File(mActivity.getCacheDir(), name);
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            // REPLACE_EXISTING lets a later pick with the same display name overwrite the earlier
            // copy instead of failing.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }
}
