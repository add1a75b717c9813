package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;

/**
 * A question answered by typing: format is the kind of input (InputType, lowercase), prefix the
 * text the field starts with.
 */
public class TextQuestion extends Question {

    public enum InputType {
        ALPHANUMERIC, NUMERIC, PHONE_NUMBER;

        /**
         * The lowercase name, e.g. "phone_number"; anything else gives ALPHANUMERIC.
         */
        public static InputType from(String raw) {
            for (InputType type : values()) {
                if (type.name().toLowerCase().equals(raw)) {
                    return type;
                }
            }
            return ALPHANUMERIC;
        }
    }

    @Expose
    private String format;

    @Expose
    private String prefix;

    public String getFormat() {
        return format;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
