package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * Places an object directly in a section, at a position in section coordinates. The record is the
 * one a crosstab's object reference writes in relative mode: record 190 with x and y.
 */
public class SectionRef extends ContainerRef
{
    private int x;
    private int y;

    SectionRef(Section2 section, Position position)
    {
        setSection(section);
        if (position != null)
        {
            this.x = position.x;
            this.y = position.y;
        }
    }

    @Override
    boolean isDirect()
    {
        return true;
    }

    @Override
    Point2 getAbsolutePosition()
    {
        return new Point2(this.x, this.y);
    }

    @Override
    Point2 getOffset()
    {
        return getAbsolutePosition();
    }

    @Override
    void setOffset(Point2 offset)
    {
        if (offset != null)
        {
            this.x = offset.x;
            this.y = offset.y;
        }
    }

    @Override
    public void setPosition(Position position)
    {
        this.x = position.x;
        this.y = position.y;
    }

    @Override
    public int getX()
    {
        return this.x;
    }

    @Override
    public int getY()
    {
        return this.y;
    }

    /**
     * Takes the other reference's position; a reference read from a record names no section, so
     * the section is kept unless the other one has one.
     */
    @Override
    void copyFrom(ContainerRef from)
    {
        setOffset(from.getAbsolutePosition());
        if (from.getSection() != null)
        {
            setSection(from.getSection());
        }
    }

    @Override
    void writeTo(BinaryWriter binaryWriter) throws FormatException, SerializationException2
    {
        binaryWriter.startRecord(190, 1792, 1);
        binaryWriter.writeSigned(this.x);
        binaryWriter.writeSigned(this.y);
        binaryWriter.endRecord();
    }

    void readFrom(BinaryReader binaryReader) throws FormatException, SerializationException2
    {
        binaryReader.startRecord(190, 1792, 101);
        this.x = binaryReader.readSigned();
        this.y = binaryReader.readSigned();
        binaryReader.closeRecord();
    }
}
