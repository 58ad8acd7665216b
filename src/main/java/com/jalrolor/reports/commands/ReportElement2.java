/*
 * Holds a report element's font and colour properties plus one integer that both getLength and
 * getDepth return and that also seeds the format flags. The text, merge, read and write hooks do
 * nothing here and are left for subclasses. writeFields and readFields carry the font and colour
 * through a field stream.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.ArchiveException;
import com.jalrolor.reports.core.io.DataStreamReader;
import com.jalrolor.reports.core.io.DataStreamWriter;
import com.jalrolor.reports.core.io.FieldWriter;
import java.util.Set;

public abstract class ReportElement2
{
    /**
     * Replaced whole by readFields or setFontColourProperties; it stays null after the no-argument
     * constructor until one of them runs.
     */
    private FontColourProperties2 fontColourProperties2;
    /**
     * Set only by the two-argument constructor and returned unchanged by both getLength and
     * getDepth.
     */
    private int value;
    /**
     * Starts equal to value: an element built with 5 reports flags 5. setFormatFlags later changes
     * only this field, so getLength still gives 5.
     */
    private int formatFlags;

    public ReportElement2(FontColourProperties2 fontColourProperties2, int value)
    {
        this.fontColourProperties2 = fontColourProperties2;
        this.value = value;
        this.formatFlags = value;
    }

    public String getText()
    {
        return null;
    }

    public int getLength()
    {
        return this.value;
    }

    protected boolean mergeWith(ReportElement2 other)
    {
        return false;
    }

    void write(DataStreamWriter ds) throws FormatException, ArchiveException
    {
    }

    void read(DataStreamReader ds, Section2 section) throws FormatException, ArchiveException
    {
    }

    void writeFormatted(FieldWriter ds, ReportDocument4 context) throws FormatException, ArchiveException
    {
    }

    /**
     * The fields every element has after its own content: its font and colour.
     */
    void writeFields(FieldWriter ds, ReportDocument4 context) throws FormatException, ArchiveException
    {
        // Needs the font and colour set first, by the two-argument constructor, readFields or
        // setFontColourProperties; after the no-argument constructor alone this dereferences null.
        this.fontColourProperties2.writeStream(ds, context);
    }

    void readFields(com.jalrolor.reports.core.io.FieldReader creator, ReportDocument4 context) throws FormatException, ArchiveException
    {
        this.fontColourProperties2 = FontColourProperties2.read(creator, context);
    }

    public FontColourProperties2 getStyle()
    {
        return this.fontColourProperties2;
    }

    public int getDepth()
    {
        return this.value;
    }

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties2;
    }

    public int getFormatFlags()
    {
        return this.formatFlags;
    }

    public void setFormatFlags(int formatFlags)
    {
        this.formatFlags = formatFlags;
    }

    /**
     * Leaves the font and colour null and both integers at 0 until readFields or the setters fill
     * them in.
     */
    public ReportElement2()
    {
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    public void setFontColourProperties(FontColourProperties2 fontColourProperties)
    {
        this.fontColourProperties2 = fontColourProperties;
    }
}
