package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class DateTimeFieldProperties extends FormatProperties<DateTimeFieldPropertiesEnum>
{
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

    Object dateTimeOrder;

    DateTimeFieldProperties()
    {
        super(DateTimeFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public void setDateTimeOrder(Object value)
    {
        this.dateTimeOrder = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    DateTimeFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new DateTimeFieldProperties();
    }
}
