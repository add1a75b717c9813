/*
 * Adapts a list of Choice items for a ListView, inflating list_choice_item_view rows and handing
 * each ChoiceItemView its choice, its position, the selected position and the listener to report
 * taps to. setChoices swaps the whole list and refreshes. setSelectedPosition only stores the
 * index, so a caller must call notifyDataSetChanged itself for the rows to redraw.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.Choice;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

public class FieldChoiceAdapter extends BindableAdapter<Choice> {

    /**
     * Starts as an empty list so getCount returns 0 before setChoices is called.
     */
    private List<Choice> choices = Collections.emptyList();

    /**
     * Starts at -1, a position no row has, until setChoices or setSelectedPosition sets it.
     */
    private int selectedPosition = -1;
    private ChoiceItemView.ChoiceItemListener choiceItemListener;

    public FieldChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public Choice getItem(int i) {
        return choices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View newView(LayoutInflater inflater, int i, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.list_choice_item_view, viewGroup, false);
    }

    @Override
    public void bindView(Choice choice, int i, View view) {
        ChoiceItemView choiceItemView = (ChoiceItemView) view;
        choiceItemView.bindView(choice, i, selectedPosition, choiceItemListener);
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    public void setChoices(List<Choice> choices, int selectedPosition,
                           ChoiceItemView.ChoiceItemListener choiceItemListener) {
        this.choices = choices;
        this.selectedPosition = selectedPosition;
        this.choiceItemListener = choiceItemListener;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
