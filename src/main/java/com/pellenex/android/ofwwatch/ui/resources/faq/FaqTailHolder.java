/*
 * Renders one node of an expandable FAQ tree from a NameItem. createNodeView inflates the row,
 * indents it according to the node's order, and colors, hides or shows the arrow. toggle swaps the
 * arrow between a down image and a side image when the node opens or closes. toggle uses the
 * lineFaq field set by createNodeView, so it can only run after this holder has created its view.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.unnamed.b.atv.model.TreeNode;

public class FaqTailHolder  extends TreeNode.BaseNodeViewHolder<FaqTailHolder.NameItem>{
    public TextView placeName;
    public LinearLayout forPadding;
    public LinearLayout forTopPadding;

    public ImageView lineFaq;
    public FaqTailHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, NameItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_faq_node2, null, false);

        placeName = (TextView) view.findViewById(R.id.node_value);
        forPadding = (LinearLayout) view.findViewById(R.id.layout_faq_padding);
        forTopPadding = (LinearLayout) view.findViewById(R.id.layout_faq_top_padding);
        lineFaq = (ImageView) view.findViewById(R.id.line_faq);
        lineFaq.setColorFilter(context.getResources().getColor(R.color.sc_black));

        // The indent unit is five times the padding row's top padding. Example: with a top padding
        // of 4 px, order 1 gives 20 px and order 3 gives 60 px.
        int paddingLeft = value.order * (forPadding.getPaddingTop() * 5);
        // Order 2 overrides the indent to seven times the top padding (28 px at 4 px), uses black
        // text and hides the arrow.
        if(value.order == 2) {
            placeName.setTextColor(Color.BLACK);
            lineFaq.setVisibility(View.INVISIBLE);
            paddingLeft = forPadding.getPaddingTop() * 5 + (forPadding.getPaddingTop() * 2);
        }
        // A one-item node shows its arrow even at order 2. At order 1 it instead gets twice the
        // top padding (8 px at 4 px), a hidden arrow and black text.
        if(value.isOneItem){
            lineFaq.setVisibility(View.VISIBLE);
            if(value.order == 1) {
                paddingLeft = forPadding.getPaddingTop() * 2;
                lineFaq.setVisibility(View.INVISIBLE);
                placeName.setTextColor(Color.BLACK);
            }
        }
        // Only the left padding changes: right padding is forced to 0, and top and bottom keep
        // their current values.
        forPadding.setPadding(paddingLeft, forPadding.getPaddingTop(), 0, forPadding.getPaddingBottom());
        placeName.setText(value.name);
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Both branches reapply the same black filter; only the image differs, down when active
        // and side otherwise.
        if(active){
            lineFaq.setColorFilter(context.getResources().getColor(R.color.sc_black));
            lineFaq.setImageResource(R.drawable.arrow_down);
        }else
        {
            lineFaq.setColorFilter(context.getResources().getColor(R.color.sc_black));
            lineFaq.setImageResource(R.drawable.arrow_side);
        }

    }

    /**
     * Value held by each tree node: order sets indentation and styling, and isOneItem stays false
     * when the three-argument constructor is used.
     */
    public static class NameItem {
        public String name;
        public int count;
        public int order;
        public boolean isOneItem;

        public NameItem(String name, int count, int order) {
            this.name = name;
            this.count = count;
            this.order = order;
        }

        public NameItem(String name, int count, int order, boolean isOneItem) {
            this.name = name;
            this.count = count;
            this.order = order;
            this.isOneItem = isOneItem;
        }
    }

}
