package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class ChartGroupContext extends ChartAreaPart
{
    private AbstractSection abstractSection;
    private byte[] graphicData;

    public ChartGroupContext(AbstractSection abstractSection)
    {
        super(abstractSection);
        this.abstractSection = abstractSection;
    }

    /**
     * The chart whose group the context edits.
     */
    public ChartPart getGroupContext()
    {
        return getChart();
    }

    public ReportDocument2 getDocument()
    {
        return getReport() == null ? null : getReport().getDocument();
    }

    private final ChartStyle style = new ChartStyle();

    public ChartStyle getStyle()
    {
        return this.style;
    }

    /**
     * The container of the chart's data that the context has selected.
     */
    public ChartContainer getSelectedObject()
    {
        return getChart() == null ? null : getChart().getContainer();
    }

    public ChartPart getReportState()
    {
        return getChart();
    }

    /**
     * The grid options of the chart, which hold its format information.
     */
    public GridOptions getFormatting()
    {
        return getChart() == null ? null : getChart().getGridOptions();
    }

    private ChartGroupOptions groupOptions = new ChartGroupOptions(null);

    /**
     * The options of the chart's group: its sort and top-N settings.
     */
    public ChartGroupOptions getGroupOptions()
    {
        return this.groupOptions;
    }

    public void setGroupOptions(ChartGroupOptions groupOptions)
    {
        this.groupOptions = groupOptions;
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

    public ObjectState getGridType()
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

    /**
     * The chart's record (180): its properties and its grid state; then its place and formatting
     * in the section. readFromRecord reads them in this order.
     */
    @Override
    void writeProperties(BinaryWriter binaryWriter, ReportDocument4 report)
    {
        binaryWriter.startRecord(180, 1792, 1);
        super.writeProperties(binaryWriter, report);
        binaryWriter.writeInt(getState() == null ? -1 : getState().getValue());
        binaryWriter.endRecord();
        writeFormatting(binaryWriter, report);
    }

    /**
     * Reads a chart inside its record, which the caller entered, as writeProperties wrote it. The
     * chart gets its part again, for its grid state, as ChartObjectFactory gives a new chart one.
     */
    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, AbstractSection abstractSection)
    {
        ChartGroupContext chart = new ChartGroupContext(abstractSection);
        chart.readProperties(binaryReader, reportDefinition);
        int state = binaryReader.readInt();
        binaryReader.endRecord();
        chart.readInSection(binaryReader, reportDefinition, abstractSection);
        chart.setState(state < 0 ? null : ObjectState.fromValue(state));
        ChartPart chartPart = new ChartPart(reportDefinition) {};
        chartPart.setContainer(AbstractSectionHandler.create(chart.getState(), reportDefinition));
        chart.setChart(chartPart);
        return chart;
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
