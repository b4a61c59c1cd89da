/*
 * Base class for screens that need runtime permissions. Subclasses name what they need in
 * getRequiredPermissions and receive onAllPermissionsGranted once none are missing.
 * requestPermissions asks for the missing ones with request code 16. onRequestPermissionsResult
 * hands the answer to EasyPermissions, which calls onPermissionsDenied for refusals. Because of
 * @AfterPermissionGranted(16), EasyPermissions reruns requestPermissions when everything asked for
 * is granted. Refusals lead to a dialog that either asks again or opens the app's settings page,
 * and declining either dialog calls onDialogCancelled.
 */
package com.renvifen.hgc.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class CheckPermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    //需要进行检测的权限数组
    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,//位置
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,//电话状态
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储
            Manifest.permission.CAMERA,//相机
    };
    /**
     * Set to true when the user accepts the go-to-settings dialog. Nothing in this class resets it
     * or reads it.
     */
    protected boolean openedSettings=false;
    private static final String TAG = CheckPermissionActivity.class.getSimpleName();

    /**
     * The positive button opens this app's details page in system settings, built from a
     * "package:" URI, with request code 17. The negative button calls onDialogCancelled. Returning
     * from settings does not re-request anything here.
     */
    private void setSearchAddress(String message) {
        DialogUtils.showDialog(this, "", message, "去打开", "拒绝", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openedSettings=true;
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent,17);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onDialogCancelled();
            }
        }).show();
    }

    /**
     * Does nothing by default. Subclasses override it to react when the user declines either
     * dialog.
     */
    protected void onDialogCancelled() {}

    /**
     * Requests only the given permissions, again with code 16. The answer therefore comes back
     * through onRequestPermissionsResult and onPermissionsDenied just like the first request.
     */
    private void showRequestPermissionDialog(String message,String[] permissionsToRequest) {
        DialogUtils.showDialog(this, "", message, "去允许", "取消", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(CheckPermissionActivity.this,permissionsToRequest,16);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onDialogCancelled();
            }
        }).show();
    }

    protected abstract String[] getRequiredPermissions();

    protected abstract void onAllPermissionsGranted();

    /**
     * Acts only on code 16. It walks the denied list in order, handles the first entry that is
     * fine location, phone state, external storage read or camera, then returns, so only one
     * dialog shows. Other denied permissions, such as coarse location, are passed over. For
     * example, a denied list of [coarse location, camera] shows the camera dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.log(TAG, "onPermissionsDenied");
        if (requestCode == 16) {
            for (String perm : perms) {
                LogUtils.log(TAG, "onPermissionsDenied perms " + perm.toString());
                // A one-element list is built because somePermissionPermanentlyDenied takes a list
                // and only the current permission should be checked.
                List<String> permsToReques = new ArrayList<>();
                permsToReques.clear();
                if (perm.toString().equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LogUtils.log(TAG, "show miss location permission dialog");
                    permsToReques.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    // A permanently denied permission can no longer be requested, so the user is
                    // sent to settings instead of being asked again.
                    if (EasyPermissions.somePermissionPermanentlyDenied(this, permsToReques)) {
                        setSearchAddress(getString(R.string.per_rationale_location_not_ask_again));
                        return;
                    }
                    showRequestPermissionDialog(getString(R.string.per_rationale_location),new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    return;
                } else if (perm.toString().equals(Manifest.permission.READ_PHONE_STATE)) {
                    LogUtils.log(TAG, "show miss phone permission dialog");
                    permsToReques.add(Manifest.permission.READ_PHONE_STATE);
                    if (EasyPermissions.somePermissionPermanentlyDenied(this, permsToReques)) {
                        setSearchAddress(getString(R.string.per_rationale_phone_not_ask_again));
                        return;
                    }
                    showRequestPermissionDialog(getString(R.string.per_rationale_phone),new String[]{Manifest.permission.READ_PHONE_STATE});
                    return;
                }else if (perm.toString().equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    LogUtils.log(TAG, "show miss cache permission dialog");
                    permsToReques.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (EasyPermissions.somePermissionPermanentlyDenied(this, permsToReques)) {
                        setSearchAddress(getString(R.string.per_rationale_read_external_storage_not_ask_again));
                        return;
                    }
                    showRequestPermissionDialog(getString(R.string.per_rationale_read_external_storage),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    return;
                } else if (perm.toString().equals(Manifest.permission.CAMERA)) {
                    LogUtils.log(TAG, "show miss cache permission dialog");
                    permsToReques.add(Manifest.permission.CAMERA);
                    if (EasyPermissions.somePermissionPermanentlyDenied(this, permsToReques)) {
                        setSearchAddress(getString(R.string.per_rationale_camera_not_ask_again));
                        return;
                    }
                    showRequestPermissionDialog(getString(R.string.per_rationale_camera),new String[]{Manifest.permission.CAMERA});
                    return;
                }
            }
        }


    }

    /**
     * Grants are handled by the annotated requestPermissions, not here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Keeps only the required permissions not yet held. For example, a required set of camera and
     * phone state, with camera already granted, asks only for phone state. When nothing is
     * missing, onAllPermissionsGranted runs at once. Any exception is only logged, so neither the
     * request nor the callback happens.
     */
    @AfterPermissionGranted(16)
    protected void requestPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (!EasyPermissions.hasPermissions(this, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        LogUtils.log(TAG, "need_apply_permissions " + permissionsToRequest.size() + "");

        try {
            if (!permissionsToRequest.isEmpty()) {
                // ActivityCompat.requestPermissions needs an array, so the list is copied into
                // one.
                String[] perms = new String[permissionsToRequest.size()];
                for (int i = 0; i < permissionsToRequest.size(); i++) {
                    perms[i] = permissionsToRequest.get(i);
                }
                ActivityCompat.requestPermissions(this, perms, 16);
            } else {
                onAllPermissionsGranted();
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "Exception " + e.toString());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what triggers onPermissionsDenied and the annotated rerun of
        // requestPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
