package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.SupportedView;
import com.torvevia.rebean.wi.ViewModeType;

/** A SupportedView implementation holding the output format and view mode. */
public class WISupportedView implements SupportedView
{
    //==============================
    // Members
    //==============================
    
    private final OutputFormatType outputFormat;
    /**
     * Both fields are final, so a supported view never changes after construction.
     */
    private final ViewModeType viewMode;

    //==============================
    // Constructor
    //==============================
    
    /** 
     * The constructor.
     * @param outputFormat for the supported view.
     * @param viewMode for the supported view.
     */
    WISupportedView (OutputFormatType outputFormat, ViewModeType viewMode)
    {
        // Package-private, so instances are created only inside this package, such as in the fixed
        // table in WISupportedViews.
        this.outputFormat = outputFormat;
        this.viewMode = viewMode;
    }
    
    //==============================
    // Accessors
    //==============================

    /**
     * Get the output format for this supported view.
     * @return an OutputFormatType.
     */
    public final OutputFormatType getOutputFormatType()
    {
        return this.outputFormat;
    }

    /**
     * Get the view mode for this supported view.
     * @return a ViewModeType.
     */
    public final ViewModeType getViewModeType()
    {
        return this.viewMode;
    }
}
