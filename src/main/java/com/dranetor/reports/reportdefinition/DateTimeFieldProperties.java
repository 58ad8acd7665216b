/*
 * Holds the two format options of a date-time field: the order of date and time, and the separator
 * between them. Each option can be set as a value or as a formatting formula, keyed by
 * DateTimeFieldPropertiesEnum. A new instance starts with order 0 and a single space as the
 * separator. store writes a record header, the order as an enum, the separator, and then the
 * formulas between two nested blocks. load reads that same sequence back in the same order, so the
 * two methods must change together.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.priterio.sdk.enums.DateTimeOrder;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class DateTimeFieldProperties extends FormatProperties<DateTimeFieldPropertiesEnum>
{
    /**
     * Starts from the defaults of the no-argument constructor, then copies the other instance's
     * format properties over them.
     */
    DateTimeFieldProperties(DateTimeFieldProperties dateTimeFieldProperties)
    {
        this();
        copyFormatProperties(dateTimeFieldProperties);
    }

    public DateTimeFieldProperties getCurrentDateTimeFieldProperties(IRow row) throws FieldFetchException
    {
        return (DateTimeFieldProperties)getCurrentFormatProperties(row);
    }

    public void setDateTimeOrderFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateTimeFieldPropertiesEnum.dateTimeOrder, definition);
    }

    public void setSeparator(String szDateTimeSep)
    {
        setStringPropertyValue(DateTimeFieldPropertiesEnum.separator, szDateTimeSep);
    }

    public void setSeparatorFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(DateTimeFieldPropertiesEnum.separator, definition);
    }

    /**
     * The options of a new field: the date, then the time after a space.
     */
    DateTimeFieldProperties()
    {
        super(DateTimeFieldPropertiesEnum.class);
        setIntPropertyValue(DateTimeFieldPropertiesEnum.dateTimeOrder, 0);
        setSeparator(" ");
    }

    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // Reads the header that store writes; the first two numbers are the same on both sides.
        reader.readRecordHeader(245, 3072, 8001);
        setDateTimeOrder(DateTimeOrder.fromInt(reader.loadEnum()));
        setSeparator(reader.loadString());
        reader.readNestedBlock();
        loadFormulas(reader, definition, 2, DateTimeFieldPropertiesEnum.dateTimeOrder, DateTimeFieldPropertiesEnum.separator);
        reader.readNestedBlock();
    }

    public void setDateTimeOrder(DateTimeOrder value)
    {
        // A null order is stored as 0, the same value the constructor sets.
        setIntPropertyValue(DateTimeFieldPropertiesEnum.dateTimeOrder, value == null ? 0 : value.intValue());
    }

    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        // The values that follow are written in the order load reads them, with the formulas after
        // the plain values.
        archive.writeRecordHeader(245, 3072, 0);
        archive.storeEnum(getIntPropertyValue(DateTimeFieldPropertiesEnum.dateTimeOrder));
        archive.storeString(stringOrEmpty(DateTimeFieldPropertiesEnum.separator));
        archive.writeNestedBlock();
        storeFormulas(archive, definition, DateTimeFieldPropertiesEnum.dateTimeOrder, DateTimeFieldPropertiesEnum.separator);
        archive.writeNestedBlock();
    }

    DateTimeFieldProperties newFormatProperties(boolean initDefaults)
    {
        // initDefaults is not consulted; the new instance always carries the constructor's
        // defaults of order 0 and a space.
        return new DateTimeFieldProperties();
    }
}
