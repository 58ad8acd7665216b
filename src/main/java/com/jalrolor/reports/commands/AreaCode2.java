package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The code of a report area: its kind, its index among the areas of that kind (the group level for
 * a group area) and whether it is the primary (header) area of its pair.
 */
public class AreaCode2
{
    public static final AreaCode2 DEFAULT = new AreaCode2(SectionKind.UNDEFINED, 0, true);
    public static final AreaCode2 REPORT_HEADER = new AreaCode2(SectionKind.REPORT, 0, true);
    public static final AreaCode2 REPORT_FOOTER = new AreaCode2(SectionKind.REPORT, 0, false);

    private final SectionKind sectionKind;
    private final int index;
    private final boolean header;

    public AreaCode2(SectionKind sectionKind, int index, boolean header)
    {
        this.sectionKind = sectionKind;
        this.index = index;
        this.header = header;
    }

    public SectionKind getSectionKind()
    {
        return this.sectionKind;
    }

    public int getIndex()
    {
        return this.index;
    }

    public boolean isHeader()
    {
        return this.header;
    }

    // An area code carries no formatting: an area's own properties say how it prints.

    public boolean isBlankOnPrint()
    {
        return false;
    }

    public boolean isSuppressible()
    {
        return this.sectionKind != SectionKind.DETAIL;
    }

    public boolean isFixedHeight()
    {
        return false;
    }

    public boolean isNewPage()
    {
        return false;
    }

    /**
     * Page areas repeat on every page.
     */
    public boolean isRepeatable()
    {
        return this.sectionKind == SectionKind.PAGE;
    }

    /**
     * A page footer prints at the bottom of the page.
     */
    public boolean isPrintAtBottom()
    {
        return this.sectionKind == SectionKind.PAGE && !this.header;
    }

    public boolean isKeepTogether()
    {
        return false;
    }

    public boolean isResizable()
    {
        return true;
    }

    public boolean isSnapToGrid()
    {
        return false;
    }

    public boolean isVisible()
    {
        return true;
    }

    public int getHeight()
    {
        return 0;
    }

    /**
     * One number for the code: kind, then index, then the header bit.
     */
    public int getCode()
    {
        return (this.sectionKind.getCode() << 16) | ((this.index & 0x7fff) << 1) | (this.header ? 1 : 0);
    }

    public void write(BinaryWriter binaryWriter)
    {
        binaryWriter.writeShort(this.sectionKind.getCode());
        binaryWriter.writeShort(this.index);
        binaryWriter.writeBoolean(this.header);
    }

    public static void write(DataWriter dataWriter, AreaCode2 areaCode2)
    {
        areaCode2.write(dataWriter);
    }

    /**
     * Reads the code write wrote, from any reader of values.
     */
    public static AreaCode2 read(Object reader)
    {
        ValueReader in = (ValueReader) reader;
        SectionKind kind = SectionKind.fromValue(in.readShort());
        int index = in.readShort();
        boolean header = in.readBoolean();
        return new AreaCode2(kind, index, header);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof AreaCode2))
        {
            return false;
        }
        AreaCode2 other = (AreaCode2) o;
        return this.sectionKind == other.sectionKind && this.index == other.index && this.header == other.header;
    }

    @Override
    public int hashCode()
    {
        return getCode();
    }

    @Override
    public String toString()
    {
        return this.sectionKind + (this.header ? " header " : " footer ") + this.index;
    }
}
