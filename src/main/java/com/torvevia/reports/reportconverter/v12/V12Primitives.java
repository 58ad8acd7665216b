package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.formulas.FormulaVariable;

import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SummaryField2;

public class V12Primitives
{
   public static SummaryFieldDefinition convertFieldDefinitionFwd(FormulaField3 formulaField3, IFieldManager iFieldManager) { return null; }
    public static SummaryFieldDefinition convertFieldDefinitionFwd(SummaryField2 summaryField2, IFieldManager iFieldManager) { return null; }
    public static SortDirection convertSortDirectionFwd(SortDirection2 sortDirection2) { return null; }
    public static CrystalValue coerceCrystalValueToValueType(CrystalValue crystalValue, ValueType valueType) { return null; }
    public static Object convertHierarchicalSummaryTypeFwd(Object object) { return null; }
    public static SummaryOperation convertSummaryOperationFwd(boolean flag) { return null; }
    public static Object convertTwipRectFwd(Object object) { return null; }
    public static FormulaVariable.Scope convertFormulaVariableScopeFwd(Object object) { return null; }
    public static DFParameterDirection convertParameterDirection(Object object) { return null; }
}
