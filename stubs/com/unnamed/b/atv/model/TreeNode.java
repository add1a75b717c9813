/* Stand-in for AndroidTreeView (com.unnamed.b.atv): not served; a small tree of nodes, each drawn by its
 * view holder, whose children show and hide when the node is tapped. Only the members this app calls. */
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private BaseNodeViewHolder viewHolder;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) {
            node.parent = this;
            children.add(node);
        }
        return this;
    }

    public List<TreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    /** Makes a node's row; the tree view creates it once and then toggles it. */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        private View view;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView(TreeNode node) {
            if (view == null) {
                view = createNodeView(node, (E) node.getValue());
            }
            return view;
        }

        public View getView() {
            return view;
        }

        public void toggle(boolean active) {
        }
    }
}
