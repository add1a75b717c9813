/*
 * Shows a pull-to-refresh, paged list of clustered check-ins and passes user actions to
 * CheckInChoicesScreen.Presenter, which calls back into the public show, populate and add methods.
 * Setup happens in onFinishInflate: it binds the views, wires the list, paging and refresh
 * handlers, and hands the view to the presenter. It then asks for a delayed location and for the
 * association dialog. A loadMore footer appears when the last item is fully visible and more pages
 * exist, and the loadingActivities flag stops a second page request while one is pending. The
 * Yes/No location prompts share one builder, and the association dialog records the care plan
 * picked for a group check-in.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.checkins.ClusteredUserCheckins;
import com.pellenex.android.ofwwatch.ui.checkin.association.AssociationCheckinAdapter;
import com.pellenex.android.ofwwatch.ui.checkin.association.IAssociationCheckin;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ClusteredCheckInsAdapter;
import com.pellenex.android.ofwwatch.util.Views;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class CheckInChoicesView extends CoreLayout {

    public static String nameWork = "at Work";

    @Inject
    CheckInChoicesScreen.Presenter presenter;

    @InjectView(R.id.load_more)
    ViewAnimator loadMore;

    @InjectView(R.id.list_checkin)
    RecyclerView listCheckIn;

    @InjectView(R.id.refresh_list)
    SwipeRefreshLayout refreshList;

    @InjectView(R.id.text_empty)
    TextView textEmpty;

    @InjectView(R.id.edit_place)
    EditText editPlace;

    @InjectView(R.id.layout_search)
    LinearLayout layoutSearch;

    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;

    /**
     * dialog holds the latest Yes/No location prompt and dialog2 the follow-up notice; each is
     * replaced whenever a new one is shown.
     */
    AlertDialog dialog, dialog2;
    private ClusteredCheckInsAdapter adapter;

    private LinearLayoutManager layoutManager;

    private AlertDialog.Builder builder;
    /**
     * True while a refresh or next-page load is pending, which keeps the scroll listener from
     * offering the footer again; populateList and addToList clear it.
     */
    private boolean loadingActivities;
    private RequestManager imageLoader;
    /**
     * populateList sets this once it gets a non-empty list, and nothing in this class sets it back
     * to false; while true, setEmptyVisibility keeps textEmpty hidden even when asked to show it.
     */
    private boolean isGooglePlacesLoaded = false;
    /**
     * Shared by showDialogSetWorkLocation and showDialogSetHomeLocation, which each overwrite its
     * buttons and message before create(), so each dialog reflects the last call.
     */
    final AlertDialog.Builder builderDialog = new AlertDialog.Builder(getContext());
    final AlertDialog.Builder builderDialog2 = new AlertDialog.Builder(getContext());


    public CheckInChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter from the context's Mortar scope, so presenter is set before
        // onFinishInflate uses it.
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    /**
     * Tapping a cluster row asks the presenter to show that cluster's check-ins.
     */
    private ClusteredCheckInsAdapter.OnItemClickListener itemClickListener = new ClusteredCheckInsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ClusteredUserCheckins cluster) {
            presenter.viewCheckIns(cluster);
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run first, because every @InjectView field below stays null until bound.
        ButterKnife.inject(this);

        layoutManager = new LinearLayoutManager(getContext());
        listCheckIn.setLayoutManager(layoutManager);

        listCheckIn.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));

        listCheckIn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling settles, with items present and the footer hidden.
                // Example: with 10 items lastItemIndex is 9; if item 9 is fully on screen, the
                // presenter has more pages and nothing is loading, the footer shows its first
                // child.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    if (loadMore.getVisibility() != View.VISIBLE) {
                        int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                        int lastItemPosition = findLastCompletelyVisibleItemPosition();

                        if (lastItemPosition == lastItemIndex &&
                                !presenter.isLastPage() && !loadingActivities) {

                            loadMore.setDisplayedChild(0);
                            loadMore.setVisibility(View.VISIBLE);
                            // Posted so the scroll runs after layout, when loadMore has a measured
                            // height; scrolling by that height brings the newly shown footer into
                            // view.
                            loadMore.post(new Runnable() {
                                @Override
                                public void run() {
                                    listCheckIn.smoothScrollBy(0, loadMore.getMeasuredHeight());
                                }
                            });

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // While the footer shows, scrolling up (negative dy) until the last item is no
                // longer fully visible hides it again, so the footer only sits under a fully shown
                // final item.
                if (loadMore.getVisibility() == VISIBLE) {
                    if (dy < 0) {
                        int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                        int lastItemPosition = findLastCompletelyVisibleItemPosition();
                        if (lastItemPosition != lastItemIndex) {
                            loadMore.setVisibility(GONE);
                        }
                    }
                }
            }
        });

        // The scroll listener reads adapter.getItemCount(), so the adapter is created and attached
        // here during setup, before data can arrive.
        adapter = new ClusteredCheckInsAdapter(imageLoader, itemClickListener);
        listCheckIn.setAdapter(adapter);

        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and the progress bar shows instead while the
                // list is hidden; setProceed(true) comes before getCurrentLocation, as in the Yes
                // buttons of the location prompts.
                loadingActivities = true;
                refreshList.setRefreshing(false);
                showLoading(true);
                showListView(false);
                presenter.setProceed(true);
                presenter.getCurrentLocation();
            }
        });

        // The view is handed to the presenter only after every widget and the adapter exist, since
        // callbacks such as populateList use them.
        presenter.takeView(this);
        presenter.getCurrentLocationDelayed();

        // alert is built here, ahead of presenter.openAssocDialog(), because showAssocDialog calls
        // alert.show() and reads its views; its positive button passes selectedAssoc on through
        // assocDialogListener.
        this.builder = new AlertDialog.Builder(getContext());
        this.builder.setView(R.layout.layout_checkin_association);

        this.builder.setNegativeButton(R.string.cancel, null);
        this.builder.setPositiveButton(R.string.continue_button, assocDialogListener);

        this.alert = this.builder.create();

        presenter.openAssocDialog();
    }

    /**
     * Returns the last visible position only when that child's bottom edge is at or above the
     * list's bottom, and -1 otherwise. With no items the layout manager finds no view, so the
     * result is also -1, which never matches a real last index.
     */
    private int findLastCompletelyVisibleItemPosition() {
        int position = layoutManager.findLastVisibleItemPosition();

        View lastView = layoutManager.findViewByPosition(position);

        if (lastView != null && lastView.getBottom() <= listCheckIn.getBottom()) {
            // complete view
            return position;
        } else {
            // incomplete view
            return -1;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the view before detaching stops the presenter from calling back into a view
        // that is leaving the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.load_more)
    protected void onLoadMoreClick(View v) {
        if (Views.isNormalClick(v)) {
            // Child 1 is the loading state, so a click while it shows does nothing and one click
            // starts at most one page load.
            if (loadMore.getDisplayedChild() != 1) {
                loadingActivities = true;
                loadMore.setDisplayedChild(1);
                presenter.loadmore(true);
                presenter.loadGooglePlaces("", "");

            }
        }
    }

    public void populateList(List<ClusteredUserCheckins> clusters) {

        // Any non-empty result sets isGooglePlacesLoaded, which later keeps the empty text hidden.
        if(clusters.size() > 0){
            isGooglePlacesLoaded = true;
        }

        // Replaces the whole list and resets every loading indicator: progress bar off, list
        // shown, refresh spinner off, footer hidden and loadingActivities cleared.
        adapter.setItems(clusters);
        showLoading(false);
        showListView(true);
        loadingActivities = false;
        refreshList.setRefreshing(false);
        loadMore.setVisibility(View.GONE);
    }

    public void addToList(List<ClusteredUserCheckins> clusters) {
        // Appends after the current last row, so existing rows keep their positions, then ends the
        // page load.
        adapter.addItems(adapter.getItemCount(), clusters);

        loadingActivities = false;
        loadMore.setVisibility(View.GONE);
    }

    public void showLoadMore(boolean bol) {
        if (bol) {
            loadMore.setVisibility(View.VISIBLE);
        } else {
            loadMore.setVisibility(View.GONE);
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    public void showListView(boolean show) {
        if (show) {
            listCheckIn.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while loading.
            listCheckIn.setVisibility(INVISIBLE);
        }
    }

    public void setEmptyVisibility(boolean isVisible) {
        if (isVisible) {
            // Example: after a non-empty populateList, setEmptyVisibility(true) still hides
            // textEmpty.
            if(!isGooglePlacesLoaded) {
                textEmpty.setVisibility(VISIBLE);
            } else {
                textEmpty.setVisibility(View.GONE);
            }
        } else {
            textEmpty.setVisibility(GONE);
        }
    }

    public void StopRefresh() {
        refreshList.setRefreshing(false);
    }

    public void showDialogSetWorkLocation() {

        // Both buttons are set again on the shared builder on each call. No dismisses the prompt
        // and shows the notice asking for a location; Yes starts a location request with proceed
        // set.
        builderDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                showSnackBar(false);

            }
        });

        builderDialog.setPositiveButton(R.string.Yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.setProceed(true);
                        presenter.getCurrentLocation();
                    }
                });

        builderDialog.setMessage(R.string.are_you_currently_work);
        dialog = builderDialog.create();
        // The window animation is set after create() and before show(), so it applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        // getButton only returns the buttons once the dialog has been shown, so the colouring
        // comes after show().
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
    }

    public void showDialogSetHomeLocation() {

        // Mirrors showDialogSetWorkLocation with the home message; since both use builderDialog
        // and dialog, a second prompt replaces the reference to the first.
        builderDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                showSnackBar(false);

            }
        });

        builderDialog.setPositiveButton(R.string.Yes,
                new DialogInterface.OnClickListener() {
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

    public void showSnackBar(Boolean isYes) {

        // true shows a short green success snackbar; false shows an OK-only dialog whose message
        // depends on the presenter's category.
        if (isYes) {

            final Snackbar snack = Snackbar.with(getContext()).position(Snackbar.SnackbarPosition.BOTTOM_CENTER).type(SnackbarType.MULTI_LINE).colorResource(R.color.snackbar_green)
                    .text(R.string.success_capital).duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
            snack.show(presenter.getViews());
            // The text view is looked up after show(), then set to 16sp and centred.
            TextView tv = (TextView) snack.findViewById(R.id.sb__text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);

        } else {
            builderDialog2.setNegativeButton(R.string.ok_button,
                    null);

            // Only WORK and HOME set a message; any other category leaves builderDialog2 with the
            // message from an earlier call, or with none on the first call.
            if (presenter.getCategory().equals(Place.Categories.WORK.toString())) {
                builderDialog2.setMessage(R.string.please_set_work_location_premises);
            } else if (presenter.getCategory().equals(Place.Categories.HOME.toString())) {
                builderDialog2.setMessage(R.string.please_set_home_location_premises);
            }

            dialog2 = builderDialog2.create();
            dialog2.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog2.show();
            Button nbutton = dialog2.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
        }
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        // Forwards focus to the presenter after CoreLayout's own handling.
        presenter.onViewFocused();
    }

    /**
     * The care plan picked in the association dialog. It is null when the continue option is
     * chosen or nothing is picked, and the positive button passes it to setGroupCheckinRep.
     */
    CarePlan selectedAssoc;
    RadioButton radioContinue;
    RecyclerView recyclerAssoc;
    private AlertDialog alert;
    AssociationCheckinAdapter assocAdapter = new AssociationCheckinAdapter();

    private DialogInterface.OnClickListener assocDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            presenter.setGroupCheckinRep(selectedAssoc);

        }
    };


    public void showAssocDialog(List<CarePlan> careplans) {

        // The callback and care plans are set before showing, so the rows are ready when the
        // dialog's recycler gets the adapter.
        assocAdapter.setCheckinInterface(iAssociationCheckin);
        assocAdapter.setCareplans(careplans);

        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_theme_color_2));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_theme_color_2));

        // These lookups follow alert.show() because the layout given to setView is only inflated
        // once the dialog is shown.
        radioContinue = (RadioButton) alert.findViewById(R.id.radio_continue);

        recyclerAssoc = (RecyclerView) alert.findViewById(R.id.recycler_assoc);
        recyclerAssoc.setLayoutManager(new LinearLayoutManager(getContext()));
        // Choosing continue clears the pick and unchecks every care plan row.
        radioContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAssoc = null;
                removeCheckExcept(-1);
            }
        });

        recyclerAssoc.setAdapter(assocAdapter);
    }

    /**
     * Picking a row records its care plan and makes that row the only checked one.
     */
    IAssociationCheckin iAssociationCheckin = new IAssociationCheckin() {
        @Override
        public void onAssociationPick(CarePlan careplan, int position) {

            selectedAssoc = careplan;
            removeCheckExcept(position);
        }
    };

    /**
     * pos -1 checks the continue option and unchecks every row; any other pos unchecks continue
     * and checks only row pos. Example: with four rows and pos 2, rows 0, 1 and 3 are cleared and
     * row 2 is set, each redrawn through notifyItemChanged. With no rows the loop never runs, and
     * the continue option is left as it was.
     */
    private void removeCheckExcept(int pos) {
        for (int x = 0; x < assocAdapter.getItemCount(); x++) {
            if (pos != -1) {
                radioContinue.setChecked(false);

                if (x != pos) {
                    assocAdapter.getItem(x).setSelectedAssoc(false);
                    assocAdapter.notifyItemChanged(x);
                } else {
                    assocAdapter.getItem(x).setSelectedAssoc(true);
                    assocAdapter.notifyItemChanged(x);
                }

            } else {
                radioContinue.setChecked(true);
                assocAdapter.getItem(x).setSelectedAssoc(false);
                assocAdapter.notifyItemChanged(x);
            }
        }

    }


}
