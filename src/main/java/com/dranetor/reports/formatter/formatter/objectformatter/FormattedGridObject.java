package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.awt.Graphics2D;
import java.util.List;

/**
 * The formatted grid object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class FormattedGridObject extends FormattedObject
{
    /**
     * What cutting a grid at a page edge left.
     */
    public static class CutResult
    {
    public Object startCell;

    public Object endCell;

    public int cutSize;
}

    private AdornmentProperties adornment;

    private TwipSize size;

    private boolean repeatRowLabels;

    private List<FormattedGridObjectLabel> labels;

    private int horizontalOffset;

    private int verticalOffset;

    private int rowLabelsWidth;

    private int colLabelsHeight;

    private int baseRowOffsetForColumnLabels;

    private int baseColOffsetForRowLabels;

    public FormattedGridObject()
    {
    }

    public int getNLabels()
    {
        return 0;
    }

    public FormattedGridObjectLabel getNthLabel(int value)
    {
        return null;
    }

    public int getNRows()
    {
        return 0;
    }

    public FormattedGridRow getNthRow(int value)
    {
        return null;
    }

    public ReportObject getInternalFormattedObject()
    {
        return null;
    }

    public AdornmentProperties getAdornment()
    {
        return adornment;
    }

    public int getHeight()
    {
        return 0;
    }

    public int getWidth()
    {
        return 0;
    }

    public String getHyperlinkText()
    {
        return null;
    }

    public TwipPoint computeMaxWidth()
    {
        return null;
    }

    public FormattedGridColumn getNthColumn(int value)
    {
        return null;
    }

    public int getNColumns()
    {
        return 0;
    }

    public static void drawHorizontalLine(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public static void drawVerticalLine(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public boolean isHorizontalStateGrid()
    {
        return false;
    }

    public FormattedGridObject(FormattedObjectState formattedObjectState, FormattedObjectState formattedObjectState2, CrossTabObject crossTabObject, FormatterContext formatterContext)
    {
    }

    public void paintSummaryLabels(Graphics2D graphics2D, List<FormattedGridObjectLabel> list)
    {
    }

    public boolean hasColumnGrandTotalLabel()
    {
        return false;
    }

    public CrossTabObject reportObject;

    public void paintGridLineBorder(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public TwipPoint getGridOffset()
    {
        return null;
    }

    public void paintGridLine(Graphics2D graphics2D, GridLineSpec gridLineSpec)
    {
    }

    public HitTestInfo hitTestSummaryLabels(List<FormattedGridObjectLabel> list, TwipPoint twipPoint, List<HitTestInfo> list2, GroupPath groupPath)
    {
        return null;
    }

    public void encapsulateSummaryLabels(List<FormattedGridObjectLabel> list, EncapsulationInfo encapsulationInfo)
    {
    }

    public void loadSummaryLabels(List<FormattedGridObjectLabel> list, EncapsulationInfo encapsulationInfo, ReportArchive reportArchive)
    {
    }

    public void cutLabelsVertical(List<FormattedGridObjectLabel> list, int value, int value2)
    {
    }

    public void adjustLabelsVertical(List<FormattedGridObjectLabel> list, int value, int value2)
    {
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public void setRepeatRowLabels(boolean flag)
    {
        this.repeatRowLabels = flag;
    }

    public void addRow(FormattedGridRow formattedGridRow)
    {
    }

    public void addColumn(FormattedGridColumn formattedGridColumn)
    {
    }

    public void addCell(FormattedGridCell formattedGridCell)
    {
    }

    public boolean isShowAllLabels()
    {
        return false;
    }

    public void setLabels(List<FormattedGridObjectLabel> list)
    {
        this.labels = list;
    }

    public void setHorizontalOffset(int value)
    {
        this.horizontalOffset = value;
    }

    public void setVerticalOffset(int value)
    {
        this.verticalOffset = value;
    }

    public void removeRow(FormattedGridRow formattedGridRow)
    {
    }

    public FormattedGridObjectState createHorizontalContinuedState(int value, int value2, int value3, boolean flag, int value4)
    {
        return null;
    }

    public void setRowLabelsWidth(int value)
    {
        this.rowLabelsWidth = value;
    }

    public void setColLabelsHeight(int value)
    {
        this.colLabelsHeight = value;
    }

    public boolean isHorizontalLabel()
    {
        return false;
    }

    public boolean hasRepeatLabels()
    {
        return false;
    }

    public boolean isGroupContinued(GroupPath groupPath, GroupPath groupPath2)
    {
        return false;
    }

    public void setBaseRowOffsetForColumnLabels(int value)
    {
        this.baseRowOffsetForColumnLabels = value;
    }

    public void setBaseColOffsetForRowLabels(int value)
    {
        this.baseColOffsetForRowLabels = value;
    }

    public GridLineSpec getRowTopBorder()
    {
        return null;
    }

    public GridLineSpec getRowBottomBorder()
    {
        return null;
    }

    public GridLineSpec getRowLeftBorder()
    {
        return null;
    }

    public GridLineSpec getRowRightBorder()
    {
        return null;
    }

    public GridLineSpec getColTopBorder()
    {
        return null;
    }

    public GridLineSpec getColLeftBorder()
    {
        return null;
    }

    public GridLineSpec getColRightBorder()
    {
        return null;
    }

    public GridLineSpec getColBottomBorder()
    {
        return null;
    }

    public GridLineSpec getCellBottomBorder()
    {
        return null;
    }

    public GridLineSpec getCellRightBorder()
    {
        return null;
    }

    public void addLine(FormattedGridLine formattedGridLine)
    {
    }

    public void setAdornment(AdornmentProperties adornmentProperties)
    {
        this.adornment = adornmentProperties;
    }

    public static List<FormattedGridObjectLabel> cutSummaryLabels(List<FormattedGridObjectLabel> list, FormattedCrossTabObject formattedCrossTabObject, int value, int value2, Object objectValue, Object objectValue2)
    {
        return null;
    }

    public Object layout(IHandleDataRequest handleDataRequest, Object objectValue, Object objectValue2, Object objectValue3, Object objectValue4, Object objectValue5)
    {
        return null;
    }

    public FormattedObjectState createVerticalContinuedState(int value, int value2, int value3, Object objectValue)
    {
        return null;
    }

    protected void paintObject(Graphics2D g)
    {
    }

    boolean isCrossTab()
    {
        return false;
    }

    protected HitTestInfo hitTest(TwipPoint pos, List<HitTestInfo> ancestors, GroupPath groupPath)
    {
        return null;
    }

    public int cutHorizontal(int x, int width)
    {
        return 0;
    }

    public void prepareToEncapsulate(EncapsulationInfo encapInfo) throws EncapsulationException
    {
    }

    void loadFromArchive(EncapsulationInfo encapInfo, ReportArchive ar) throws ArchiveException, EncapsulationException
    {
    }

    protected void cutVertical(int y, int height)
    {
    }

    protected void adjustVertical(int x, int width)
    {
    }
}
