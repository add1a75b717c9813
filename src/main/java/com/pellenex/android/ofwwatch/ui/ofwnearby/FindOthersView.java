/*
 * Custom layout that shows clustered check-ins in a list, with pull-to-refresh, a tap-to-load-more
 * footer and yes/no prompts about the user's home or work location. Mortar injects the presenter
 * in the constructor, and ButterKnife binds the children in onFinishInflate. takeView runs last
 * there, so presenter callbacks such as populateList, addToList, showLoading and the dialog
 * methods find the adapter and views ready. The loadingActivities flag is shared by the scroll
 * listener, the footer click and the list callbacks: it is set when a load starts and cleared when
 * items arrive, which blocks a second footer reveal in between.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.checkins.ClusteredUserCheckins;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;
import com.pellenex.android.ofwwatch.util.Views;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class FindOthersView extends CoreLayout {
   @Inject FindOthersScreen.Presenter presenter;
   @InjectView(R.id.clusters_listview) RecyclerView listView;
   @InjectView(R.id.load_more) ViewAnimator loadMore;
   @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
   @InjectView(R.id.refresh_list) SwipeRefreshLayout swipeRefreshLayout;
   @InjectView(R.id.text_empty) TextView textEmpty;

   AlertDialog dialog, dialog2;
   /**
    * Field initializers run after the CoreLayout constructor, so getContext() already returns the
    * view's context here. Both builders are reused by every dialog call, so each call overwrites
    * the message and buttons that the previous call set.
    */
   final AlertDialog.Builder builderDialog = new AlertDialog.Builder(getContext());
   final AlertDialog.Builder builderDialog2 = new AlertDialog.Builder(getContext());

   public static String NAME_CURRENT = "at Current";
   public static String NAME_HOME = "at Home";
   public static String NAME_WORK = "at Work";

   private LinearLayoutManager layoutManager;
   /**
    * Opening a cluster is left to the presenter; the view only forwards the tapped item.
    */
   private ClusteredCheckInsAdapter.OnItemClickListener itemClickListener = new ClusteredCheckInsAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(ClusteredUserCheckins cluster) {
         presenter.viewCheckIns(cluster);
      }
   };

   private ClusteredCheckInsAdapter adapter;
   private RequestManager imageLoader;
   private boolean loadingActivities;

   public FindOthersView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Fills presenter through the generated members injector; this must happen before
      // onFinishInflate, which uses presenter.
      Mortar.inject(context, this);
      imageLoader = Glide.with(context);
   }

   @Override protected void onFinishInflate() {
      super.onFinishInflate();
      // Must precede every use of listView, loadMore and the other bound fields below, which stay
      // null until this call.
      ButterKnife.inject(this);
      layoutManager = new LinearLayoutManager(getContext());
      listView.setLayoutManager(layoutManager);
      listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));
      listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reveals the footer only when scrolling has stopped, the list has items and the
            // footer isn't already shown.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && loadMore.getVisibility() != View.VISIBLE) {
               int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
               // For example, with 20 items, index 19 must be fully on screen, the presenter must
               // report more pages and no load may be running.
               if (findLastCompletelyVisibleItemPosition() == lastItemIndex && !presenter.isLastPage() && !loadingActivities) {
                  loadMore.setVisibility(View.VISIBLE);
                  loadMore.setDisplayedChild(0);

                  // Posted because the footer has only just become visible and has no measured
                  // height until the next layout pass; scrolling by that height then brings it
                  // into view.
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
            // Scrolling up (negative dy) while the footer shows hides it again once the last item
            // is no longer fully visible.
            if (loadMore.getVisibility() == View.VISIBLE) {
               if (dy < 0) {
                  int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                  if (findLastCompletelyVisibleItemPosition() != lastItemIndex) {
                     loadMore.setVisibility(View.GONE);
                  }
               }
            }
         }
      });
      adapter = new ClusteredCheckInsAdapter(imageLoader, itemClickListener);
      listView.setAdapter(adapter);

      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // Marks a load as in progress so the footer can't also be triggered, then asks the
            // presenter for a fresh location-based load, and stops the spinner at once rather than
            // waiting for populateList.
            loadingActivities = true;
            presenter.setProceed(true);
            presenter.getCurrentLocation();
            StopRefresh();
         }
      });

      presenter.takeView(this);
   }

   private int findLastCompletelyVisibleItemPosition() {
      // Takes the last partly visible position and keeps it only if that item's bottom edge
      // doesn't pass the list's bottom edge. Example: an item bottom of 1210 against a list bottom
      // of 1200 returns -1, which never matches a last index of 0 or more.
      int itemPos = layoutManager.findLastVisibleItemPosition();

      View itemView = layoutManager.findViewByPosition(itemPos);
      if (itemView == null || itemView.getBottom() > listView.getBottom()) {
         itemPos = -1;
      }
      return itemPos;
   }

   @Override protected void onDetachedFromWindow() {
      presenter.dropView(this);
      super.onDetachedFromWindow();
   }

   @OnClick(R.id.load_more)
   protected void onLoadMoreClick(View view) {
      // Child 1 of the animator is the loading state set just below, so taps while it shows are
      // ignored, as are clicks that Views.isNormalClick rejects.
      if (Views.isNormalClick(view) && loadMore.getDisplayedChild() != 1) {
         loadingActivities = true;
         loadMore.setDisplayedChild(1);
         presenter.loadmore(true);
         presenter.loadGooglePlaces("","");
      }
   }

   public void populateList(List<ClusteredUserCheckins> userCheckInsActivities) {
      // Replaces the whole list and resets every loading indicator: the load flag, the refresh
      // spinner, the footer and the progress bar.
      adapter.setItems(userCheckInsActivities);
      loadingActivities = false;
      swipeRefreshLayout.setRefreshing(false);
      loadMore.setVisibility(GONE);
      showLoading(false);
   }

   public void addToList(List<ClusteredUserCheckins> clusteredUserCheckins){
      // Appends after the current last item; for example, with 20 items the new ones start at
      // position 20. The refresh spinner and progress bar are left as they are.
      adapter.addItems(adapter.getItemCount(), clusteredUserCheckins);
      loadingActivities = false;
      loadMore.setVisibility(GONE);
   }

   public void showLoadMore(boolean isShow) {
      // Only hiding is handled here; passing true changes nothing, and the footer is shown only by
      // the scroll listener.
      if(!isShow){
         loadMore.setVisibility(GONE);
      }
   }

   public void showLoading(boolean isShow) {
      if(isShow){
         progressBar.setVisibility(VISIBLE);
      } else {
         progressBar.setVisibility(GONE);
      }
   }

   public void setEmptyVisibility(boolean isShow) {
      if(isShow){
         textEmpty.setVisibility(View.VISIBLE);
      } else {
         textEmpty.setVisibility(View.GONE);
      }
   }

   @Override public void onViewFocussed() {
      super.onViewFocussed();
      presenter.onViewFocused();
   }

   public void StopRefresh(){
      swipeRefreshLayout.setRefreshing(false);
   }

   public void showDialogSetWorkLocation() {
      // These listeners and this message replace any that showDialogSetHomeLocation set on the
      // shared builder. Declining closes the prompt and opens the set-location notice through
      // showSnackBar(false); accepting asks the presenter to proceed with the current location.
      builderDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
            dialog.dismiss();
            showSnackBar(false);
         }
      });
      builderDialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            presenter.setProceed(true);
            presenter.getCurrentLocation();
         }
      });
      builderDialog.setMessage(R.string.are_you_currently_work);
      dialog = builderDialog.create();
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

      dialog.show();
      // The buttons are read after show, since AlertDialog creates them only when the dialog is
      // shown.
      Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
      Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
   }

   public void showDialogSetHomeLocation() {
      // Same flow as showDialogSetWorkLocation, with the home question as the message.
      builderDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
            dialog.dismiss();
            showSnackBar(false);
         }
      });
      builderDialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            presenter.setProceed(true);
            presenter.getCurrentLocation();
         }
      });
      builderDialog.setMessage(R.string.are_you_currently_home);
      dialog = builderDialog.create();
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

      dialog.show();
      Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
      Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
   }

   public void showSnackBar(Boolean isCurrentlyThere) {
      // True shows a short green success snackbar; false opens a one-button notice whose text
      // depends on the presenter's category.
      if(isCurrentlyThere){
         Snackbar snack = Snackbar.with(getContext())
                                  .position(Snackbar.SnackbarPosition.BOTTOM_CENTER)
                                  .type(SnackbarType.MULTI_LINE)
                                  .colorResource(R.color.snackbar_green)
                                  .text(R.string.success_capital)
                                  .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
         snack.show(presenter.getViews());
         // The text view is looked up after show and restyled to 16sp, centred.
         TextView tv = (TextView) snack.findViewById(R.id.sb__text);
         tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
         tv.setGravity(Gravity.CENTER);
      } else {
         builderDialog2.setNegativeButton(R.string.ok_button, null);
         // The category is matched against the enum names. For any other category no message is
         // set here, so the builder keeps whatever message an earlier call gave it.
         if(presenter.getCategory().equals(Place.Categories.WORK.toString())) {
            builderDialog2.setMessage(R.string.please_set_work_location_premises);
         } else if(presenter.getCategory().equals(Place.Categories.HOME.toString())) {
            builderDialog2.setMessage(R.string.please_set_home_location_premises);
         }
         dialog2 = builderDialog2.create();
         dialog2.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

         dialog2.show();
         Button nbutton = dialog2.getButton(DialogInterface.BUTTON_NEGATIVE);
         nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
      }
   }
}
