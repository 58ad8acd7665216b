/*
 * A formula field that reports its field name as its formula name.
 */
package com.jalrolor.reports.commands;

public class BlobFormulaField extends FormulaField3
{
    public String getFieldName()
    {
        return getName();
    }
}
