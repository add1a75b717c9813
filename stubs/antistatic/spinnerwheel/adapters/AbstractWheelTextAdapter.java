// Stand-in for antistatic.spinnerwheel (the android-spinnerwheel library): not served; a plain
// replacement of the members this app calls.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

/**
 * Gives a wheel the texts of its items. Subclasses say how many items there are and the text of
 * each; the text size (sp) is the one the wheel shows them in.
 */
public abstract class AbstractWheelTextAdapter {

    public static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The text of an item, as the wheel shows it.
     */
    public CharSequence getText(int index) {
        return getItemText(index);
    }
}
