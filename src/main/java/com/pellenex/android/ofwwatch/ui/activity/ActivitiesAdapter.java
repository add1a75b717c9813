/*
 * Feeds a caller-owned list of PostActivity entries to a list view, inflating one row layout per
 * item and passing each row to ActivitiesItemView.bindTo for its content. The list is held by
 * reference, so getCount and getItem read it live and changes show on the next refresh. Callers
 * register callbacks through the setters. Each click handler reads its listener at click time, so
 * a listener set after binding still fires. The adapter also decides, per row, whether the
 * read-more link shows by checking the laid-out content text just before it is drawn.
 */
package com.pellenex.android.ofwwatch.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.List;

public class ActivitiesAdapter extends BindableAdapter<PostActivity> {

  private List<PostActivity> list;
  private boolean showGroupName;

  private OnClickCommentButtonListener onClickListener;
  private OnClickReadMoreListener onClickReadMoreListener;

  private OnClickDeletePostListener onClickDeletePostListener;
  private OnBindingViewListener onBindingViewListener;

  public ActivitiesAdapter(Context context, List<PostActivity> list, boolean showGroupName) {
    super(context);
    this.list = list;
    this.showGroupName = showGroupName;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public PostActivity getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    // Passing false leaves the row unattached; the container only supplies layout parameters for
    // the row's root.
    return inflater.inflate(R.layout.listview_item_activity, container, false);
  }

  @Override
  public void bindView(final PostActivity item, final int position, View view) {
    // Runs before bindTo, so anything this listener sets that bindTo also sets is overwritten.
    if (onBindingViewListener != null) {
      onBindingViewListener.onBindingView((ActivitiesItemView) view, item);
    }

    ((ActivitiesItemView) view).bindTo(item, showGroupName, position);

    // Click listeners are replaced on every bind because recycled rows would otherwise keep
    // handlers that capture an earlier item and position.
    view.findViewById(R.id.comment_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClickCommentButton(item, position);
        }
      }
    });

    view.findViewById(R.id.read_more).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClickReadMoreListener != null) {
          onClickReadMoreListener.onClick(item, position);
        }
      }
    });

    final TextView content = (TextView) view.findViewById(R.id.content_textview);
    final TextView readMore = (TextView) view.findViewById(R.id.read_more);

    // The cap is reapplied on every bind and must match the threshold below. Content of 5 lines
    // hides read-more; content reaching 7 lines shows it.
    content.setMaxLines(7);
    content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Removing itself first makes the check run once per bind, not on every frame. Returning
        // true lets this draw proceed.
        content.getViewTreeObserver().removeOnPreDrawListener(this);
        if (content.getLineCount() >= 7) {
          readMore.setVisibility(View.VISIBLE);
        } else {
          readMore.setVisibility(View.GONE);
        }
        return true;
      }
    });

  }

  public void setOnClickCommentButtonListener(OnClickCommentButtonListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setOnClickReadMore(OnClickReadMoreListener onClickReadMore) {
    onClickReadMoreListener = onClickReadMore;
  }

  public void setOnClickDeletePostListener(OnClickDeletePostListener onClickDeletePostListener) {
    this.onClickDeletePostListener = onClickDeletePostListener;
  }

  public void setOnBindingViewListener(OnBindingViewListener onBindingViewListener) {
    this.onBindingViewListener = onBindingViewListener;
  }

  public interface OnClickCommentButtonListener {
    void onClickCommentButton(PostActivity item, int position);
  }

  public interface OnClickReadMoreListener {
    void onClick(PostActivity item, int position);
  }

  public interface OnClickDeletePostListener {
    void onClick(PostActivity item, int position);
  }

  /**
   * Receives the row and its item before bindTo fills the row.
   */
  public interface OnBindingViewListener {
    void onBindingView(ActivitiesItemView itemView, PostActivity item);
  }

}
