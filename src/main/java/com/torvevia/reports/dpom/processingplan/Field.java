package com.torvevia.reports.dpom.processingplan;

import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datainterface.fields.FieldKey;

public class Field implements IField
{
    public Object getBaseValueType() { return null; }
    public FieldKey getFieldKey() { return null; }
    public int getFieldSize() { return 0; }
    public String getFormulaForm() { return null; }
    public String getFullName() { return null; }
    public boolean getFullValueType() { return false; }
    public String getName() { return null; }
}
