/*
 * Mutable holder for one fact's answer: the fact and answer ids, raw value and its text, a display
 * label, a selection flag, the ids of answers to clear and a column order. The nested comparator
 * sorts these by fact id.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import java.util.Comparator;
import java.util.List;

/**
 * This model class encapsulates the Fact's answer entered by the user
 */
public class FactValue {

    private String factId;
    private String answerId;
    private String value;
    private String valueText;
    
    private String displayLabel;
    private boolean isSelected;
    /**
     * The setter stores the caller's list reference directly, so later changes to that list show
     * through here.
     */
    private List<String> answersToClear;
    private int columnOrder;

    public String getFactId() {
        return factId;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueText() {
        return valueText;
	}

	public void setValueText(String valueText) {
		this.valueText = valueText;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The setter is named setIsSelected while the getter is isSelected.
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public List<String> getAnswersToClear() {
		return answersToClear;
	}

	public void setAnswersToClear(List<String> answersToClear) {
		this.answersToClear = answersToClear;
	}

	public int getColumnOrder() {
		return columnOrder;
	}

	public void setColumnOrder(int columnOrder) {
		this.columnOrder = columnOrder;
	}

	/**
	 * Orders by factId with null ids first; a null fact2 makes fact1 count as greater, and fact1
	 * itself must not be null.
	 */
	public static class ComparatorByFactId implements Comparator<FactValue> {
		
		/**
		 * Compares based on the FactId.
		 */
		@Override
		public int compare(FactValue fact1, FactValue fact2) {
			int result;
			
			if(fact2 == null) {
				result = 1;
			} else if(fact1.getFactId() == null && fact2.getFactId() == null) {
				result = 0;
			} else if(fact1.getFactId() == null) {
				result = -1;
			} else if(fact2.getFactId() == null) {
				result = 1;
			} else {
				// String.compareTo is lexicographic, so fact id "10" sorts before "9" because '1'
				// is less than '9'.
				result = fact1.getFactId().compareTo(fact2.factId);
			}
			
			return result;
		}
	}
}
