package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.BorderFormat;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ObjectSize;
import com.jalrolor.reports.core.ReportIOException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * Base class for ReportObjects with borders.
 */
public abstract class BorderedReportObject extends ReportObject2
{
    /**
     * Formatting Information.
     */
    private BorderFormat formatting;

    /**
     * The explicitly specified sort index of this object.
     */
    private int sortIndex;

    /**
     * Constructs formatting information for the object.
     */
    BorderedReportObject(Section2 owning)
    {
        super(owning);
        formatting = new BorderFormat();
        // Content-rect padding is off for every bordered object from construction on.
        fontProperties = fontProperties.setPadContentRect(false);
    }

    /**
     * Writes the object, its formatting and its sort index.
     *
     * @param w the writer.
     * @exception FormatException Data error
     * @exception SerializationException2 writing error
     * @exception ReportIOException I/O problem.
     */
    @Override
    public void save(DataWriter w) throws
            FormatException, SerializationException2, ReportIOException
    {
        // The write order is base data, formatting, then sort index. readFormatProperties must
        // read in the same order.
        super.save(w);
        formatting.save(w);
        w.writeInt(sortIndex);
    }

    /**
     * Reads the object, its formatting and its sort index.
     */
    @Override
    void readFormatProperties(InputStreamReader2 d,
            ReportSource topLevelObject)
            throws SerializationException2, FormatException
    {
        // The owner must be a section; it is checked before any data is read.
        Assertions.check(topLevelObject instanceof Section2);
        super.readFormatProperties(d, topLevelObject);
        // The formatting is read after the base properties, matching the order used by save.
        this.formatting = BorderFormat.load(d);
        this.sortIndex = d.readInt();
    }

    /**
     * Writes the formatting information.
     */
    @Override
    void writeFormatting(BinaryWriter efw, ReportDocument4 rep) throws
            FormatException, SerializationException2
    {
        super.writeFormatting(efw, rep);
        formatting.write(efw);
    }


    /**
     * Reads the formatting information for the object.
     */
    @Override
    void readInSection(BinaryReader r, ReportDocument4 rep, Section2 parent)
            throws FormatException, SerializationException2
    {
        super.readInSection(r, rep, parent);
        formatting = BorderFormat.read(r);
    }

    /**
     * Reads the properties structure.
     */
    @Override
    void readProperties(BinaryReader r, ReportDocument4 rep) throws
            FormatException, SerializationException2
    {
        // The same structure is written by writeProperties.
        r.beginStructure(174, 1792, 101);

        super.readProperties(r, rep);

        // the sort index is only read when the structure still has data
        if (r.remainingBytes() > 0)
        {
            // If no bytes remain, sortIndex keeps its current value, which is 0 on a freshly built
            // object.
            sortIndex = r.readInt();
        }

        r.endStructure();
    }

    /**
     * Writes the properties structure.
     */
    @Override
    void writeProperties(BinaryWriter w, ReportDocument4 m)
            throws FormatException, SerializationException2
    {
        w.beginStructure(174, 1792, 1);

        super.writeProperties(w, m);

        // Always written, so structures written here always carry the sort index.
        w.writeInt(sortIndex);

        w.endStructure();
    }

    /**
     * Returns no font colour properties.
     */
    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        // Bordered objects have no font colour properties; callers must handle null.
        return null;
    }

    /**
     * Get the default size for the object.
     */
    @Override
    public abstract ObjectSize getDefaultSize();

    /**
     * Set the size of the object and adjust the formatting to it.
     */
    @Override
    void setSize(ObjectSize size)
    {
        super.setSize(size);

        // Fitting to the default size comes first, then the formatting is resized from that size
        // to the new one. Both calls return new values, so the field is reassigned.
        ObjectSize minSize = getDefaultSize();
        formatting = formatting.fitTo(minSize);
        formatting = formatting.resize(minSize, size);
    }

    /**
     * Get the formatting associated with this object.
     */
    public BorderFormat getFormatting()
    {
        return formatting;
    }

    /**
     * Sets the formatting associated with this object.
     */
    void setFormatting(BorderFormat value)
    {
        formatting = value;
    }

}
