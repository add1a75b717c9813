/*
 * Shows a list of users in a RecyclerView and links it to UsersScreen.Presenter. The constructor
 * injects the presenter. onFinishInflate binds the list, installs the adapter and hands this view
 * to the presenter, and detaching hands it back. A footer click asks for the next page, and
 * notifyList shows or hides that footer before updating the list.
 */
package com.pellenex.android.ofwwatch.ui.users;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.User;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class UsersView extends CoreLayout
{
  @Inject UsersScreen.Presenter presenter;

  @InjectView(R.id.list_users) RecyclerView usersList;

  private LayoutInflater inflater;

  private RecyclerView.LayoutManager layoutManager;
  private UsersAdapter usersAdapter;

  public UsersView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Injecting in the constructor sets presenter before onFinishInflate calls takeView.
    Mortar.inject(context, this);

    inflater = LayoutInflater.from(context);
  }

  @Override protected void onFinishInflate()
  {
    super.onFinishInflate();

    ButterKnife.inject(this);

    layoutManager = new LinearLayoutManager(getContext());
    usersList.setLayoutManager(layoutManager);

    usersAdapter = new UsersAdapter(getContext());
    usersAdapter.setOnItemClickListener(onFooterClickListener);
    usersList.setAdapter(usersAdapter);

    // takeView comes last because the presenter's onLoad calls setUsers, which needs usersAdapter
    // to exist.
    presenter.takeView(this);
  }

  public void setUsers(List<User> users, boolean isAdd)
  {
    usersAdapter.setUsers(users, isAdd);
    usersAdapter.notifyDataSetChanged();
  }

  @Override protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }

  UsersAdapter.OnFooterClickListener onFooterClickListener = new UsersAdapter.OnFooterClickListener()
  {
    @Override public void onItemClick(View view, int position)
    {
      presenter.getUsers(true);
    }
  };

  @Override public boolean onBackPressed()
  {
    return super.onBackPressed();
  }

  public void notifyList(PostLikes postLikes, boolean isAdd)
  {
    // The footer stays only while the reply has a next link, so the last page removes the
    // load-more trigger.
    if (postLikes.getNextLink() != null)
      usersAdapter.setIsFooter(true);
    else
      usersAdapter.setIsFooter(false);

    setUsers(postLikes.getLikes(), isAdd);
  }
}
