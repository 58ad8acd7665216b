package com.torvevia.rebean.wi.model.reportspec;

/**
 * A value of a filter: the caption that users see and, for values chosen by key, their key.
 */
public class FilterValue {

    private final String caption;

    private final String key;

    /**
     * A value without a key.
     */
    public FilterValue(String caption) {
        this(caption, null);
    }

    public FilterValue(String caption, String key) {
        this.caption = caption;
        this.key = key;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * @return the key, or null for a value without one
     */
    public String getKey() {
        return key;
    }
}
