package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.OleObject;
import java.awt.Graphics2D;

/**
 * The formatted ole object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedOleObject implements IFormattedObject
{
    private TwipSize size;

    public FormattedOleObject()
    {
    }

    public FormattedOleObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, OleObject oleObject, FormatterContext formatterContext)
    {
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public void prepareToEncapsulate(EncapsulationInfo encapsulationInfo)
    {
    }

    public void encapsulate(EncapsulationInfo encapsulationInfo, ReportArchive reportArchive)
    {
    }

    public void paintObject(Graphics2D graphics2D)
    {
    }

    public TwipSize getSize()
    {
        return size;
    }

    public long getVisibleImageGraphicID()
    {
        return 0;
    }

    public GraphicType getGraphicType()
    {
        return null;
    }

    public ICrystalImage getVisibleImage()
    {
        return null;
    }

    public byte[] getImageMD()
    {
        return null;
    }

    public String getHyperlinkText()
    {
        return null;
    }

    public String getToolTipText()
    {
        return null;
    }

    public AdornmentProperties getAdornment()
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }

    public Object getInternalFormattedObject()
    {
        return null;
    }
}
