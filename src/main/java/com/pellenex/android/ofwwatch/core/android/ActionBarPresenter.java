/*
 * Holds an action bar Config and pushes it onto whichever View is attached to this Mortar
 * presenter. setConfig stores the config and applies it at once if a view is present, and onLoad
 * applies the stored config again when a view is loaded, so a config set before any view exists
 * still reaches the view later. updateMenu sends only the menu entries, while updateTitle and
 * updateSubtitle write text straight to the view without changing the stored config. Config and
 * MenuAction are mutable holders; changes made to them reach the view only through these calls.
 */
package com.pellenex.android.ofwwatch.core.android;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import java.util.List;

import mortar.MortarScope;
import mortar.Presenter;

import rx.functions.Action0;

public class ActionBarPresenter extends Presenter<ActionBarPresenter.View> {

    /**
     * Stays null until setConfig is called; while it is null, onLoad, update and updateMenu do
     * nothing.
     */
    private Config config;

    @Override
    protected MortarScope extractScope(View view) {
        // Mortar asks the view for this scope when the view is taken, tying the presenter to that
        // view's scope.
        return view.getMortarScope();
    }


    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // Without this step a view attached after setConfig would never receive the config.
        if (config != null) update();
    }

    /**
     * Passing null keeps the view showing its previous settings, because update skips a null
     * config, and later loads also stop applying anything.
     */
    public void setConfig(Config config) {
        this.config = config;
        update();
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Copies every Config field onto the view; a null view or config makes it a no-op.
     */
    private void update() {
        final View view = getView();

        if (view != null && config != null) {
            view.setToolbar(config.toolbar);
            view.setShowToolbar(config.showToolbar);
            view.setUpButtonEnabled(config.upButtonEnabled);
            view.setTitle(config.title);
            view.setSubtitle(config.subTitle);
            view.setRightMenu(config.action);
            view.setAsTransparent(config.transparent);
            view.setLeftMenu(config.leftMenuAction);
            view.setBackground(config.background);
            view.setMultipleRightMenu(config.menuActions);
        }
    }


    /**
     * Meant to be called after the stored Config's menu actions were changed through its setters,
     * since those setters do not notify the view. Title, toolbar and background are left as they
     * are.
     */
    public void updateMenu() {
        final View view = getView();

        if (view != null && config != null) {
            view.setRightMenu(config.action);
            view.setLeftMenu(config.leftMenuAction);
            view.setMultipleRightMenu(config.menuActions);
        }
    }

    /**
     * Only the view changes; config.title keeps its old value, so the next full update, such as
     * onLoad on a new view, shows the config title again.
     */
    public void updateTitle(String text) {
        final View view = getView();

        if (view != null) {
            view.setTitle(text);
        }
    }

    public void updateSubtitle(String text) {
        final View view = getView();

        if (view != null) {
            view.setSubtitle(text);
        }
    }

    public interface View {
        void setShowToolbar(boolean show);

        void setToolbar(Toolbar toolbar);

        void setUpButtonEnabled(boolean enabled);

        void setTitle(CharSequence title);

        void setSubtitle(CharSequence subtitle);

        MortarScope getMortarScope();

        void setRightMenu(MenuAction action);

        void setMultipleRightMenu(List<MenuAction> actions);

        void setAsTransparent(boolean transparent);

        void setLeftMenu(MenuAction leftMenuAction);

        void setBackground(Drawable background);
    }


    /**
     * showToolbar and upButtonEnabled are fixed at construction, while the other fields can be
     * changed and take effect only when the presenter applies the config again.
     */
    public static class Config {

        public final boolean showToolbar;
        public final boolean upButtonEnabled;
        public CharSequence title;
        public CharSequence subTitle;

        private MenuAction action;

        private List<MenuAction> menuActions;
        private Drawable background;
        private boolean transparent;
        private MenuAction leftMenuAction;
        private Toolbar toolbar;

        public Config(boolean showToolbar, boolean upButtonEnabled, CharSequence title,
                      MenuAction action) {
            this.showToolbar = showToolbar;
            this.upButtonEnabled = upButtonEnabled;
            this.title = title;
            this.action = action;
            this.transparent = false;
        }

        /**
         * Only showToolbar, upButtonEnabled and title carry over; subtitle, menu list, background,
         * transparency, left action and toolbar fall back to their defaults.
         */
        public Config withAction(MenuAction action) {
            return new Config(showToolbar, upButtonEnabled, title, action);
        }

        /**
         * The toolbar is hidden, with no up button, no title and no right action.
         */
        public static Config noToolbar() {
            return new Config(false, false, null, null);
        }

        public void setToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public CharSequence getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
        }

        public MenuAction getAction() {
            return action;
        }

        public void setRightMenuAction(MenuAction action) {
            this.action = action;
        }

        public void setRightMenuActions(List<MenuAction> menuActions) {
            this.menuActions = menuActions;
        }

        public List<MenuAction> getMenuRightActions() {
            return menuActions;
        }

        public void setTransparent(boolean transparent) {
            this.transparent = transparent;
        }

        public void setLeftMenuAction(MenuAction action) {
            this.leftMenuAction = action;
        }

        /**
         * Package-private, so only code in this package can set the background.
         */
        void setBackground(Drawable background) {
            this.background = background;
        }
    }

    /**
     * A menu entry is enabled from the start, and iconRes is 0 when the constructor without an
     * icon is used.
     */
    public static class MenuAction {
        private CharSequence title;
        private Action0 action;
        private boolean enabled;
        private int iconRes;

        public MenuAction(CharSequence title, Action0 action) {
            this.title = title;
            this.action = action;
            this.enabled = true;
            this.iconRes = 0;
        }

        public MenuAction(CharSequence title, int iconRes, Action0 action) {
            this.title = title;
            this.action = action;
            this.enabled = true;
            this.iconRes = iconRes;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public Action0 getAction() {
            return action;
        }

        public void setAction(Action0 action) {
            this.action = action;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setDrawable(Drawable background) {}

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
