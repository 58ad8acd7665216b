/*
 * Base for the per-chart section handlers. A handler is built either from an ObjectState value
 * through create, or from a stored record through read, which picks the subclass from the record
 * type and falls back to create when the reader has nothing left. Each handler keeps its document,
 * an area index and a grid format. Subclasses supply serialization, item access and counts through
 * the abstract methods, while reset, finishLayout and setLevel do nothing here.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportElement;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.RecordHeader;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.Set;

/**
 * Base class for the section handlers created by {@link #create}.
 */
public abstract class AbstractSectionHandler
        implements ReportElement, ChartContainer
{    
    /**
     * Document the handler is bound to; a null ReportDocument2 passed to setReportDocument clears
     * it.
     */
    protected ReportDocument4 document;
    /**
     * Area index taken from the last AreaPair2 given to updateIndex, or 0.
     */
    protected int index;
    protected GridType format;

    // create the appropriate section handler object.
    public static AbstractSectionHandler create(ObjectState type, CrossTabCollection section)
    {
        AbstractSectionHandler result = null;
        // The state value picks the subclass: 0 a group section, 1 a summary section, 2 a
        // cross-tab value grid; each cast of section to ReportDocument4 throws ClassCastException
        // for any other kind of collection.
        switch (type.getValue())
        {
        case 0:
            result = new GroupSection( (ReportDocument4) section);
            break;

        case 1:
            result = new SummarySection( (ReportDocument4) section);
            break;

        case 2:
            result = new CrossTabValueGrid( (ReportDocument4) section);
            break;
        default:
            // Other values go to a failing check and leave result null.
            Assertions.checkWithMessage(false, "Not Implemented");
            break;
        }
        return result;
    }

    /**
     * The section handler of a chart read back from the record that its writeRecord wrote (294 a
     * group section, 290 a cross-tab value grid, 296 a group chart's summary section); a new one of
     * the state where none was written.
     */
    static AbstractSectionHandler read(BinaryReader reader, ObjectState type, ReportDocument4 document)
            throws FormatException, SerializationException2
    {
        // Nothing left to read means no record was written; a null state then gives null instead
        // of a new handler.
        if (reader.remaining() == 0)
        {
            return type == null ? null : create(type, document);
        }
        // The header is consumed here, so each subclass reader is called after its record header
        // has been read.
        RecordHeader header = reader.read(new RecordHeader());
        switch (header.type)
        {
        case 294:
            return GroupSection.create(reader, document);
        case 290:
            return CrossTabValueGrid.read(reader, document);
        case 296:
            return SummarySection.read(reader, document);
        default:
            // Any other record type is a format error and no handler is built.
            throw new FormatException(ResourceMessages.getBundle(), "UnexpectedReportObjectType");
        }
    }

    /**
     * New handlers start at index 0 with the default grid format.
     */
    AbstractSectionHandler(ReportDocument4 rPart)
    {
        index = 0;
        format = GridType.DEFAULT;
        document = rPart;
    }

    public int getIndex()
    {
        return index;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    ReportDocument4 getDocument()
    {
        return document;
    }

    public GridType getFormat()
    {
        return format;
    }

    /**
     * The handler takes the report definition of the document it is bound to.
     */
    void setReportDocument(ReportDocument2 reportDocument)
    {
        // A null document clears the binding instead of failing.
        document = reportDocument == null ? null : reportDocument.getReportDefinition();
    }

    void setReportDocument(ReportDocument4 reportDefinition)
    {
        document = reportDefinition;
    }

    void setFormat(GridType f)
    {
        format = f;
    }

    void reset()
    {
    }

    public boolean isVisible()
    {
        return true;
    }

    void finishLayout()
    {
    }

    void setLevel(int i)
    {
    }

    // a null pair resets the index to 0
    void updateIndex(AreaPair2 irow)
    {
        if (irow == null)
        {
            index = 0;
        }
        else
        {
            // The index is copied as an int, so later changes to the pair do not reach this
            // handler until updateIndex runs again.
            index = irow.getAreaIndex();
        }
    }

    abstract void collectReferences(Set set, DependencyFlags flags);

    /**
     * Writes the subclass's own record, whose type read dispatches on.
     */
    abstract void writeRecord(BinaryWriter binaryWriter, ReportDocument4 reportPart) 
            throws FormatException, SerializationException2;

    public abstract void writeBody(DataWriter dataWriter) 
            throws FormatException, SerializationException2;
    
    abstract void readFrom(InputStreamReader2 binaryReader) 
            throws FormatException, SerializationException2;
    
    abstract int getSize();

    public abstract int getCount();

    public abstract SummaryField2 getItem(int itemIndex);

    /**
     * Same as getItem; nothing is checked here, so index bounds are whatever the subclass
     * enforces.
     */
    public SummaryField2 getSummaryFieldAt(int index)
    {
        return getItem(index);
    }
    
    public abstract ObjectState getType();

    public abstract boolean isTopLevel();

    public abstract boolean isEmpty();

    abstract int getChildCount();

    public abstract FormulaField3 getAt(int fieldIndex);
}
