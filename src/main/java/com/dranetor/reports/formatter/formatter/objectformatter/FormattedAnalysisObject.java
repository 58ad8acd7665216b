package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * A formatted analysis object (a map): shown as an image that the subclass draws, never as a
 * metafile, and never cropped.
 */
public abstract class FormattedAnalysisObject extends FormattedImageObject
{
    FormattedAnalysisObject(FormattedObjectState formattingState, FormattedObjectState renderingState, ReportObject reportObject, FormattingContext formattingContext)
    {
        super(formattingState, renderingState, reportObject, formattingContext);
    }

    public byte[] getMetafileData()
    {
        return null;
    }

    public boolean canEncapsulateAsMetafile()
    {
        return false;
    }

    protected TwipRect getCutRect()
    {
        return new TwipRect(0, 0, getWidth(), getHeight());
    }
}
