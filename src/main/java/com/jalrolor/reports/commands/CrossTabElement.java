package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import java.awt.Color;

/**
 * A cell of a cross-tab grid: the place where a column and a row cross, with the group and the
 * summary it shows and its span.
 */
public abstract class CrossTabElement extends ReservedField implements ColumnHeader
{
    public int columnSpan = 1;
    public int rowSpan = 1;
    public int rowIndex;
    public int startIndex;
    public int endIndex;
    public SubreportBinding formatting;
    public FormatAttributes summaryOptions;
    public CrossTabBase crossTab;
    public int groupIndex;
    public int levelIndex;
    public FormatObject displayOptions;

    private short seed;
    private Color backgroundColour;
    private boolean valid;

    public CrossTabElement()
    {
    }

    public CrossTabElement(CrossTabGrid3 crossTab, short seed)
    {
        this.crossTab = crossTab;
        this.seed = seed;
        setArea(crossTab);
    }

    public short getSeed()
    {
        return this.seed;
    }

    public boolean hasSameGroupAsNext(int index)
    {
        return false;
    }

    /**
     * The group the cell shows; the cells of an OLAP grid link it.
     */
    public LevelObject getGroup()
    {
        return null;
    }

    public FormulaField3 getGroupField()
    {
        return getGroup();
    }

    public FormulaField3 getFormula()
    {
        return getGroup();
    }

    public FormatObject getFormat()
    {
        return this.displayOptions;
    }

    public boolean isSuppressed()
    {
        return !getVisible();
    }

    public FieldObject4 getField(int index)
    {
        return null;
    }

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public void setBackgroundColour(Color backgroundColour)
    {
        this.backgroundColour = backgroundColour;
    }

    public void refresh()
    {
        this.valid = false;
    }

    public void initialize()
    {
        this.valid = true;
    }

    public boolean isValid()
    {
        return this.valid;
    }

    /**
     * The cell's place: span and indexes.
     */
    void writeTo(BinaryWriter writer, ReportDocument4 report) throws SerializationException2, FormatException
    {
        writeAttributes(writer);
    }

    /**
     * The cell's place as readAttributes reads it.
     */
    protected void writeAttributes(BinaryWriter writer)
    {
        writer.writeInt(this.columnSpan);
        writer.writeInt(this.rowSpan);
        writer.writeInt(this.rowIndex);
        writer.writeInt(this.startIndex);
        writer.writeInt(this.endIndex);
        writer.writeInt(this.groupIndex);
        writer.writeInt(this.levelIndex);
    }

    protected void readAttributes(BinaryReader reader) throws SerializationException2, FormatException
    {
        this.columnSpan = reader.readInt();
        this.rowSpan = reader.readInt();
        this.rowIndex = reader.readInt();
        this.startIndex = reader.readInt();
        this.endIndex = reader.readInt();
        this.groupIndex = reader.readInt();
        this.levelIndex = reader.readInt();
    }

    /**
     * The objects of the cell follow its place; none are kept in the stream of a plain cell.
     */
    protected void writeContents(BinaryWriter writer, ReportDocument4 report) throws SerializationException2, FormatException
    {
        writer.writeInt(0);
    }

    protected void readContents(BinaryReader reader, AreaPair2.GroupAreaPair pair) throws SerializationException2, FormatException
    {
        reader.readInt();
    }

    /**
     * The cell as the cross-tab object keeps it in its own stream: its span and colour.
     */
    public void write(StreamWriter writer)
    {
        writer.writeInt(this.columnSpan);
        writer.writeInt(this.rowSpan);
        writer.writeBoolean(this.backgroundColour != null);
        if (this.backgroundColour != null)
        {
            writer.writeInt(this.backgroundColour.getRGB());
        }
    }

    public void read(StreamReader reader)
    {
        this.columnSpan = reader.readInt();
        this.rowSpan = reader.readInt();
        if (reader.readBoolean())
        {
            this.backgroundColour = new Color(reader.readInt(), true);
        }
    }

    public static CrossTabCell read(BinaryReader reader, GridModel model) throws SerializationException2, FormatException
    {
        return CrossTabCell.load(reader, (CrossTabBase) model, null);
    }
}
