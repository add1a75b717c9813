/*
 * Shows a list of PostActivity items as rows, each row inflated from one layout and then filled in
 * by ActivitiesTabItemView. The adapter keeps the caller's list, the current user and an
 * ActivityListener, and hands all of them to each row when it is bound. The item's type string
 * decides which bind method runs: care-plan and "i did it" entries get their own layout logic, and
 * everything else uses the general one. Setters let callers store extra click and binding
 * listeners next to the constructor's listener.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.List;

public class ActivitiesAdapter extends BindableAdapter<PostActivity> {

  /**
   * The caller's list is stored as is rather than copied, so getCount and getItem always read its
   * current contents.
   */
  private List<PostActivity>          list;
  private boolean                     showGroupName;
  /**
   * Passed to every bound row as the current user, alongside the row's item.
   */
  private User                        user;
  private OnClickCommentButtonListener onClickListener;
  private OnClickReadMoreListener onClickReadMoreListener;
  private OnClickDeletePostListener onClickDeletePostListener;
  private OnBindingViewListener onBindingViewListener;
  /**
   * Given to every row, so all of a row's user actions go back to this single listener.
   */
  private ActivityListener      listener;

  public ActivitiesAdapter(Context context, List<PostActivity> list, boolean showGroupName,
      User user, ActivityListener listener) {

    super(context);
    this.list = list;
    this.showGroupName = showGroupName;
    this.user = user;
    this.listener = listener;
  }

  @Override public int getCount() {
    return list.size();
  }

  @Override public PostActivity getItem(int position) {
    return list.get(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    return inflater.inflate(R.layout.list_item_activities_activity, container, false);
  }

  @Override
  public void bindView(PostActivity item, int position, View view) {
    // The literal is compared against the type, so a null type does not throw and instead falls
    // through to bindTo. The third argument flags the last row: with 5 items only position 4 gets
    // true. The cast assumes newView's layout inflates an ActivitiesTabItemView.
    if ("careplan_item".equals(item.getType()) || "i_did_it".equals(item.getType())){
      ((ActivitiesTabItemView)view).bindCarePlanItem(item, position,position == getCount() - 1, user,
          listener);
    }else {
      ((ActivitiesTabItemView)view).bindTo(item, position,position == getCount() -1, user,
          listener);
    }
  }

  public void setOnClickCommentButtonListener(OnClickCommentButtonListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setOnClickReadMore(OnClickReadMoreListener onClickReadMore) {
    this.onClickReadMoreListener = onClickReadMore;
  }

  public void setOnClickDeletePostListener(OnClickDeletePostListener onClickDeletePostListener) {
    this.onClickDeletePostListener = onClickDeletePostListener;
  }

  public void setOnBindingViewListener(OnBindingViewListener onBindingViewListener) {
    this.onBindingViewListener = onBindingViewListener;
  }

  public interface OnClickCommentButtonListener {
    void onClickCommentButton(PostActivity post, int postPosition);
  }

  public interface OnClickReadMoreListener {
    void onClick(PostActivity post, int postPosition);
  }

  public interface OnClickDeletePostListener {
    void onClick(PostActivity post, int postPosition);
  }

  public interface OnBindingViewListener {
    void onBindingView(ActivitiesTabItemView view, PostActivity postActivity);
  }
}
