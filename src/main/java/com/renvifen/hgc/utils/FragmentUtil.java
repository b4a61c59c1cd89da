/*
 * Adds a fragment to a container view in a single support-library transaction; commit schedules
 * the change rather than applying it at once.
 */
package com.renvifen.hgc.utils;

import android.support.v4.app.Fragment;

public class FragmentUtil
{
    public static void addFragment (android.support.v4.app.FragmentManager fm, Fragment fragment, int containerViewId)
    {
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }

}
