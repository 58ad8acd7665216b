/*
 * Reads and writes the binary record of a chart placed in a report, and exposes the chart's title
 * and bounds. write and readFields mirror each other: an opening record with flags, a flag for own
 * options and optional bounds; then the options block when own options exist; then the object key;
 * then an empty closing record. When no own options are set, the record falls back to the grid
 * options of its definition, and getBounds and getSubtitle both read through those effective
 * options. Bounds are reported only when those options have data and the bounds flag is set.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.commands.ChartArea;
import com.jalrolor.reports.commands.ChartFieldInfo;
import com.jalrolor.reports.commands.ChartPart;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.GridOptionsProvider;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.format.FormatSettings;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * ChartObject2 (ChartField).  Record of a chart that keeps the chart's own
 * options and bounds and writes the rest through its object key.
 */
class ChartObject2 extends ObjectRecord implements ChartFieldInfo
{

    /** chart options; when null the options of the definition are used */
    private GridOptions info;

    /** whether the component has bounds */
    private boolean hasBounds = false;


    /** position and size data */
    private Bounds bounds = new Bounds();


    /**
     * Encapsulates position and size information for a ChartField.
     *
     */
    class Bounds
    {
        /** x-pos */
        private int left;

        /** y-pos */
        private int top;

        /** width */
        private int width;

        /** height */
        private int height;


         Bounds()
        {
        }

         /**
          * Takes left, top, width and height in that order.
          */
         Bounds(int i, int i1, int i2, int i3)
        {
            left = i;
            top = i1;
            width = i2;
            height = i3;
        }

        /**
         * Writes the four values as shorts in the order left, top, width, height; readBounds reads
         * them back in the same order, so the two methods must change together.
         */
        private void writeBounds(BinaryWriter writer)
                throws FormatException
        {
            writer.writeShort(left);
            writer.writeShort(top);
            writer.writeShort(width);
            writer.writeShort(height);
        }

        /**
         * Reads the four shorts in the order writeBounds writes them and overwrites all four
         * fields.
         */
        private void readBounds(BinaryReader reader)
                throws FormatException
        {
            left = reader.readShort();
            top = reader.readShort();
            width = reader.readShort();
            height = reader.readShort();
        }
    }

     /**
      * Used by read, which fills the fields from the stream afterwards.
      */
     ChartObject2()
    {
    }

    ChartObject2(ChartPart chartPart)
    {
        setChartPart(chartPart);
    }

    @Override
    public boolean hasInfo()
    {
        return info != null;
    }

    /**
     * Passing null makes getInfo fall back to the definition's options again, and write then omits
     * the options block.
     */
    void setInfo(GridOptions gridOptions)
    {
        info = gridOptions;
    }

    /**
     * Returns the chart's own options when set. Otherwise it casts the definition to
     * GridOptionsProvider and asks it for options, so a definition of another type throws
     * ClassCastException here.
     */
    public GridOptions getInfo()
    {
        if (info != null)
            return info;
        else
            return ((GridOptionsProvider)getDefinition()).getGridOptions();
    }


    /**
     * Writes the opening record, then the options only when own options are set, then the object
     * key, then an empty closing record; readFields expects exactly this order.
     */
    @Override
    public void write(BinaryWriter writer, ReportDocument2 reportDocument)
            throws FormatException
    {
        writer.writeRecordHeader(76, 1793, 4);

        // The three leading flags and the five shorts after them are always written as false and
        // zero; readFields reads them only to skip them.
        writer.writeBoolean(false);
        writer.writeBoolean(false);
        boolean a = false;
        writer.writeBoolean(a);

        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeShort(0);


        Assertions.check( 0 == 0);
        // These two zero shorts sit where readFields reads two list counts, so both lists are
        // written as empty and no list entries follow.
        writer.writeShort(0);
        Assertions.check( 0 == 0);
        writer.writeShort(0);

        boolean options = hasInfo();
        writer.writeBoolean(options);
        a = false;
        // A zero short follows the options flag; readFields skips it only when bytes remain in the
        // record.
        writer.writeShort(a?1:0);

        // The bounds flag is always written, and the four bounds shorts follow only when it is
        // true.
        writer.writeBoolean(hasBounds);
        if (hasBounds)
            bounds.writeBounds(writer);

        // The options are written after the record closes, which is why readFields reads them only
        // after its own endRecord.
        writer.endRecord();

        if (options) {
            // The options are encoded for the format version taken from the report's format
            // settings.
            FormatSettings settings = reportDocument.getDataSourceManager().getFormatSettings();
            info.write(writer,reportDocument.getReportDefinition(), settings.version);
        }

        // the object key follows the chart record
        getKey().write(writer, reportDocument);

        writer.writeRecordHeader(77, 1793, 0);
        writer.endRecord();
    }


    /**
     * Reads a chart record.
     *
     */
    static ChartObject2 read(BinaryReader reader, ReportDocument2 reportDocument)
            throws FormatException
    {
        // Starts with no own options and no bounds; readFields fills in the rest.
        ChartObject2 chartObject = new ChartObject2();
        chartObject.readFields(reader, reportDocument);
        return chartObject;
    }

    void readFields(BinaryReader reader, ReportDocument2 reportDocument)
            throws FormatException
    {
        // The leading flags and shorts carry nothing this record keeps, so they are read only to
        // advance the reader.
        reader.readBoolean();
        reader.readBoolean();
        reader.readBoolean();

        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();

        // Two lists follow, each a short count and then, for each entry, three shorts and a
        // string; everything is read and discarded. A count of zero or less skips the loop.
        int i = reader.readShort();
        for (int i1 = 0; i1 < i; i1++)
        {
            reader.readShort();
            reader.readShort();
            reader.readShort();
            reader.readString();
        }

        i = reader.readShort();
        for (int i2 = 0; i2 < i; i2++)
        {
            reader.readShort();
            reader.readShort();
            reader.readShort();
            reader.readString();
        }

        boolean options = reader.readBoolean();

        // The short after the options flag and the bounds are read only while bytes remain, so a
        // shorter record leaves hasBounds false and the bounds at zero.
        if (reader.getRemainingBytes() > 0) {
            reader.readShort();
        }

        if (reader.getRemainingBytes() > 0) {
            hasBounds = reader.readBoolean();
            if (hasBounds) {
                bounds.readBounds(reader);
            }
        }
        reader.endRecord();

        if (options) {
            FormatSettings settings = reportDocument.getDataSourceManager().getFormatSettings();
            setInfo(GridOptions.read(reader, reportDocument.getReportDefinition(), settings.version, null));
        }

        // the object key follows the chart record
        final ObjectKey key = ObjectKey.read(reader, reportDocument);
        // The key must be set before the chart part, because the part comes from casting the key's
        // target to ChartArea and taking its parent.
        setKey(key);
        setLoaded(true);

        setChartPart(((ChartArea)key.getTarget()).getParent());

        reader.readRecordHeader(77, 1793, 2);
        reader.endRecord();
    }

    /**
     * Whether bounds are set and data is available
     */
    boolean isBoundsValid() 
    {
        // Bounds count as valid only when the effective options have data and bounds were set;
        // without data, stored bounds are hidden.
        if (isDataAvailable())
        {
            return hasBounds;
        }
        else
        {
            return false;
        }
    }

    boolean isDataAvailable() 
    {
        return getInfo().hasData();
    }


    /**
     * Gets the title of this chart; with group subtitles it is the prefixed
     * group value of the chart's slot.
     *
     * @return the title of this chart.
     */
    public String getSubtitle()
    {
        final GridOptions gridOptions;
        String title;

        gridOptions = getInfo();
        title = gridOptions.getTitle();
        // Without group subtitles, or when the definition's slot is zero or negative, the plain
        // title is returned.
        if (!gridOptions.isGroupSubtitle())
            return title;
        int slot = getDefinition().getSlot();
        if (slot <= 0)
            return title;
        // Slots index the key's group values from 1, so slot 2 reads groupValues.get(1). Missing
        // group values, or a slot past the end, yield an empty title rather than the plain one.
        final ArrayList groupValues = getKey().getGroupValues();
        // The prefix comes from the definition's data locale plus one space, so a group value East
        // gives the prefix, a space and East.
        final String prefix = Messages.get(getDefinition().getData().getLocale(), "CHARTSUBTITLE_PREFIX") + " ";
        if (groupValues == null)
            return "";
        if (slot > groupValues.size())
            return "";
        CrystalValue value = (CrystalValue)groupValues.get(slot - 1);
        if (value instanceof StringValue)
        {
            String groupValue = ((StringValue)value).getString();
            // An empty group value gives an empty title, not a bare prefix.
            if (groupValue.equals(""))
                title = "";
            else
                title = prefix + groupValue;

        } else
        {
            // Any group value that is not a StringValue yields an empty title.
            Assertions.check(false);
            title = "";
        }
        return title;
    }

    /**
     * Builds a new Rectangle on each call, so changing it leaves the stored bounds unchanged; null
     * means no valid bounds.
     */
    public Rectangle getBounds() {
        if (!isBoundsValid())
            return null;
        else {
            return new Rectangle(bounds.left, bounds.top, bounds.width, bounds.height);
        }
    }

    /**
     * Null only clears the flag, so write omits the bounds and getBounds returns null. Otherwise
     * all four values are copied as ints and later written as shorts.
     */
    public void setBounds(Rectangle r) {
        if (null == r) {
            hasBounds = false;
        } else {
            bounds.left = r.x;
            bounds.top = r.y;
            bounds.width = r.width;
            bounds.height = r.height;
            hasBounds = true;
        }
    }

}
