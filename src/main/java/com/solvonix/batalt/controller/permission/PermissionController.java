/*
 * Runtime-permission helper kept as one lazily created shared instance. A caller registers a
 * RequestPermissionListener through setPermissionListener and then calls askForPermission. That
 * call either reports success at once, on older Android or when the permission is already held, or
 * starts a system permission request. The outcome of a system request reaches the listener only
 * when onRequestPermissionsResult is invoked on this instance. The listener is one shared field,
 * so each registration replaces the previous one for every caller.
 */
package com.solvonix.batalt.controller.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionController implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final int REQUEST_READ_WRITE_CAMERA_PHOTO = 10001;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PermissionController instance = null;
    private RequestPermissionListener permissionListener;
    private int requestCode;

    private PermissionController() {

    }

    public static PermissionController getInstance() {
        if (instance == null)
            instance = new PermissionController();
        return instance;
    }

    public void askForPermission(
            Activity context,
            int requestCode,
            String rationalePermission,
            String... permissions) {
        this.requestCode = requestCode;
        // Below API 23 permissions are granted at install time, so the listener hears granted
        // without any request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only rationalePermission decides whether a request is made; when it is already held,
            // the other entries in permissions are not checked before reporting granted.
            if (ContextCompat.checkSelfPermission(context, rationalePermission)
                    != PackageManager.PERMISSION_GRANTED) {
                // When a rationale is due, a short toast is shown first, and then the same request
                // is made as in the else branch.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context, rationalePermission)) {
                    Toast.makeText(
                            context, "Need Permission to complete action", Toast.LENGTH_SHORT)
                            .show();
                    ActivityCompat.requestPermissions(
                            context, permissions, requestCode);
                } else {
                    ActivityCompat.requestPermissions(
                            context, permissions, requestCode);
                }
            } else {
                if (permissionListener != null)
                    permissionListener.onPermissionGranted();
            }
        } else {
            if (permissionListener != null)
                permissionListener.onPermissionGranted();
        }
    }

    /**
     * Returns the singleton so calls can chain, e.g.
     * getInstance().setPermissionListener(l).askForPermission(...).
     */
    public PermissionController setPermissionListener(RequestPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return getInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false for an empty result array, as happens when a request is cancelled, so that
        // case counts as denied. Each entry that is not granted then clears the flag, e.g.
        // [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults)
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (permissionListener != null)
                permissionListener.onPermissionGranted();
        } else {
            if (permissionListener != null)
                permissionListener.onPermissionDenied();
        }
    }

    public interface RequestPermissionListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }
}
