/*
 * Binds the expiration card's views: inject finds the expiration text view and the image layout in
 * source, stores the text view in the target, and routes clicks on both views to the target's
 * handlers; reset clears the stored field.
 */
package com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.AutoResizeTextView;

public class ExpirationCardView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ExpirationCardView target, Object source)
    {
        // findRequiredView fails when the id is missing, and the description string names the
        // field and method in that error.
        View view = finder.findRequiredView(source, R.id.expiration_tv, "field 'expirationText' and method 'OnCard4Click'");
        target.expirationText = (AutoResizeTextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.OnCard4Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_layout, "method 'OnCard2Click'");
        view.setOnClickListener(new View.OnClickListener()

        {
            @Override public void onClick(View p0)
            {
                target.OnCard2Click(p0);
            }
        });

    }

    public static void reset(ExpirationCardView target)
    {
        target.expirationText = null;
    }
}
