package com.renvifen.hgc.views.Dialogs;

/**
 * Adds nothing of its own; it keeps the bottom placement and slide animations of its parent.
 */
public class BottomGridSheetDialog extends BaseBottomSheetDialog {
}
