package com.renvifen.hgc.utils;

import android.content.Context;

import java.io.File;

/**
 * Fixed picture files in the app's private files folder: the camera's temporary output and the
 * kept copies of each recognised document. Each call returns the same path.
 */
public class PhotoFileUtils {

    private static File file(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getTempImageFile(Context context) {
        return file(context, "temp_image.jpg");
    }

    /** Bank card picture. */
    public static File getBankImageFile(Context context) {
        return file(context, "bank_image.jpg");
    }

    /** Business licence picture. */
    public static File getBusyImageFile(Context context) {
        return file(context, "business_licence_image.jpg");
    }

    /** ID card picture. */
    public static File getIndentImageFile(Context context) {
        return file(context, "id_card_image.jpg");
    }

    public static File getIndentImageFileBackup(Context context) {
        return file(context, "id_card_image_backup.jpg");
    }

    /** Legal person's ID card picture. */
    public static File getLegalNameImageFile(Context context) {
        return file(context, "legal_person_image.jpg");
    }
}
