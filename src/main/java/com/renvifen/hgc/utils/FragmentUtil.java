package com.renvifen.hgc.utils;

import android.support.v4.app.Fragment;

public class FragmentUtil
{
    public static void addFragment (android.support.v4.app.k fm, Fragment fragment, int containerViewId)
    {
        android.support.v4.app.o transaction = fm.a();
        transaction.a(containerViewId, fragment);
        transaction.c();
    }

}
