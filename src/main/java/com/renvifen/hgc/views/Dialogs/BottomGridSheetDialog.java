/*
 * A bottom sheet that adds nothing to BaseBottomSheetDialog's behavior.
 */
package com.renvifen.hgc.views.Dialogs;

import android.content.Context;

public class BottomGridSheetDialog extends BaseBottomSheetDialog {

    public BottomGridSheetDialog(Context context) {
        super(context);
    }
}
