package com.renvifen.hgc.module.createatom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class TextViewText {
    static void print(Activity a) {
        StringBuilder sb = new StringBuilder();
        walk(a.getWindow().getDecorView(), sb);
        System.out.println("SCREEN " + a.getClass().getSimpleName() + ": " + sb);
    }

    static void walk(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), sb);
    }
}
