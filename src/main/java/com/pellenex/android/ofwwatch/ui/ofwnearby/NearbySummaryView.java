/*
 * Shows a summary of people nearby as a set of cards, or an empty or failure message instead.
 * There is a total card plus dialect, occupation, region and bookmark cards, each with a rolling
 * ticker count, a two-line styled label and a 'new' indicator. The constructor gets the presenter
 * from Mortar injection; onFinishInflate binds the widgets before handing the view to the
 * presenter with takeView, and dropView releases it on detach. The presenter drives the screen
 * through showLoading, showSummary, showEmptyDetails and three selection dialogs, and card clicks
 * and dialog choices are sent back to it. One dialog, list and adapter are built once and refilled
 * for every selection.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.NearbyPersonSummary;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

@Deprecated
public class NearbySummaryView extends CoreLayout {

    /**
     * The stagger step in milliseconds. The total ticker rolls after one step, and the card at
     * display position n starts its roll or bounce after n steps. Both postDelayed and the YoYo
     * delay take milliseconds.
     */
    private static final int ANIM_DELAY_INTERVAL = 100;
    /**
     * Filled by Mortar.inject in the constructor. Every card click and every saved dialog
     * selection is forwarded to it.
     */
    @Inject
    NearbySummaryScreen.Presenter presenter;
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.failure_message_view)
    TextView failureMessageView;
    @InjectView(R.id.user_avatar_imageview)
    RoundedImageView userAvatar;
    @InjectView(R.id.total_checkins_container)
    CardView totalCheckinsContainer;
    @InjectView(R.id.total_checkins_view)
    TickerView totalCheckinsView;
    @InjectView(R.id.total_checkins_label)
    TextView totalCheckinsLabel;
    @InjectView(R.id.dialect_count_view)
    CardView dialectView;
    @InjectView(R.id.dialect_filtered_checkins_view)
    TickerView dialectFilterCheckinCountView;
    @InjectView(R.id.unknown_dialect_view)
    ImageView unknownDialectView;
    @InjectView(R.id.dialect_filtered_checkins_label)
    TextView dialectFilterCheckinCountLabel;
    @InjectView(R.id.dialect_new_indicator)
    FrameLayout dialectNewIndicator;
    @InjectView(R.id.occupation_count_view)
    CardView occupationView;
    @InjectView(R.id.occupation_filtered_checkins_view)
    TickerView occupationFilterCheckinCountView;
    @InjectView(R.id.unknown_occupation_view)
    ImageView unknownOccupationView;
    @InjectView(R.id.occupation_filtered_checkins_label)
    TextView occupationFilteredCheckinCountLabel;
    @InjectView(R.id.occupation_new_indicator)
    FrameLayout occupationNewIndicator;
    @InjectView(R.id.region_count_view)
    CardView regionView;
    @InjectView(R.id.region_filtered_checkins_view)
    TickerView regionFilteredCheckinCountView;
    @InjectView(R.id.unknown_region_view)
    ImageView unknownRegionView;
    @InjectView(R.id.region_filtered_checkins_label)
    TextView regionFilteredCheckinCountLabel;
    @InjectView(R.id.region_new_indicator)
    FrameLayout regionNewIndicator;
    /**
     * The dialog objects are created once in onFinishInflate and shared by the dialect, region and
     * occupation selections. selectionList is only assigned after a dialog has been shown, so the
     * positive-button listeners read the list of the latest showing.
     */
    private AlertDialog.Builder selectionDialogBuilder;
    private ListView selectionList;
    private AlertDialog selectionDialog;
    private ArrayAdapter<String> selectionAdapter;
    @InjectView(R.id.bookmark_count_view)
    CardView bookmarkView;
    @InjectView(R.id.bookmark_filtered_checkins_view)
    TickerView bookmarkFilteredCheckinCountView;
    @InjectView(R.id.bookmark_filtered_checkins_label)
    TextView bookmarkFilteredCheckinCountLabel;
    @InjectView(R.id.bookmark_new_indicator)
    FrameLayout bookmarkNewIndicator;
    @InjectView(R.id.empty_view)
    RelativeLayout emptyView;
    @InjectView(R.id.no_one_nearby_message_view)
    TextView noOneNearbyMessageView;
    /**
     * Looked up again from the shown dialog on each showSelectionDialog call, then given that
     * call's title.
     */
    private TextView dialogTitle;

    public NearbySummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs here, before inflation finishes, so presenter is set by the time
        // onFinishInflate passes this view to it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Widgets are bound first so every view field is set before the presenter is handed this
        // view.
        ButterKnife.inject(this);
        presenter.takeView(this);

        // TickerView needs character lists to animate between values. With the number list, digits
        // roll from the old value to the new one whenever setText changes the text.
        totalCheckinsView.setCharacterLists(TickerUtils.provideNumberList());
        dialectFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        occupationFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        regionFilteredCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        bookmarkFilteredCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());

        // One interpolator is shared by all five tickers. The overshoot makes each digit roll
        // slightly past its target before settling.
        OvershootInterpolator tickerAnimInterpolator = new OvershootInterpolator();

        totalCheckinsView.setAnimationInterpolator(tickerAnimInterpolator);
        dialectFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        occupationFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        regionFilteredCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        bookmarkFilteredCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);

        // The dialog is built from the custom list layout with a cancel button that has no
        // listener, so cancel only closes it. The positive button is added per use in
        // showSelectionDialog.
        selectionDialogBuilder = new AlertDialog.Builder(getContext());

        selectionDialogBuilder.setView(R.layout.custom_dialog_list);

        selectionDialogBuilder.setNegativeButton(R.string.dialog_cancel_button, null);

        selectionDialog = selectionDialogBuilder.create();

        // Rows of simple_list_item_single_choice put their text in android.R.id.text1. getView
        // recolours it to sc_black on every bind, recycled rows included, so no row keeps a
        // default colour.
        selectionAdapter = new ArrayAdapter<String>(getContext(), android.R.layout
                .simple_list_item_single_choice) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView textView = (TextView) view.findViewById(android.R.id.text1);

                textView.setTextColor(getResources().getColor(R.color.sc_black));

                return view;
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches takeView in onFinishInflate, so the presenter stops holding a view that has left
        // the window.
        presenter.dropView(this);
    }

    /**
     * Replaces the loading or failure state with the summary. It loads the avatar, then shows
     * either the total card or the empty message, then decides each of the four category cards in
     * turn. displaySequence counts the cards shown so far and becomes each card's delay
     * multiplier. For example, take a summary with people nearby, a blank user dialect, positive
     * occupation and region counts and no bookmarks. Total is 1, and dialect, occupation and
     * region get 2, 3 and 4, so they animate at 200, 300 and 400 ms.
     */
    public void showSummary(
            NearbyPersonSummary summary,
            User user,
            RequestManager imageLoader) {

        progressBar.setVisibility(View.GONE);
        failureMessageView.setVisibility(View.GONE);
        // dontAnimate turns off Glide's transition, so the default_avatar placeholder is swapped
        // for the loaded image without a fade.
        imageLoader.load(user.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(userAvatar);

        int displaySequence = 0;
        // 84 dp converted to pixels and rounded. This is the width handed, with the final total
        // text, to Views.fitTextToWidth.
        int desiredTickerWidth = Math.round(Views.pxFromDp(getContext(), 84f));

        if (summary.getTotal() > 0) {
            totalCheckinsContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The ticker starts at "0" and gets the real value after ANIM_DELAY_INTERVAL so that
            // it rolls up from zero. content is final so the Runnable can capture it.
            totalCheckinsView.setText("0");
            CharSequence totalLabelSpan = createLabelSpan(
                    getString(R.string.people_nearby_label),
                    getString(R.string.total_label),
                    R.color.sc_grey);

            totalCheckinsLabel.setText(totalLabelSpan);

            final String content = Strings.formatCount(summary.getTotal());
            Views.fitTextToWidth(totalCheckinsView, content,
                    desiredTickerWidth, 16f);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    totalCheckinsView.setText(content);
                }
            }, ANIM_DELAY_INTERVAL);

            ++displaySequence;
        } else {
            // With a total of zero or less, the empty layout replaces the total card. A category
            // card below can still appear if its own count is positive, because only the prompt
            // branches check the total.
            totalCheckinsContainer.setVisibility(View.GONE);
            noOneNearbyMessageView.setText(R.string.people_nearby_empty);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The 'new' marker depends only on the additional count. It is set even when the card
        // itself ends up hidden.
        dialectNewIndicator.setVisibility(summary.getDialectAdditional() > 0 ? View.VISIBLE :
                View.GONE);

        // A blank user dialect with anyone nearby turns the card into a prompt. The label comes
        // from set_now_prompt filled with the lowercase dialect name, and "?" is passed as the
        // count so the unknown image shows instead of a number. Otherwise a positive dialect count
        // is shown under the user's own dialect, and otherwise the card is hidden.
        if (Strings.isBlank(user.getDialect()) && summary.getTotal() > 0) {
            CharSequence setDialectPromptSpan = createLabelSpan(
                    getResources().getString(R.string.set_now_prompt,
                            getString(R.string.dialect)
                                    .toLowerCase()),
                    getString(R.string.dialect),
                    R.color.sc_grey);

            ++displaySequence;

            populateDialectFilteredCount("0",
                    "?",
                    setDialectPromptSpan,
                    displaySequence);

        } else if (summary.getDialect() > 0) {
            ++displaySequence;
            CharSequence dialectFilterLabelSpan = createLabelSpan(
                    user.getDialect(),
                    getString(R.string.dialect),
                    R.color.sc_grey);

            populateDialectFilteredCount("0",
                    Strings.formatCount(summary.getDialect()),
                    dialectFilterLabelSpan,
                    displaySequence);

        } else {
            dialectView.setVisibility(View.GONE);
        }

        occupationNewIndicator.setVisibility(summary.getOccupationAdditional() > 0 ? View.VISIBLE :
                View.GONE);

        // The same three-way choice as for dialect: a prompt with "?" when the user has no
        // occupation, the count when it is positive, else the card is hidden.
        if (Strings.isBlank(user.getOccupation()) && summary.getTotal() > 0) {

            String setOccupationPromptString = getResources().getString(R.string.set_now_prompt,
                    getString(R
                            .string.occupation).toLowerCase());

            ++displaySequence;
            CharSequence occLabel = createLabelSpan(
                    setOccupationPromptString,
                    getString(R.string.occupation),
                    R.color.sc_grey);

            populateOccupationFilteredCount(
                    "0",
                    "?",
                    occLabel,
                    displaySequence);

        } else if (summary.getOccupation() > 0) {
            ++displaySequence;
            CharSequence occLabel = createLabelSpan(
                    user.getOccupation(),
                    getString(R.string.occupation),
                    R.color.sc_grey);

            populateOccupationFilteredCount(
                    "0",
                    Strings.formatCount(summary.getOccupation()),
                    occLabel,
                    displaySequence);
        } else {
            occupationView.setVisibility(View.GONE);
        }

        regionNewIndicator.setVisibility(summary.getRegionAdditional() > 0 ? View.VISIBLE : View
                .GONE);
        // The same three-way choice again, for region.
        if (Strings.isBlank(user.getRegion()) && summary.getTotal() > 0) {

            String setRegionPromptString = getResources().getString(R.string.set_now_prompt,
                    getString(R.string.region).toLowerCase());

            CharSequence regionLabel = createLabelSpan(
                    setRegionPromptString,
                    getString(R.string.region),
                    R.color.sc_grey);


            ++displaySequence;
            populateRegionFilteredCount(
                    "0",
                    "?",
                    regionLabel,
                    displaySequence);
        } else if (summary.getRegion() > 0) {
            ++displaySequence;

            CharSequence regionFilterLabel = createLabelSpan(
                    user.getRegion(),
                    getString(R.string.region),
                    R.color.sc_grey);


            populateRegionFilteredCount(
                    "0",
                    Strings.formatCount(summary.getRegion()),
                    regionFilterLabel,
                    displaySequence);

        } else {
            regionView.setVisibility(View.GONE);
        }

        bookmarkNewIndicator.setVisibility(summary.getBookmarksAdditional() > 0 ? View.VISIBLE :
                View.GONE);
        // Bookmarks have no prompt branch, so the card shows only for a positive count. The
        // label's second line is the person_plurals quantity string picked by the bookmark count,
        // for example the form for one when there is a single bookmark.
        if (summary.getBookmarks() > 0) {
            ++displaySequence;
            String bookmarkTitle = getString(R.string.person_bookmarked_title);
            String personPlurals = getResources().getQuantityText(R.plurals.person_plurals, (int)
                    summary.getBookmarks()).toString();
            CharSequence bookmarkLabel = createLabelSpan(
                    bookmarkTitle,
                    personPlurals,
                    R.color.sc_grey);

            populateBookmarkFilteredCount(
                    "0",
                    Strings.formatCount(summary.getBookmarks()),
                    bookmarkLabel,
                    displaySequence);
        } else {
            bookmarkView.setVisibility(View.GONE);
        }

    }

    /**
     * Joins title and subtitle with a newline. Everything from the newline to the end gets the
     * given colour and a size of 12 dip, since AbsoluteSizeSpan's true flag means dip, so the
     * title keeps the TextView's own style. For title "Abc" and subtitle "Dialect" the text is
     * "Abc\nDialect": the newline is at index 3 and the spans cover indexes 3 to 11.
     */
    private Spannable createLabelSpan(String title, String subTitle, int
            subTitleColorResource) {
        String
                labelText =
                title + (Strings.isBlank(subTitle) ? "" : "\n" + subTitle);

        Spannable dialectFilterLabelSpan = new SpannableString(labelText);
        int startIndex = labelText.indexOf("\n");
        dialectFilterLabelSpan.setSpan(
                new ForegroundColorSpan(getResources().getColor(subTitleColorResource)),
                startIndex,
                labelText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        dialectFilterLabelSpan.setSpan(
                new AbsoluteSizeSpan(12, true),
                startIndex,
                labelText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        return dialectFilterLabelSpan;
    }

    /**
     * Makes the dialect card visible and fills it. A blank or "?" count hides the ticker as
     * INVISIBLE, which keeps its space, and bounces the unknown image in after displaySequence
     * steps over 600 ms. Any other count hides the image, starts the ticker at initialCount and
     * rolls it to count after displaySequence times 100 ms.
     */
    private void populateDialectFilteredCount(String initialCount,
                                              final String count,
                                              CharSequence label,
                                              int displaySequence) {
        dialectView.setVisibility(View.VISIBLE);
        if (Strings.isBlank(count) || Strings.areEqual("?", count)) {
            dialectFilterCheckinCountView.setVisibility(View.INVISIBLE);
            unknownDialectView.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * ANIM_DELAY_INTERVAL)
                    .duration(600).playOn(unknownDialectView);

        } else {
            unknownDialectView.setVisibility(View.GONE);
            dialectFilterCheckinCountView.setVisibility(View.VISIBLE);
            dialectFilterCheckinCountView.setText(initialCount);
            dialectView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialectFilterCheckinCountView.setText(count);
                }
            }, displaySequence * ANIM_DELAY_INTERVAL);
        }

        dialectFilterCheckinCountLabel.setText(label);
    }

    /**
     * Same flow as populateDialectFilteredCount, for the occupation card. Here the label is set
     * before the branch, which does not change the result.
     */
    private void populateOccupationFilteredCount(String initialCount,
                                                 final String count,
                                                 CharSequence label,
                                                 int displaySequence) {
        occupationFilteredCheckinCountLabel.setText(label);
        occupationView.setVisibility(View.VISIBLE);

        if (Strings.areEqual("?", count) || Strings.isBlank(count)) {
            occupationFilterCheckinCountView.setVisibility(View.INVISIBLE);
            unknownOccupationView.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * ANIM_DELAY_INTERVAL)
                    .duration(600).playOn(unknownOccupationView);
        } else {
            occupationFilterCheckinCountView.setText(initialCount);
            occupationFilterCheckinCountView.setVisibility(View.VISIBLE);
            occupationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    occupationFilterCheckinCountView.setText(count);
                }
            }, displaySequence * ANIM_DELAY_INTERVAL);

            unknownOccupationView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow again, for the region card and its unknown image.
     */
    private void populateRegionFilteredCount(String initialCount,
                                             final String count,
                                             CharSequence label,
                                             int displaySequence) {
        regionFilteredCheckinCountLabel.setText(label);
        regionView.setVisibility(View.VISIBLE);

        if (Strings.isBlank(count) || Strings.areEqual("?", count)) {
            regionFilteredCheckinCountView.setVisibility(View.INVISIBLE);
            unknownRegionView.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * ANIM_DELAY_INTERVAL)
                    .duration(600).playOn(unknownRegionView);

        } else {
            unknownRegionView.setVisibility(View.GONE);
            regionFilteredCheckinCountView.setVisibility(View.VISIBLE);
            regionFilteredCheckinCountView.setText(initialCount);
            regionView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    regionFilteredCheckinCountView.setText(count);
                }
            }, displaySequence * ANIM_DELAY_INTERVAL);
        }
    }

    /**
     * Like the other populate methods but with no unknown image. A blank or "?" count only leaves
     * the ticker invisible next to the label.
     */
    private void populateBookmarkFilteredCount(String initialCount,
                                               final String count,
                                               CharSequence label,
                                               int displaySequence) {
        bookmarkFilteredCheckinCountLabel.setText(label);

        bookmarkView.setVisibility(View.VISIBLE);
        if (Strings.isBlank(count) || Strings.areEqual("?", count)) {
            bookmarkFilteredCheckinCountView.setVisibility(View.INVISIBLE);
        } else {

            bookmarkFilteredCheckinCountView.setVisibility(View.VISIBLE);
            bookmarkFilteredCheckinCountView.setText(initialCount);
            bookmarkView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookmarkFilteredCheckinCountView.setText(count);
                }
            }, displaySequence * ANIM_DELAY_INTERVAL);

        }
    }

    /**
     * Ends the loading state by showing the failure message. The cards keep whatever visibility
     * they already had.
     */
    public void showEmptyDetails() {
        progressBar.setVisibility(View.GONE);
        failureMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the shared adapter and sets this use's positive button. Only after show() does it
     * look up the list and title: the dialog's custom layout is installed when it is shown, so
     * findViewById would find nothing earlier. The previous choice is checked by its position in
     * the new list.
     */
    private void showSelectionDialog(
            List<String> selections,
            String title,
            String selectedItem,
            DialogInterface.OnClickListener onPositiveClickListener) {
        // Clearing first stops entries from an earlier selection dialog from staying in the list.
        if (selectionAdapter.getCount() > 0) {
            selectionAdapter.clear();
        }

        selectionAdapter.addAll(selections);

        // The positive button is replaced on every call, so a press runs only the listener of the
        // latest selection type.
        selectionDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_set_button),
                onPositiveClickListener);

        selectionDialog.show();

        selectionList = (ListView) selectionDialog.findViewById(R.id.lv);
        selectionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectionList.setAdapter(selectionAdapter);

        // With a blank selectedItem nothing is pre-checked, and the Set listeners then do nothing
        // until the user picks a row.
        if (!Strings.isBlank(selectedItem)) {
            selectionList.setItemChecked(selectionAdapter.getPosition(selectedItem), true);
        }

        dialogTitle = (TextView) selectionDialog.findViewById(R.id.dialog_title);

        dialogTitle.setText(title);
    }

    /**
     * The Set button acts only when a row is checked, since getCheckedItemPosition is -1
     * otherwise. It then closes the dialog, shows a saving progress dialog and asks the presenter
     * to save the checked dialect string. With nothing checked, AlertDialog still closes the
     * dialog after the listener returns, without saving.
     */
    public void showDialectSelection(List<String> dialects,
                                     String selectedDialect) {

        showSelectionDialog(dialects, getString(R.string.select_dialect_prompt),
                selectedDialect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            Timber.d("selectedItemPosition : " + selectedItemPosition);
                            String selectedItem = selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileDialect(selectedItem);
                        }
                    }
                });

    }

    /**
     * Same flow as showDialectSelection, saving the checked region through the presenter.
     */
    public void showRegionSelection(List<String> regions,
                                    String selectedRegion) {

        showSelectionDialog(regions, getString(R.string.select_region_prompt),
                selectedRegion, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            String selectedItem = selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileRegion(selectedItem);
                        }
                    }
                });
    }

    /**
     * Same flow as showDialectSelection, saving the checked occupation through the presenter.
     */
    public void showOccupationSelection(List<String> occupations, String selectedOccupation) {

        showSelectionDialog(occupations, getString(R.string.select_occupation_prompt),
                selectedOccupation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            String selectedItem = selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileOccupation(selectedItem);
                        }
                    }
                });
    }

    @OnClick(R.id.total_checkins_container)
    protected void onTotalCheckinsClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewAllCheckins();
        }
    }

    @OnClick(R.id.dialect_count_view)
    protected void onDialectCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewDialectFilteredCheckins();
        }
    }

    @OnClick(R.id.region_count_view)
    protected void onRegionCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewRegionFilteredCheckins();
        }
    }

    @OnClick(R.id.occupation_count_view)
    protected void onOccupationCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewOccupationFilteredCheckins();
        }
    }

    @OnClick(R.id.bookmark_count_view)
    protected void oBookmarkCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewBookmarFilteredCheckins();
        }
    }

    /**
     * Hides the total card and three category cards and shows the spinner. The bookmark card,
     * empty layout and failure message keep their visibility until showSummary or showEmptyDetails
     * runs.
     */
    public void showLoading() {
        totalCheckinsContainer.setVisibility(View.GONE);
        dialectView.setVisibility(View.GONE);
        occupationView.setVisibility(View.GONE);
        regionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
