package com.jalrolor.reports.commands;

public class LineObject extends ReportObject2
{
    private AbstractSection abstractSection;

    public LineObject(AbstractSection abstractSection)
    {
        super(abstractSection);
        this.abstractSection = abstractSection;
    }

    private com.jalrolor.reports.enums.LineWidth lineWidth;
    private AbstractSection endSection;
    private com.jalrolor.reports.core.Rectangle2 contentRect;
    private com.jalrolor.reports.core.Point2 endPoint;
    private int lineStyle;
    private java.awt.Color lineColour;
    private boolean expandToNextSection;

    /**
     * A line from the content rectangle's corner in its section to the end point in the end
     * section, drawn in the given width, style code and colour.
     */
    public LineObject(AbstractSection abstractSection, com.jalrolor.reports.enums.LineWidth lineWidth, AbstractSection endSection, com.jalrolor.reports.core.Rectangle2 contentRect, com.jalrolor.reports.core.Point2 endPoint, int lineStyle, java.awt.Color lineColour, boolean expandToNextSection)
    {
        this(abstractSection);
        this.lineWidth = lineWidth;
        this.endSection = endSection;
        this.contentRect = contentRect;
        this.endPoint = endPoint;
        this.lineStyle = lineStyle;
        this.lineColour = lineColour;
        this.expandToNextSection = expandToNextSection;
    }

    public boolean isExpandToNextSection()
    {
        return this.expandToNextSection;
    }

    /**
     * The height the line takes in its section.
     */
    public int getLineHeight()
    {
        return getSizeHeight();
    }


    public boolean isFixedPosition()
    {
        return false;
    }

    /**
     * Record 170 holds the object's properties and the line's own: its width, style, colour,
     * whether it expands to the next section, the code of its end section, its end point and its
     * content rectangle; the formatting follows it. GraphicObject.readFromRecord reads this layout.
     */
    @Override
    void writeProperties(com.jalrolor.reports.core.io.BinaryWriter w, ReportDocument4 rep) throws com.jalrolor.reports.core.FormatException,
            com.jalrolor.reports.core.io.SerializationException2
    {
        w.beginStructure(170, 1792, 1);
        super.writeProperties(w, rep);
        writeLine(w);
        w.endStructure();
        super.writeFormatting(w, rep);
    }

    /**
     * Reads the line that writeProperties wrote, after the record's header. The end section is
     * found by its code once the report's sections are read.
     */
    void readBody(com.jalrolor.reports.core.io.BinaryReader r, ReportDocument4 rep, AbstractSection atSection)
            throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
        super.readProperties(r, rep);
        readLine(r);
        r.endStructure();
        super.readInSection(r, rep, atSection);
    }

    /**
     * The line's own fields, in record 170 and in the undo record that save writes: its width,
     * style, colour, whether it expands to the next section, the code of its end section, its end
     * point and its content rectangle. readLine reads them back.
     */
    private void writeLine(com.jalrolor.reports.core.io.BinaryWriter w)
    {
        w.writeInt(this.lineWidth == null ? 0 : this.lineWidth.getValue());
        w.writeInt(this.lineStyle);
        w.writeBoolean(this.lineColour != null);
        if (this.lineColour != null)
        {
            w.writeColor(this.lineColour);
        }
        w.writeBoolean(this.expandToNextSection);
        SectionCode2 endCode = getEndSection() != null ? getEndSection().getSectionCode() : this.endSectionCode;
        w.writeBoolean(endCode != null);
        if (endCode != null)
        {
            endCode.writeTo(w);
        }
        w.writeBoolean(this.endPoint != null);
        if (this.endPoint != null)
        {
            w.writeInt(this.endPoint.x);
            w.writeInt(this.endPoint.y);
        }
        w.writeBoolean(this.contentRect != null);
        if (this.contentRect != null)
        {
            w.writeInt(this.contentRect.left);
            w.writeInt(this.contentRect.top);
            w.writeInt(this.contentRect.right);
            w.writeInt(this.contentRect.bottom);
        }
    }

    private void readLine(com.jalrolor.reports.core.io.ValueReader r)
    {
        this.lineWidth = com.jalrolor.reports.enums.LineWidth.fromValue(r.readInt());
        this.lineStyle = r.readInt();
        this.lineColour = r.readBoolean() ? r.readColor() : null;
        this.expandToNextSection = r.readBoolean();
        this.endSectionCode = r.readBoolean() ? SectionCode2.readFrom(r) : null;
        this.endPoint = r.readBoolean() ? new com.jalrolor.reports.core.Point2(r.readInt(), r.readInt()) : null;
        this.contentRect = r.readBoolean() ? new com.jalrolor.reports.core.Rectangle2(r.readInt(), r.readInt(), r.readInt(), r.readInt()) : null;
    }

    /**
     * The undo record of the line (a deleted section keeps its objects in one): the object's
     * fields, then the line's own.
     */
    @Override
    public void save(com.jalrolor.reports.core.io.DataWriter dataWriter) throws com.jalrolor.reports.core.FormatException,
            com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.common.SaveException
    {
        super.save(dataWriter);
        writeLine(dataWriter);
    }

    @Override
    void readFormatProperties(com.jalrolor.reports.core.io.InputStreamReader2 reader, ReportSource source)
            throws com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.core.FormatException
    {
        super.readFormatProperties(reader, source);
        readLine(reader);
    }

    /**
     * The code of the end section of a line read from a report file, until the section is found.
     */
    private SectionCode2 endSectionCode;

    /**
     * The section the line ends in.
     */
    public AbstractSection getEndSection()
    {
        if (this.endSection == null && this.endSectionCode != null)
        {
            this.endSection = getReport().findSection(this.endSectionCode);
        }
        return this.endSection;
    }

    /**
     * The line ends in the section given: one that a redone insert or a section delete's undo has
     * made in the place of the section it ended in.
     */
    void setEndSection(AbstractSection endSection)
    {
        this.endSection = endSection;
        this.endSectionCode = null;
    }

    /**
     * The line ends at the point given in its end section (a section delete moves it there).
     */
    void setEndPoint(com.jalrolor.reports.core.Point2 endPoint)
    {
        this.endPoint = endPoint;
    }

    public com.jalrolor.reports.core.Rectangle2 getContentRect()
    {
        return this.contentRect;
    }

    public com.jalrolor.reports.core.Point2 getEndPoint()
    {
        return this.endPoint;
    }

    public com.jalrolor.reports.enums.LineWidth getLineWidth()
    {
        return this.lineWidth;
    }

    public int getLineStyle()
    {
        return this.lineStyle;
    }

    public java.awt.Color getLineColour()
    {
        return this.lineColour;
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
