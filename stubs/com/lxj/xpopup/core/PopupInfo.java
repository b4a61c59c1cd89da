// Stands in for XPopup 1.8 (com.lxj.xpopup), not served: core.PopupInfo.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupType;

/**
 * Settings of a popup, assigned to BasePopupView.popupInfo before show.
 */
public class PopupInfo {
    public PopupType popupType = null;
}
