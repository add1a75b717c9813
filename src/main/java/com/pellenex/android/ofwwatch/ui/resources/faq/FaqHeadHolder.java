/*
 * Draws the head rows of the FAQ tree. createNodeView inflates one row, keeps its child views in
 * the public fields, indents it by the node's depth and shows the name and count from a NameItem.
 * toggle then restyles that same row when it is expanded or collapsed. It relies on createNodeView
 * having run first, and on each node having its own holder.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.unnamed.b.atv.model.TreeNode;

public class FaqHeadHolder extends TreeNode.BaseNodeViewHolder<FaqHeadHolder.NameItem> {

    public TextView placeName;
    public ImageView plus;
    public ImageView minus;
    public TextView Count;
    public RelativeLayout forPadding;

    public FaqHeadHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, NameItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_faq_node, null, false);
        placeName = (TextView) view.findViewById(R.id.node_value);
        Count = (TextView) view.findViewById(R.id.node_count);
        // forPadding carries both the depth indent set below and the row background that toggle
        // changes; the left indent is order times 20 pixels, so order 2 gives 40.
        forPadding = (RelativeLayout) view.findViewById(R.id.layout_faq_padding);
        plus = (ImageView) view.findViewById(R.id.plus_icon);
        minus = (ImageView) view.findViewById(R.id.minus_icon);

        // Indent the node according to its depth in the tree
        forPadding.setPadding(value.order * 20, forPadding.getPaddingTop(), 0, forPadding.getPaddingBottom());

            placeName.setText(value.name);
            Count.setText(String.valueOf(value.count));

        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Expanded rows show the minus icon and a white count on circle_textview; collapsed rows
        // show plus and a gray count on circle_textview2, while the name stays black and bold in
        // both.
        if(active) {
            minus.setVisibility(View.VISIBLE);
            plus.setVisibility(View.INVISIBLE);
            forPadding.setBackgroundColor(getView().getResources().getColor(R.color.white));
            placeName.setTextColor(0xFF000000);
            Count.setTextColor(0xFFFFFFFF);
            Count.setBackground(getView().getResources().getDrawable(R.drawable.circle_textview));
            placeName.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            minus.setVisibility(View.GONE);
            plus.setVisibility(View.VISIBLE);
            forPadding.setBackgroundColor(0xFFFFFFFF);
            placeName.setTextColor(0xFF000000);
            placeName.setTypeface(Typeface.DEFAULT_BOLD);
            Count.setTextColor(getView().getResources().getColor(R.color.gray_holo_light));
            Count.setBackground(getView().getResources().getDrawable(R.drawable.circle_textview2));
        }
    }

    public static class NameItem {
        public String name;
        public int count;
        /**
         * Depth in the tree, used only for the left indent.
         */
        public int order;

        public NameItem(String name, int count, int order) {
            this.name = name;
            this.count = count;
            this.order = order;
        }
    }
}
