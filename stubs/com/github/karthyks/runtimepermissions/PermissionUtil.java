// Stand-in for Runtime-Permissions (com.github.karthyks.runtimepermissions), which Maven Central does not serve: only the members this app calls.
package com.github.karthyks.runtimepermissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public final class PermissionUtil {
    private PermissionUtil() { }

    /** Opens this app's page in the system settings, where denied permissions can be granted. */
    public static void openAppSettings(AppCompatActivity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
