package com.pellenex.android.ofwwatch.core.util;

import flow.Flow;

import mortar.Blueprint;

/**
 * Allows reacting when the current view should be changed.
 * @param <S> the type of {@link Blueprint} this instance is able to show
 */
public interface CanShowScreen<S extends Blueprint> {
    /**
     * Called to replace oldBlueprint's view with newBlueprint's, animating in the given direction.
     */
    void showScreen(S oldBlueprint, S newBlueprint, Flow.Direction direction);
}
