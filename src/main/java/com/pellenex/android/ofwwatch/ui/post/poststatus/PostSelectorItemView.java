/*
 * A list row with a radio button and a title, filled by bindTo from a care plan and a checked
 * flag. A radio tap reaches onClick, which forwards it to the one listener set through
 * setOnRadioClickListener. If no listener is set, onClick does nothing.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class PostSelectorItemView extends RelativeLayout {

  @InjectView(R.id.radio_careplan) RadioButton radioCareplan;
  @InjectView(R.id.text_careplan) TextView textCareplan;
  private OnRadioClickListener onRadioClickListener;
  private int position;

  public PostSelectorItemView(Context context) {
    super(context);
  }

  public PostSelectorItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PostSelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding has to wait until here because the child views exist only once inflation has
    // finished; calling bindTo any earlier would hit null fields.
    ButterKnife.inject(this);
  }

  public void bindTo(CarePlan carePlan, boolean isChecked) {
    // The checked state is set on every bind because rows are reused for other positions.
    radioCareplan.setChecked(isChecked);
    textCareplan.setText(carePlan.getTitle());
  }

  @OnClick(R.id.radio_careplan) void onClick(View view){
    if (onRadioClickListener != null) onRadioClickListener.onRadioClick();
  }

  public interface OnRadioClickListener{
    void onRadioClick();
  }

  public void setOnRadioClickListener(OnRadioClickListener onRadioClickListener) {
    this.onRadioClickListener = onRadioClickListener;
  }
}
