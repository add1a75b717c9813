/*
 * Callbacks through which dashboard post views report likes, requests to see all comments, and
 * chart rendering for a post.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.view.View;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

public interface DashboardListener {
    void onLike(boolean liked, PostActivity post);

    void onViewAllComments(PostActivity post);

    void onChartRender(View view, PostActivity post);
}
