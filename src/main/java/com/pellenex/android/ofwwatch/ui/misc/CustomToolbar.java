/*
 * Replaces the Toolbar's own title area with a centered vertical stack holding a title and an
 * optional subtitle, and adds a hidden image button pinned to the left. The constructor reads text
 * color, all-caps, title size and subtitle size from XML attributes, then builds the title stack
 * before adding the button. Each change to the title or subtitle posts a pass that resets the
 * title to its configured size and fits it into the width left after reserving toolbar-height
 * slots for menu items. getTitle and getSubtitle read back from these views, so they return what
 * was set here.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class CustomToolbar extends Toolbar
{
    /**
     * Title view inside titleContainer; setTitle and adjustTitleTextSize write to it, and
     * setLeftActionBtnText reuses its typeface and current color.
     */
    private TextView titleTextView;
    private ImageButton leftActionBtn;
    private TextView subtitleTextView;
    private LinearLayout titleContainer;
    /**
     * Configured title size in pixels: the view's default size, or the size read from attrs. Each
     * fitting pass starts again from this value, so a title shrunk once can grow back when shorter
     * text arrives.
     */
    private float textSize;

    /**
     * Set only from attrs. When true, setTitle(CharSequence) and setLeftActionBtnText upper-case
     * their text with the default locale, and the title view also has setAllCaps applied.
     */
    private boolean allCaps;

    public CustomToolbar( Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
        initializeTitle( attrs );
        initializeLeftActionButton();
    }

    private void initializeTitle( AttributeSet attrs )
    {
        titleTextView = new TextView( getContext() );
        titleTextView.setEllipsize( TextUtils.TruncateAt.END );
        textSize = titleTextView.getTextSize();

        subtitleTextView = new TextView( getContext() );
        subtitleTextView.setVisibility( View.GONE );
        // Subtitle size used unless attrs supply one; it is also the fallback handed to
        // getDimension for that attribute below.
        float defaultSubtitleTextSize = Views.pxFromDp( getContext(), 12 );
        subtitleTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX, defaultSubtitleTextSize );

        // Without attrs, allCaps stays false and textSize keeps the title view's default size. adjustTitleTextSize resets the
        // title to textSize before fitting.
        if ( attrs != null ) {
            TypedArray styles = getContext().obtainStyledAttributes( attrs, R.styleable.CustomToolbar );
            int count = styles.getIndexCount();
            int attr;
            for ( int i = 0; i < count; i++ ) {
                attr = styles.getIndex( i );
                // Indices within R.styleable.CustomToolbar
                switch ( attr ) {
                    case 0:
                        // One color drives both title and subtitle; black is used only if the
                        // attribute yields no color.
                        int titleTextColor = styles.getColor( attr, Color.BLACK );
                        titleTextView.setTextColor( titleTextColor );
                        subtitleTextView.setTextColor( titleTextColor );
                        break;
                    case 1:
                        allCaps = styles.getBoolean( attr, false );
                        titleTextView.setAllCaps( allCaps );
                        break;
                    case 2:
                        // Both the live size and the textSize field are set, so later fitting
                        // passes restore this value rather than the view's default.
                        textSize = styles.getDimension( attr, Views.pxFromDp( getContext(), 14 ) );
                        titleTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );
                        break;
                    case 3:
                        subtitleTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX, styles.getDimension( attr, defaultSubtitleTextSize ) );
                        break;
                }
            }
            // recycle hands the TypedArray back to the framework; styles must not be read after
            // this.
            styles.recycle();
        }

        titleContainer = new LinearLayout( getContext() );
        titleContainer.setOrientation( LinearLayout.VERTICAL );
        titleContainer.setGravity( Gravity.CENTER );
        // Unqualified LayoutParams in this class is Toolbar.LayoutParams, and its CENTER gravity
        // centers the title stack within the toolbar.
        LayoutParams titleContainerLayoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        titleContainerLayoutParams.gravity = Gravity.CENTER;
        addView( titleContainer, titleContainerLayoutParams );

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        titleLayoutParams.gravity = Gravity.CENTER;
        titleTextView.setGravity( Gravity.CENTER );
        titleTextView.setMinimumWidth( titleTextView.getMinHeight() );
        titleContainer.addView( titleTextView, titleLayoutParams );

        LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        subtitleTextView.setGravity( Gravity.CENTER );
        // The subtitle stays GONE until setSubtitle receives non-empty text, so by default the
        // toolbar shows the title alone.
        titleContainer.addView( subtitleTextView, subtitleLayoutParams );
    }

    private void initializeLeftActionButton()
    {
        // Borderless, unpadded button, hidden until setLeftActionBtnVisible(true). Its content
        // comes from a drawable, a resource, or the bitmap built by setLeftActionBtnText.
        leftActionBtn = new ImageButton( getContext() );
        leftActionBtn.setBackgroundColor( Color.TRANSPARENT );
        leftActionBtn.setPadding( 0, 0, 0, 0 );
        leftActionBtn.setVisibility( View.GONE );
        LayoutParams actionBtnLayoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        actionBtnLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView( leftActionBtn, actionBtnLayoutParams );
    }

    @Override
    public void setTitle( @StringRes int title )
    {
        // String resources are not upper-cased here; only the view's setAllCaps affects how they
        // look, so getTitle returns the resource text as written.
        titleTextView.setText( title );
        adjustTitleTextSize();
    }

    @Override
    public void setTitle( CharSequence title )
    {
        // Upper-casing the stored text means getTitle returns the capitalized form. Titles for
        // which Strings.isBlank is true are set unchanged.
        CharSequence newTitle = allCaps && !Strings.isBlank( title ) ? title.toString().toUpperCase() : title;
        titleTextView.setText( newTitle );
        adjustTitleTextSize();
    }

    /**
     * Fitting is deferred with post, so it runs on the UI thread after the current pass and reads
     * the menu size and subtitle visibility as they stand at that moment. Several quick calls each
     * queue a pass, and the last one to run decides the final size.
     */
    private void adjustTitleTextSize()
    {
        // Wait to finish drawing first by putting code inside a runnable
        post( new Runnable()
        {
            @Override
            public void run()
            {
                int size;
                if ( getMenu().size() > 0 ) {
                    // Reserve one slot per menu item plus one
                    size = getMenu().size() + 1;
                } else {
                    // Without a menu, reserve two slots
                    size = 2;
                }

                // Available width is the display width minus the reserved slots and the right inset
                int toolbarContentWidth = getResources().getDisplayMetrics().widthPixels;
                // Uses the display width, not the toolbar's measured width. For example, with
                // three menu items (size 4), a 1080 px display, a toolbar_height of 168 px and a
                // right inset of 0, the title gets 1080 - (168 * 4 + 0) = 408 px.
                int availableToolbarWidth = toolbarContentWidth - ( getResources().getDimensionPixelSize( R.dimen.toolbar_height ) * size + getContentInsetRight() );

                // Reset to the configured size before fitting
                titleTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );

                int maxLines;
                // A visible subtitle limits the title to one line; without one, the title may wrap
                // to two.
                if ( subtitleTextView.getVisibility() == View.VISIBLE ) {
                    maxLines = 1;
                } else {
                    maxLines = 2;
                }

                // Lower size bound passed to Views.fitTextToWidth, together with the width and
                // line limit computed above.
                float minTextSize = Views.pxFromDp( getContext(), 16 );
                Views.fitTextToWidth( titleTextView, availableToolbarWidth, minTextSize, maxLines );

                // Reset layout
                titleTextView.requestLayout();
            }
        } );
    }

    @Override
    public CharSequence getTitle()
    {
        // Returns the custom view's text instead of the Toolbar's internal title, so it reflects
        // the upper-cased form stored by setTitle(CharSequence).
        return titleTextView.getText();
    }

    @Override
    public CharSequence getSubtitle()
    {
        return subtitleTextView.getText();
    }

    @Override
    public void setSubtitle( CharSequence subtitle )
    {
        subtitleTextView.setText( subtitle );
        // Visibility changes only when it differs. Non-empty text shows the subtitle and null or
        // empty text hides it, and the refit that follows then allows one or two title lines
        // accordingly.
        if ( subtitleTextView.getText() != null && subtitleTextView.getText().length() > 0 ) {
            if ( subtitleTextView.getVisibility() != View.VISIBLE ) {
                subtitleTextView.setVisibility( View.VISIBLE );
            }
        } else {
            if ( subtitleTextView.getVisibility() == View.VISIBLE ) {
                subtitleTextView.setVisibility( View.GONE );
            }
        }
        adjustTitleTextSize();
    }

    public void setLeftActionImageDrawable( int resId )
    {
        leftActionBtn.setImageResource( resId );
    }

    public void setLeftActionImageDrawable( Drawable drawable )
    {
        leftActionBtn.setImageDrawable( drawable );
    }

    public void setLeftActionBtnText( CharSequence charSequence )
    {
        // Blank text clears the image instead of building a bitmap, because Bitmap.createBitmap
        // rejects a zero width or height.
        if ( !Strings.isBlank( charSequence ) ) {
            String text;
            if ( allCaps ) {
                text = charSequence.toString().toUpperCase();
            } else {
                text = charSequence.toString();
            }

            Paint textPaint = new Paint();
            // The label is drawn at a fixed 14 sp, independent of the title's configured textSize.
            textPaint.setTextSize( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics() ) );
            textPaint.setTypeface( titleTextView.getTypeface() );
            textPaint.setColor( titleTextView.getCurrentTextColor() );
            textPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_OVER ) );

            Rect bounds = new Rect();
            textPaint.getTextBounds( text, 0, text.length(), bounds );

            // Bitmap width is the text's advance rounded to whole pixels, and its height is the
            // tight glyph bounds. For example, bounds with top -30 and bottom 8 give a 38 px tall
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap( Math.round( textPaint.measureText( text ) ), (bounds.height()), Bitmap.Config.ARGB_4444 );
            Canvas canvas = new Canvas( bitmap );
            canvas.drawBitmap( bitmap, 0, 0, textPaint );
            // Drawing at y = -bounds.top puts the baseline 30 px down in that example, so the
            // tallest glyph touches the top edge and the lowest descender touches the bottom.
            canvas.drawText( text, 0, -bounds.top, textPaint );
            leftActionBtn.setImageBitmap( bitmap );
        } else {
            leftActionBtn.setImageBitmap( null );
        }
    }

    public void setLeftActionBtnVisible( boolean visible )
    {
        leftActionBtn.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    public void setLeftActionClickListener( @Nullable final View.OnClickListener onClickListener )
    {
        leftActionBtn.setOnClickListener( onClickListener );
    }

    public void disableLeftActionBtn()
    {
        // Hides the button, drops its listener and clears its image. The null goes to the Drawable
        // overload because the int overload cannot take null.
        setLeftActionBtnVisible( false );
        setLeftActionClickListener( null );
        setLeftActionImageDrawable( null );
    }
}
