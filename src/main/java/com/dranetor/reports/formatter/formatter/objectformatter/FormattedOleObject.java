package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.reportdefinition.OleObject;

/**
 * A formatted picture (OLE) object: an image object cut to its formatted size.
 * A plain stand-in for the decoding of the picture, which is not here: the picture's bytes live
 * in the report's image storage, and this object makes up no image, bitmap or metafile data.
 */
public class FormattedOleObject extends FormattedImageObject
{
    public FormattedOleObject(FormattedObjectState formattingState, FormattedObjectState renderingState, OleObject oleObject, FormattingContext formattingContext)
    {
        super(formattingState, renderingState, oleObject, formattingContext);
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
