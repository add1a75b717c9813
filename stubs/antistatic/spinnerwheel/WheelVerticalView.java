// Stand-in for antistatic.spinnerwheel (the android-spinnerwheel library): not served; a plain
// replacement of the members this app calls.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel of the adapter's item texts, shown with the platform's NumberPicker. Turning
 * the wheel sets the current item through setCurrentItem, as code setting it does.
 */
public class WheelVerticalView extends FrameLayout {

    private final NumberPicker picker;
    private AbstractWheelTextAdapter adapter;
    private int currentItem;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In this stub the platform NumberPicker draws the items, unlike the library, which draws
        // its own scrolling wheel of item views from the adapter.
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (newVal != currentItem) {
                    setCurrentItem(newVal);
                }
            }
        });
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.adapter = viewAdapter;
        int count = viewAdapter != null ? viewAdapter.getItemsCount() : 0;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                CharSequence text = viewAdapter.getText(i);
                texts[i] = text != null ? text.toString() : "";
            }
            picker.setDisplayedValues(texts);
            // Below Android Q the adapter's text size is not applied in this stub, because
            // NumberPicker.setTextSize only exists from API 29; the library sets it on each item's
            // text view.
            if (viewAdapter.getTextSize() > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        viewAdapter.getTextSize(), getResources().getDisplayMetrics()));
            }
        }
        currentItem = Math.min(currentItem, Math.max(0, count - 1));
        picker.setValue(currentItem);
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = adapter != null ? adapter.getItemsCount() : 0;
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        if (picker.getValue() != index) {
            picker.setValue(index);
        }
    }
}
