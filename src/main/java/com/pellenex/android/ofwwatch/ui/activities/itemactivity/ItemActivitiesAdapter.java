/*
 * Shows a feed of post activities for one care-plan item in a RecyclerView, with an optional "load
 * more" footer row after the last activity. The host fills the list with setPostActivityList,
 * decides whether the footer appears with setIsFooter, and then calls a notify method.
 * onCreateViewHolder and onBindViewHolder choose between the footer row and an activity row using
 * getItemViewType. Each activity row is tagged with the adapter's item and drawn by
 * ItemActivitiesItemView, which passes row actions to the ActivityListener. A footer tap goes to
 * the OnFooterClickListener and swaps the footer text for a spinner until the footer is bound
 * again.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.activities.ActivityListener;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ItemActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type for the footer row; activity rows use the default type from super.getItemViewType,
   * so the value only has to differ from that default.
   */
  private static final int FOOTER_VIEW = 1;

  /**
   * When true, one extra row is counted after the activities. getItemCount and getItemViewType
   * both read it, so it must be set before the adapter is notified.
   */
  private boolean isFooter;
  List<PostActivity> postActivityList = new ArrayList<>();
  private Context context;
  private User user;
  private ActivityListener listener;
  private Item item;
  private OnFooterClickListener onFooterClickListener;

  /**
   * Callback for taps on the footer row, set through setOnItemClickListener.
   */
  public interface OnFooterClickListener {
    void onItemClick(View view, int position);
  }

  public ItemActivitiesAdapter(Context context, User user, ActivityListener listener, Item item) {
    this.user = user;
    this.listener = listener;
    this.context = context;
    this.item = item;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // Any type other than FOOTER_VIEW inflates an activity row.
    if (viewType == FOOTER_VIEW) {
      View itemView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
      holder = new FooterViewHolder(itemView);
      holder.itemView.setBackgroundColor(
          parent.getContext().getResources().getColor(R.color.app_theme_color));
    } else {
      View itemView =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.view_item_aggregate_activity, parent, false);
      holder = new AggregatedActivityViewHolder(itemView);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    try {
      if (holder instanceof AggregatedActivityViewHolder) {
        AggregatedActivityViewHolder vh = (AggregatedActivityViewHolder) holder;
        PostActivity postActivity = postActivityList.get(position);
        // Each bound activity is given this adapter's care-plan item before it is drawn.
        postActivity.setCarePlanItem(item);
        // The last-row flag compares against getItemCount, which includes the footer. Example:
        // with 5 activities and the footer on, the count is 6, so no activity row (positions 0 to
        // 4) is flagged as last.
        vh.getItemView().bindCarePlanItem(postActivity, position,
            position == getItemCount() - 1 ? true : false, user, listener);
      } else if (holder instanceof FooterViewHolder) {
        FooterViewHolder vh = (FooterViewHolder) holder;
        // Binding resets the footer to its text state, which undoes the spinner shown by a footer
        // tap.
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
    return isFooter ? postActivityList.size() + 1 : postActivityList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The footer sits at index size. Example: 10 activities plus footer gives positions 0 to 9 for
    // activities and 10 for the footer.
    if (isFooter && position == (postActivityList.size())) {
      return FOOTER_VIEW;
    }
    return super.getItemViewType(position);
  }

  public void setIsFooter(boolean isFooter) {
    this.isFooter = isFooter;
  }

  /**
   * With isAdd the new activities are appended to the current list, as when loading the next page.
   * Otherwise the given list object itself becomes the backing list. Neither branch notifies the
   * RecyclerView, so the caller has to do that.
   */
  public void setPostActivityList(List<PostActivity> postActivityList, boolean isAdd) {
    if (isAdd) {
      this.postActivityList.addAll(postActivityList);
    }else{
      this.postActivityList = postActivityList;
    }
  }

  public void removeActivity(int position) {
    // Positions at or beyond the list size are ignored.
    if (postActivityList.size() != 0 && postActivityList.size() > position)
      postActivityList.remove(position);
  }

  /**
   * Looks for the first activity whose id matches. Its existing comments are copied into a new
   * list, the new comment is appended, and the result is set on that activity as a fresh Comment.
   * Only that row is refreshed. If no id matches, nothing changes.
   */
  public void updateComment(PostComment postComment, PostActivity postActivity) {
    int i = 0;
    for (PostActivity p : postActivityList) {
      if (p.getId().equals(postActivity.getId())) {
        List<PostComment> postCommentList = new ArrayList<>();
        if (postActivityList.get(i).getComment() != null
            && postActivityList.get(i).getComment().getPostComments() != null
            && !postActivityList.get(i).getComment().getPostComments().isEmpty()) {
          postCommentList.addAll(postActivityList.get(i).getComment().getPostComments());
        }

        postCommentList.add(postComment);
        Comment comment = new Comment();
        comment.setPostComments(postCommentList);

        postActivityList.get(i).setComment(comment);
        notifyItemChanged(i);
        // Stops at the first match, so if ids repeat, later duplicates keep their old comments.
        break;
      }
      i++;
    }
  }

  /**
   * Unlike updateComment, this marks every activity with a matching id and then refreshes the
   * whole list.
   */
  public void setShowAttachment(PostActivity return_activity) {
    int i = 0;
    for (PostActivity post_activity : postActivityList) {
      if (post_activity.getId().equals(return_activity.getId())) {
        postActivityList.get(i).setShowAttachment(true);
      }
      i++;
    }
    notifyDataSetChanged();
  }



  public class FooterViewHolder extends RecyclerView.ViewHolder {
    public TextView textLoad;
    public MaterialProgressBar progressLoad;

    public FooterViewHolder(View itemView) {
      super(itemView);
      textLoad = (TextView) itemView.findViewById(R.id.text_load);
      progressLoad = (MaterialProgressBar) itemView.findViewById(R.id.progress_load);
      // The click is ignored until a footer listener is set. When one is set, it is told the
      // footer's layout position and the footer switches to its spinner.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onFooterClickListener != null) {
            onFooterClickListener.onItemClick(v, getLayoutPosition());
            progressLoad.setVisibility(View.VISIBLE);
            textLoad.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  public class AggregatedActivityViewHolder extends RecyclerView.ViewHolder {
    public AggregatedActivityViewHolder(View itemView) {
      super(itemView);
    }


    /**
     * The root view of view_item_aggregate_activity must be an ItemActivitiesItemView, or this
     * cast fails.
     */
    public ItemActivitiesItemView getItemView() {
      return ((ItemActivitiesItemView) itemView);
    }
  }

  /**
   * Stores the footer callback that FooterViewHolder's click handler reads.
   */
  public void setOnItemClickListener(OnFooterClickListener onFooterClickListener) {
    this.onFooterClickListener = onFooterClickListener;
  }
}
