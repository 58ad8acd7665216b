package com.torvevia.reports.datainterface.dataset;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dsl.fields.DSLField;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datainterface.fields.IFormulaField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

public interface IRow
{
    public interface IHierarchical
    {
        boolean canSelect();
        boolean hasChildren();
    }
    CrystalValue getValue(IField iField);
    CrystalValue getValue(DSLField dSLField);
    CrystalValue getValue(IFormulaField iFormulaField);
    CrystalValue getValue(FormulaFieldBase formulaFieldBase);
    CrystalValue getValue(Field field);
    void setPropertyByName(String name, String name2);
}
