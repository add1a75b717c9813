/*
 * Builds a white, parent-filling placeholder on demand: initView adds an image loaded through
 * Glide, centered at the bottom, and a centered black title near the top, then marks the view
 * initialized. Callers check isInitialized to decide whether to build it, and destroy clears that
 * flag.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Views;

public class EmptyPlaceHolderView extends RelativeLayout
{
    private boolean isInitialized = false;

    public EmptyPlaceHolderView( Context context )
    {
        super( context );
    }

    public EmptyPlaceHolderView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public EmptyPlaceHolderView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    /**
     * Requires existing layout params, so the view must already sit in a layout or have params
     * set, because getLayoutParams returns null otherwise. The flag is not checked here, so each
     * call adds another image and another title.
     */
    public void initView( int imageResource, int title )
    {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams( layoutParams );
        setBackgroundResource( R.color.white );

        LayoutParams imageLayoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        imageLayoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE );
        // No rule relates the image to the title, so on short heights the bottom image and the top
        // title can overlap.
        imageLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE );

        final ImageView imageView = new ImageView( getContext() );
        imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
        imageView.setAdjustViewBounds( true );
        imageView.setLayoutParams( imageLayoutParams );
        // Glide is bound to the application context, so this load is not cancelled along with an
        // activity's lifecycle. imageResource is a resource id.
        Glide.with( getContext().getApplicationContext() )
                .load( imageResource )
                .into( imageView );

        addView( imageView );

        LayoutParams titleLayoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        titleLayoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE );
        titleLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE );
        titleLayoutParams.setMargins( 0, (int) Views.pxFromDp( getContext(), 20 ), 0, 0 );

        TextView textView = new TextView( getContext() );
        textView.setLayoutParams( titleLayoutParams );
        // title is a string resource id, resolved by setText(int).
        textView.setText( title );
        textView.setTextColor( Color.BLACK );
        textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.empty_text_size ) );
        textView.setGravity( Gravity.CENTER );

        addView( textView );

        isInitialized = true;
    }

    public boolean isInitialized()
    {
        return isInitialized;
    }

    public void destroy()
    {
        destroyDrawingCache();
        System.gc();
        isInitialized = false;
    }

}
