/*
 * A RecyclerView adapter that lists FAQ rows at one of three levels, chosen by constructor flags:
 * the care plan items themselves, the categories inside one item's JSON data, or the questions
 * inside one of those categories. The two nested levels parse
 * carePlanItems.get(carePlanPosition).getData() into QuestionAndAnswers with Gson on every count
 * and bind, and then index into its categories. Each row is a _FaqItemView bound with the bindTo
 * overload for its level. A click passes the row position to the FaqListener, and at the question
 * level it first toggles the answer.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.data.model.faq.QuestionAndAnswers;
import com.pellenex.android.ofwwatch.util.Numbers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class _FaqAdapter extends RecyclerView.Adapter<_FaqAdapter._FaqItemViewHolder> {

    FaqListener faqListener;
    Context context;
    List<Item> carePlanItems;
    /**
     * Index of the care plan item whose JSON feeds the two nested levels; fixed at 0 on the top
     * level.
     */
    int carePlanPosition;
    /**
     * Index of the category inside that JSON; only the question level reads it.
     */
    int categoryPosition;
    Gson gson;
    /**
     * isCarePlanItem is checked first and isCategories second, and the question level is used
     * whenever both are false, so this class never reads isItems.
     */
    boolean isCarePlanItem = true;
    boolean isCategories = false;
    boolean isItems = false;
    Type questionAndAnswersTypeToken = new TypeToken<QuestionAndAnswers>() {}.getType();


    /**
     * Positions arrive as strings and are parsed with Numbers.parseInt; on the category level
     * categoryPosition keeps its default 0. Example: flags false, false, true with "2" and "1"
     * make the rows list the questions of category 1 in care plan item 2.
     */
    public _FaqAdapter(Context context, FaqListener faqListener, boolean isCarePlanItem, boolean isCategories, boolean isItems,
                       String carePlanPosition, String categoryPosition, Gson gson) {
        this.context = context;
        this.faqListener = faqListener;
        // Starts empty, so setFaqItemList must supply the list before row counts are requested on
        // a nested level, because those levels index into it.
        this.carePlanItems = new ArrayList<Item>();
        this.isCarePlanItem = isCarePlanItem;
        this.isCategories = isCategories;
        this.isItems = isItems;
        this.gson = gson;
        if (isCarePlanItem) {
            this.carePlanPosition = 0;
        } else if (isCategories) {
            this.carePlanPosition = Numbers.parseInt(carePlanPosition);
        } else {
            this.carePlanPosition = Numbers.parseInt(carePlanPosition);
            this.categoryPosition = Numbers.parseInt(categoryPosition);
        }
    }


    @Override
    public _FaqItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item_view_, parent, false);
        return new _FaqItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final _FaqItemViewHolder holder, final int position) {

        // Each branch captures the position at bind time, and that position is the value passed to
        // the listener on click.
        if (isCarePlanItem) {
            holder.getItemView().bindTo(carePlanItems.get(position));
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    faqListener.onItemClick(position);

                }
            });

        } else if (isCategories) {
            // The JSON is parsed again on each bind, so a list replaced through setFaqItemList is
            // used from the next bind on.
            QuestionAndAnswers questionAndAnswers = gson.fromJson(carePlanItems.get(carePlanPosition).getData(), questionAndAnswersTypeToken);
            holder.getItemView().bindTo(questionAndAnswers.getCategories().get(position));
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    faqListener.onItemClick(position);

                }
            });
        } else {
            QuestionAndAnswers questionAndAnswers = gson.fromJson(carePlanItems.get(carePlanPosition).getData(), questionAndAnswersTypeToken);
            holder.getItemView().bindTo(questionAndAnswers.getCategories().get(categoryPosition).getItems().get(position));
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is toggled before the listener runs, so the listener sees the row
                    // already expanded or collapsed.
                    holder.getItemView().showAnswer();
                    faqListener.onItemClick(position);

                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the id string of carePlanItems at this row position, parsed as a long.
        return Numbers.parseLong(carePlanItems.get(position).getId());
    }

    @Override
    public int getItemCount() {

        // Follows the same three levels as binding and parses the JSON again on each call for the
        // nested levels.
        if (isCarePlanItem) {
            return carePlanItems.size();
        } else if (isCategories) {
            QuestionAndAnswers questionAndAnswers = gson.fromJson(carePlanItems.get(carePlanPosition).getData(), questionAndAnswersTypeToken);
            return questionAndAnswers.getCategories().size();
        } else {
            QuestionAndAnswers questionAndAnswers = gson.fromJson(carePlanItems.get(carePlanPosition).getData(), questionAndAnswersTypeToken);
            return questionAndAnswers.getCategories().get(categoryPosition).getItems().size();
        }

    }


    /**
     * The holder only casts its root view, so the faq_item_view_ layout must have a _FaqItemView
     * as its root, or getItemView throws.
     */
    public class _FaqItemViewHolder extends RecyclerView.ViewHolder {


        public _FaqItemViewHolder(View itemView) {
            super(itemView);
        }

        public _FaqItemView getItemView() {
            return (_FaqItemView) itemView;
        }
    }


    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged.
     */
    public void setFaqItemList(List<Item> faqItemList) {
        this.carePlanItems = faqItemList;
    }
}
