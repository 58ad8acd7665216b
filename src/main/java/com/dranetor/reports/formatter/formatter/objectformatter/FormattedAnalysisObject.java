package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.GraphicType;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.MapObject;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The formatted analysis object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class FormattedAnalysisObject
{
    public FormattedAnalysisObject()
    {
    }

    public FormattedAnalysisObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, MapObject mapObject, FormattingContext formattingContext)
    {
    }

    public ReportObject reportObject;

    public void encapsulateCommonData(ReportArchive reportArchive)
    {
    }

    public String getHyperlinkText()
    {
        return null;
    }

    public void encapsulateBookmark(EncapsulationInfo encapsulationInfo, ReportArchive reportArchive)
    {
    }

    public byte[] getDibData()
    {
        return null;
    }

    public GraphicType getGraphicType()
    {
        return null;
    }

    public ICrystalImage getImage()
    {
        return null;
    }

    public void encapsulate(EncapsulationInfo encapInfo, ReportArchive archive) throws ArchiveException, EncapsulationException
    {
    }
}
