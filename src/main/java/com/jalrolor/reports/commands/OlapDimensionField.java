/*
 * A FormulaField3 that the field manager files under type 6. write emits nothing and read gives
 * null, so a caller reading one must cope with no field.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class OlapDimensionField extends FormulaField3
{
    /**
     * The field manager stores an OLAP dimension field under type 6.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(6);
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public static OlapDimensionField read(BinaryReader binaryReader, FieldManager fieldManager)
    {
        return null;
    }
}
