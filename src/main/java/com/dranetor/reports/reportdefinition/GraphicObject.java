/*
 * Holds the default size and picture format of an image object in a report. Only the picture
 * format has a public setter; the size and the customize flag are package fields.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.PictureFormat;

/**
 * A report object that shows an image.
 */
public abstract class GraphicObject extends ReportObject
{
    TwipSize defaultSize;
    PictureFormat pictureFormat;
    int graphicObjCustomizeFlag;

    public TwipSize getDefaultSize()
    {
        return this.defaultSize;
    }

    public PictureFormat getPictureFormat()
    {
        return this.pictureFormat;
    }


    public void setPictureFormat(PictureFormat pictureFormat)
    {
        this.pictureFormat = pictureFormat;
    }
}
