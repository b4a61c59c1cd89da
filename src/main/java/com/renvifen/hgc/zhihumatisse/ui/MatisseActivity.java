/*
 * Shows the device's pictures in a grid, lets the user select some under the options held in the
 * shared SelectionSpec, and returns the choice to the caller. onCreate reads the spec, sizes the
 * grid and starts a background MediaStore query whose rows are swapped into mItems on the main
 * thread. A tap on a cell goes through toggle, which edits mSelected, redraws the grid, updates
 * the apply button and tells the selection listener. Apply puts the selected Uris, paths and the
 * original switch into the result and finishes; back finishes with a cancelled result.
 */
package com.renvifen.hgc.zhihumatisse.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvifen.hgc.R;
import com.renvifen.hgc.zhihumatisse.MimeType;
import com.renvifen.hgc.zhihumatisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The selecting page: a grid of the device's pictures (MediaStore); the user picks up to the
 * maximum and confirms, and the picked paths go back in the result Intent.
 */
public class MatisseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Result extra keys: a list of content Uris, a list of file paths in the same order, and
     * whether the original switch was on.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private SelectionSpec mSpec;
    /**
     * Every picture found, newest modified first; filled once the query returns and read by the
     * adapter by position.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * Selected pictures in tap order; in countable mode a cell's number is its index here plus
     * one.
     */
    private final List<Item> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mButtonApply;
    private TextView mEmptyView;
    private CheckBox mOriginal;
    /**
     * Thumbnail size in pixels handed to the image engine: column width times the thumbnail scale.
     */
    private int mImageResize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page takes all its options from this shared spec; the Intent that starts it carries
        // no extras.
        mSpec = SelectionSpec.getInstance();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matisse);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, the default, which leaves the orientation to the
        // system.
        if (mSpec.orientation != -1) {
            setRequestedOrientation(mSpec.orientation);
        }
        findViewById(R.id.matisse_button_back).setOnClickListener(this);
        mButtonApply = (TextView) findViewById(R.id.matisse_button_apply);
        mButtonApply.setOnClickListener(this);
        mEmptyView = (TextView) findViewById(R.id.matisse_empty_view);
        mOriginal = (CheckBox) findViewById(R.id.matisse_original);
        // The switch shows only when the spec allows it, but its checked state goes into the
        // result either way, so a hidden switch reports false.
        mOriginal.setVisibility(mSpec.originalable ? View.VISIBLE : View.GONE);
        mOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSpec.onCheckedListener != null) {
                    mSpec.onCheckedListener.onCheck(isChecked);
                }
            }
        });

        int spanCount = mSpec.spanCount;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (mSpec.gridExpectedSize > 0) {
            // A positive expected size overrides the spec's column count: a 1080 px screen with an
            // expected size of 250 gives round(4.32) = 4 columns, with at least one column kept.
            spanCount = Math.max(1, Math.round(screenWidth / (float) mSpec.gridExpectedSize));
        }
        // Integer division comes before the scale: 1080 px over 3 columns at scale 0.5 gives 360 *
        // 0.5 = 180 px thumbnails.
        mImageResize = (int) (screenWidth / spanCount * mSpec.thumbnailScale);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.matisse_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        // Each cell gets the column width as its height, which makes the cells square.
        mAdapter = new MediaAdapter(screenWidth / spanCount);
        recyclerView.setAdapter(mAdapter);
        // Sets the button's text and disabled state before anything is selected.
        updateApplyButton();
        loadImages();
    }

    private void loadImages() {
        // The MediaStore query runs on a plain thread, and its result is posted back to the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Item> items = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page that is already closing skips the update and leaves its views
                        // alone.
                        if (isFinishing()) {
                            return;
                        }
                        mItems.clear();
                        mItems.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<Item> queryImages() {
        List<Item> items = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (mSpec.mimeTypeSet != null) {
            for (MimeType type : mSpec.mimeTypeSet) {
                // One ? placeholder per MIME type: JPEG and PNG give MIME_TYPE IN (?,?) with the
                // two type strings as arguments; a null or empty set gives no filter, so every
                // image is listed.
                selection.append(selection.length() == 0 ? "" : ",").append("?");
                args.add(type.toString());
            }
        }
        String where = args.isEmpty() ? null : MediaStore.MediaColumns.MIME_TYPE + " IN (" + selection + ")";
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                    where, args.isEmpty() ? null : args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    // The content Uri is built from the row id under the external images Uri; the
                    // path is the DATA column as stored.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    items.add(new Item(uri, path));
                }
            }
        } catch (RuntimeException e) {
            // no readable media store (permission refused): the grid stays empty
        } finally {
            // Closed in finally so the cursor is released even when the query fails part way.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.matisse_button_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.matisse_button_apply) {
            // Apply with nothing selected does nothing; the button is also disabled in that state.
            if (mSelected.isEmpty()) {
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            // Uris and paths are filled in the same loop, so index i of one list matches index i
            // of the other.
            for (Item item : mSelected) {
                uris.add(item.uri);
                paths.add(item.path);
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginal.isChecked());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void toggle(Item item) {
        // Item defines no equals, so contains and remove match the exact object bound to the
        // tapped cell.
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else {
            // In single mode a new tap replaces the previous pick; otherwise a full selection,
            // e.g. 9 of a maximum of 9, rejects the new item with a message and changes nothing.
            if (mSpec.singleSelectionModeEnabled()) {
                mSelected.clear();
            } else if (mSelected.size() >= mSpec.maxSelectable) {
                Toast.makeText(this, getString(R.string.matisse_error_over_count, mSpec.maxSelectable),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(item);
        }
        // The whole grid is redrawn because removing one pick renumbers every later pick in
        // countable mode.
        mAdapter.notifyDataSetChanged();
        updateApplyButton();
        if (mSpec.onSelectedListener != null) {
            List<Uri> uris = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (Item selected : mSelected) {
                uris.add(selected.uri);
                paths.add(selected.path);
            }
            // The listener gets fresh lists rebuilt from mSelected, in selection order, after
            // every change.
            mSpec.onSelectedListener.onSelected(uris, paths);
        }
    }

    private void updateApplyButton() {
        mButtonApply.setEnabled(!mSelected.isEmpty());
        // The label is built from the selected count and the maximum, e.g. 2 and 9.
        mButtonApply.setText(getString(R.string.matisse_button_apply, mSelected.size(), mSpec.maxSelectable));
    }

    /**
     * One picture's content Uri and file path; selection lookups rely on object identity.
     */
    private static final class Item {
        final Uri uri;
        final String path;

        Item(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }
    }

    private final class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {
        private final int mCellSize;
        /**
         * Light grey drawable shown in a cell until the engine has loaded its thumbnail.
         */
        private final Drawable mPlaceholder = new ColorDrawable(Color.LTGRAY);

        MediaAdapter(int cellSize) {
            mCellSize = cellSize;
        }

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matisse_media, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only the height is set here; the width comes from the grid column.
            params.height = mCellSize;
            view.setLayoutParams(params);
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            final Item item = mItems.get(position);
            // Thumbnails are requested at mImageResize pixels, not at the full cell size.
            mSpec.imageEngine.loadThumbnail(MatisseActivity.this, mImageResize, mPlaceholder,
                    holder.thumbnail, item.uri);
            // The item's place in the selection decides the mark: not selected shows nothing,
            // selected shows its 1-based order in countable mode or a tick otherwise; e.g. the
            // third picture tapped shows 3.
            int index = mSelected.indexOf(item);
            holder.check.setSelected(index >= 0);
            if (index < 0) {
                holder.check.setText("");
            } else {
                holder.check.setText(mSpec.countable ? String.valueOf(index + 1) : "\u2713");
            }
            // A new listener is set on every bind, so a recycled cell toggles the item it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static final class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.matisse_media_thumbnail);
            check = (TextView) itemView.findViewById(R.id.matisse_check_view);
        }
    }
}
