package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import com.torvevia.reports.datainterface.fields.DBObjectType;

import java.util.Locale;

/**
 * A field of the report's data: its names, kind, value type and length.
 */
public interface IField extends IClone
{

    public DBObjectType getDBFieldKind();

    public String getDescription();

    /**
     * The field's name (fieldName), its name in formulas (formulaName) or its long name
     * (longName).
     */
    public String getDisplayName(FieldDisplayNameType nameType, Locale locale);

    public String getFormulaForm();

    public FieldKind getKind();

    public int getLength();

    public String getName();

    public FieldValueType getType();

    public boolean isServerAggregatable();

    public void setType(FieldValueType value);

    public String getLongName(Locale locale);
}
