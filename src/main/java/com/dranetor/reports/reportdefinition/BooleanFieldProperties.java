/*
 * Holds the formatting of a boolean field, whose one property, its output type, is set either as a
 * value or by a formatting formula. It reads and writes that property and its formula in a report
 * archive.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.priterio.sdk.enums.BooleanOutputType;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class BooleanFieldProperties extends FormatProperties<BooleanFieldPropertiesEnum>
{
    BooleanFieldProperties(BooleanFieldProperties booleanFieldProperties)
    {
        // Starts from an empty set made by the no-argument constructor, then copies the given
        // set's values into it.
        this();
        copyFormatProperties(booleanFieldProperties);
    }

    public BooleanFieldProperties getCurrentBooleanFieldProperties(IRow row) throws FieldFetchException
    {
        return (BooleanFieldProperties)getCurrentFormatProperties(row);
    }

    public void setOutputTypeFormula(FormatFormulaFieldDefinition bda)
    {
        setFormattingFormula(BooleanFieldPropertiesEnum.outputType, bda);
    }

    BooleanFieldProperties()
    {
        super(BooleanFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // Reads in the order that store writes: a record header, the output type as an enum
        // number, a nested block, the output type's formula, then another nested block. The two
        // methods must change together.
        reader.readRecordHeader(239, 3072, 8001);
        setOutputType(BooleanOutputType.fromInt(reader.loadEnum()));
        reader.readNestedBlock();
        loadFormulas(reader, definition, 1, BooleanFieldPropertiesEnum.outputType);
        reader.readNestedBlock();
    }

    public void setOutputType(BooleanOutputType value)
    {
        // A null output type is kept as 0.
        setIntPropertyValue(BooleanFieldPropertiesEnum.outputType, value == null ? 0 : value.intValue());
    }

    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        archive.writeRecordHeader(239, 3072, 0);
        archive.storeEnum(getIntPropertyValue(BooleanFieldPropertiesEnum.outputType));
        archive.writeNestedBlock();
        storeFormulas(archive, definition, BooleanFieldPropertiesEnum.outputType);
        archive.writeNestedBlock();
    }

    BooleanFieldProperties newFormatProperties(boolean initDefaults)
    {
        // The flag is not read; every call returns a set made by the no-argument constructor.
        return new BooleanFieldProperties();
    }
}
