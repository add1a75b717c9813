/*
 * Lists geofence Fence entries followed by one load-more footer row in a RecyclerView. setFences
 * fills or extends the list and redraws every row; binding sends each position either to a
 * CheckInChoicesItemView or to the footer. Clicking an item reports its current layout position
 * and its Fence to OnItemClickListener. Clicking the footer swaps its label for a spinner and
 * calls OnFooterClickListener. The inner holders are non-static, so they read the adapter's list
 * and listeners directly.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CheckInChoicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the footer. Item rows use the default type 0 from super.getItemViewType, so
     * this value only has to differ from 0.
     */
    private static final int FOOTER_VIEW = 1;
    private OnItemClickListener onItemClickListener;
    private OnFooterClickListener onFooterClickListener;
    /**
     * When false, the footer row is still counted but is bound as GONE.
     */
    private boolean hasFooter = true;
    private List<Fence> fences = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_check_in_choices, parent, false);
            holder = new CheckInItemViewHolder(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type. This matches because
        // onCreateViewHolder builds exactly one holder class per type.
        if (holder instanceof CheckInItemViewHolder) {
            Fence fence = fences.get(position);
            CheckInItemViewHolder checkInItemViewHolder = (CheckInItemViewHolder) holder;
            checkInItemViewHolder.getItemView().bindTo(fence);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (!hasFooter) {
                footerViewHolder.itemView.setVisibility(View.GONE);
            } else {
                // Rebinding restores the label and hides the spinner, so a footer left spinning
                // after a click resets whenever the adapter is notified.
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.progressMore.setVisibility(View.GONE);
                footerViewHolder.textLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer always takes one extra slot. An empty list gives 1 (footer only); three
        // fences give 4, with fences at positions 0 to 2 and the footer at 3.
        return fences == null ? 0:
                (fences.size() == 0 ? 1 : fences.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == fences.size() ? FOOTER_VIEW : super.getItemViewType(position);
    }

    /**
     * With isRefresh true, the list is cleared before the new fences are added; otherwise they are
     * appended after the current ones. Either way every row, footer included, is rebound.
     */
    public void setFences(List<Fence> fences, boolean isRefresh) {
        if (isRefresh) {
            this.fences.clear();
        }
        this.fences.addAll(fences);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFooterClickListener(OnFooterClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    /**
     * Only stored here; the footer picks up the change at its next bind, for example after
     * setFences.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public class CheckInItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {


        public CheckInItemViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Attaches a fresh click listener on each call, and onBindViewHolder calls this on every
         * bind. The listener reads getLayoutPosition at click time, not the position from the
         * bind.
         */
        public CheckInChoicesItemView getItemView () {
            CheckInChoicesItemView checkInChoicesItemView = (CheckInChoicesItemView) itemView;
            checkInChoicesItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getLayoutPosition(), fences.get(getLayoutPosition()));
                    }
                }
            });

            return checkInChoicesItemView;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition(), fences.get(getLayoutPosition()));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Fence fence);
    }

    public interface OnFooterClickListener {
        void onFooterClick();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView textLoadMore;
        public MaterialProgressBar progressMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textLoadMore = (TextView) itemView.findViewById(R.id.text_load_more);
            progressMore = (MaterialProgressBar) itemView.findViewById(R.id.loader_more);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows progress before calling back so the request visibly starts; a later
                    // bind of the footer restores the label.
                    textLoadMore.setVisibility(View.GONE);
                    progressMore.setVisibility(View.VISIBLE);

                    if (onFooterClickListener != null) {
                        onFooterClickListener.onFooterClick();
                    }
                }
            });
        }
    }
}
