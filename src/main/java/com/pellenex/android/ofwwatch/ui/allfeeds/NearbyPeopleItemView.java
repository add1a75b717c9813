/*
 * Row view that shows nearby users in a horizontal scrolling list, with a see-all button. After
 * inflation it injects its children and attaches a new HorizontalNPAdapter using a horizontal
 * LinearLayoutManager; setUserDataLatLng then passes data to that adapter. It implements the
 * feed's button-setter interface so the feed can treat it like other rows. Every listener setter
 * has an empty body, and getFacebookShareButton returns a fresh Button.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople.HorizontalNPAdapter;
import com.pellenex.android.ofwwatch.ui.feed.ItemButtonListenerSetters;

import java.util.List;

public class NearbyPeopleItemView extends RelativeLayout implements ItemButtonListenerSetters {

  @InjectView(R.id.recycler_nearby_people)
  RecyclerView nearbyPeopleRecycler;

  @InjectView(R.id.button_see_all)
  MaterialRippleLayout seeAllButton;

  private HorizontalNPAdapter adapter;

  public NearbyPeopleItemView(Context context) {
    super(context);
  }

  public NearbyPeopleItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NearbyPeopleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Injection and adapter creation happen only here, so setUserDataLatLng and
    // setOnSeeAllClickListener must not be called before inflation finishes, or adapter and
    // seeAllButton are still null.
    ButterKnife.inject(this);
    adapter = new HorizontalNPAdapter(getContext());
    nearbyPeopleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    nearbyPeopleRecycler.setAdapter(adapter);
  }

  public void setUserDataLatLng(List<UserDataLatLng> userDataLatLng) {
    adapter.setUserDataLatLng(userDataLatLng);
  }

  public void setOnSeeAllClickListener(final HorizontalNPAdapter.OnSeeAllClickListener onSeeAllClickListener) {
    // The handler calls onSeeAllClickListener without a null check, so callers must pass a
    // non-null listener.
    seeAllButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onSeeAllClickListener.onSeeAll();
      }
    });

    // The same listener is handed to the adapter for taps on images in the list.
    adapter.setOnImageClickListener(onSeeAllClickListener);
  }


  @Override
  public View getImplementerView() {
    // The row itself is the view the feed works with.
    return this;
  }

  @Override
  public View getFacebookShareButton() {
    // Returns a new Button on each call; it is never added to this layout.
    return new Button(getContext());
  }

  @Override
  public void setFacebookShareButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {

  }

  @Override
  public void setLikeButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {

  }

  @Override
  public void setCommentButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {

  }

  @Override
  public void setShareButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {

  }

  @Override
  public void setIconViewListener(int listenerTagId, Object listenerTag, OnClickListener avatarRawClickListener) {

  }
}
