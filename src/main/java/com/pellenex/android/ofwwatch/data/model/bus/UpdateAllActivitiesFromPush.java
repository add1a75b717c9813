/*
 * Carries a single PostActivity, set once in the constructor and afterwards only readable through
 * getActivities, since no setter exists.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

public class UpdateAllActivitiesFromPush
{
    private PostActivity activities;

    public UpdateAllActivitiesFromPush(PostActivity activities)
    {
        this.activities = activities;
    }

    public PostActivity getActivities()
    {
        return activities;
    }
}
