package com.pellenex.android.ofwwatch.settings;

import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;

import dagger.ObjectGraph;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Dagger 1's ObjectGraph.get() serves only types a module lists in injects; this test module lists
 * the bindings the tests take, and is added onto the app's own graph (one child graph per graph).
 */
@dagger.Module(library = true, complete = false)
public final class TestGraph {
    static final Class<?>[] TYPES = {AuthHelper.class, AppSession.class, ActionBarPresenter.class,
            NotificationsHelper.class, SettingsHelper.class, SharedPreferences.class, ProfileScreen.Presenter.class,
            SharedPrefHelper.class};
    private static final Map<ObjectGraph, ObjectGraph> CHILDREN = new WeakHashMap<>();

    public static <T> T get(ObjectGraph graph, Class<T> type) {
        ObjectGraph child = CHILDREN.get(graph);
        if (child == null) {
            child = graph.plus(new TestGraph());
            CHILDREN.put(graph, child);
        }
        return child.get(type);
    }
}
