/*
 * Describes where a report object sits: its section, a parent section, a range, layout, bounds,
 * offset and position. Most members are plain field accessors. Several queries, such as
 * isTerminal, isDirect, getCurrentRange and getAbsolutePosition, return false or null in this
 * class. getPosition uses the absolute position when there is one, then the stored position, then
 * the origin. The static read and create both return a SectionRef.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.common.archive.ArchiveWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Range;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.io.BinaryReader;

public abstract class ContainerRef
{
    private Section2 parent;
    private Range range;
    private Section2 layout;
    private Position bounds;
    private Section2 section;
    private Point2 offset;

    boolean isTerminal()
    {
        return false;
    }

    Section2 getParent()
    {
        return this.parent;
    }

    void setParent(Section2 parent)
    {
        this.parent = parent;
    }

    Range getRange()
    {
        return this.range;
    }

    Range getCurrentRange()
    {
        return null;
    }

    void setRange(Range range)
    {
        this.range = range;
    }

    void copyFrom(ContainerRef from)
    {
    }

    void writeTo(BinaryWriter stream) throws FormatException, SerializationException2
    {
    }

    boolean isPositioned()
    {
        return false;
    }

    void setLayout(Section2 d)
    {
        this.layout = d;
    }

    Section2 getFormat()
    {
        return null;
    }

    void setBounds(Position bounds)
    {
        this.bounds = bounds;
    }

    Position getBounds()
    {
        return this.bounds;
    }

    Position getOffsetBounds()
    {
        return null;
    }

    void write(ArchiveWriter writer) throws com.jalrolor.reports.common.FormatException, com.jalrolor.reports.common.archive.SerializationException2
    {
    }

    boolean isDirect()
    {
        return false;
    }

    /**
     * The section the referenced object lies in.
     */
    AbstractSection getContainingSection()
    {
        return getSection();
    }

    /**
     * Every concrete section derives from AbstractSection.
     */
    AbstractSection getSection()
    {
        // The field is typed Section2, so a stored section that is not an AbstractSection makes
        // this cast throw ClassCastException; a null section gives null.
        return (AbstractSection) this.section;
    }

    void setSection(Section2 section)
    {
        this.section = section;
    }

    /**
     * Both setSection overloads write the same field; this one only widens its argument before
     * storing it.
     */
    void setSection(AbstractSection section)
    {
        setSection((Section2) section);
    }

    void setOffset(Point2 offset)
    {
        this.offset = offset;
    }

    Point2 getAbsolutePosition()
    {
        return null;
    }

    Point2 getOffset()
    {
        return this.offset;
    }

    public boolean isGridHeading()
    {
        return false;
    }

    public boolean isSectionRef()
    {
        return false;
    }

    /**
     * The object's position in its section.
     */
    public Position getPosition()
    {
        Point2 absolute = getAbsolutePosition();
        // Because getAbsolutePosition returns null in this class, the result here is the stored
        // position, or Position.ORIGIN when none was set.
        if (absolute != null)
        {
            return new Position(absolute.x, absolute.y);
        }
        return this.position == null ? Position.ORIGIN : this.position;
    }

    public int getY()
    {
        return 0;
    }

    public int getX()
    {
        return 0;
    }

    public Position getSectionPosition()
    {
        return null;
    }

    /**
     * Used by getPosition above; it stays null until setPosition is called, and getPosition treats
     * null as the origin.
     */
    private Position position;

    public void setPosition(Position position)
    {
        this.position = position;
    }

    void write(BinaryWriter writer) throws FormatException, SerializationException2
    {
        // writeTo is empty in this class, so this write puts nothing on the stream unless writeTo
        // is overridden.
        writeTo(writer);
    }

    /**
     * Reads the position record of an object placed directly in a section.
     */
    static ContainerRef read(BinaryReader binaryReader) throws FormatException, SerializationException2
    {
        // The reference starts with no section and the origin as its position; readFrom then fills
        // it from the stream.
        SectionRef ref = new SectionRef(null, Position.ORIGIN);
        ref.readFrom(binaryReader);
        return ref;
    }

    /**
     * A reference that places an object directly in the given section.
     */
    public static ContainerRef create(ReportSource reportSource, Position position)
    {
        // A source that is not a Section2, null included, gives a reference with no section
        // instead of an error.
        return new SectionRef(reportSource instanceof Section2 ? (Section2) reportSource : null, position);
    }
}
