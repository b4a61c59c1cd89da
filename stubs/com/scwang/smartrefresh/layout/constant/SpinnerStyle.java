// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: constant.SpinnerStyle.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while it is pulled out.
 */
public enum SpinnerStyle {
    /** It sits next to the content and moves with it. */
    Translate
}
