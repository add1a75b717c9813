/*
 * A `RecyclerView` adapter listing users, with an optional trailing "load more" footer row. When
 * `isFooter` is set, the count grows by one and the row at index `users.size()` takes the footer
 * type. That row shows a load text, and clicking it reports to the footer listener and swaps the
 * text for a progress bar. Binding the footer again resets it to the text. `setUsers` and
 * `setIsFooter` only change state; neither notifies the `RecyclerView`, so the caller must do that
 * for changes to appear.
 */
package com.pellenex.android.ofwwatch.ui.users;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Distinct from 0, which the default `getItemViewType` returns for user rows.
     */
    private static final int FOOTER_VIEW = 1;

    private Context context;
    private List<User> users = new ArrayList<>();
    private boolean isFooter;
    private OnFooterClickListener onFooterClickListener;

    public UsersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
            FooterViewHolder footerHolder = new FooterViewHolder(view);
            holder = footerHolder;
            // The footer gets the theme background, and in `onBindViewHolder` its text is made
            // white.
            footerHolder.itemView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.app_theme_color));
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_user, parent, false);
            holder = new UsersItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An exception during binding is printed and swallowed, leaving that row with whatever it
        // showed before.
        try {
            if (holder instanceof UsersItemViewHolder) {
                UsersItemViewHolder vh = (UsersItemViewHolder) holder;
                // User rows never reach the footer index, so `position` is always a valid list
                // index here.
                User user = users.get(position);
                vh.getItemView().bindTo(user);

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder vh = (FooterViewHolder) holder;
                // Each rebind of the footer shows the text and hides the progress, undoing the
                // loading state set by a click.
                vh.textLoad.setVisibility(View.VISIBLE);
                vh.textLoad.setTextColor(context.getResources().getColor(R.color.white));
                vh.progressLoad.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 users with the footer on gives 11 rows, the footer at position 10.
        return isFooter ? users.size() + 1 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (isFooter && position == users.size()) ? FOOTER_VIEW : super.getItemViewType(position);
    }

    /**
     * Appending adds into the current list, while replacing keeps the caller's list itself rather
     * than a copy. After a replace, later appends therefore modify the caller's list too.
     */
    public void setUsers(List<User> users, boolean isAdd) {
        if (isAdd)
            this.users.addAll(users);
        else
            this.users = users;
    }

    public void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<User> getUsers() {
        return users;
    }

    public class UsersItemViewHolder extends RecyclerView.ViewHolder {

        public UsersItemViewHolder(View itemView) {
            super(itemView);
        }

        public UsersItemView getItemView() {
            return (UsersItemView) itemView;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView textLoad;
        public MaterialProgressBar progressLoad;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textLoad = (TextView) itemView.findViewById(R.id.text_load);
            progressLoad = (MaterialProgressBar) itemView.findViewById(R.id.progress_load);
            // The listener is looked up at click time, so one registered after the holder was
            // created still applies.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a click neither reports nor switches the footer to its
                    // loading look.
                    if (onFooterClickListener != null) {
                        // Passes the holder's current layout position, which is the footer index.
                        onFooterClickListener.onItemClick(v, getLayoutPosition());
                        progressLoad.setVisibility(View.VISIBLE);
                        textLoad.setVisibility(View.GONE);
                    }
                }

            });
        }
    }

    /**
     * Implemented by whoever loads the next page when the footer is clicked.
     */
    public interface OnFooterClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Only footer rows report clicks; user rows have no listener from this adapter.
     */
    public void setOnItemClickListener(final OnFooterClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }
}
