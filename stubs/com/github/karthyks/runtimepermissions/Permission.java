// Stand-in for Runtime-Permissions (com.github.karthyks.runtimepermissions), which Maven Central does not serve: only the members this app calls.
package com.github.karthyks.runtimepermissions;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A runtime permission request. requestPermission(requestCode) runs it in PermissionActivity and
 * the calling activity gets onActivityResult(requestCode, result): RESULT_OK when granted,
 * RESULT_DENIED, or RESULT_PERMANENTLY_DENIED when the user chose not to be asked again.
 */
public class Permission {
    public static final int REQUEST_CAMERA = 426;
    public static final int REQUEST_MICROPHONE = 430;
    public static final int REQUEST_STORAGE = 444;

    public static final int RESULT_DENIED = 102;
    public static final int RESULT_PERMANENTLY_DENIED = 103;

    private final String[] permissions;
    private final String rationale;
    private final AppCompatActivity activity;

    private Permission(PermissionBuilder builder) {
        this.permissions = permissionsFor(builder.permissionCode);
        this.rationale = builder.rationale;
        this.activity = builder.activity;
    }

    static String[] permissionsFor(int code) {
        switch (code) {
            case REQUEST_CAMERA: return new String[]{Manifest.permission.CAMERA};
            case REQUEST_MICROPHONE: return new String[]{Manifest.permission.RECORD_AUDIO};
            case REQUEST_STORAGE: return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default: throw new IllegalArgumentException("Unknown permission code " + code);
        }
    }

    public void requestPermission(int requestCode) {
        Intent intent = new Intent(activity, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(PermissionActivity.EXTRA_RATIONALE, rationale);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class PermissionBuilder {
        private final int permissionCode;
        private String rationale;
        private AppCompatActivity activity;

        public PermissionBuilder(int permissionCode) { this.permissionCode = permissionCode; }

        public PermissionBuilder withRationale(String rationale) { this.rationale = rationale; return this; }

        public PermissionBuilder usingActivity(AppCompatActivity activity) { this.activity = activity; return this; }

        public Permission build() { return new Permission(this); }
    }
}
