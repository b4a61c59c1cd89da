/*
 * Keeps one shared set of selection options: getInstance always returns the same object, created
 * on first use through the holder class, and getCleanInstance first resets every field to its
 * default. SelectionCreator writes the fields and the selecting page reads them back through
 * getInstance, so the page always sees the options of the most recent builder.
 */
package com.renvifen.hgc.zhihumatisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.renvifen.hgc.zhihumatisse.MimeType;
import com.renvifen.hgc.zhihumatisse.engine.ImageEngine;
import com.renvifen.hgc.zhihumatisse.engine.impl.GlideImageEngine;
import com.renvifen.hgc.zhihumatisse.listener.OnCheckedListener;
import com.renvifen.hgc.zhihumatisse.listener.OnSelectedListener;

import java.util.Set;

/**
 * The options of the current selection, set by SelectionCreator and read by the selecting page.
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable;
    public CaptureStrategy captureStrategy;
    public boolean originalable;
    public int gridExpectedSize;
    public int spanCount;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;
    public boolean showPreview;
    public int orientation;
    public boolean autoHideToolbar;
    public OnCheckedListener onCheckedListener;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Starts a new selection with the default options. */
    public static SelectionSpec getCleanInstance() {
        SelectionSpec selectionSpec = getInstance();
        selectionSpec.reset();
        return selectionSpec;
    }

    /**
     * Defaults give one pick without numbering, a three-column grid, thumbnails at half the cell
     * width, Glide loading, previews on and no orientation lock.
     */
    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        maxSelectable = 1;
        captureStrategy = null;
        originalable = false;
        gridExpectedSize = 0;
        spanCount = 3;
        thumbnailScale = 0.5f;
        imageEngine = new GlideImageEngine();
        onSelectedListener = null;
        showPreview = true;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        autoHideToolbar = false;
        onCheckedListener = null;
    }

    /**
     * True for one pick without numbering; toggle then replaces the current pick instead of
     * refusing a second one.
     */
    public boolean singleSelectionModeEnabled() {
        return !countable && maxSelectable == 1;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * once, lazily, under the class-initialisation lock.
     */
    private static final class InstanceHolder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();
    }
}
