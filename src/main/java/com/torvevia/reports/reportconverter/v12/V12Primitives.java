package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.formulas.FormulaVariable;

import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.SummaryOperation2;

public class V12Primitives
{
   public static SummaryFieldDefinition convertFieldDefinitionFwd(FormulaField3 formulaField3, IFieldManager iFieldManager) { return null; }
    public static SummaryFieldDefinition convertFieldDefinitionFwd(SummaryField2 summaryField2, IFieldManager iFieldManager) { return null; }
    /**
     * The inverse of V12PrimitivesBackward.convertSortDirectionBkwd: ascending, descending, no sort
     * and specified order; other v12 directions have no v13 form.
     */
    public static SortDirection convertSortDirectionFwd(SortDirection2 sortDirection2)
    {
        switch (sortDirection2) {
        case ASCENDING:
            return SortDirection.ascendingOrder;
        case DESCENDING:
            return SortDirection.descendingOrder;
        case ORIGINAL_ORDER:
            return SortDirection.originalOrder;
        case SPECIFIED_ORDER:
            return SortDirection.specifiedOrder;
        default:
            throw new CrystalIllegalArgumentException("JRC00004848", "Unrecognized sort direction");
        }
    }
    public static CrystalValue coerceCrystalValueToValueType(CrystalValue crystalValue, ValueType valueType) { return null; }
    public static Object convertHierarchicalSummaryTypeFwd(Object object) { return null; }
    /**
     * The v13 operation of the same code (both keep 19 for the placeholder, 20 for no operation and
     * 22 for delegated); the reserved code 21 has none.
     */
    public static SummaryOperation convertSummaryOperationFwd(SummaryOperation2 summaryOperation2)
    {
        try {
            return SummaryOperation.from_int(summaryOperation2.getCode());
        } catch (IllegalArgumentException e) {
            throw new CrystalIllegalArgumentException("JRC00004845", "Unrecognized summary operation");
        }
    }
    public static Object convertTwipRectFwd(Object object) { return null; }
    public static FormulaVariable.Scope convertFormulaVariableScopeFwd(Object object) { return null; }
    public static DFParameterDirection convertParameterDirection(Object object) { return null; }
}
