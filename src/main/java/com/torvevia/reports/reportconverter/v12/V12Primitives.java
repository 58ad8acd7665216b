package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.formulas.FormulaVariable;

import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.formulas.FormulaVariables;
import com.jalrolor.reports.reportdefinition.SummaryTypes2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SummaryOperation2;

public class V12Primitives
{
    /**
     * The new report's field of the same formula form (database, formula, parameter, group name,
     * summary or special field), or null where the field manager holds none or there is no field.
     * A v12 summary field is a FormulaField3 too, and gives its summary's formula form.
     */
    public static FieldDefinition convertFieldDefinitionFwd(FormulaField3 formulaField3, IFieldManager iFieldManager)
    {
        return formulaField3 == null ? null : iFieldManager.decodeFieldSpecEx2(formulaField3.getFormulaForm());
    }
    /**
     * The inverse of V12PrimitivesBackward.convertSortDirectionBkwd: ascending, descending, no sort
     * and specified order, top N and bottom N; other v12 directions have no v13 form.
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
        case TOP_N:
            return SortDirection.topNOrder;
        case BOTTOM_N:
            return SortDirection.bottomNOrder;
        default:
            throw new CrystalIllegalArgumentException("JRC00004848", "Unrecognized sort direction");
        }
    }
    /**
     * The value in the given type where it converts as it is: a number to another numeric type, a
     * date to the date-time at the start of its day, a string to a memo and back.
     */
    public static CrystalValue coerceCrystalValueToValueType(CrystalValue crystalValue, ValueType valueType)
    {
        if (crystalValue.getValueType() == valueType
            || crystalValue instanceof StringValue && (valueType == ValueType.string || valueType == ValueType.memo)) {
            return crystalValue;
        }
        if (crystalValue instanceof NumericValue && valueType.isNumeric()) {
            double scaled = ((NumericValue) crystalValue).getScaledDouble();
            return valueType == ValueType.currency ? CurrencyValue.fromScaledDouble(scaled) : NumberValue.fromScaledDouble(scaled);
        }
        if (crystalValue instanceof DateValue && valueType == ValueType.dateTime) {
            return ((DateValue) crystalValue).getStartOfDayDateTimeValue();
        }
        throw new IllegalArgumentException("Cannot convert " + crystalValue.getValueType() + " to " + valueType);
    }

    /**
     * The inverse of V12PrimitivesBackward.convertHierarchicalSummaryTypeBkwd.
     */
    public static HierarchicalSummaryType convertHierarchicalSummaryTypeFwd(SummaryTypes2.HierarchicalSummaryType2 hierarchicalSummaryType)
    {
        return hierarchicalSummaryType == SummaryTypes2.HierarchicalSummaryType2.HIERARCHICAL
            ? HierarchicalSummaryType.sumAcrossHierarchy : HierarchicalSummaryType.none;
    }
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
    /**
     * The inverse of V12PrimitivesBackward.convertTwipRectBkwd: the four edges in twips.
     */
    public static TwipRect convertTwipRectFwd(Rectangle2 rectangle)
    {
        return new TwipRect(rectangle.left, rectangle.top, rectangle.right, rectangle.bottom);
    }
    /**
     * The inverse of V12PrimitivesBackward.convertFormulaVariableScopeBkwd, by its codes: global 0,
     * shared 1, local 2. A null scope stays null.
     */
    public static FormulaVariable.Scope convertFormulaVariableScopeFwd(FormulaVariables.VariableScope scope)
    {
        if (scope == null) {
            return null;
        }
        switch (scope) {
        case GLOBAL:
            return FormulaVariable.Scope.fromInt(0);
        case SHARED:
            return FormulaVariable.Scope.fromInt(1);
        default:
            return FormulaVariable.Scope.fromInt(2);
        }
    }
    public static DFParameterDirection convertParameterDirection(Object object) { return null; }
}
