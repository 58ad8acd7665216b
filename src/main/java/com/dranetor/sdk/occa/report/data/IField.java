package com.dranetor.sdk.occa.report.data;

import com.torvevia.reports.datainterface.fields.DBObjectType;

import java.util.Locale;

public interface IField
{

    public DBObjectType getDBFieldKind();

    public Object getDescription();

    public String getDisplayName(FieldDisplayNameType arg0, Locale arg1);

    public String getFormulaForm();

    public int getKind();

    public int getLength();

    public Object getName();

    public Object getType();

    public boolean isServerAggregatable();

    public void setType(Object value);

    public String getLongName(Object arg0);
}
