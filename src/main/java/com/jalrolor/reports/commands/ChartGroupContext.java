package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.DefaultValueInfo;
import com.jalrolor.reports.common.io.BinaryReader;

public class ChartGroupContext
{
    private AbstractSection abstractSection;
    private byte[] graphicData;

    public ChartGroupContext(AbstractSection abstractSection)
    {
        this.abstractSection = abstractSection;
    }

    public ReportDocument2 getReport()
    {
        return null;
    }

    public Object getGroupContext()
    {
        return null;
    }

    public ReportDocument2 getDocument()
    {
        return null;
    }

    public Object getStyle()
    {
        return null;
    }

    public boolean getSelectedObject()
    {
        return false;
    }

    public ChartPart getChart()
    {
        return null;
    }

    public ReportDocument2 getReportDocument()
    {
        return null;
    }

    public Object getReportState()
    {
        return null;
    }

    public Object getFormatting()
    {
        return null;
    }

    public DefaultValueInfo getGroupOptions()
    {
        return null;
    }

    public GridOptions getGridOptions()
    {
        return null;
    }

    public AbstractSectionHandler getSectionObject()
    {
        return null;
    }

    public void setGraphicData(byte[] graphicData)
    {
        this.graphicData = graphicData;
    }

    public String getName()
    {
        return null;
    }

    public ObjectState getGridType()
    {
        return null;
    }

    public Object getBounds()
    {
        return null;
    }

    public Object getDescription()
    {
        return null;
    }

    public byte[] getSerializedGraphic()
    {
        return null;
    }

    public AbstractSectionHandler getHandler()
    {
        return null;
    }

    public GroupSection getGridDefinition()
    {
        return null;
    }

    public Object getGridHeight()
    {
        return null;
    }

    public Object getGridWidth()
    {
        return null;
    }

    private String graphicId;

    public void setGraphicId(String graphicId)
    {
        this.graphicId = graphicId;
    }

    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDefinition reportDefinition, AbstractSection abstractSection)
    {
        return null;
    }
}
