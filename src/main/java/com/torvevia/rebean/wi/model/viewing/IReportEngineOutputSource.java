package com.torvevia.rebean.wi.model.viewing;

/**
 * Describes what to output. getPageRange gives its page range as a string.
 */
public interface IReportEngineOutputSource {
    /**
     * Get the output source attached to the output source page range.
     * @return String that describes the page range for the output source. 
     */
    public String getPageRange();
}
