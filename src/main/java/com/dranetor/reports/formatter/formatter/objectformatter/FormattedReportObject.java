package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.FindTextOptions;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.awt.Graphics2D;
import java.util.Stack;

/**
 * The formatted report object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class FormattedReportObject
{
    private TwipSize size;

    public FormattedReportObject()
    {
    }

    public Object getInternalFormattedObject()
    {
        return null;
    }

    public FontColourProperties getAdornment()
    {
        return null;
    }

    public FormattedReportObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, ReportObject reportObject, FormatterContext formatterContext)
    {
        this.reportObject = reportObject;
    }

    public FormattedReportObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, ReportObject reportObject, FormattingContext formattingContext)
    {
        this.reportObject = reportObject;
    }

    public FormattedReportObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, ReportObject reportObject, FormattingContext.SubreportContext subreportContext)
    {
        this.reportObject = reportObject;
    }

    public FormattedReportObject(Object objectValue, Object objectValue2, ReportObject reportObject, FormatterContext formatterContext)
    {
        this.reportObject = reportObject;
    }

    public void encapsulateFlashProperties(ReportArchive reportArchive)
    {
    }

    public String getHyperlinkText()
    {
        return null;
    }

    public void encapsulateBookmark(EncapsulationInfo encapsulationInfo, ReportArchive reportArchive)
    {
    }

    public TwipSize getSize()
    {
        return size;
    }

    public AdornmentProperties adornment;

    public int getCumulativeVerticalCutPosition()
    {
        return 0;
    }

    public Object reportObject;

    public void cut(TwipSize twipSize)
    {
    }

    public void validateState(boolean flag)
    {
    }

    public void cutWidth(int value)
    {
    }

    public int getHeight()
    {
        return 0;
    }

    public void encapsulateCommonData(ReportArchive reportArchive)
    {
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public FontColourProperties getObjectProperties()
    {
        return null;
    }

    public FormattedReportObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, SubreportObject subreportObject, Object objectValue)
    {
    }

    public static Object newFormattedReportObject(Object objectValue, Object objectValue2, GridObject gridObject, IObjectFormatter objectFormatter, DataPosition dataPosition)
    {
        return null;
    }

    public Object layout(IHandleDataRequest handleDataRequest, Object objectValue, Object objectValue2, TwipSize twipSize, Object objectValue3, Object objectValue4)
    {
        return null;
    }

    public DataPosition dataPosition;

    public void prepareToEncapsulate(EncapsulationInfo encapInfo) throws EncapsulationException
    {
    }

    public void encapsulate(EncapsulationInfo encapInfo, ReportArchive archive) throws EncapsulationException, ArchiveException
    {
    }

    protected void paintObject(Graphics2D g2d)
    {
    }

    int getCumulativeHorizontalCutPosition()
    {
        return 0;
    }

    public int cutHorizontal(int position, int amountRemoved)
    {
        return 0;
    }

    public FormattedObjectState cutHorizontal(int position)
    {
        return null;
    }

    protected void paintClientArea(Graphics2D g)
    {
    }

    public boolean searchString(Stack<Integer> localPageNumbers, FindTextOptions findOptions, String pattern)
    {
        return false;
    }

    boolean isSubreportContainer()
    {
        return false;
    }

    public boolean canAnchorObjects()
    {
        return false;
    }

    public boolean needNewPageBefore()
    {
        return false;
    }

    public boolean needNewPageAfter()
    {
        return false;
    }
}
