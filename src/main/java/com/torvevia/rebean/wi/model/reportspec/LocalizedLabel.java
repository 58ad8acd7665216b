package com.torvevia.rebean.wi.model.reportspec;

/**
 * The name of a report element as a document property holds it.
 */
public class LocalizedLabel {

    private final String label;

    public LocalizedLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * @return the text shown for the label: the label itself
     */
    public String getCaption() {
        return label;
    }
}
