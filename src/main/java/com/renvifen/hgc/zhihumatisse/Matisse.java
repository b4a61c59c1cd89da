package com.renvifen.hgc.zhihumatisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Entry point for media selection. The launching activity and fragment are held weakly so this
 * builder does not keep them alive.
 */
public final class Matisse {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;


    private Matisse(Fragment fragment) {
        // The activity is read once here; a fragment that is not attached yields a null activity.
        this(fragment.getActivity(), fragment);
    }

    private Matisse(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<Activity>(activity);
        fragmentRef = new WeakReference<Fragment>(fragment);
    }

    /**
     * Start Matisse from a {@link Fragment}.
     *
     * @param fragment Fragment used to start Matisse.
     * @return Matisse instance.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    /**
     * Obtain user selected media's path list in the result intent.
     *
     * @param result Result intent
     * @return User selected paths list.
     */
    public static List<String> obtainPathResult(Intent result) {
        // Returns null when the intent carries no list under this key.
        return result.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * Obtain corresponding {@link Activity} of Matisse.
     *
     * @return Corresponding {@link Activity}.
     */
    Activity getActivity() {
        // Null once the activity has been garbage-collected.
        return activityRef.get();
    }

    /**
     * Chose images types to show on the selecting page.
     *
     * @param mimeTypes   MimeType set you want to match.
     * @param mediaTypeExclusive A boolean refers to whether mimeTypes are mutually exclusive or not.
     * @return {@link SelectionCreator} to build select specifications.
     * @see MimeType
     * @see SelectionCreator
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive){
        // Each call returns a new creator bound to this instance.
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * Obtain Fragment of Matisse
     * @return Fragment instance
     */
    Fragment getFragment() {
        // Null once the fragment has been garbage-collected.
        return this.fragmentRef != null ? this.fragmentRef.get() : null;
    }
}
