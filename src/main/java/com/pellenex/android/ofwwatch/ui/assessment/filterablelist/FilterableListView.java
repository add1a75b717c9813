/*
 * A FrameLayout that lets the user pick one item from a sorted list, narrowing it either with a
 * row of one-character filter keys or with a text box that filters as the user types.
 * onFinishInflate builds the child views, the FilterableListAdapter and the key row, and then
 * starts showKeyboard. showKeyboard slides the keys away, grows the text box and shrinks the list
 * to fit above the soft keyboard; hideTextBox plays this in reverse. setList decides which mode
 * fits: text entry for more than filterKeySizeLimit items, and no keys for shorter lists.
 * Selections from rows or from the text box go to the OnItemSelectedListener. The Up and Down
 * listeners hear when the text box opens or closes.
 */
package com.pellenex.android.ofwwatch.ui.assessment.filterablelist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.ui.assessment.CustomEditTextView;
import com.pellenex.android.ofwwatch.util.ResizeHeightAnimation;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableListView extends FrameLayout
    implements FilterableListAdapter.OnItemSelectedListener, FiltersAdapter.FilterListener,
    CustomEditTextView.OnEditorActionListener, TextWatcher {

  /**
   * The key label that onFilterSelected maps to an empty constraint, which keeps every item.
   */
  private static final String FILTER_ALL = "All";
  private static final float EMPTY_MSG_PADDING_ON_KEYBOARD_DOWN = 32f;
  private OnItemSelectedListener onItemSelectedListener;
  private ListView list;
  private FilterableListAdapter filterableListAdapter;
  private FlowLayout filters;
  private FiltersAdapter filtersAdapter;
  /**
   * Starts as 100dp in pixels and is replaced by the key row's measured height once layout has
   * run. hideTextBox grows the key row back to this height.
   */
  private int filtersHeight;
  /**
   * The list's normal height. It starts at 300dp in pixels and can be changed by setListHeight.
   * The keyboard-up height is worked out from it.
   */
  private int listHeight;
  private int listHeightOnKeyboardVisible;
  private CustomEditTextView textBox;
  private OnEditTextUpListener onEditTextUpListener;
  private OnEditTextDownListener onEditTextDownListener;
  private TextView listHeader;
  private TextView emptyListMsge;
  /**
   * The constraint last passed to the adapter filter, from either a key or the text box.
   */
  private String currentFilter;
  /**
   * Lists longer than this open in text-entry mode. The add-custom text box is only shown for
   * sources at or under it.
   */
  private int filterKeySizeLimit = 15;
  private boolean addCustomEnabled;

  public FilterableListView(Context context) {
    super(context);
  }

  public FilterableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FilterableListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public interface OnEditTextUpListener {
    void onEditTextUp();
  }

  public interface OnEditTextDownListener {
    void onEditTextDown();
  }

  public interface OnItemSelectedListener {
    void onFilterableItemSelected(FilterableListItem item);
  }

  /**
   * Every other member uses the fields set here, so this must run before any of them. The header
   * TextView is added before setAdapter.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    inflate(getContext(), R.layout.filterable_list_view, this);
    list = (ListView) findViewById(R.id.filterablelist_list);
    filters = (FlowLayout) findViewById(R.id.filterablelist_filter);
    textBox = (CustomEditTextView) findViewById(R.id.filterablelist_text_box);
    emptyListMsge = (TextView) findViewById(R.id.filterablelist_empty_list_msg);
    emptyListMsge.setTypeface(emptyListMsge.getTypeface(), Typeface.ITALIC);
    emptyListMsge.setVisibility(GONE);

    textBox.setVisibility(GONE);
    textBox.setAsSingleLine(true);
    textBox.setOnEditorActionListener(this);
    textBox.addTextChangedListener(this);
    textBox.setButtonText(getContext().getString(R.string.action_add));
    textBox.setImeActionLabel(getContext().getString(R.string.dialog_close_button));
    textBox.setHint("");

    listHeader = (TextView) LayoutInflater.from(getContext())
        .inflate(R.layout.filterable_list_header, null);
    listHeader.setTypeface(listHeader.getTypeface(), Typeface.ITALIC);
    list.addHeaderView(listHeader);

    filterableListAdapter =
        new FilterableListAdapter(getContext(), new ArrayList<FilterableListItem>(), this);
    list.setAdapter(filterableListAdapter);

    // The work inside showKeyboard is posted, so it runs after the key views below are added.
    showKeyboard();

    filtersAdapter = new FiltersAdapter(getContext(), getFilters(), this);
    // Each key view is built once from the adapter and added to the FlowLayout. After that, the
    // FlowLayout's children are the keys, in adapter order.
    for (int i = 0; i < filtersAdapter.getCount(); i++) {
      filters.addView(filtersAdapter.getView(i, null, filters));
    }

    if (filters.getChildCount() > 0) {
      resetFilter();
    }

    listHeight = Math.round(Views.pxFromDp(getContext(), 300));
    filtersHeight = Math.round(Views.pxFromDp(getContext(), 100));

    // need to use postOnView since .getMeasuredHeight() is not available right away
    Views.postOnView(filters, new Views.ActionToExecute() {
      @Override public void execute() {
        if (filters != null) {
          filtersHeight = filters.getMeasuredHeight();
        }
      }
    });

    // Sets the empty-list message's top padding to the keyboard-down value once the view has been
    // laid out.
    Views.postOnView(emptyListMsge, new Views.ActionToExecute() {
      @Override public void execute() {
        if (emptyListMsge != null) {
          emptyListMsge.setPadding( emptyListMsge.getPaddingLeft(),
              Math.round(Views.pxFromDp(getContext(), EMPTY_MSG_PADDING_ON_KEYBOARD_DOWN)), emptyListMsge.getPaddingRight(),
              emptyListMsge.getPaddingBottom() );
        }
      }
    });
  }

  /**
   * Builds the key labels: "All" first, then one key for each of the 26 consecutive code points
   * starting at charCode, then an empty string last. resetFilter relies on "All" being first.
   */
  private List<String> getFilters() {
    final List<String> items = new ArrayList<>();
    items.add(FILTER_ALL);
    int charCode = 65;
    for (int i = 0; i < 26; i++) {
      items.add(String.valueOf(Character.toChars(charCode++)));
    }
    items.add("");
    return items;
  }

  @Override public void onItemSelected(FilterableListItem item) {
    if (item != null) {
      if (onItemSelectedListener != null) {
        onItemSelectedListener.onFilterableItemSelected(item);
      }
    }
  }

  /**
   * "All" becomes an empty constraint and shows every item. A one-character key is matched against
   * the start of each item's text. Once filtering finishes, the empty message is shown only if
   * nothing matched.
   */
  @Override public void onFilterSelected(final String filterKey) {
    if (Strings.areEqual(filterKey, FILTER_ALL)) {
      currentFilter = "";
    } else {
      currentFilter = filterKey;
    }

    filterableListAdapter.getFilter().filter(currentFilter, new Filter.FilterListener() {
      @Override public void onFilterComplete(int count) {
        emptyListMsge.setVisibility(count > 0 ? GONE : VISIBLE);
      }
    });
  }

  /**
   * Shrinks the list to zero height over 400ms. When that ends, it runs the filter and then grows
   * the list back to the field listHeight. The local listHeight shadows the field, which is why
   * the grow step names it through FilterableListView.this.
   */
  private void animateFilterChange() {
    final int listWidth = list.getMeasuredWidth();
    final int listHeight = list.getMeasuredHeight();
    final int fromRootWidth = getMeasuredWidth();
    final int fromRootHeight = getMeasuredHeight();

    final ResizeHeightAnimation animate0 =
        new ResizeHeightAnimation(list, 0);

    animate0.initialize(listWidth, listHeight, fromRootWidth, fromRootHeight);
    animate0.setInterpolator(new AccelerateInterpolator());
    animate0.setDuration(400);
    animate0.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        filterableListAdapter.getFilter().filter(currentFilter, new Filter.FilterListener() {
          @Override public void onFilterComplete(int count) {
            emptyListMsge.setVisibility(count > 0 ? GONE : VISIBLE);
          }
        });

        final ResizeHeightAnimation animate1 =
            new ResizeHeightAnimation(list, FilterableListView.this.listHeight);
        animate1.initialize(listWidth, list.getMeasuredHeight(), fromRootWidth, fromRootHeight);
        animate1.setInterpolator(new AccelerateInterpolator());
        animate1.setDuration(400);
        animate1.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {

          }

          @Override public void onAnimationEnd(Animation animation) {

          }

          @Override public void onAnimationRepeat(Animation animation) {

          }
        });

        list.clearAnimation();
        list.startAnimation(animate1);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });

    list.clearAnimation();
    list.startAnimation(animate0);
  }

  @Override public void onFilterKeyboardClicked() {
    showKeyboard();
  }

  /**
   * The Up listener is called at once. The rest waits for textBox layout: slide the keys away,
   * make the text box visible at zero height, focus it and raise the keyboard, measure its height,
   * grow it to that height, and only then shrink the list.
   */
  private void showKeyboard() {
    if (onEditTextUpListener != null) {
      onEditTextUpListener.onEditTextUp();
    }

    Views.postOnView(textBox, new Views.ActionToExecute() {
      @Override public void execute() {
        if (textBox != null) {
          animateViewToInvisibility(filters, new AnimationHelper.OnAnimationEndListener() {
            @Override public void onAnimationEnd() {
              textBox.getLayoutParams().height = 0;
              textBox.setVisibility(VISIBLE);
              textBox.requestFocus();
              textBox.showKeyboard();

              // this is to get the intended height only of the text box
              textBox.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
              final int textBoxTargetHeight = textBox.getMeasuredHeight();

              animateViewToVisibility(textBox, textBoxTargetHeight,
                  new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {

                    }

                    // Posting lets the text box finish its last layout pass before the visible
                    // display frame is read for the keyboard height.
                    @Override public void onAnimationEnd(Animation animation) {
                      textBox.post(new Runnable() {
                        @Override public void run() {
                          adjustListOnKeyboardUp(textBoxTargetHeight);
                        }
                      });
                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }
                  });
            }
          });
        }
      }
    });
  }

  /**
   * The keyboard height is the display height minus the height of the visible window frame. For
   * example, listHeight 900, display 1920, visible frame 1200 and text box 120 give a keyboard of
   * 720 and a new height of 900 - (720 - 120) = 300, raised to min_list_height if that is larger.
   */
  private void adjustListOnKeyboardUp(int textBoxHeight) {
    if (onEditTextUpListener != null) {
      onEditTextUpListener.onEditTextUp();
    }

    Rect r = new Rect();
    View contentView = ((View) getParent());
    contentView.getWindowVisibleDisplayFrame(r); // this gets height minus keyboard height
    int screenHeightWithKeyboard = getResources().getDisplayMetrics().heightPixels;
    final int heightKeyboard = screenHeightWithKeyboard - r.height();
    int newHeight = listHeight - (heightKeyboard - textBoxHeight);

    int minimumHeight = getResources().getDimensionPixelSize(R.dimen.min_list_height);
    if (newHeight < minimumHeight) {
      newHeight = minimumHeight;
    }

    final ResizeHeightAnimation animateDown = new ResizeHeightAnimation(list, newHeight);
    animateDown.setInterpolator(new LinearInterpolator());
    animateDown.setDuration(200);
    animateDown.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
        float newPadding = Views.pxFromDp(getContext(), EMPTY_MSG_PADDING_ON_KEYBOARD_DOWN);
        emptyListMsge.setPadding( emptyListMsge.getPaddingLeft(), Math.round(newPadding),
            emptyListMsge.getPaddingRight(), emptyListMsge.getPaddingBottom() );
        // The header is taken off while typing. hideTextBox puts it back.
        list.removeHeaderView(listHeader);
      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    list.clearAnimation();
    list.startAnimation(animateDown);
  }

  private void animateViewToVisibility(View view, int targetHeight,
      Animation.AnimationListener animationListener) {
    final ResizeHeightAnimation animateUp = new ResizeHeightAnimation(view, targetHeight);
    animateUp.reset();
    animateUp.setDuration(600);
    animateUp.setInterpolator(new LinearInterpolator());
    animateUp.setAnimationListener(animationListener);

    view.clearAnimation();
    view.startAnimation(animateUp);
  }

  /**
   * The slide animation always runs on filters. When it ends, the view passed in is set to GONE
   * and the callback runs.
   */
  private void animateViewToInvisibility(final View view,
      final AnimationHelper.OnAnimationEndListener onAnimationEndListener) {
    AnimationHelper.slideDownToInvisibility(getContext(), filters, 500, new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        view.setVisibility(GONE);
        if (onAnimationEndListener != null) {
          onAnimationEndListener.onAnimationEnd();
        }
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Only IME_ACTION_DONE is handled. The work is posted to the filters view's queue.
   */
  @Override public void onEditorAction(final TextView textView, int actionId, final boolean fromButton) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      Views.postOnView(filters, new Views.ActionToExecute() {
        @Override public void execute() {
          if (textView != null) {
            // An item is selected only for non-blank text that came from the button. Other cases
            // just close the box. Reading the text after hideTextBox works because the box is
            // cleared only when its slide animation ends.
            if (!Strings.isBlank(textView.getText()) && fromButton) {
              hideTextBox(false);
              String text = textView.getText().toString().trim();
              // An existing item whose text matches case-insensitively among the currently shown
              // items is reused. Otherwise a new item is built with the trimmed text as both of
              // its constructor arguments.
              FilterableListItem item = filterableListAdapter.getItemByText(text);
              if (item == null) {
                item = new FilterableListItem(text, text);
              }
              onItemSelected(item);
            } else {
              hideTextBox(false);
            }
          }
        }
      });
    }
  }

  public void hideTextBox() {
    hideTextBox(false);
  }

  /**
   * Does nothing unless the text box is visible. The keyboard is hidden first, then the box slides
   * down over 200ms and the rest runs when that slide ends.
   */
  private void hideTextBox(final boolean showFilters) {
    if (textBox.getVisibility() == VISIBLE) {
      Views.hideSoftKeyboard(textBox);
      AnimationHelper.slideDownToInvisibility(getContext(), textBox, 200,
          new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
              // The text is cleared while the box is still VISIBLE, so the visibility check in
              // afterTextChanged still lets the empty text through to the filter.
              textBox.setText("");
              textBox.setVisibility(GONE);

              // Removing first means the header is never added twice, whether or not
              // adjustListOnKeyboardUp removed it earlier.
              list.removeHeaderView(listHeader);
              list.addHeaderView(listHeader);

              // With showFilters, the key row grows from zero to filtersHeight, then the list
              // grows back to listHeight. Without it, the list height is set at once.
              if (showFilters) {
                filters.getLayoutParams().height = 0;
                filters.setVisibility(VISIBLE);
                animateViewToVisibility(filters, filtersHeight, new Animation.AnimationListener() {
                  @Override public void onAnimationStart(Animation animation) {
                    // Sets the top padding equal to the bottom padding, replacing the
                    // keyboard-down top padding while the keys are shown.
                    emptyListMsge.setPadding(emptyListMsge.getPaddingLeft(),
                        emptyListMsge.getPaddingBottom(), emptyListMsge.getPaddingRight(),
                        emptyListMsge.getPaddingBottom());
                  }

                  @Override public void onAnimationEnd(Animation animation) {
                    final ResizeHeightAnimation animateUp = new ResizeHeightAnimation(list, listHeight);
                    animateUp.setInterpolator(new AccelerateDecelerateInterpolator());
                    animateUp.setDuration(500);
                    list.clearAnimation();
                    list.startAnimation(animateUp);
                    if (onEditTextDownListener != null) {
                      onEditTextDownListener.onEditTextDown();
                    }

                    resetFilter();
                  }

                  @Override public void onAnimationRepeat(Animation animation) {
                  }
                });
              } else {
                list.getLayoutParams().height = listHeight;
                if (onEditTextDownListener != null) {
                  onEditTextDownListener.onEditTextDown();
                }

                resetFilter();
              }
            }

            @Override public void onAnimationRepeat(Animation animation) {
              // no op
            }
          });
    }
  }

  public int getFiltersHeight() {
    return filters.getMeasuredHeight();
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.onItemSelectedListener = listener;
  }

  public void setOnEditTextUpListener(OnEditTextUpListener listener) {
    this.onEditTextUpListener = listener;
  }

  public void setOnEditTextDownListener(OnEditTextDownListener listener) {
    this.onEditTextDownListener = listener;
  }

  public void setList(List<FilterableListItem> list) {
    setList(list, true);
  }

  public void setList(List<FilterableListItem> list, boolean sort) {
    filterableListAdapter.setList(list, sort);
    // For example, 16 items show the filter instructions and open the text box. 15 or fewer show
    // the select instructions, hide the key row, scroll to the top and re-apply the add-custom
    // rule.
    if (list != null && list.size() > filterKeySizeLimit) {
      listHeader.setText(R.string.filter_instructions);
      post(new Runnable() {
        @Override public void run() {
          showKeyboard();
        }
      });
    } else {
      listHeader.setText(R.string.select_instructions);
      post(new Runnable() {
        @Override public void run() {
          if (filters != null && FilterableListView.this.list != null) {
            filters.setVisibility(GONE);
            Timber.d("filters visibility gone");
            FilterableListView.this.list.smoothScrollToPosition(0);
          }
        }
      });
      enableAddCustom();
    }
  }

  /**
   * Updates the stored height first, because the keyboard and filter animations resize back to
   * this field.
   */
  public void setListHeight(int height) {
    this.listHeight = height;
    list.getLayoutParams().height = listHeight;
    list.requestLayout();
  }

  public void addItem(FilterableListItem item) {
    filterableListAdapter.addItemToSource(item);
  }

  public void removeItem(FilterableListItem item) {
    filterableListAdapter.removeItemFromSource(item);
  }

  /**
   * The text is set while the box may still be GONE, and afterTextChanged ignores text while it is
   * hidden. So this text does not filter the list until it is edited.
   */
  public void showKeyboardWithText(String text) {
    textBox.setText(text);
    onFilterKeyboardClicked();
  }

  /**
   * Marks the first key, "All", as active. It does not run the list filter again.
   */
  public void resetFilter() {
    filtersAdapter.clearFilter();
    if (filters.getChildCount() > 0) {
      CheckedTextView textView =
          (CheckedTextView) filters.getChildAt(0).findViewById(R.id.filterablelist_item_text);
      textView.setBackgroundResource(R.drawable.filter_active_bg);
      textView.setTextColor(getContext().getResources().getColor(R.color.white));
    }
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  /**
   * Typing filters only while the box is visible. Text set on a hidden box leaves the list as it
   * is.
   */
  @Override public void afterTextChanged(Editable editable) {
    if (textBox.getVisibility() == VISIBLE) {
      currentFilter = editable.toString();
      filterableListAdapter.getFilter().filter(currentFilter, new Filter.FilterListener() {
        @Override public void onFilterComplete(int count) {
          emptyListMsge.setVisibility(count > 0 ? GONE : VISIBLE);
        }
      });
    }
  }

  public int getFilterKeysHeight() {
    return filters.getMeasuredHeight();
  }

  /**
   * Also shows or hides the text box's done button to match enabled, then applies the visibility
   * rule below.
   */
  public void enableAddCustom(boolean enabled) {
    this.addCustomEnabled = enabled;
    textBox.showDoneButton(enabled);
    enableAddCustom();
  }

  /**
   * The box is visible only if adding is enabled and the full source has at most
   * filterKeySizeLimit items. For example, with 20 items it stays hidden even when adding is
   * enabled.
   */
  private void enableAddCustom() {
    if(addCustomEnabled && filterableListAdapter.getSourceCount() <= filterKeySizeLimit) {
      textBox.setVisibility(VISIBLE);
    } else {
      textBox.setVisibility(GONE);
    }
  }
}
