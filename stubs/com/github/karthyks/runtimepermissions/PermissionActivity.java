// Stand-in for Runtime-Permissions (com.github.karthyks.runtimepermissions), which Maven Central does not serve: only the members this app calls.
package com.github.karthyks.runtimepermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Invisible activity that asks for the permissions (showing the rationale first when Android advises it) and returns the outcome. */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    private static final int REQUEST = 1;

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || allGranted()) {
            finishWith(RESULT_OK);
            return;
        }
        if (savedInstanceState != null) return; // the request is already on screen
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        if (rationale != null && shouldShowRationale()) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (d, w) -> ActivityCompat.requestPermissions(this, permissions, REQUEST))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> finishWith(Permission.RESULT_DENIED))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, names, grantResults);
        if (allGranted()) finishWith(RESULT_OK);
        else finishWith(shouldShowRationale() ? Permission.RESULT_DENIED : Permission.RESULT_PERMANENTLY_DENIED);
    }

    private boolean allGranted() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private boolean shouldShowRationale() {
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) return true;
        }
        return false;
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
