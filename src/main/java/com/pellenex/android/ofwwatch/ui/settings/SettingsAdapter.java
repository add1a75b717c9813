/*
 * Backs a settings list. Each row is a SettingsItemView filled from a SettingsItemMenuHelper, and
 * a tap on its ripple wrapper becomes one call on an OnActionClickMoreListener, chosen by the
 * item's action. setMoreAdapter replaces the list and asks the list to redraw, while
 * setOnActionClickMoreListener sets the receiver of taps. With no listener set, taps are ignored.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Collections;
import java.util.List;

public class SettingsAdapter extends BindableAdapter<SettingsItemMenuHelper> {

    public interface OnActionClickMoreListener {
        void onActionClickMyAccount();

        void onActionClickLogout();

        void onActionTimePreferences();

        void onActionClickTerms();

        void onActionClickPrivacyPolicy();

        void onActionClickPendingInvites();

        void onActionClickHelp();
    }

    /**
     * Starts as the shared empty list, so getCount is zero and no rows are shown until
     * setMoreAdapter is called.
     */
    private List<SettingsItemMenuHelper> mList = Collections.emptyList();
    private OnActionClickMoreListener mSetOnActionClickMoreListener = null;

    public SettingsAdapter(Context context) {
        super(context);
    }

    public void setOnActionClickMoreListener(OnActionClickMoreListener mOnActionClickMoreListener) {
        this.mSetOnActionClickMoreListener = mOnActionClickMoreListener;
    }

    public List<SettingsItemMenuHelper> getMoreItemMenuList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SettingsItemMenuHelper getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {

        // attachToRoot is false, so the view is not added to the container here; the layout root
        // must be a SettingsItemView for the cast in bindView.
        return inflater.inflate(R.layout.listview_item_settings, container, false);

    }

    @Override
    public void bindView(SettingsItemMenuHelper item, final int position, View view) {

        SettingsItemView settingsItemView = (SettingsItemView) view;
        settingsItemView.bindTo(item);


        MaterialRippleLayout rippleLayout = (MaterialRippleLayout) ButterKnife.findById(view, R.id.ripple_wrap);

        // A new listener is set on every bind, replacing any listener left on a reused view.
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Views.isNormalClick(v)) return;

                if (mSetOnActionClickMoreListener != null) {
                    // The item is read from mList at tap time rather than taken from the bound
                    // item, so position is looked up in whichever list is current then. Example: a
                    // row at position 2 holding ACTION_HELP calls onActionClickHelp.
                    SettingsItemMenuHelper.More more = mList.get(position).getAction();
                    switch (more) {

                        case ACTION_MY_ACCOUNT:
                            mSetOnActionClickMoreListener.onActionClickMyAccount();
                            break;
                        case ACTION_PRIVACY_POLICY:
                            mSetOnActionClickMoreListener.onActionClickPrivacyPolicy();
                            break;
                        case ACTION_LOG_OUT:
                            mSetOnActionClickMoreListener.onActionClickLogout();
                            break;
                        case ACTION_TIME_PREFERENCES:
                            mSetOnActionClickMoreListener.onActionTimePreferences();
                            break;
                        case ACTION_TERMS_AND_CONDITIONS:
                            mSetOnActionClickMoreListener.onActionClickTerms();
                            break;
                        case ACTION_PENDING_INVITES:

                            mSetOnActionClickMoreListener.onActionClickPendingInvites();

                            break;
                        case ACTION_HELP:
                            mSetOnActionClickMoreListener.onActionClickHelp();
                            break;
                    }
                }

            }
        });

    }

    public void setMoreAdapter(List<SettingsItemMenuHelper> list) {
        // Keeps the given list object itself, so getMoreItemMenuList returns that same object.
        this.mList = list;
        notifyDataSetChanged();
    }
}
