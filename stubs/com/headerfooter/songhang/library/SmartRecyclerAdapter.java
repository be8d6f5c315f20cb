// Stand-in for the SmartRecyclerAdapter library (not served by the registry): wraps an adapter
// and shows one header view as row 0 (across all columns of a grid); the wrapped adapter's rows
// and change notices follow, shifted down by one.
package com.headerfooter.songhang.library;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Only a single header is supported in this stub; the published SmartRecyclerAdapter also takes a
 * footer view, which has no counterpart here.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the header row; chosen far from the small types adapters use. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 7;

    private final RecyclerView.Adapter inner;
    private View headerView;

    public SmartRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves of more than one item are reported as a plain refresh.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return inner.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view may be handed in again after it was shown elsewhere.
            ViewParent old = headerView.getParent();
            if (old instanceof ViewGroup && old != parent) {
                ((ViewGroup) old).removeView(headerView);
            }
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderHolder(headerView);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            return;
        }
        inner.onBindViewHolder(holder, position - headerCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof HeaderHolder) {
            return;
        }
        inner.onBindViewHolder(holder, position - headerCount(), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The header spans the whole row; the wrapped adapter's spans stay as they were.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position)) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position - headerCount());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
