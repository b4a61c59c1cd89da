/*
 * Wraps AlertDialog in TipDialog and offers several overloads that all end in the eight-argument
 * createDialog, so the title, button and cancel rules live in one place. Overloads without a
 * cancelable flag pass true, and overloads without a negative listener pass null, so that button
 * gets no callback of its own. The show-named methods are aliases of the create methods and pass
 * the same arguments through.
 */
package com.renvifen.hgc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Builds the app's plain alert dialogs. Every method only builds the dialog; the caller shows it.
 * An empty title leaves the dialog without a title, an empty positive text falls back to "确定",
 * and an empty negative text leaves the negative button out, unless both texts are empty: then
 * the buttons are "确定" and "取消".
 */
public class DialogUtils {

    /**
     * Serves both as the fallback positive label and as the fixed positive label of the confirm
     * dialog.
     */
    private static final String DEFAULT_POSITIVE = "确定";
    /**
     * Used for the negative button when both texts are empty, and in the confirm dialog.
     */
    private static final String DEFAULT_NEGATIVE = "取消";

    /**
     * An alert dialog that can also be shown through showDialog().
     */
    public static class TipDialog extends AlertDialog {

        /**
         * Package-private, so code outside this package gets a TipDialog only through the factory
         * methods below.
         */
        TipDialog(Context context) {
            super(context);
        }

        /**
         * Calls AlertDialog.show() directly and does no extra setup.
         */
        public void showDialog() {
            show();
        }
    }

    /**
     * "确定" / "取消" dialog with the message only; cancelable.
     */
    public static TipDialog createConfirmDialog(Context context, String message,
                                                DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        // The empty title leaves the dialog untitled, and both labels are fixed, so the empty-text
        // fallbacks never apply here.
        return createDialog(context, "", message, DEFAULT_POSITIVE, DEFAULT_NEGATIVE, true,
                positiveListener, negativeListener);
    }

    /**
     * Cancelable by the back key and by touches outside, and the negative button, if present, has
     * no listener.
     */
    public static TipDialog createDialog(Context context, String title, String message,
                                         String positiveText, String negativeText,
                                         DialogInterface.OnClickListener positiveListener) {
        return createDialog(context, title, message, positiveText, negativeText, true,
                positiveListener, null);
    }

    /**
     * Like the overload above, but the caller chooses whether the dialog is cancelable.
     */
    public static TipDialog createDialog(Context context, String title, String message,
                                         String positiveText, String negativeText, boolean cancelable,
                                         DialogInterface.OnClickListener positiveListener) {
        return createDialog(context, title, message, positiveText, negativeText, cancelable,
                positiveListener, null);
    }

    public static TipDialog createDialog(Context context, String title, String message,
                                         String positiveText, String negativeText, boolean cancelable,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        TipDialog dialog = new TipDialog(context);
        // TextUtils.isEmpty is also true for null, so a null title is handled like "".
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // The positive button is always added, and only its label can fall back.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                TextUtils.isEmpty(positiveText) ? DEFAULT_POSITIVE : positiveText, positiveListener);
        // Examples: positive "" and negative "" give 确定 and 取消; "Yes" and "" give only Yes; "" and
        // "No" give 确定 and No.
        if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, DEFAULT_NEGATIVE, negativeListener);
        } else if (!TextUtils.isEmpty(negativeText)) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        // One flag drives both the back key and touches outside, so a dialog can't be cancelable
        // in only one of these ways.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Same arguments and defaults as the six-argument createDialog: cancelable, with no negative
     * listener.
     */
    public static TipDialog showConfirm(Context context, String title, String message,
                                        String positiveText, String negativeText,
                                        DialogInterface.OnClickListener positiveListener) {
        return createDialog(context, title, message, positiveText, negativeText, positiveListener);
    }

    /**
     * Alias of createConfirmDialog.
     */
    public static TipDialog showConfirmDialog(Context context, String message,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener) {
        return createConfirmDialog(context, message, positiveListener, negativeListener);
    }

    /**
     * Alias of the seven-argument createDialog, so the negative listener stays null.
     */
    public static TipDialog showConfirmDialog(Context context, String title, String message,
                                              String positiveText, String negativeText, boolean cancelable,
                                              DialogInterface.OnClickListener positiveListener) {
        return createDialog(context, title, message, positiveText, negativeText, cancelable,
                positiveListener);
    }

    /**
     * Alias of the full createDialog that passes every argument through unchanged.
     */
    public static TipDialog showDialog(Context context, String title, String message,
                                       String positiveText, String negativeText, boolean cancelable,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener) {
        return createDialog(context, title, message, positiveText, negativeText, cancelable,
                positiveListener, negativeListener);
    }
}
