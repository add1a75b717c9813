/*
 * Shows one recipe item: a cover image loaded through a blur loader, a bold title, and a stack of
 * instruction blocks. The constructor injects the presenter through Mortar. onFinishInflate then
 * binds the views, fills the cover and title from presenter.getItem(), and only then hands the
 * view to the presenter with takeView, so later presenter calls such as processInstruction find
 * the views ready. The cover load reports back through loaderCallback, which toggles the progress
 * bar and the refresh layout. A tap on the refresh layout retries the same loader.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDataView;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

import timber.log.Timber;

public class RecipeItemView extends CoreLayout {

    @Inject
    RecipeItemScreen.Presenter presenter;

    @InjectView(R.id.item_container)
    LinearLayout itemContainer;

    @InjectView(R.id.text_title)
    TextView textTitle;

    @InjectView(R.id.scroll_item)
    ScrollView itemScroll;

    @InjectView(R.id.image_cover)
    ImageView imageCover;
    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;
    @InjectView(R.id.layout_refresh)
    RelativeLayout layoutRefressh;

    @InjectView(R.id.image_page_break)
    ImageView imagePageBreak;

    private ImageGlideBlurLoader imageGlideBlurLoader;

    private LayoutInflater inflater;

    public RecipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen in the constructor because onFinishInflate reads presenter
        // before anything else could set it.
        Mortar.inject(getContext(), this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // This needs both the injected presenter and the bound views. takeView comes after it, so
        // the presenter receives a view whose cover and title are already set.
        populateViews();
        presenter.takeView(this);
    }

    @SuppressWarnings("unchecked")
    private void populateViews() {

        Gson gson = new Gson();
        final Type photoListType = new TypeToken<List<ItemPhoto>>() {
        }.getType();

        // A non-empty cover photo list takes priority over the JSON. Only the first photo is used:
        // its small URL goes in as coverUrl and its large URL as placeHolder.
        if (presenter.getItem().getCoverPhoto() != null && !presenter.getItem().getCoverPhoto().isEmpty()) {
            setImage(presenter.getItem().getCoverPhoto().get(0).getSmall(), presenter.getItem().getCoverPhoto().get(0).getLarge());
        }
        else {
            // A null JSON, an empty list or a parse error throws here and is only logged. In that
            // case no loader is created and imageGlideBlurLoader keeps its earlier value.
            try {
                List<ItemPhoto> coverPhoto = gson.fromJson(presenter.getItem().getCoverJson(), photoListType);
                setImage(coverPhoto.get(0).getSmall(), coverPhoto.get(0).getLarge());
            }
            catch (Exception e) {
                Timber.e(e, "Error in preparing coverPhoto");
            }
        }

        textTitle.setText(presenter.getItem().getTitle());
        textTitle.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @OnClick(R.id.layout_refresh)
    void onClickRefresh(final View view) {

        // Views.isNormalClick gates the retry. When it passes, the refresh layout hides and the
        // progress bar shows before the loader runs again, and loaderCallback then sets both views
        // once more.
        if (Views.isNormalClick(view)) {
            layoutRefressh.setVisibility(GONE);
            imageProgress.setVisibility(View.VISIBLE);
            imageGlideBlurLoader.loadImage();
        }

    }

    /**
     * Each call replaces imageGlideBlurLoader, so a refresh retries the latest URLs. Glide is
     * built on the application context, and R.drawable.default_cover_photo is handed to the loader
     * as well.
     */
    private void setImage(String coverUrl, String placeHolder) {
        imageProgress.setVisibility(View.VISIBLE);
        imageGlideBlurLoader = new ImageGlideBlurLoader(coverUrl, placeHolder, Glide.with(getContext().getApplicationContext()), imageCover, getContext(), R.drawable.default_cover_photo);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

    /**
     * On success both the progress bar and the refresh layout are hidden. On error the progress
     * bar hides and the refresh layout appears, so the user can retry.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            imageProgress.setVisibility(GONE);
            layoutRefressh.setVisibility(GONE);
        }

        @Override
        public void onError() {
            imageProgress.setVisibility(GONE);
            layoutRefressh.setVisibility(VISIBLE);
        }
    };


    /**
     * Appends to itemContainer, so repeated calls stack blocks in call order. The RecipeDataView
     * is added for every call, even a null recipeData, because bindTo runs before the null check.
     * When the list is non-empty, a playlist AttachmentSeries is built with its video taken from
     * the first entry. A "Watch the Video" heading and an episode list then follow the data view.
     */
    public void processInstruction(final RecipeData recipeData, String parentItemId) {

        final RecipeDataView recipeDataView = (RecipeDataView) inflater.inflate(R.layout.view_recipe_data, itemContainer, false);
        recipeDataView.bindTo(recipeData);
        itemContainer.addView(recipeDataView);

        if (recipeData != null && recipeData.getList() != null && !recipeData.getList().isEmpty()) {

            final AttachmentSeries attachmentSeries = new AttachmentSeries();
            attachmentSeries.setList(recipeData.getList());
            attachmentSeries.setVideo(recipeData.getList().get(0).getVideo());
            attachmentSeries.setAttachmentType(Attachment.AttachmentType.PLAYLIST.toString());

            final EpisodesListView episodesListView = (EpisodesListView) inflater
                    .inflate(R.layout.view_episodes_list, itemContainer, false);

            // A click on an episode goes to presenter.openPlaylist with this series and the
            // presenter's current item. Filling the list is delegated to
            // presenter.populateEpisodesListView, using the item id the list reports.
            episodesListView.bindData(attachmentSeries, parentItemId, new EpisodesListView.OnItemClickListener() {
                @Override
                public void onItemClick(SeriesEpisode seriesEpisode, ImageView thumbnailImageView) {
                    presenter.openPlaylist(attachmentSeries, presenter.getItem(), seriesEpisode);
                }
            }, new EpisodesListView.OnEpisodesListBindListener() {
                @Override
                public void onEpisodesListBind(EpisodesListView episodesListView, String itemId) {
                    presenter.populateEpisodesListView(episodesListView, itemId);
                }
            });
            TextView textNote = new TextView(getContext());
            textNote.setText("Watch the Video");
            textNote.setTextColor(getResources().getColor(R.color.black));
            textNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textNote.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // These margins are raw pixels, not dp: left 20, top 30, right 10, bottom 10.
            llp.setMargins(20, 30, 10, 10);
            textNote.setLayoutParams(llp);
            itemContainer.addView(textNote);
            itemContainer.addView(episodesListView);

        }


        // With FOCUS_BEFORE_DESCENDANTS, the ScrollView is offered focus before any of the views
        // just added to it.
        itemScroll.setFocusableInTouchMode(true);
        itemScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    }

    /**
     * Multiplies dp by the density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 11 dp at density 1.5 gives (int)(16.5 + 0.5) = 17.
     */
    public int convertToPx(int dp) {
        float d = getResources().getDisplayMetrics().density;
        return (int) ((dp * d) + 0.5f);
    }

    public void addPadding(int height) {
        // height is passed through convertPixelsToDp and then 100 is added: 480 at 320 dpi gives
        // 480 / 2 = 240, so a bottom padding of 340 is set.
        imagePageBreak.setPadding(0,0,0, (int) convertPixelsToDp(height) + 100);
    }

    /**
     * Reads densityDpi from the system resources rather than this view's, divides by densityDpi /
     * 160 and rounds to a whole value: 300 at 480 dpi gives 300 / 3 = 100.
     */
    public static float convertPixelsToDp(float px){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return Math.round(dp);
    }


}
