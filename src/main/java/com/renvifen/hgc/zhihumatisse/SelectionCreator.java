package com.renvifen.hgc.zhihumatisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renvifen.hgc.zhihumatisse.engine.ImageEngine;
import com.renvifen.hgc.zhihumatisse.internal.entity.CaptureStrategy;
import com.renvifen.hgc.zhihumatisse.internal.entity.SelectionSpec;
import com.renvifen.hgc.zhihumatisse.listener.OnCheckedListener;
import com.renvifen.hgc.zhihumatisse.listener.OnSelectedListener;
import com.renvifen.hgc.zhihumatisse.ui.MatisseActivity;

import java.util.Set;

/**
 * Fluent builder of the selection options; {@link #forResult(int)} opens the selecting page.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Whether to show only the chosen media type when several are chosen. */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** Show an auto-increased number (the selection order) on each selected item. */
    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    /** Maximum number of items the user can select. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /** Where a captured photo is stored and which FileProvider authority shares it. */
    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    /** Show the "original picture" switch. */
    public SelectionCreator originalEnable(boolean enable) {
        mSelectionSpec.originalable = enable;
        return this;
    }

    /** Desired grid cell size in pixels; the column count follows from the screen width. */
    public SelectionCreator gridExpectedSize(int size) {
        mSelectionSpec.gridExpectedSize = size;
        return this;
    }

    /** Column count of the grid, used when no expected size is given. */
    public SelectionCreator spanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("spanCount cannot be less than 1");
        mSelectionSpec.spanCount = spanCount;
        return this;
    }

    /** Thumbnail size as a fraction of the grid cell size (0, 1]. */
    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f)
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    /** Image engine that loads the thumbnails. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    /** Listener called each time the selection changes. */
    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        mSelectionSpec.onSelectedListener = listener;
        return this;
    }

    /** Whether a tap on a picture opens a preview (this page has none: a tap selects). */
    public SelectionCreator showPreview(boolean showPreview) {
        mSelectionSpec.showPreview = showPreview;
        return this;
    }

    /** Screen orientation of the selecting page, an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /** Hide the toolbars on a single tap in the preview. */
    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        mSelectionSpec.autoHideToolbar = enable;
        return this;
    }

    /** Listener called when the "original picture" switch changes. */
    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        mSelectionSpec.onCheckedListener = listener;
        return this;
    }

    /**
     * Opens the selecting page; the result comes back to the Activity's or Fragment's
     * onActivityResult and is read with {@link Matisse#obtainPathResult(Intent)}.
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
