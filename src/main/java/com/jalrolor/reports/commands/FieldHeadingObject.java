package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.TextAlignment;

/**
 * The heading of a field object: a text in a section that names the field object it heads.
 */
public class FieldHeadingObject extends SpecialObject
{
    private TextAlignment alignment;
    private String fieldObjectName;

    FieldHeadingObject(AbstractSection section)
    {
        super(section);
    }

    /**
     * A heading in the section for the named field object, showing the given text.
     */
    public static FieldHeadingObject create(String fieldObjectName, AbstractSection abstractSection, String text)
    {
        FieldHeadingObject heading = new FieldHeadingObject(abstractSection);
        heading.fieldObjectName = fieldObjectName;
        heading.setText(text);
        return heading;
    }

    public String getFieldObjectName()
    {
        return this.fieldObjectName;
    }

    public TextAlignment getAlignment()
    {
        return this.alignment;
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
    }

    /**
     * Record 358 holds the object's properties (with its text), the name of the field object it
     * heads and its alignment; the formatting follows it. readFromRecord reads this layout.
     */
    @Override
    void writeProperties(BinaryWriter w, ReportDocument4 rep) throws FormatException, SerializationException2
    {
        w.beginStructure(358, 1792, 1);
        super.writeProperties(w, rep);
        w.writeString(this.fieldObjectName);
        w.writeInt(this.alignment == null ? TextAlignment.DEFAULT_VALUE : this.alignment.getValue());
        w.endStructure();
        super.writeFormatting(w, rep);
    }

    /**
     * Reads the heading that writeProperties wrote, after the record's header.
     */
    static ReportObject2 readFromRecord(BinaryReader r, ReportDocument4 rep, AbstractSection atSection)
            throws FormatException, SerializationException2
    {
        FieldHeadingObject heading = new FieldHeadingObject(atSection);
        heading.readProperties(r, rep);
        heading.fieldObjectName = r.readString();
        heading.alignment = TextAlignment.fromValue(r.readInt());
        r.endStructure();
        heading.readInSection(r, rep, atSection);
        return heading;
    }

    /**
     * The undo record of the heading (a deleted section keeps its objects in one): the object's
     * fields (with its text), the name of the field object it heads and its alignment.
     */
    @Override
    public void save(com.jalrolor.reports.core.io.DataWriter dataWriter) throws FormatException, SerializationException2,
            com.jalrolor.reports.common.SaveException
    {
        super.save(dataWriter);
        dataWriter.writeString(this.fieldObjectName);
        dataWriter.writeInt(this.alignment == null ? TextAlignment.DEFAULT_VALUE : this.alignment.getValue());
    }

    @Override
    void readFormatProperties(com.jalrolor.reports.core.io.InputStreamReader2 reader, ReportSource source)
            throws SerializationException2, FormatException
    {
        super.readFormatProperties(reader, source);
        this.fieldObjectName = reader.readString();
        this.alignment = TextAlignment.fromValue(reader.readInt());
    }

    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }
}
