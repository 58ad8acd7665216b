/*
 * A formula field bound to a field manager, which it hands to its base class and also keeps. It
 * reports field type 8. Its binary form has an instance write and a static read that takes the
 * manager beside the reader.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class OLAPGridSummaryField extends FormulaField3
{
    /**
     * The field manager stores the data settings field under type 8.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(8);
    }

    private FieldManager fieldManager;

    public OLAPGridSummaryField(FieldManager fieldManager)
    {
        super(fieldManager);
        this.fieldManager = fieldManager;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public static OLAPGridSummaryField read(BinaryReader binaryReader, FieldManager fieldManager)
    {
        return null;
    }
}
