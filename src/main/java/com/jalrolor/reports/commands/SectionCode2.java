/*
 * Identifies one section by four values: area kind, group number, header flag, and section number
 * within the area. A code is built from an AreaCode2 or from the four values, written and read as
 * short, short, boolean, short in that order, and compared on all four values. Its formatting
 * queries return fixed answers, except isRepeated, which is true for page sections. getCode packs
 * the area code and the section number into one integer that also serves as the hash.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

/**
 * The code of a section: the kind of its area, the group level of a group area, whether the area
 * is the header of its pair, and the section's number within the area.
 */
public class SectionCode2
{
    /**
     * Shared constants built with group 0 and section 0; footers differ from headers only in the
     * header flag, and DETAILS carries the header flag.
     */
    public static final SectionCode2 REPORT_HEADER = new SectionCode2(SectionKind.REPORT, 0, true, 0);
    public static final SectionCode2 REPORT_FOOTER = new SectionCode2(SectionKind.REPORT, 0, false, 0);
    public static final SectionCode2 PAGE_HEADER = new SectionCode2(SectionKind.PAGE, 0, true, 0);
    public static final SectionCode2 PAGE_FOOTER = new SectionCode2(SectionKind.PAGE, 0, false, 0);
    public static final SectionCode2 DETAILS = new SectionCode2(SectionKind.DETAIL, 0, true, 0);
    public static final SectionCode2 FIRST_GROUP_HEADER = new SectionCode2(SectionKind.GROUP, 0, true, 0);

    private SectionKind areaKind;
    private int groupNumber;
    private boolean header;
    private int sectionNumber;

    /**
     * Copies the kind, index and header flag out of the area code without keeping the area code
     * itself; getAreaCode builds a new one on each call.
     */
    public SectionCode2(AreaCode2 areaCode, int sectionNumber)
    {
        this(areaCode.getSectionKind(), areaCode.getIndex(), areaCode.isHeader(), sectionNumber);
    }

    public SectionCode2(SectionKind areaKind, int groupNumber, boolean header, int sectionNumber)
    {
        this.areaKind = areaKind;
        this.groupNumber = groupNumber;
        this.header = header;
        this.sectionNumber = sectionNumber;
    }

    public SectionKind getAreaKind()
    {
        return this.areaKind;
    }

    public boolean isHeader()
    {
        return this.header;
    }

    public int getGroupNumber()
    {
        return this.groupNumber;
    }

    public int getSectionNumber()
    {
        return this.sectionNumber;
    }

    public int getSectionIndex()
    {
        return this.sectionNumber;
    }

    public AreaCode2 getAreaCode()
    {
        return new AreaCode2(this.areaKind, this.groupNumber, this.header);
    }

    public AreaCode2 getKind()
    {
        return getAreaCode();
    }

    public boolean isGroupSection()
    {
        return this.areaKind == SectionKind.GROUP;
    }

    public boolean isGroupHeader()
    {
        return isGroupSection() && this.header;
    }

    // A section code carries no formatting: a section's own properties say how it prints.

    public boolean isMerged()
    {
        return false;
    }

    public boolean isRepeated()
    {
        return this.areaKind == SectionKind.PAGE;
    }

    public boolean isShared()
    {
        return false;
    }

    public boolean isLocked()
    {
        return false;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean isVisible()
    {
        return true;
    }

    public boolean isFormatted()
    {
        return false;
    }

    public boolean isKeepTogether()
    {
        return false;
    }

    public boolean isNewPage()
    {
        return false;
    }

    public boolean isResetPage()
    {
        return false;
    }

    /**
     * The kind of the section's area.
     */
    public SectionKind getSectionKind()
    {
        return this.areaKind;
    }

    /**
     * One number for the code: the area's code, then the section number.
     */
    public Integer getCode()
    {
        // The area code moves up eight bits and only the low eight bits of the section number are
        // kept. An area code of 3 with section 2 gives 770, and sections 2 and 258 of one area
        // share a code.
        return Integer.valueOf((getAreaCode().getCode() << 8) | (this.sectionNumber & 0xff));
    }

    /**
     * The letters a section number is shown with: 0 is a, 25 is z, 26 is aa.
     */
    public static String toLetters(int number, boolean upperCase)
    {
        StringBuilder letters = new StringBuilder();
        int n = number;
        do
        {
            letters.insert(0, (char) ((upperCase ? 'A' : 'a') + n % 26));
            // Subtracting 1 makes the letters count without a zero digit. For 27, b is written
            // first, then n becomes 0 and a goes in front, giving ab; without the subtraction, 26
            // would give ba instead of aa.
            n = n / 26 - 1;
        }
        while (n >= 0);
        return letters.toString();
    }

    /**
     * Passes the writer on to writeTo, so both write methods produce the same sequence.
     */
    public void writeSectionCode(DataWriter dataWriter)
    {
        writeTo(dataWriter);
    }

    /**
     * Overwrites this code in place, reading in the order writeTo writes: kind, group number,
     * header flag, section number.
     */
    public void readSectionCode(InputStreamReader2 reader)
    {
        this.areaKind = SectionKind.fromValue(reader.readShort());
        this.groupNumber = reader.readShort();
        this.header = reader.readBoolean();
        this.sectionNumber = reader.readShort();
    }

    public void writeTo(BinaryWriter binaryWriter)
    {
        binaryWriter.writeShort(this.areaKind.getCode());
        binaryWriter.writeShort(this.groupNumber);
        binaryWriter.writeBoolean(this.header);
        binaryWriter.writeShort(this.sectionNumber);
    }

    /**
     * Reads in the same order as readSectionCode, but returns a new code and changes no existing
     * one.
     */
    public static SectionCode2 readFrom(com.jalrolor.reports.core.io.ValueReader binaryReader)
    {
        SectionKind kind = SectionKind.fromValue(binaryReader.readShort());
        int group = binaryReader.readShort();
        boolean header = binaryReader.readBoolean();
        int section = binaryReader.readShort();
        return new SectionCode2(kind, group, header, section);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof SectionCode2))
        {
            return false;
        }
        SectionCode2 other = (SectionCode2) o;
        // Compares all four values; getCode is built from the same values, so equal codes hash
        // alike, while unequal codes can still share a hash.
        return this.areaKind == other.areaKind && this.groupNumber == other.groupNumber && this.header == other.header && this.sectionNumber == other.sectionNumber;
    }

    @Override
    public int hashCode()
    {
        return getCode().intValue();
    }

    @Override
    public String toString()
    {
        // Appends the section number as lower-case letters to the area code's string form, so
        // section 0 ends in a and section 27 ends in ab.
        return getAreaCode() + toLetters(this.sectionNumber, false);
    }
}
