// Stand-in for FilePicker (com.jaiselrahman.filepicker), which Maven Central does not serve: only the members this app calls.
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick files of the configured kinds with the system picker (and, when enabled, take
 * a photo), then returns them as MEDIA_FILES, a list of MediaFile. Configure it with the CONFIGS extra.
 * Camera photos are shared through the FileProvider of authority "<package>.stubs.fileprovider".
 */
public class FilePickerActivity extends Activity {
    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";
    private static final int PICK = 1;
    private static final String KEY_PHOTO = "photo";

    private Configurations configs;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) configs = new Configurations.Builder().build();
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(KEY_PHOTO);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        List<String> types = new ArrayList<>();
        if (configs.isShowImages()) types.add("image/*");
        if (configs.isShowVideos()) types.add("video/*");
        if (configs.isShowAudios()) types.add("audio/*");
        if (configs.isShowFiles() || types.isEmpty()) types.add("*/*");
        pick.setType(types.size() == 1 ? types.get(0) : "*/*");
        if (types.size() > 1 && !types.contains("*/*")) pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !configs.isSingleChoiceMode() && configs.getMaxSelection() != 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (configs.isImageCaptureEnabled()) {
            try {
                File photo = File.createTempFile("IMG_", ".jpg", getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir());
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".stubs.fileprovider", photo);
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            } catch (Exception noCamera) {
                photoUri = null;
            }
        }
        startActivityForResult(chooser, PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO, photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<MediaFile> files = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(files, clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            add(files, data.getData());
        } else if (photoUri != null) {
            files.add(new MediaFile(photoUri, "image/jpeg"));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, files));
        finish();
    }

    private void add(List<MediaFile> files, Uri uri) {
        int max = configs.getMaxSelection();
        if (uri != null && (max <= 0 || files.size() < max)) files.add(new MediaFile(uri, getContentResolver().getType(uri)));
    }
}
