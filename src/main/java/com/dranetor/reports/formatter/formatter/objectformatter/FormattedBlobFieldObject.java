package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.reportdefinition.BlobFieldObject;

/**
 * A formatted blob field object (a picture read from a database field): it keeps the object's
 * bounds in the section.
 * A plain stand-in for the decoding of the picture, which is not here: it draws nothing and makes
 * up no image, bitmap or metafile data.
 */
public class FormattedBlobFieldObject extends FormattedImageObject
{
    FormattedBlobFieldObject(FormattedObjectState formattingState, FormattedObjectState renderingState, BlobFieldObject blobFieldObject, FormattingContext formattingContext)
    {
        super(formattingState, renderingState, blobFieldObject, formattingContext);
    }

    public byte[] getMetafileData()
    {
        return null;
    }

    public byte[] getDibData()
    {
        return null;
    }

    public boolean canEncapsulateAsMetafile()
    {
        return false;
    }

    public GraphicType getGraphicType()
    {
        return null;
    }

    public ICrystalImage getImage()
    {
        return null;
    }

    /** The whole formatted size, from the top left corner: the picture is not cropped here. */
    protected TwipRect getCutRect()
    {
        return new TwipRect(0, 0, getWidth(), getHeight());
    }
}
