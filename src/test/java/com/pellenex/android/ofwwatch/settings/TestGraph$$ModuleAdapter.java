package com.pellenex.android.ofwwatch.settings;

import dagger.internal.ModuleAdapter;

/** Dagger module adapter for {@link TestGraph}: injects lists TestGraph.TYPES, no bindings of its own. */
public final class TestGraph$$ModuleAdapter extends ModuleAdapter<TestGraph> {
    private static String[] injects() {
        String[] keys = new String[TestGraph.TYPES.length];
        for (int i = 0; i < keys.length; i++) {
            Class<?> type = TestGraph.TYPES[i];
            keys[i] = type.isInterface() ? type.getName() : "members/" + type.getName();
        }
        return keys;
    }

    public TestGraph$$ModuleAdapter() {
        // overrides = false, complete = false, library = true.
        super(TestGraph.class, injects(), new Class<?>[0], false, new Class<?>[0], false, true);
    }
}
