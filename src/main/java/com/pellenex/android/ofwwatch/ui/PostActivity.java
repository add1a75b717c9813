/*
 * Activity whose creation only defers to the platform's default onCreate.
 */
package com.pellenex.android.ofwwatch.ui;

import android.app.Activity;
import android.os.Bundle;

public class PostActivity extends Activity
{

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
