package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The section handler of a group chart's data: the report's groups that the chart shows (the
 * level of the group that contains them, its index, and how many, its dimensions) and the
 * report's summaries that it takes, which it keeps as a section does.
 */
public class SummarySection extends GroupValueGrid
{
    private ReportDocument4 reportDocument4;
    private int dimensions;

    public SummarySection(ReportDocument4 reportDocument4)
    {
        super(reportDocument4);
        this.reportDocument4 = reportDocument4;
    }

    void setDimensions(int level, int dimensions)
    {
        this.index = level;
        this.dimensions = dimensions;
    }

    /**
     * The number of the report's groups that the chart shows.
     */
    @Override
    public int getCount()
    {
        return this.dimensions;
    }

    @Override
    public FormulaField3 getAt(int fieldIndex)
    {
        return null;
    }

    @Override
    public int getChildCount()
    {
        return this.dimensions;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    /**
     * Code 1, which AbstractSectionHandler.create makes a SummarySection of.
     */
    @Override
    public ObjectState getType()
    {
        return ObjectState.TYPE_GROUP;
    }

    /**
     * Record 296: the containing group's level, the number of groups, and the report's summaries
     * that the chart takes, each as the field manager names it; read reads them back.
     */
    @Override
    void save(BinaryWriter bw, ReportDocument4 doc) throws FormatException, SerializationException2
    {
        bw.writeRecordHeader(296, 1792, 4);
        bw.writeInt(this.index);
        bw.writeInt(this.dimensions);
        bw.writeInt(getFieldCount());
        for (int i = 0; i < getFieldCount(); i++)
        {
            doc.getContext().writeFieldDefinition(getField(i), bw);
        }
        bw.endRecord();
    }

    static SummarySection read(BinaryReader reader, ReportDocument4 document) throws FormatException, SerializationException2
    {
        SummarySection section = new SummarySection(document);
        int level = reader.readInt();
        section.setDimensions(level, reader.readInt());
        for (int i = reader.readInt(); i > 0; i--)
        {
            section.add((SummaryField2) document.getContext().readFieldByIndex(reader));
        }
        reader.endRecord();
        return section;
    }
}
