/*
 * Holds a terminal container reference whose extent is a start/end pair. The pair is kept both as
 * two ints and as a Range object, and every setter and readFrom replaces both together so the two
 * views agree. writeTo stores only the two ints in one record. load builds an empty instance
 * through the private constructor and fills it from the reader.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Range;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

final class DetailRange extends ContainerRef
{
    private Section2 parent;
    /**
     * rangeStart and rangeEnd are what gets persisted, while range is what getRange hands out.
     */
    private int rangeStart;
    private int rangeEnd;
    private Range range;

    private DetailRange()
    {
        this.parent = null;
        this.rangeStart = 0;
        this.rangeEnd = 0;
    }


    DetailRange(Section2 parent, Range range)
    {
        this.parent = parent;
        // With a null range the ints keep their default 0, so range becomes Range(0, 0).
        if (range != null)
        {
            this.rangeStart = range.start;
            this.rangeEnd = range.end;
            this.range = range;
        }
        else
        {
            this.range = new Range(this.rangeStart, this.rangeEnd);
        }
    }

    @Override
    boolean isTerminal()
    {
        return true;
    }

    @Override
    Section2 getParent()
    {
        return this.parent;
    }

    @Override
    void setParent(Section2 parent)
    {
        this.parent = parent;
    }

    @Override
    Range getRange()
    {
        return this.range;
    }

    @Override
    Range getCurrentRange()
    {
        return this.getRange();
    }

    @Override
    void setRange(Range range)
    {
        // The caller's Range instance is stored as it is. A null argument throws a
        // NullPointerException when its bounds are read.
        this.rangeStart = range.start;
        this.rangeEnd = range.end;
        this.range = range;
    }

    @Override
    void copyFrom(ContainerRef from)
    {
        // The assertion requires the source to be another DetailRange. Through setRange, both
        // objects then hold the same Range instance.
        Assertions.check(from instanceof DetailRange);
        this.setRange(from.getRange());
    }

    void setRangeStart(int start)
    {
        // Only one bound changes, so a fresh Range pairs it with the other stored bound.
        this.rangeStart = start;
        this.range = new Range(this.rangeStart, this.rangeEnd);
    }

    void setRangeEnd(int end)
    {
        this.rangeEnd = end;
        this.range = new Range(this.rangeStart, this.rangeEnd);
    }

    @Override
    void writeTo(BinaryWriter stream)
       throws FormatException, SerializationException2
    {
        stream.beginRecord(190, 1792, 1);
        stream.writeInt(this.rangeStart);
        stream.writeInt(this.rangeEnd);
        stream.endRecord();
    }

    void readFrom(BinaryReader reader)
       throws FormatException, SerializationException2
    {
        this.rangeStart = reader.readInt();
        this.rangeEnd = reader.readInt();
        // Negative bounds read from the stream are clamped to 0, so for example -5 and 12 load as
        // Range(0, 12).
        if (this.rangeStart < 0)
        {
            this.rangeStart = 0;
        }
        if (this.rangeEnd < 0)
        {
            this.rangeEnd = 0;
        }
        this.range = new Range(this.rangeStart, this.rangeEnd);
        reader.endRecord();
    }

    static ContainerRef load(BinaryReader stream)
       throws FormatException, SerializationException2
    {
        // The private constructor leaves both bounds at zero and range null until readFrom sets
        // them.
        DetailRange range = new DetailRange();
        range.readFrom(stream);
        return range;
    }
}
