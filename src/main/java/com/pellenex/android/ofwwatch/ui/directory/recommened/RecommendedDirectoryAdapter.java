/*
 * Feeds a RecyclerView with directory Items, each drawn by RecommendedDirectoryItemView, plus an
 * optional trailing footer row that asks for more results. Callers replace the list with setItems
 * or append with addItems, turn the footer on with setIsFooter, and register item and footer tap
 * listeners. Each item row receives the like listener, its position and this adapter at bind time.
 * A footer tap calls the footer listener and swaps the footer's text for a progress bar until the
 * row is bound again.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;
import com.pellenex.android.ofwwatch.util.Lists;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class RecommendedDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Item> items;
    private OnlikeDirectoryListener onlikeRecipeListener;
    /**
     * When true, one extra row follows the items. setIsFooter sends no notification, so the new
     * row count shows only after a later notify call.
     */
    private boolean isFooter = false;
    /**
     * Item rows use the base adapter's default type 0, so 1 marks the footer.
     */
    private static final int FOOTER_VIEW = 1;
    private OnItemClickListener onItemClickListener;
    private OnFooterClickListener onFooterClickListener;
    
    public RecommendedDirectoryAdapter(Context context, OnlikeDirectoryListener onlikeRecipeListener) {
        this.onlikeRecipeListener = onlikeRecipeListener;
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
            viewHolder = new FooterViewHolder(v);
            ((FooterViewHolder) viewHolder).textLoad.setVisibility(View.VISIBLE);
            ((FooterViewHolder) viewHolder).progressLoad.setVisibility(View.GONE);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recommended_directory_item_view, parent, false);
            viewHolder = new RecommendedDirectoryItemViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so a row that fails keeps whatever
        // it showed from its previous binding.
        try {
            if (holder instanceof RecommendedDirectoryItemViewHolder) {
                RecommendedDirectoryItemViewHolder vh = (RecommendedDirectoryItemViewHolder) holder;
                vh.getItemView().bindTo(items.get(position), onlikeRecipeListener, position, this);
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder vh = (FooterViewHolder) holder;
                // Holders are recycled, so a footer left showing progress after a tap is reset to
                // its text state here.
                vh.textLoad.setVisibility(View.VISIBLE);
                vh.progressLoad.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the footer on give 11 rows, with the footer at position 10.
        return isFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter && position == items.size() ? FOOTER_VIEW : super.getItemViewType(position);
    }

    public void setItems(Recipes recipes) {
        clearItems();
        items.addAll(recipes.getItems());
        notifyDataSetChanged();
    }

    public void addItems(Recipes recipes) {
        if (!Lists.isEmpty(recipes.getItems())) {
            // Inserts at the old end: 20 items plus a batch of 10 notifies positions 20 to 29, and
            // the footer, if on, moves after them. An empty batch changes nothing and sends no
            // notification.
            int positionStart = items.size();
            items.addAll(recipes.getItems());
            notifyItemRangeInserted(positionStart, recipes.getItems().size());
        }
    }

    public List<Item> getItems() {
        // Returns the adapter's own list, so changes made through it send no RecyclerView
        // notification.
        return items;
    }

    public void updateItem(boolean isSave, int position) {
        items.get(position).setIsSaved(isSave);
        // position indexes items directly, and the whole list is redrawn rather than only the
        // changed row.
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Sends no notification; setItems follows it with notifyDataSetChanged.
        items.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    /**
     * Overload with the same name; the argument type decides whether the item listener or the
     * footer listener is set.
     */
    public void setOnItemClickListener(OnFooterClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    public class RecommendedDirectoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RecommendedDirectoryItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public RecommendedDirectoryItemView getItemView() {
            return (RecommendedDirectoryItemView) itemView;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's position at click time, which can differ from
                // the position passed to bindTo after inserts.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView textLoad;
        public MaterialProgressBar progressLoad;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textLoad = (TextView) itemView.findViewById(R.id.text_load);
            progressLoad = (MaterialProgressBar) itemView.findViewById(R.id.progress_load);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a footer listener the tap does nothing, and the footer keeps showing
                    // its text.
                    if (onFooterClickListener != null) {
                        onFooterClickListener.onItemClick(v, getLayoutPosition());
                        progressLoad.setVisibility(View.VISIBLE);
                        textLoad.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface OnFooterClickListener {
        void onItemClick(View view, int position);
    }

}
