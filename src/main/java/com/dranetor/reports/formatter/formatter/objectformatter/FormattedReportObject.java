package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.FindTextOptions;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.awt.Graphics2D;
import java.util.Stack;

/**
 * A formatted object made from a report object of the report definition: it starts at the report
 * object's design size and adornment, and keeps where in the data it was formatted.
 * What it draws and how it writes itself to a page archive are the object formatter's, which is
 * not here: those members are plain stand-ins that keep what they are given and make up no
 * results.
 */
public abstract class FormattedReportObject extends FormattedObject
{
    protected ReportObject reportObject;

    protected AdornmentProperties adornment;

    private ReportObjectProperties objectProperties;

    public DataPosition dataPosition;

    private int cumulativeVerticalCutPosition;

    private int cumulativeHorizontalCutPosition;

    protected FormattedReportObject()
    {
    }

    public FormattedReportObject(FormattedObjectState formattingState, FormattedObjectState renderingState, ReportObject reportObject, FormattingContext formattingContext)
    {
        this.reportObject = reportObject;
        if (reportObject != null) {
            this.adornment = formattingContext instanceof FormattingContext.FieldContext && ((FormattingContext.FieldContext) formattingContext).getAdornment() != null
                ? ((FormattingContext.FieldContext) formattingContext).getAdornment() : reportObject.getAdornment();
            if (formattingContext instanceof FormattingContext.FieldContext) {
                objectProperties = ((FormattingContext.FieldContext) formattingContext).getCommonFieldProperties();
            }
            if (reportObject.getSize() != null) {
                setSize(new TwipSize(reportObject.getSize()));
            }
        }
    }

    /**
     * Creates the formatted object of a grid report object: a cross-tab gives a
     * FormattedCrossTabObject, continued from the given vertical and horizontal states.
     */
    public static FormattedReportObject newFormattedReportObject(FormattedObjectState startingVerticalState, FormattedObjectState startingHorizontalState, GridObject gridObject, IObjectFormatter objectFormatter, DataPosition dataPosition)
    {
        if (!(gridObject instanceof CrossTabObject)) {
            throw new CrystalIllegalArgumentException("JRC00005034");
        }
        FormattedReportObject formatted = new FormattedCrossTabObject(startingVerticalState, startingHorizontalState, (CrossTabObject) gridObject, new FormatterContext());
        formatted.dataPosition = dataPosition;
        return formatted;
    }

    public ReportObject getInternalFormattedObject()
    {
        return reportObject;
    }

    public AdornmentProperties getAdornment()
    {
        return adornment;
    }

    /** The object's common properties for the record: those the formatter evaluated, else its own. */
    public ReportObjectProperties getObjectProperties()
    {
        if (objectProperties != null) {
            return objectProperties;
        }
        return reportObject == null ? null : reportObject.getObjectProperties();
    }

    public int getCumulativeVerticalCutPosition()
    {
        return cumulativeVerticalCutPosition;
    }

    int getCumulativeHorizontalCutPosition()
    {
        return cumulativeHorizontalCutPosition;
    }

    /** Cuts the object to the given size, which is what is left of it on this page. */
    public void cut(TwipSize twipSize)
    {
        setSize(twipSize);
    }

    /** Cuts the object at a horizontal position, keeping what lies before it. */
    public void cutWidth(int value)
    {
        setWidth(value);
    }

    /**
     * Removes the given width from the object, starting at the position; returns the position
     * the remaining part starts at.
     */
    public int cutHorizontal(int position, int amountRemoved)
    {
        cumulativeHorizontalCutPosition += position;
        setWidth(Math.max(0, getWidth() - amountRemoved));
        return position;
    }

    public FormattedObjectState cutHorizontal(int position)
    {
        return null;
    }

    public void validateState(boolean flag)
    {
    }

    public String getHyperlinkText()
    {
        return null;
    }

    public String getToolTipText()
    {
        return null;
    }

    public void encapsulateFlashProperties(ReportArchive reportArchive)
    {
    }

    public void encapsulateBookmark(EncapsulationInfo encapsulationInfo, ReportArchive reportArchive)
    {
    }

    public void encapsulateCommonData(ReportArchive reportArchive)
    {
    }

    public Object layout(IHandleDataRequest handleDataRequest, Object objectValue, Object objectValue2, TwipSize twipSize, Object objectValue3, Object objectValue4)
    {
        return null;
    }

    public void prepareToEncapsulate(EncapsulationInfo encapInfo) throws EncapsulationException
    {
    }

    public void encapsulate(EncapsulationInfo encapInfo, ReportArchive archive) throws EncapsulationException, ArchiveException
    {
    }

    /** Draws the object, in twips from its top left corner, then what it holds. */
    public void paint(Graphics2D g2d)
    {
        paintObject(g2d);
        paintClientArea(g2d);
    }

    /** Draws nothing: what an object of an engine that is not here shows is not known. */
    protected void paintObject(Graphics2D g2d)
    {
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
