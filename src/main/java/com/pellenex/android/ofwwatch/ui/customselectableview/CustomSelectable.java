/*
 * An option with a value used for matching and a display name shown to the user, where equality
 * compares values without regard to case.
 */
package com.pellenex.android.ofwwatch.ui.customselectableview;

public class CustomSelectable
{
    private String value;
    private String displayName;

    // Constructors:
    public CustomSelectable(String value, String displayName)
    {
        this.value = value;
        this.displayName = displayName;
    }

    // Public methods:

    public String getValue()
    {
        return this.value;
    }

    public String getDisplayName()
    {
        return this.displayName;
    }

    // Override from Object:

    public boolean equals(Object object)
    {
        boolean result = false;
        if (object == null)
        {
            result = false;
        }
        else if (object instanceof CustomSelectable)
        {
            result = value.toLowerCase().equals(((CustomSelectable) object).getValue().toLowerCase());
        }
        else
        {
            // Any object that is not a CustomSelectable is compared through its string form. So
            // the String "NURSE" equals an item with value "nurse", which the adapter's
            // getItemPosition relies on.
            result = value.toLowerCase().equals(String.valueOf(object).toLowerCase());
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

}
