/*
 * Base RecyclerView adapter that puts a data list between an optional header row and an optional
 * footer row, chosen by mode, and maps adapter positions to data indices. Subclasses create and
 * bind the normal rows. The header comes from a ViewTypeHandler. The footer is inflated here and
 * shows text and a progress bar according to loadMoreState. Grid and staggered-grid layouts are
 * made to span the header and footer across the full width. getItemCount reads data.size(), so
 * data must be non-null before the RecyclerView asks for the count.
 */
package com.renvifen.hgc.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvifen.hgc.R;

import java.util.List;

public abstract class LoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter {
    // 1: 带头部, 2: 带底部, 3: 头部和底部都有
    public int mode;
    protected List<T> data;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Read only when the footer is bound, so a change shows only after the footer row is rebound.
     * Values outside those handled in onBindViewHolder leave the footer with whatever text it last
     * had.
     */
    protected int loadMoreState;

    /**
     * Both listeners are attached to each normal row in onCreateViewHolder, so setting them after
     * holders exist does not reach those holders.
     */
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private ViewTypeHandler viewTypeHandler;

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, T datum, int position);

    // 有头部时数据位置要减去头部
    private int adjustPosition(int position) {
        // Converts an adapter position to a data index; in mode 3, adapter position 1 becomes data
        // index 0.
        return mode == 1 || mode == 3 ? position - 1 : position;
    }

    public final List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    // 最后一条数据的位置
    public int getLastItemPosition() {
        // A data index, not an adapter position; it is -1 when the list is empty.
        return data.size() - 1;
    }

    @Override
    public int getItemCount() {
        // With 4 items, mode 3 gives 6 rows. An empty list still yields the header and footer
        // rows, so the footer can show a state with no data.
        if (mode == 2 || mode == 1) {
            return data.size() + 1;
        } else if (mode == 3) {
            return data.size() + 2;
        } else {
            return data.size();
        }
    }

    // -1: 头部, -2: 底部, 0: 普通数据项
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && (mode == 1 || mode == 3)) {
            return -1;
        } else if (position + 1 == getItemCount() && (mode == 2 || mode == 3)) {
            return -2;
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once at attach time, so one set after the adapter is attached
        // gets no span lookup.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take the whole span count, and every other row takes
                    // one cell.
                    return (getItemViewType(position) == -1 || getItemViewType(position) == -2) ?
                            gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The holder's own view type picks the branch, which keeps binding consistent with the
        // holder that was created.
        switch (vh.getItemViewType()) {
            case -1:
                if (viewTypeHandler != null) {
                    viewTypeHandler.bindViewHolder(vh, position);
                }
                break;
            case -2:
                FooterViewHolder footer = (FooterViewHolder) vh;
                // Reset first because a recycled footer may have been hidden earlier by state 5.
                footer.itemView.setVisibility(View.VISIBLE);
                switch (loadMoreState) {
                    case 2:
                    case 8:
                        footer.textView.setText(context.getResources().getString(R.string.state_loading));
                        footer.progressBar.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        footer.textView.setText(context.getResources().getString(R.string.state_not_more));
                        footer.progressBar.setVisibility(View.GONE);
                        break;
                    case 3:
                        footer.textView.setText(context.getResources().getString(R.string.state_network_error));
                        footer.progressBar.setVisibility(View.GONE);
                        break;
                    case 7:
                        footer.textView.setText(context.getResources().getString(R.string.state_load_error));
                        footer.progressBar.setVisibility(View.GONE);
                        break;
                    case 6:
                        footer.textView.setText(context.getResources().getString(R.string.state_refreshing));
                        footer.progressBar.setVisibility(View.GONE);
                        break;
                    case 5:
                        footer.itemView.setVisibility(View.GONE);
                        break;
                    case 9:
                        footer.textView.setText(context.getResources().getString(R.string.state_empty_data));
                        footer.progressBar.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                // The adjusted index is used both to fetch the datum and as the position passed to
                // the subclass.
                onBindItemViewHolder(vh, getData().get(adjustPosition(position)), adjustPosition(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case -1:
                if (viewTypeHandler != null) {
                    viewHolder = viewTypeHandler.createViewHolder(parent);
                } else {
                    // Rows of type -1 only exist in modes 1 and 3, so those modes require a
                    // ViewTypeHandler.
                    throw new IllegalArgumentException("you have to impl the interface when using this viewType");
                }
                break;
            case -2:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.recycler_footer_view, parent, false));
                break;
            default:
                viewHolder = onCreateItemViewHolder(parent, viewType);
                if (viewHolder != null) {
                    // The holder is stored as the tag so ItemClickListener and
                    // ItemLongClickListener can recover it from the clicked view.
                    viewHolder.itemView.setTag(viewHolder);
                    viewHolder.itemView.setOnLongClickListener(itemLongClickListener);
                    viewHolder.itemView.setOnClickListener(itemClickListener);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Mode 1 spans row 0, mode 2 spans the row at data.size(), and mode 3 spans both row 0
            // and row data.size()+1. Mode 3 only ever sets true.
            if (mode == 1) {
                p.setFullSpan(holder.getLayoutPosition() == 0);
            } else if (mode == 2) {
                p.setFullSpan(holder.getLayoutPosition() == data.size());
            } else if (mode == 3) {
                if (holder.getLayoutPosition() == 0 ||
                        holder.getLayoutPosition() == data.size() + 1) {
                    p.setFullSpan(true);
                }
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_footer);
            textView = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }

    public interface ViewTypeHandler {
        RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

        void bindViewHolder(RecyclerView.ViewHolder vh, int position);
    }

    /**
     * Reports getAdapterPosition(), which counts the header row, so in modes 1 and 3 the position
     * is one more than the data index.
     */
    public static abstract class ItemClickListener implements View.OnClickListener {
        public abstract void onItemClick(int position, long id);

        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            onItemClick(holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public static abstract class ItemLongClickListener implements View.OnLongClickListener {
        public abstract boolean onItemLongClick(int position, long id);

        @Override
        public boolean onLongClick(View view) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            // The subclass's return value decides whether the long click is consumed.
            return onItemLongClick(holder.getAdapterPosition(), holder.getItemId());
        }
    }
}
