package com.pellenex.android.ofwwatch.core.util;

import flow.Flow;

import mortar.Blueprint;

/**
 * Allows reacting when the current view should be changed.
 * @param <S> the type of {@link Blueprint} this instance is able to show
 */
public interface CanShowScreen<S extends Blueprint> {
    /**
     * Called to replace oldScreen's view with screen's, animating in the given direction.
     */
    void showScreen(S screen, S oldScreen, Flow.Direction direction);
}
