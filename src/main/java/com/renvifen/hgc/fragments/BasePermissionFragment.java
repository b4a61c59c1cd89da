/*
 * Base for fragments that need runtime permissions before they can proceed. Subclasses list what
 * they need in getRequiredPermissions and are told through onPermissionsReady.
 * requestMissingPermissions filters that list down to the ungranted permissions and requests them
 * under code 0x10, or calls onPermissionsReady directly when nothing is missing. Results go
 * through EasyPermissions: a denial reaches onPermissionsDenied, which shows a rationale dialog
 * that asks again or a settings dialog when the user chose not to be asked again. Once every
 * permission asked for under 0x10 is granted, the AfterPermissionGranted annotation runs
 * requestMissingPermissions again, which then finds nothing missing and calls onPermissionsReady.
 * Cancelling either dialog calls onPermissionsCancelled.
 */
package com.renvifen.hgc.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 带权限检查和请求的Fragment基类
 */
public abstract class BasePermissionFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String TAG = BasePermissionFragment.class.getSimpleName();
    /**
     * Set true when the user is sent to the system settings page; nothing in this class resets it.
     */
    protected boolean settingsOpened = false;

    /**
     * Called from requestMissingPermissions when no required permission is missing, either on the
     * first check or on the re-entry after a grant.
     */
    protected abstract void onPermissionsReady();

    /**
     * Each entry is checked on its own; an empty array makes the fragment ready at once.
     */
    protected abstract String[] getRequiredPermissions();

    /**
     * Default does nothing; called when the user cancels either the rationale or the settings
     * dialog.
     */
    protected void onPermissionsCancelled() {

    }

    /**
     * The positive button asks again only for the given permissions, under 0x10, so the outcome
     * comes back through the same denial and grant path.
     */
    private void showRationaleDialog(String message, final String[] perms) {
        DialogUtils.showDialog(getActivity(), "", message, "", "",
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(perms, 0x10);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled.
                        onPermissionsCancelled();
                    }
                }).show();
    }

    /**
     * Sets settingsOpened, then opens this app's system details page through a package URI, where
     * permissions can be changed by hand.
     */
    private void showSettingsDialog(String message) {
        DialogUtils.showDialog(getActivity(),
                "", message, "", "",
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingsOpened = true;
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 0x11);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled.
                        onPermissionsCancelled();
                    }
                }).show();
    }

    /**
     * Example: required {fine location, coarse location, phone state} with only coarse granted
     * requests {fine location, phone state}; if all are granted, onPermissionsReady runs instead.
     */
    @AfterPermissionGranted(0x10)
    protected void requestMissingPermissions() {

        List<String> need_apply_permissions = new ArrayList<String>();
        String[] requiredPermissions = getRequiredPermissions();
        for (String permissions : requiredPermissions) {
            if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
                need_apply_permissions.add(permissions);
            }
        }

        LogUtils.log(TAG, "need_apply_permissions " + need_apply_permissions.size());
        try {
            if (need_apply_permissions.isEmpty()) {
                onPermissionsReady();
            } else {
                String[] params = new String[need_apply_permissions.size()];
                for (int i = 0; i < need_apply_permissions.size(); i++) {
                    params[i] = need_apply_permissions.get(i);
                }
                // Uses the fragment's own request, so the result arrives at
                // onRequestPermissionsResult below with code 0x10, which matches both the
                // annotation and the denial switch.
                requestPermissions(params, 0x10);
            }
        } catch (Exception ex) {
            // Exceptions thrown by onPermissionsReady or by the request are logged and not
            // rethrown.
            LogUtils.log(TAG, "Exception " + ex.toString());
        }
    }

    /**
     * Left empty because continuing after a grant is handled by the AfterPermissionGranted
     * re-entry, not here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only code 0x10 is handled. The denied list is walked in order, and the first entry that is
     * fine location, phone state, external storage read or camera gets a dialog, followed by a
     * return, so each result shows at most one dialog. For example, denied {coarse location, phone
     * state} skips coarse and shows the phone dialog; a list holding only permissions outside
     * these four shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.log(TAG, "onPermissionsDenied");

        switch (requestCode) {

            case 0x10:// 来自requestMissingPermissions
                for (String perm : perms) {

                    LogUtils.log(TAG, "onPermissionsDenied perms " + perm.toString());

                    // Holds just the current permission, so the permanent-denial check and any new
                    // request concern that one permission alone.
                    List<String> deniedArray = new ArrayList<String>();
                    deniedArray.clear();

                    if (perm.toString().equals(Manifest.permission.ACCESS_FINE_LOCATION)) {

                        LogUtils.log(TAG, "show miss location permission dialog");
                        deniedArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        // True when the user chose not to be asked again; the system prompt will
                        // no longer appear, so the user is pointed to settings instead.
                        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedArray)) {
                            showSettingsDialog(getString(R.string.per_rationale_location_not_ask_again));
                        } else {
                            showRationaleDialog(getString(R.string.per_rationale_location),
                                    deniedArray.toArray(new String[0]));
                        }
                        return;
                    }

                    if (perm.toString().equals(Manifest.permission.READ_PHONE_STATE)) {
                        LogUtils.log(TAG, "show miss phone permission dialog");

                        deniedArray.add(Manifest.permission.READ_PHONE_STATE);
                        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedArray)) {
                            showSettingsDialog(getString(R.string.per_rationale_phone_not_ask_again));
                        } else {
                            showRationaleDialog(getString(R.string.per_rationale_phone),
                                    deniedArray.toArray(new String[0]));
                        }
                        return;
                    }
                    if (perm.toString().equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        LogUtils.log(TAG, "show miss cache permission dialog");

                        deniedArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedArray)) {
                            showSettingsDialog(getString(R.string.per_rationale_read_external_storage_not_ask_again));
                        } else {
                            showRationaleDialog(getString(R.string.per_rationale_read_external_storage),
                                    deniedArray.toArray(new String[0]));
                        }
                        return;
                    }
                    if (perm.toString().equals(Manifest.permission.CAMERA)) {
                        LogUtils.log(TAG, "show miss cache permission dialog");

                        deniedArray.add(Manifest.permission.CAMERA);
                        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedArray)) {
                            showSettingsDialog(getString(R.string.per_rationale_camera_not_ask_again));
                        } else {
                            showRationaleDialog(getString(R.string.per_rationale_camera),
                                    deniedArray.toArray(new String[0]));
                        }
                        return;
                    }
                }

                break;
        }
    }

    /**
     * Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied and
     * the annotated re-entry; without it none of them run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
