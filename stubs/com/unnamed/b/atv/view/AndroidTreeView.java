/* Stand-in for AndroidTreeView (com.unnamed.b.atv): not served; a small tree of nodes, each drawn by its
 * view holder, whose children show and hide when the node is tapped. Only the members this app calls. */
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * Lays the root's children out in a vertical list; a node's children sit in a box under its row,
 * shown when the node is expanded.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private boolean defaultAnimation;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        this.defaultAnimation = defaultAnimation;
    }

    public View getView() {
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = box();
        for (TreeNode child : root.getChildren()) {
            list.addView(nodeView(child));
        }
        scroll.addView(list);
        return scroll;
    }

    private LinearLayout box() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private View nodeView(final TreeNode node) {
        LinearLayout container = box();
        View row = node.getViewHolder().getView(node);
        container.addView(row);
        final LinearLayout children = box();
        for (TreeNode child : node.getChildren()) {
            children.addView(nodeView(child));
        }
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        container.addView(children);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = !node.isExpanded();
                node.setExpanded(expand);
                children.setVisibility(expand ? View.VISIBLE : View.GONE);
                node.getViewHolder().toggle(expand);
            }
        });
        return container;
    }
}
