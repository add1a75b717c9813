/*
 * Overlay with a white bottom panel whose rows are rebuilt from a list of MenuAction each time
 * setMenuActions runs. showDialog and dismissSheet only change visibility, and isSheetShowing
 * reads it back.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A menu that slides up from the bottom over a dimmed screen: one row per action. Tapping a row
 * closes the sheet and runs its action; tapping outside closes it.
 */
public class BottomSheetMenuDialog extends FrameLayout {

    /**
     * Holds only the action rows; setMenuActions clears and refills it.
     */
    private final LinearLayout sheet;

    public BottomSheetMenuDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setClickable(true);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismissSheet();
            }
        });
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setClickable(true);
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setMenuActions(List<MenuAction> actions) {
        // Old rows are removed first, so each call replaces the menu instead of adding to it; an
        // empty list leaves an empty panel.
        sheet.removeAllViews();
        // Converts 16 dp to pixels; at a display density of 2.0 this gives 32 px of padding on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        for (final MenuAction action : actions) {
            TextView row = new TextView(getContext());
            row.setText(action.getTitle());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            // A disabled TextView does not fire its click listener on touch, so a disabled action
            // stays visible but does nothing.
            row.setEnabled(action.isEnabled());
            row.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Hiding before running the action lets the action show this sheet again. An
                    // action whose getAction is null only closes the sheet.
                    dismissSheet();
                    if (action.getAction() != null) action.getAction().call();
                }
            });
            sheet.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    public void showDialog() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void dismissSheet() {
        setVisibility(GONE);
    }

    public boolean isSheetShowing() {
        return getVisibility() == VISIBLE;
    }
}
