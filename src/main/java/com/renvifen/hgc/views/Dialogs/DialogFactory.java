/*
 * Creates bottom popups from the xpopup library, with all popups from one DialogBuilder sharing
 * its PopupInfo. Each create method first forces the popup type to Bottom on that shared config,
 * builds the popup with the builder's context, and assigns the config to the popup's popupInfo
 * before returning it unshown.
 */
package com.renvifen.hgc.views.Dialogs;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.enums.PopupType;

/**
 * 对话框工厂
 */

public class DialogFactory {

    public static int dimColor = Color.parseColor("#55000000");
    private static int maxWidth = 360;
    private static int shadowColor = Color.parseColor("#9F000000");
    private static int darkColor = Color.parseColor("#121212");


    /**
     * A builder holds one popupConfig and assigns that same instance to popupInfo on every popup it
     * creates, so a later setPopupType applies to all of them.
     */
    public static class DialogBuilder {
        private Context context;
        private final com.lxj.xpopup.core.PopupInfo popupConfig = new com.lxj.xpopup.core.PopupInfo();

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setPopupType(PopupType popupType) {
            popupConfig.popupType = popupType;
            return this;
        }

        public OpenNavigationDialog createOpenNavigationDialog(OpenNavigationDialog.NavigationListener listener) {
            // Calling a create method resets the shared type to Bottom even if setPopupType chose
            // another type beforehand.
            setPopupType(PopupType.Bottom);
            OpenNavigationDialog openNavigationDialog = new OpenNavigationDialog(context, listener);
            openNavigationDialog.popupInfo = popupConfig;
            return openNavigationDialog;
        }

        public AtomVehicleDialog createAtomVehicleDialog(String vehicleNumber, AtomVehicleDialog.VehicleSelectListener listener) {
            // Same sequence as createOpenNavigationDialog, with the vehicle number and selection
            // listener passed through to the popup.
            setPopupType(PopupType.Bottom);
            AtomVehicleDialog atomVehicleDialog = new AtomVehicleDialog(context, vehicleNumber, listener);
            atomVehicleDialog.popupInfo = popupConfig;
            return atomVehicleDialog;
        }
    }
}
