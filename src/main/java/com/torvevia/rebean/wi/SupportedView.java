package com.torvevia.rebean.wi;

/**
 * Gives information about a supported view.
 */
public interface SupportedView {
    /**
     * Returns the format associated to this view.
     * @return the {@link OutputFormatType}.
     */
    OutputFormatType getOutputFormatType();
    
    /**
     * Returns the {@link ViewModeType} associated to this view.
     * @return a ViewModeType.
     */
    ViewModeType getViewModeType();
}
