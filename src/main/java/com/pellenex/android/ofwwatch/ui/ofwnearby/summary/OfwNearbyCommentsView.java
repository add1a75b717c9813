/*
 * Shows the nearby-comments screen: a paged RecyclerView of users with a load-more footer, a
 * comment box, a small map that shrinks while the soft keyboard is up, and up to three association
 * entries plus a more entry. The presenter drives it by calling populateList, addToList, setMap,
 * loadAssocs and hideAssocs, and user actions go back through presenter methods. onFinishInflate
 * binds the children, builds the list and adapter, hands the view to the presenter and defers the
 * map and keyboard-listener setup with post. onDetachedFromWindow undoes those steps and drops the
 * view. loadingActivities is shared by the scroll listener, the click handlers and the list
 * callbacks, which keeps a page from being requested twice.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.association.Group;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.users.ModalUserProfileView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class OfwNearbyCommentsView extends CoreLayout {

  @InjectView(R.id.list_view)
  RecyclerView listView;

  @InjectView(R.id.empty_view)
  TextView emptyView;

  @InjectView(R.id.layout_first_check_in)
  RelativeLayout firstCheckInMessage;

  @InjectView(R.id.progress_bar)
  ProgressBarCircularIndeterminate progressBar;

  @InjectView(R.id.load_more)
  ViewAnimator loadMore;

  @InjectView(R.id.animator_check_post)
  ViewAnimator animatorCheckPost;

  @InjectView(R.id.swipe_refresh_user_list_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  @InjectView(R.id.edit_comment)
  EditText editComment;

  @Inject
  OfwNearbyCommentsScreen.Presenter presenter;


  /**
   * These slide animations are loaded once in onFinishInflate and reapplied to animatorCheckPost
   * on each showDisplayChild call.
   */
  private Animation in;
  private Animation out;

  private LinearLayoutManager layoutManager;
  private OFWNearbyCommentsAdapter adapter;
  private ModalUserProfileView profileView;
  View rootView;

  private GoogleMap googleMap;
  private MapFragment mapFragment;
  @InjectView(R.id.map_checkin_summary)
  FrameLayout mapFrameLayout;

  /**
   * initialHeightMap holds the map container height captured on the first collapse or uncollapse.
   * firstTime is set once that capture has happened, so later animations reuse the same full
   * height instead of a partly animated one.
   */
  private int initialHeightMap;
  private Boolean isKeyboardShown = false;
  private Boolean firstTime = false;

  /**
   * Runs on every layout pass of the content root but switches the map only when the keyboard
   * state changes. Repeated passes with the keyboard up therefore start no new animation.
   */
  private ViewTreeObserver.OnGlobalLayoutListener rootViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      Rect r = new Rect();
      View view = presenter.getWindow().getDecorView();
      view.getWindowVisibleDisplayFrame(r);

      int screenHeight = view.getRootView().getHeight();

      // r.bottom is the position above soft keypad or device button(if keypad isn't showing).
      // The difference between screen height and r.bottom should be the height of keypad
      int keypadHeight = screenHeight - r.bottom;

      Timber.d("keypadHeight = " + keypadHeight);

      // Example: a 1920-pixel screen whose visible frame ends at 1100 gives keypadHeight 820,
      // which is above 288, so the map collapses. A frame ending at 1776 gives 144, below the
      // threshold, so the keyboard counts as closed.
      if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
        // keyboard is opened
        if (!isKeyboardShown) {
          isKeyboardShown = true;
          // then collapse the map
          collapseMap();
        }
      } else {
        // keyboard is closed
        if (isKeyboardShown) {
          isKeyboardShown = false;
          unCollapseMap();
        }
      }
    }
  };

  private RequestManager imageLoader;
  @InjectView(R.id.fAssocImage)
  RoundedImageView fAssocImage;
  @InjectView(R.id.sAssocImage)
  RoundedImageView sAssocImage;
  @InjectView(R.id.tAssocImage)
  RoundedImageView tAssocImage;
  @InjectView(R.id.assocMore)
  RoundedImageView assocMore;
  @InjectView(R.id.fAssocContainer)
  LinearLayout fAssocContainer;
  @InjectView(R.id.sAssocContainer)
  LinearLayout sAssocContainer;
  @InjectView(R.id.tAssocContainer)
  LinearLayout tAssocContainer;
  @InjectView(R.id.fAssocCount)
  TextView fAssocCount;
  @InjectView(R.id.sAssocCount)
  TextView sAssocCount;
  @InjectView(R.id.tAssocCount)
  TextView tAssocCount;
  @InjectView(R.id.fAssocLoader)
  RoundedImageView fAssocLoader;
  @InjectView(R.id.sAssocLoader)
  RoundedImageView sAssocLoader;
  @InjectView(R.id.tAssocLoader)
  RoundedImageView tAssocLoader;

  /**
   * Mortar.inject fills the presenter field from the context's scope before any other setup. Glide
   * is bound to the same context for all image loading in this view and in its adapter.
   */
  public OfwNearbyCommentsView(final Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
    imageLoader = Glide.with(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Child fields are null until this call, so every step below that touches them must come after
    // it.
    ButterKnife.inject(this);

    in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
    out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);

    layoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(layoutManager);
    // Shows the load-more footer when scrolling settles with the last row fully on screen, more
    // pages remaining and no load under way. The footer starts on child 0, not on child 1, which
    // onLoadMoreClick treats as loading.
    listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0
            && loadMore.getVisibility() != View.VISIBLE) {
          int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
          if (findLastCompletelyVisibleItemPosition() == lastItemIndex &&
              !presenter.isLastPage() && !loadingActivities) {
            loadMore.setDisplayedChild(0);
            loadMore.setVisibility(View.VISIBLE);
            // Posting the scroll lets the footer be measured after it becomes visible. Scrolling
            // by its measured height then brings it into view.
            loadMore.post(new Runnable() {
              @Override
              public void run() {
                listView.smoothScrollBy(0, loadMore.getMeasuredHeight());
              }
            });
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling up (dy below zero) hides the footer once the last row is no longer fully
        // visible.
        if (loadMore.getVisibility() == View.VISIBLE && dy < 0) {
          int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
          if (findLastCompletelyVisibleItemPosition() != lastItemIndex) {
            loadMore.setVisibility(View.GONE);
          }
        }
      }
    });

    editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action is handled, and other actions return false so the keyboard's
        // default handling still runs. On this path only a zero-length comment is rejected.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          // check if comment field is empty
          // if its empty show error else post
          if (!editComment.getText().toString().isEmpty()) {
            // The text is sent with false and an empty string, the same arguments
            // onPostButtonClick uses, and the field is then cleared.
            presenter.checkIn(editComment.getText().toString(), false, "");
            editComment.setText("");
          } else {
            editComment.setError(getString(R.string.please_input_valid_comment));
          }
          handled = true;
        }
        return handled;
      }
    });

    adapter = new OFWNearbyCommentsAdapter(imageLoader, new OFWNearbyCommentsAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(UserDataLatLng user) {
        presenter.openUserProfileScreen(user);
      }
    });
    listView.setAdapter(adapter);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull to refresh only marks loading, so the scroll listener offers no load-more footer.
        // populateList clears the flag and stops the spinner.
        loadingActivities = true;
      }
    });

    // takeView comes after the adapter and listeners exist, so presenter callbacks such as
    // populateList find them ready.
    presenter.takeView(this);
    // Deferred to the message queue so the decor view, the content root and the map fragment are
    // looked up after inflation has returned.
    post(new Runnable() {
      @Override public void run() {
        rootView = presenter.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
        mapFragment = (MapFragment) presenter.getFragmentManager().findFragmentById(R.id.map_checkin_summary);
        // Only a map fragment drawn in this view's own container is reused.
        if (mapFragment == null || mapFragment.getView() == null || mapFragment.getView().getParent() != mapFrameLayout) {
          mapFragment = new MapFragment();
          presenter.getFragmentManager().beginTransaction().add(R.id.map_checkin_summary, mapFragment).commit();
        }
        // The map reference is stored before the presenter is notified, so a setMap call made from
        // presenter.onMapReady does not return early. Map panning is turned off, and a tap opens
        // the directory map instead.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
          @Override
          public void onMapReady(GoogleMap googleMap) {
            OfwNearbyCommentsView.this.googleMap = googleMap;
            presenter.onMapReady();
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
              @Override
              public void onMapClick(LatLng latLng) {
                presenter.openDirectoryMapScreen();
              }
            });
          }
        });
      }
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    // rootView is null when the view detaches before the posted setup has run.
    if (rootView != null) {
      rootView.getViewTreeObserver().removeOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
    }
    // commitAllowingStateLoss lets the removal go through even if the host's state has already
    // been saved.
    if (mapFragment != null && mapFragment.isAdded()) {
      presenter.getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
    }
    mapFragment = null;
    super.onDetachedFromWindow();
    // dropView comes last, after the listener and the fragment are gone.
    presenter.dropView(this);
  }

  /**
   * True while a page or refresh is pending. onLoadMoreClick and pull to refresh set it,
   * populateList and addToList clear it, and the scroll listener reads it.
   */
  private boolean loadingActivities;

  @OnClick(R.id.load_more)
  protected void onLoadMoreClick(View view) {
    // Child 1 is the loading state, so a second tap while it shows is ignored. Taps that
    // Views.isNormalClick rejects are dropped too.
    if (Views.isNormalClick(view) && loadMore.getDisplayedChild() != 1 /* Already loading*/) {
      loadingActivities = true;
      loadMore.setDisplayedChild(1);
      // getComment(true) asks for the next page. addToList later clears loadingActivities and
      // hides the footer.
      presenter.getComment(true);
    }
  }

  @OnClick(R.id.btn_check_in)
  protected void onCheckInClick(View view) {
    if (Views.isNormalClick(view)) {
      // The check-in carries empty text, true and the presenter's own group value, and the event
      // is then tracked.
      presenter.checkIn("", true, presenter.getGroupCheckinRep());
      presenter.trackState("ofw_checkin");
    }
  }

  @OnClick(R.id.btn_post_in)
  void onPostButtonClick(View view) {
    if (Views.isNormalClick(view)) {
      // check if comment field is empty
      // if its empty show error else post
      if (!Strings.isBlank(editComment.getText().toString())) {
        presenter.checkIn(editComment.getText().toString(), false, "");
        editComment.setText("");
      } else {
        editComment.setError(getString(R.string.please_input_valid_comment));
      }
    }
  }

  @OnClick(R.id.btn_find_others)
  void onFindOthersButtonClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.goToFindOthers();
    }
  }

  public void smoothScrollToTop() {
    // The scroll waits 500 ms and is skipped when the adapter is empty, since there is then no
    // position 0 to scroll to.
    listView.postDelayed(new Runnable() {
      @Override public void run() {
        if (adapter.getItemCount() > 0)
          listView.smoothScrollToPosition(0);
      }
    }, 500);
  }

  /**
   * Returns the last visible position only when that row's bottom edge is at or above
   * listView.getBottom(). Otherwise it returns NO_POSITION (-1), which never matches a last index
   * of 0 or more, so callers treat the last row as not fully visible.
   */
  private int findLastCompletelyVisibleItemPosition() {
    int position = layoutManager.findLastVisibleItemPosition();
    View lastVisibleView = layoutManager.findViewByPosition(position);
    if (lastVisibleView != null && lastVisibleView.getBottom() <= listView.getBottom()) {
      return position;
    }

    return RecyclerView.NO_POSITION;
  }

  public void populateList(List<UserDataLatLng> users) {
    // The first user's line is hidden. An empty list skips this step and instead shows the first
    // check-in message below.
    if (users.size() > 0)
      users.get(0).setLineShown(false);
    // Replaces the whole list and resets the loading state: the progress bar, the refresh spinner,
    // the loading flag and the footer all go back to idle.
    adapter.setUsers(users);
    progressBar.setVisibility(GONE);
    swipeRefreshLayout.setRefreshing(false);
    loadingActivities = false;
    loadMore.setVisibility(View.GONE);

    if (!Lists.isEmpty(users)) {
      firstCheckInMessage.setVisibility(View.GONE);
    } else {
      firstCheckInMessage.setVisibility(View.VISIBLE);
    }
  }

  public void addToList(List<UserDataLatLng> users) {
    // Appends a page. Unlike populateList, it leaves the progress bar, the refresh spinner and the
    // first check-in message as they are.
    adapter.addUsers(users);
    loadingActivities = false;
    loadMore.setVisibility(GONE);
  }

  public void showDisplayChild(int displayedChild) {
    // The slide animations are set on every call, so each switch slides in from the left and out
    // to the right.
    animatorCheckPost.setInAnimation(in);
    animatorCheckPost.setOutAnimation(out);
    animatorCheckPost.setDisplayedChild(displayedChild);
  }

  public ModalUserProfileView getProfileView() {
    return profileView;
  }

  public RequestManager getImageLoader() {
    return imageLoader;
  }

  /**
   * Animates the container height from the captured height to 0 over 500 ms by rewriting its
   * layout params on each frame. For a 600-pixel map, the frames pass values falling from 600 to
   * 0.
   */
  private void collapseMap() {
    if (!firstTime) {
      initialHeightMap = mapFrameLayout.getHeight();
      firstTime = true;
    }
    ValueAnimator anim = ValueAnimator.ofInt(initialHeightMap, 0);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = mapFrameLayout.getLayoutParams();
        layoutParams.height = val;
        mapFrameLayout.setLayoutParams(layoutParams);
      }
    });
    anim.setDuration(500);
    anim.start();
  }

  private void unCollapseMap() {
    // Also resets the keyboard flag itself, then grows the container back from 0 to the captured
    // height. If nothing was captured yet, the current height is used.
    isKeyboardShown = false;
    if (!firstTime) {
      initialHeightMap = mapFrameLayout.getHeight();
      firstTime = true;
    }
    ValueAnimator anim = ValueAnimator.ofInt(0, initialHeightMap);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = mapFrameLayout.getLayoutParams();
        layoutParams.height = val;
        mapFrameLayout.setLayoutParams(layoutParams);
      }
    });
    anim.setDuration(500);
    anim.start();
  }

  public void setMap(double latitude, double longitude, String placename) {
    // Before the map is ready nothing is drawn, and the call is dropped rather than queued.
    if (googleMap == null) {
      return;
    }
    LatLng latlng = new LatLng(latitude, longitude);
    // Adds a marker titled with the place name, jumps the camera there, then animates to the same
    // point at zoom level 9.162331.
    googleMap.addMarker(new MarkerOptions().position(latlng).title(placename));
    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, Float.parseFloat("9.162331"));
    if (null != googleMap) {
      googleMap.animateCamera(cameraUpdate);
    }
  }

  @Override
  public void onViewFocussed() {
    super.onViewFocussed();
    presenter.onViewFocused();
  }

  @OnClick({R.id.mAssocRippleLayout, R.id.layoutFassoc, R.id.fAssocImage, R.id.layoutSassoc, R.id.sAssocImage, R.id.layoutTassoc, R.id.tAssocImage, R.id.assocMore, R.id.layoutMassoc})
  void assocClick(View v) {
    if (Views.isNormalClick(v)) {
      // Each row layout and image maps to the CarePlan that loadAssocs took from the matching
      // group index. fAssoc, sAssoc and tAssoc stay null until loadAssocs sets them. Every other
      // bound id (assocMore, layoutMassoc and mAssocRippleLayout) reaches the default branch.
      switch (v.getId()) {
        case R.id.layoutFassoc:
          presenter.openCarePlan(fAssoc);
          break;
        case R.id.fAssocImage:
          presenter.openCarePlan(fAssoc);
          break;
        case R.id.layoutSassoc:
          presenter.openCarePlan(sAssoc);
          break;
        case R.id.sAssocImage:
          presenter.openCarePlan(sAssoc);
          break;
        case R.id.layoutTassoc:
          presenter.openCarePlan(tAssoc);
          break;
        case R.id.tAssocImage:
          presenter.openCarePlan(tAssoc);
          break;
        default:
          presenter.goToAssociationScreen();
      }
    }
  }

  private CarePlan fAssoc;
  private CarePlan sAssoc;
  private CarePlan tAssoc;

  public void loadAssocs(List<Group> groups) {
    //sort groups by count
    Collections.sort(groups, new Comparator<Group>() {
      @Override
      public int compare(Group group, Group t1) {
        return t1.getCount() - group.getCount();
      }
    });

    // An empty list sets nothing. A short list leaves the slots past its size untouched, so they
    // keep any earlier CarePlan and image.
    if (groups.size() != 0) {
      if (groups.size() >= 1) {
        fAssoc = groups.get(0).getGroup();

        fAssocCount.setText(Strings.getKNotation(groups.get(0).getCount()));
        // The loader stays visible until Glide reports success or failure. Both paths show the
        // container and hide the loader, and returning false lets Glide apply its normal result to
        // the image.
        Glide.with(getContext())
            .load(fAssoc.getThumbnailPhoto().get(0).getOriginal())
            .listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                fAssocContainer.setVisibility(VISIBLE);
                fAssocLoader.setVisibility(GONE);
                return false;
              }

              @Override
              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                fAssocContainer.setVisibility(VISIBLE);
                fAssocLoader.setVisibility(GONE);
                return false;
              }
            })
            .into(fAssocImage);
      }
      if (groups.size() >= 2) {
        sAssoc = groups.get(1).getGroup();

        sAssocCount.setText(Strings.getKNotation(groups.get(1).getCount()));
        Glide.with(getContext())
            .load(sAssoc.getThumbnailPhoto().get(0).getOriginal())
            .listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                sAssocContainer.setVisibility(VISIBLE);
                sAssocLoader.setVisibility(GONE);
                return false;
              }

              @Override
              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                sAssocContainer.setVisibility(VISIBLE);
                sAssocLoader.setVisibility(GONE);
                return false;
              }
            })
            .into(sAssocImage);
      }
      if (groups.size() >= 3) {
        tAssoc = groups.get(2).getGroup();

        tAssocCount.setText(Strings.getKNotation(groups.get(2).getCount()));
        Glide.with(getContext())
            .load(tAssoc.getThumbnailPhoto().get(0).getOriginal())
            .listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                tAssocContainer.setVisibility(VISIBLE);
                tAssocLoader.setVisibility(GONE);
                return false;
              }

              @Override
              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                tAssocContainer.setVisibility(VISIBLE);
                tAssocLoader.setVisibility(GONE);
                return false;
              }
            })
            .into(tAssocImage);
      }
    }
  }

  public void showProgressBar(boolean visible) {
    progressBar.setVisibility(visible ? VISIBLE : GONE);
  }

  @InjectView(R.id.layoutFassoc)
  LinearLayout layoutFAssoc;
  @InjectView(R.id.layoutSassoc)
  LinearLayout layoutSAssoc;
  @InjectView(R.id.layoutTassoc)
  LinearLayout layoutTAssoc;
  @InjectView(R.id.layoutMassoc)
  LinearLayout layoutMAssoc;

  public void hideAssocs(List<Group> groups) {
    // All four rows are hidden first, then shown by count. Two groups show the layoutFAssoc and
    // layoutSAssoc rows, and layoutMAssoc appears only when there are more than three groups.
    layoutFAssoc.setVisibility(GONE);
    layoutSAssoc.setVisibility(GONE);
    layoutTAssoc.setVisibility(GONE);
    layoutMAssoc.setVisibility(GONE);

    if (groups.size() != 0) {
      if (groups.size() >= 1) {
        layoutFAssoc.setVisibility(VISIBLE);
      }
      if (groups.size() >= 2) {
        layoutSAssoc.setVisibility(VISIBLE);
      }
      if (groups.size() >= 3) {
        layoutTAssoc.setVisibility(VISIBLE);
      }
      if (groups.size() > 3) {
        layoutMAssoc.setVisibility(VISIBLE);
      }
    }
  }
}
