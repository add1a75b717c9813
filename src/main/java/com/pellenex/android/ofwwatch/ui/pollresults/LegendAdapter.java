/*
 * Feeds a RecyclerView with one TextView row per LegendItem. Each row shows the item's label with
 * a square bullet drawn in the item's color. The constructor stores the list it is given, and that
 * list is read on every count and every bind. All position lookups go through getItem, which
 * returns null for a missing list or an out-of-range index, so binding such a row leaves the view
 * as it was.
 */
package com.pellenex.android.ofwwatch.ui.pollresults;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.SquareBulletSpan;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.ViewHolder>{
    private List<LegendItem> legendItems;

    public LegendAdapter(List<LegendItem> legendItems) {
        this.legendItems = legendItems;

    }

    @Override public int getItemCount() {
        // A null list counts as zero rows, so the legend shows empty instead of throwing.
        return legendItems != null ? legendItems.size() : 0;
    }

    public LegendItem getItem(int position) {
        // Bounds check: with 3 items, positions 0 to 2 return an item, while -1 or 3 return null.
        return position > -1 && position < getItemCount() ? legendItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        LegendItem item = getItem(position);
        // The item's color doubles as its id, and a null item maps to 0.
        return item != null ? item.getColor() : 0;
    }

    @Override
    public LegendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are plain TextViews built in code with no layout inflation, and
        // ViewHolder.getLegendView casts itemView back to TextView, so the row must stay a
        // TextView.
        TextView legendItem = new TextView(parent.getContext());
        legendItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        legendItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        legendItem.setTextColor(parent.getResources().getColor(R.color.sc_black));
        int verticalPadding = parent.getResources().getDimensionPixelSize(R.dimen.inner_padding_half);
        legendItem.setPadding(0, verticalPadding, 0, verticalPadding);
        // Full width lets each row span the list, while wrap-content height follows the text plus
        // the vertical padding set above.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = parent.getResources().getDimensionPixelSize(R.dimen.inner_padding);
        legendItem.setLayoutParams(layoutParams);
        return new LegendAdapter.ViewHolder(legendItem);

    }

    @Override
    public void onBindViewHolder(LegendAdapter.ViewHolder holder, int position) {
        LegendItem item = getItem(position);
        if (item != null) {
            // Set label
            SpannableString spanString = new SpannableString(item.getLabel());

            // Add legend bullet point to show its corresponding color in the chart
            int bulletSize = Math.round(Views.pxFromDp(holder.itemView.getContext(), 18));
            // The bullet size is 18 dp run through Views.pxFromDp and rounded, because the span
            // takes a whole pixel count.
            SquareBulletSpan span = new SquareBulletSpan(bulletSize, 1, item.getColor());
            // The span sits on the zero-length range at the start of the label, so the label text
            // itself is unchanged.
            spanString.setSpan(span, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.getLegendView().setText(spanString);

        }
    }

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder)
     *
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }

        public TextView getLegendView(){
           // The cast holds because onCreateViewHolder only ever builds TextView rows.
           return (TextView)itemView;
        }
    }
}
