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

    /**
     * The grid options of the chart, which hold its format information.
     */
    public GridOptions getGridOptions()
    {
        return getFormatting();
    }

    /**
     * The section handler of the chart's data: its container.
     */
    public AbstractSectionHandler getSectionObject()
    {
        return getChart() == null ? null : getChart().getContainer();
    }

    public void setGraphicData(byte[] graphicData)
    {
        this.graphicData = graphicData;
    }

    /**
     * The grid state of the chart: detail, group or cross-tab.
     */
    public ObjectState getGridType()
    {
        return getState();
    }

    /**
     * The ID of the chart's graphic.
     */
    public Object getDescription()
    {
        return this.graphicId;
    }

    /**
     * The chart's graphic as the visualization engine serialized it.
     */
    public byte[] getSerializedGraphic()
    {
        return this.graphicData;
    }

    public AbstractSectionHandler getHandler()
    {
        return getSectionObject();
    }

    /**
     * The detail grid of the chart; null for a chart of another grid state.
     */
    public GroupSection getGridDefinition()
    {
        return getSectionObject() instanceof GroupSection ? (GroupSection) getSectionObject() : null;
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
     * The chart's record (180): its properties, its grid state, its graphic (ID and data), its
     * type, whether its values are for all records, and the record of its data's section handler
     * (its groups and summaries); then its place and formatting in the section. readFromRecord
     * reads them in this order.
     */
    @Override
    void writeProperties(BinaryWriter binaryWriter, ReportDocument4 report)
    {
        binaryWriter.startRecord(180, 1792, 1);
        super.writeProperties(binaryWriter, report);
        binaryWriter.writeInt(getState() == null ? -1 : getState().getValue());
        binaryWriter.writeString(this.graphicId);
        binaryWriter.writeInt(this.graphicData == null ? -1 : this.graphicData.length);
        if (this.graphicData != null)
        {
            binaryWriter.writeBytes(this.graphicData);
        }
        writeTypeAndRange(binaryWriter);
        if (getSectionObject() != null)
        {
            getSectionObject().writeRecord(binaryWriter, report);
        }
        binaryWriter.endRecord();
        writeFormatting(binaryWriter, report);
    }

    /**
     * Reads a chart inside its record, which the caller entered, as writeProperties wrote it. The
     * chart gets its part again, as ChartObjectFactory gives a new chart one, with the section
     * handler read back.
     */
    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, AbstractSection abstractSection)
    {
        ChartGroupContext chart = new ChartGroupContext(abstractSection);
        chart.readProperties(binaryReader, reportDefinition);
        int state = binaryReader.readInt();
        chart.setGraphicId(binaryReader.readString());
        int graphicLength = binaryReader.readInt();
        chart.setGraphicData(graphicLength < 0 ? null : binaryReader.readBytes(graphicLength));
        chart.setState(state < 0 ? null : ObjectState.fromValue(state));
        ReportFormatInfo type = readType(binaryReader);
        boolean forAllRecords = binaryReader.readBoolean();
        AbstractSectionHandler container = AbstractSectionHandler.read(binaryReader, chart.getState(), reportDefinition);
        binaryReader.endRecord();
        chart.readInSection(binaryReader, reportDefinition, abstractSection);
        chart.setChart(newChartPart(reportDefinition, type, forAllRecords, container));
        return chart;
    }

    /**
     * The chart's type (its format info's codes and flags) and whether its values are for all
     * records (its section handler's flag, which the chart grid command sets).
     */
    private void writeTypeAndRange(BinaryWriter writer)
    {
        ReportFormatInfo type = getGridOptions() == null ? new ReportFormatInfo() : getGridOptions().getFormatInfo();
        for (int code : new int[] {type.chartType, type.rankType, type.type, type.subtype, type.stockType, type.subType})
        {
            writer.writeInt(code);
        }
        for (boolean flag : new boolean[] {type.topN, type.bottomN, type.numericX, type.numericY, type.numericXAxis, type.dateXAxis})
        {
            writer.writeBoolean(flag);
        }
        writer.writeBoolean(getSectionObject() instanceof SectionBase && ((SectionBase) getSectionObject()).isForAllRecords());
    }

    /**
     * The chart's type as writeTypeAndRange wrote it.
     */
    private static ReportFormatInfo readType(com.jalrolor.reports.core.io.ValueReader reader)
    {
        ReportFormatInfo type = new ReportFormatInfo();
        type.chartType = reader.readInt();
        type.rankType = reader.readInt();
        type.type = reader.readInt();
        type.subtype = reader.readInt();
        type.stockType = reader.readInt();
        type.subType = reader.readInt();
        type.topN = reader.readBoolean();
        type.bottomN = reader.readBoolean();
        type.numericX = reader.readBoolean();
        type.numericY = reader.readBoolean();
        type.numericXAxis = reader.readBoolean();
        type.dateXAxis = reader.readBoolean();
        return type;
    }

    /**
     * The chart's part again, as ChartObjectFactory gives a new chart one: the type and the section
     * handler read back.
     */
    private static ChartPart newChartPart(ReportDocument4 report, ReportFormatInfo type, boolean forAllRecords, AbstractSectionHandler container)
    {
        ChartPart chartPart = new ChartPart(report) {};
        chartPart.getGridOptions().setChartType(type);
        if (container instanceof SectionBase)
        {
            ((SectionBase) container).setShowMinorGrid(forAllRecords);
        }
        chartPart.setContainer(container);
        return chartPart;
    }

    /**
     * The undo record of the chart (a deleted section keeps its objects in one): the object's
     * fields, its grid state, its graphic, its type and range and the record of its data's section
     * handler, as writeProperties writes them. readFormatProperties reads them back.
     */
    @Override
    public void save(com.jalrolor.reports.core.io.DataWriter dataWriter) throws com.jalrolor.reports.core.FormatException,
            com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.common.SaveException
    {
        super.save(dataWriter);
        dataWriter.writeInt(getState() == null ? -1 : getState().getValue());
        dataWriter.writeString(this.graphicId);
        dataWriter.writeInt(this.graphicData == null ? -1 : this.graphicData.length);
        if (this.graphicData != null)
        {
            dataWriter.writeBytes(this.graphicData);
        }
        writeTypeAndRange(dataWriter);
        BinaryWriter handler = new BinaryWriter();
        if (getSectionObject() != null)
        {
            getSectionObject().writeRecord(handler, getReport());
        }
        byte[] record = handler.toByteArray();
        dataWriter.writeInt(record.length);
        dataWriter.writeBytes(record);
    }

    @Override
    void readFormatProperties(com.jalrolor.reports.core.io.InputStreamReader2 reader, ReportSource source)
            throws com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.core.FormatException
    {
        super.readFormatProperties(reader, source);
        int state = reader.readInt();
        setState(state < 0 ? null : ObjectState.fromValue(state));
        setGraphicId(reader.readString());
        int graphicLength = reader.readInt();
        setGraphicData(graphicLength < 0 ? null : reader.readBytes(graphicLength));
        ReportFormatInfo type = readType(reader);
        boolean forAllRecords = reader.readBoolean();
        byte[] record = reader.readBytes(reader.readInt());
        setChart(newChartPart(getReport(), type, forAllRecords, AbstractSectionHandler.read(new BinaryReader(record, 0), getState(), getReport())));
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
