// Stand-in for MultiPicker (com.kbeanie.multipicker), whose served versions lack the androidx Fragment constructors and the members this app adds: only the members this app calls.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

/**
 * Takes a photo with the camera app into a file of the cache location. pickImage() returns that
 * file's path; keep it, and after recreation call reinitialize(path) before submit(data). The
 * camera writes through the FileProvider of authority "<package>.stubs.fileprovider".
 */
public class CameraImagePicker extends Picker {
    private ImagePickerCallback callback;
    private String path;

    public CameraImagePicker(Activity activity) { super(activity); }

    public CameraImagePicker(Fragment fragment) { super(fragment); }

    public void setImagePickerCallback(ImagePickerCallback callback) { this.callback = callback; }

    public String pickImage() {
        File photo = new File(cacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        path = photo.getAbsolutePath();
        try {
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".stubs.fileprovider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startForResult(intent, PICK_IMAGE_CAMERA);
        } catch (RuntimeException e) {
            debug("Cannot start the camera", e);
            if (callback != null) callback.onError(e.getMessage());
        }
        return path;
    }

    public void reinitialize(String path) { this.path = path; }

    /** Handles the camera's result: reports the photo, or an error when none was taken. */
    public void submit(Intent data) {
        String photoPath = path;
        BACKGROUND.execute(() -> {
            File file = photoPath == null ? null : new File(photoPath);
            if (file == null || !file.isFile() || file.length() == 0) {
                onMainThread(() -> { if (callback != null) callback.onError("No photo was taken"); });
                return;
            }
            ChosenImage image = new ChosenImage();
            image.setOriginalPath(file.getAbsolutePath());
            image.setQueryUri(Uri.fromFile(file).toString());
            image.setDisplayName(file.getName());
            image.setSize(file.length());
            String type = null;
            if (generateMetadata) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                type = bounds.outMimeType;
            }
            image.setMimeType(type != null ? type : "image/jpeg");
            onMainThread(() -> { if (callback != null) callback.onImagesChosen(Collections.singletonList(image)); });
        });
    }
}
