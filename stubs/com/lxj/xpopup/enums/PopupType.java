// Stands in for XPopup 1.8 (com.lxj.xpopup), not served: enums.PopupType.
package com.lxj.xpopup.enums;

/**
 * Where a popup sits on the screen and where it comes in from.
 */
public enum PopupType {
    /** At the bottom edge, sliding up from below. */
    Bottom
}
