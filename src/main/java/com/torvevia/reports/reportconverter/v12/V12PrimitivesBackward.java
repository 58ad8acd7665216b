/*
 * Converts report-definition values from the current object model into the V12 object model, one
 * value at a time. Most methods read the numeric value() of a source enumeration, or switch on a
 * Java enum directly, and return the matching V12 constant. A value with no mapping either throws
 * an illegal-argument or UnsupportedOperationException or, in the parameter and connection
 * conversions, fails an assertion and falls back to a fixed default. The field conversions work
 * differently: convertFieldDefinitionBkwd dispatches on the definition's runtime class and asks
 * the ReadContext to create the V12 field, and summary conversion calls back into it for the
 * summarized fields. All methods are static and keep no state, so they can be called in any order;
 * the geometry and collection helpers copy coordinates or pairs into new V12 objects.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.IDatabaseField;
import com.businessobjects12.lov.SortOrder;
import com.businessobjects12.prompting.objectmodel.common.PromptValueType;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaFunctionLibraryCatalog;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.reportdefinition.AreaCode;
import com.dranetor.reports.reportdefinition.AreaPairCode;
import com.dranetor.reports.reportdefinition.Connection;
import com.dranetor.reports.reportdefinition.CustomFunctionFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldGrid;
import com.dranetor.reports.reportdefinition.GridGroupingFieldDefinition;
import com.dranetor.reports.reportdefinition.GroupNameFieldDefinition;
import com.dranetor.reports.reportdefinition.GroupNameFormat;
import com.dranetor.reports.reportdefinition.GroupType;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SortMethod;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.jalrolor.reports.formulas.FormulaEnums;
import com.jalrolor.reports.formulas.FormulaVariables;
import com.jalrolor.reports.formulas.FunctionLibrary;
import com.jalrolor.reports.common.enums.PageBounds;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.enums.TextAlignment;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.common.FontAttributes;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.collection.IntegerPairs;
import com.jalrolor.reports.reportdefinition.GroupNameFormat2;
import com.jalrolor.reports.reportdefinition.ParameterType2;
import com.jalrolor.reports.reportdefinition.GroupType2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.SummaryOperation2;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.reportdefinition.DetailDirection2;
import com.jalrolor.reports.commands.FieldGridArrangement;
import com.jalrolor.reports.commands.AreaCode2;
import com.jalrolor.reports.reportdefinition.SortMethod2;
import com.jalrolor.reports.reportdefinition.ServerAggregatableField;
import com.jalrolor.reports.commands.ObjectLink;
import com.jalrolor.reports.commands.FormulaField2;
import com.jalrolor.reports.reportdefinition.SummaryTypes2;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SectionKey;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.commands.SectionCode2;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.ReadContext;
import com.jalrolor.sdk.occa.report.data.ConnectionInfoKind;
import com.jalrolor.sdk.occa.report.data.FieldLinkOperator;
import com.jalrolor.sdk.occa.report.data.FieldValueType;
import com.jalrolor.sdk.occa.report.data.FormulaNullTreatment;
import com.jalrolor.sdk.occa.report.data.FormulaSyntax;
import com.jalrolor.sdk.occa.report.data.ParameterDefaultValueDisplayType;
import com.jalrolor.sdk.occa.report.data.ParameterFieldType;
import com.jalrolor.sdk.occa.report.data.ParameterSortMethod;
import com.jalrolor.sdk.occa.report.data.ParameterSortOrder;
import com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind;
import com.jalrolor.sdk.occa.report.data.RangeValueBoundType;
import com.jalrolor.sdk.occa.report.data.SelectionOperation;
import com.jalrolor.sdk.occa.report.data.SortDirection;
import com.jalrolor.sdk.occa.report.data.TableJoinEnforced;
import com.jalrolor.sdk.occa.report.data.TableJoinOperator;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.DetailPrintingDirection;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.LineStyle;
import com.priterio.sdk.enums.ReadingOrderType;
import com.priterio.sdk.enums.UnspecifiedValuesType;

import java.util.Set;

/**
 * This class contains various conversion routines from the current object model
 * to the V12 object model.
 * This class <b>may not</b> be instantiated, only its static methods may be used.
 */
public final class V12PrimitivesBackward
{
    /**
     * A private constructor - Class may not be instantiated.
     */
    private V12PrimitivesBackward()
    {
    }
    
    /**
     * Converts a {@link com.torvevia.prompting.objectmodel.common.PromptValueType} into
     * a {@link com.businessobjects12.prompting.objectmodel.common.PromptValueType}.
     * @param promptValueType <code>com.torvevia.prompting.objectmodel.common.PromptValueType</code>
     * @return <code>com.businessobjects12.prompting.objectmodel.common.PromptValueType</code>
     */
    static PromptValueType convertPromptValueTypeBwd(com.torvevia.prompting.objectmodel.common.PromptValueType promptValueType)
    {
        // Dispatches on the source's integer code, so a null argument fails with a
        // NullPointerException before any mapping. Only codes 0 to 6 are accepted: for example 3
        // gives date, and 7 reaches the default and throws.
        switch (promptValueType.value())
        {
            case 0:
                return PromptValueType.number;
            case 1:
                return PromptValueType.currency;
            case 2:
                return PromptValueType.bool;
            case 3:
                return PromptValueType.date;
            case 4:
                return PromptValueType.string;
            case 5:
                return PromptValueType.dateTime;
            case 6:
                return PromptValueType.time;
            default:
                // Any code outside 0 to 6 ends here, with an error code that no other conversion
                // in this class uses.
                throw new CrystalIllegalArgumentException("JRC00004826", "Unrecognized prompt value type");
        }
    }
    
    /**
     *  The following methods (<code>convert*Bwd(), convert*Fwd()</code>) are used to convert enums to the V12 data model 
     */

    /**
     * Returns a v12 range value bound type.
     * @param rangeValueBoundType a range value bound type
     * @return a v12 range value bound type
     */
    static com.jalrolor.sdk.occa.report.data.RangeValueBoundType convertRangeValueBoundTypeBwd(com.dranetor.sdk.occa.report.data.RangeValueBoundType rangeValueBoundType)
    {
        // Only the three codes 0, 1 and 2 are mapped, onto no bound, exclusive and inclusive in
        // that order. Any other code throws, and a null argument fails when value() is called.
        switch (rangeValueBoundType.value())
        {
            case 0:
                return com.jalrolor.sdk.occa.report.data.RangeValueBoundType.noBound;
            case 1:
                return com.jalrolor.sdk.occa.report.data.RangeValueBoundType.exclusive;
            case 2:
                return com.jalrolor.sdk.occa.report.data.RangeValueBoundType.inclusive;
            default:
                throw new CrystalIllegalArgumentException("JRC00004827", "Unrecognized range value bound");
        }
    }

    /**
     * Returns a v12 sort direction.
     * @param sortDirection a sort direction
     * @return a v12 sort direction
     */
    static SortDirection convertSortDirectionBwd(com.dranetor.sdk.occa.report.data.SortDirection sortDirection)
    {
        // Codes 0 to 2 and 4 to 7 are mapped. Code 3 has no case here, so it falls to the default
        // and throws, as does anything above 7. For example 5 gives bottomNOrder and 6 gives
        // topNPercentage.
        switch (sortDirection.value())
        {
            case 0:
                return SortDirection.ascendingOrder;
            case 1:
                return SortDirection.descendingOrder;
            case 2:
                return SortDirection.noSort;
            case 4:
                return SortDirection.topNOrder;
            case 5:
                return SortDirection.bottomNOrder;
            case 6:
                return SortDirection.topNPercentage;
            case 7:
                return SortDirection.bottomNPercentage;
            default:
                throw new CrystalIllegalArgumentException("JRC00004828", "Unrecognized sort direction");
        }
    }

    /**
     * Returns a v12 lov sort order.
     * 
     * @param source
     *            a lov sort order
     * @return a v12 lov sort order
     */
    static SortOrder convertSortOrderBwd(com.torvevia.lov.SortOrder source)
    {
        // A null source is passed through as null instead of failing, unlike the switch-based
        // conversions in this class.
        if (source == null)
        {
            return null;
        }
        // Matches by name: the source's toString() text is handed to the V12 type's valueOf. The
        // result therefore depends on both types spelling their constants the same way.
        return SortOrder.valueOf(source.toString());
    }

    /**
     * Returns a v12 formula null treatment.
     * 
     * @param formulaNullTreatment a formula null treatment
     * @return a v12 formula null treatment
     */
    static FormulaNullTreatment convertFormulaNullTreatmentFwd(com.dranetor.sdk.occa.report.data.FormulaNullTreatment formulaNullTreatment)
    {
        // Only codes 0 (as exception) and 1 (as default value) are mapped, and any other code
        // throws. convertNullTreatmentBkwd, by contrast, also accepts code 2.
        switch (formulaNullTreatment.value())
        {
            case 0:
                return FormulaNullTreatment.asException;
            case 1:
                return FormulaNullTreatment.asDefaultValue;
            default: 
                throw new CrystalIllegalArgumentException("JRC00004829", "Unrecognized formula null treatment");
        }
    }

    /**
     * Returns a v12 formula syntax.
     * 
     * @param formulaSyntax
     *            a formula syntax
     * @return a v12 formula syntax
     */
    static FormulaSyntax convertFormulaSyntaxBwd(com.dranetor.sdk.occa.report.data.FormulaSyntax formulaSyntax)
    {
        // The accepted codes are -1, 1 and 2. Code 0 is not one of them and throws, so a zero code
        // never converts here.
        switch (formulaSyntax.value())
        {
            case -1:
                return FormulaSyntax.SQL;
            case 1:
                return FormulaSyntax.crystal;
            case 2:
                return FormulaSyntax.basic;
            default:
                throw new CrystalIllegalArgumentException("JRC00004830", "Unrecognized formula syntax");
        }
    }
    
    /**
     * Maps selection-operation codes onto V12 constants through a fixed table. Codes 10, 12, 22
     * and 24 have no case and throw, as does any value below 0 or above 27.
     */
    static SelectionOperation convertSelectionOperationBwd(com.dranetor.sdk.occa.report.data.SelectionOperation selOp)
    {
        switch (selOp.value())
        {
            case 0:
                return SelectionOperation.anyValue;
            case 1:
                return SelectionOperation.equal;
            case 2:
                return SelectionOperation.notEqual;
            case 3:
                return SelectionOperation.lessThan;
            case 4:
                return SelectionOperation.greaterThan;
            case 5:
                return SelectionOperation.notGreaterThan;
            case 6:
                return SelectionOperation.notLessThan;
            case 7:
                return SelectionOperation.inRange;
            case 8:
                return SelectionOperation.notInRange;
            case 9:
                return SelectionOperation.oneOf;
            // Codes 11 and 21 both yield startWith, so the two source values can no longer be told
            // apart after conversion.
            case 11:
                return SelectionOperation.startWith;
            case 13:
                return SelectionOperation.inPeriod;
            case 14:
                return SelectionOperation.notInPeriod;
            case 15:
                return SelectionOperation.isTrue;
            case 16:
                return SelectionOperation.isFalse;
            case 17:
                return SelectionOperation.like;
            case 18:
                return SelectionOperation.notLike;
            case 19:
                return SelectionOperation.likeOneOf;
            case 20:
                return SelectionOperation.notLikeOneOf;
            case 21:
                return SelectionOperation.startWith;
            case 23:
                return SelectionOperation.startWithOneOf;
            // Code 25 selects the formula operation, and 26 and 27 map to the two null tests; code
            // 24, between them, throws.
            case 25:
                return SelectionOperation.formula;
            case 26:
                return SelectionOperation.isNull;
            case 27:
                return SelectionOperation.isNotNull;
            default:
                throw new CrystalIllegalArgumentException("JRC00004831", "Unrecognized selection operation");
        }
    }
    
    /**
     * The accepted codes are the single values 1, 2, 4 and 8. A value such as 6 is not split into
     * 2 and 4; it reaches the default and throws.
     */
    static TableJoinEnforced convertTableJoinEnforcedBwd(com.dranetor.sdk.occa.report.data.TableJoinEnforced tableJoinEnforced)
    {
        switch (tableJoinEnforced.value())
        {
            case 1:
                return TableJoinEnforced.notEnforced;
            case 2:
                return TableJoinEnforced.from;
            case 4:
                return TableJoinEnforced.to;
            case 8:
                return TableJoinEnforced.both;
            default:
                throw new CrystalIllegalArgumentException("JRC00004832", "Unrecognized table join enforced");
        }
    }
    
    /**
     * Each accepted code is a single power of two from 1 to 512. Cases are matched by value, so
     * listing 256 before 64 and 128 has no effect. A value such as 3, or any code above 512,
     * throws.
     */
    static TableJoinOperator convertTableJoinOperatorBwd(com.dranetor.sdk.occa.report.data.TableJoinOperator operator)
    {
        switch(operator.value())
        {
            case 1:
                return TableJoinOperator.innerJoin;
            case 2:
                return TableJoinOperator.leftOuterJoin;
            case 4:
                return TableJoinOperator.rightOuterJoin;
            case 8:
                return TableJoinOperator.fullOuterJoin;
            case 16:
                return TableJoinOperator.unionJoin;
            case 32:
                return TableJoinOperator.crossJoin;
            case 256:
                return TableJoinOperator.productJoin;
            case 64:
                return TableJoinOperator.parallelJoin;
            case 128:
                return TableJoinOperator.seriesJoin;
            case 512:
                return TableJoinOperator.tableRelationJoin;
            default:
                throw new CrystalIllegalArgumentException("JRC00004833", "Unrecognized table join operator");
        }
    }
    
    /**
     * Maps field link operator codes, each a single power of two from 1 to 2048, onto V12
     * constants. Any other code throws, including a combination such as 5.
     */
    static FieldLinkOperator convertFieldLinkOperator(com.dranetor.sdk.occa.report.data.FieldLinkOperator fieldLinkOperator)
    {
        switch(fieldLinkOperator.value())
        {
            case 1:
                return FieldLinkOperator.andLink;
            case 2:
                return FieldLinkOperator.orLink;
            case 4:
                return FieldLinkOperator.equalLink;
            case 8:
                return FieldLinkOperator.notEqualLink;
            case 16:
                return FieldLinkOperator.lessThanLink;
            case 32:
                return FieldLinkOperator.lessOrEqualLink;
            case 64:
                return FieldLinkOperator.greaterThanLink;
            case 128:
                return FieldLinkOperator.greaterOrEqualLink;
            case 256:
                return FieldLinkOperator.plusLink;
            case 512:
                return FieldLinkOperator.minusLink;
            case 1024:
                return FieldLinkOperator.multiplyLink;
            case 2048:
                return FieldLinkOperator.divideLink;
            default:
                throw new CrystalIllegalArgumentException("JRC00004834", "Unrecognized field link operator");
        }
    }

    /**
     * Returns a v12 field value type.
     * @param fieldValueType a field value type
     * @return a v12 field value type
     */
    static FieldValueType convertFieldValueType(com.dranetor.sdk.occa.report.data.FieldValueType fieldValueType)
    {
        // Codes 0 to 15 map in sequence, from signed 8-bit integer through to date-time. After
        // that only 21 to 24 and the two codes 250 and 255 are mapped. Codes 16 to 20 and anything
        // from 25 to 249 throw. For example 11 gives stringField and 255 gives unknownField.
        switch (fieldValueType.value())
        {
            case 0:
                return FieldValueType.int8sField;
            case 1:
                return FieldValueType.int8uField;
            case 2:
                return FieldValueType.int16sField;
            case 3:
                return FieldValueType.int16uField;
            case 4:
                return FieldValueType.int32sField;
            case 5:
                return FieldValueType.int32uField;
            case 6:
                return FieldValueType.numberField;
            case 7:
                return FieldValueType.currencyField;
            case 8:
                return FieldValueType.booleanField;
            case 9:
                return FieldValueType.dateField;
            case 10:
                return FieldValueType.timeField;
            case 11:
                return FieldValueType.stringField;
            case 12:
                return FieldValueType.transientMemoField;
            case 13:
                return FieldValueType.persistentMemoField;
            case 14:
                return FieldValueType.blobField;
            case 15:
                return FieldValueType.dateTimeField;
            case 21:
                return FieldValueType.iconField;
            case 22:
                return FieldValueType.pictureField; 
            case 23:
                return FieldValueType.oleField;
            case 24:
                return FieldValueType.chartField;
            case 250:
                return FieldValueType.sameAsInputField;
            case 255:
                return FieldValueType.unknownField;
            default:
                throw new CrystalIllegalArgumentException("JRC00004835", "Unrecognized field value type");
        }
    }

    /**
     * Codes 0 and 8 both become unknown, so the two cannot be told apart afterwards. Code 7 has no
     * case and throws, while 8 is folded into unknown without error.
     */
    static ConnectionInfoKind convertConnectionInfoKindFwd(com.dranetor.sdk.occa.report.data.ConnectionInfoKind connectionInfoKind)
    {
        switch (connectionInfoKind.value()) {
        case 0:
            return ConnectionInfoKind.unknown;
        case 1:
            return ConnectionInfoKind.SQL;
        case 2:
            return ConnectionInfoKind.query;
        case 3:
            return ConnectionInfoKind.metaData;
        case 4:
            return ConnectionInfoKind.DBFile;
        case 5:
            return ConnectionInfoKind.CRQE;
        case 6:
            return ConnectionInfoKind.OLAP;
        case 8:
            return ConnectionInfoKind.unknown;
        default:
            throw new CrystalIllegalArgumentException("JRC00004836",
                "Unrecognized connection info type");
        }
    }    
    
    /**
     * The same ValueType type is used on both sides, so the argument is returned unchanged,
     * including null.
     */
    static ValueType convertValueType(ValueType valueType)
    {
        return valueType;
    }
    
    /**
     * The kind is converted first, so an unrecognized kind throws before any SectionKey is built;
     * the group number is copied as is. For example a group pair with group number 2 becomes a
     * SectionKey of GROUP and 2.
     */
    static SectionKey convertAreaPairCodeBkwd(AreaPairCode areaPairCode)
    {
        SectionKind sk = convertAreaPairKindBkwd(areaPairCode.getAreaPairKind());
        return new SectionKey(sk, areaPairCode.getGroupN());
    }
    
    static SectionKind convertAreaPairKindBkwd(AreaPairKind areaPairKind)
    {
        // The four kinds detail, group, page and report map one to one. Switching on a null enum
        // throws a NullPointerException.
        switch (areaPairKind) {
        case detail:
            return SectionKind.DETAIL;
        case group:
            return SectionKind.GROUP;
        case page:
            return SectionKind.PAGE;
        case report:
            return SectionKind.REPORT;
        default:
            throw new CrystalIllegalArgumentException("JRC00004838", "Unrecognized area pair kind");
        }
    }
    
    /**
     * Builds a new GroupPath of the same type from the level indexes, so the caller receives a
     * distinct instance rather than the argument itself.
     */
    static GroupPath convertGroupPathBkwd(GroupPath groupPath)
    {
        return new GroupPath(groupPath.getLevelIndexes());
    }
    
    /**
     * Only the two printing directions are mapped. Any other constant of the source enum throws,
     * and null throws a NullPointerException from the switch.
     */
    static DetailDirection2 convertDetailPrintingDirection(DetailPrintingDirection detailPrintingDirection)
    {
        switch (detailPrintingDirection) {
        case acrossThenDown:
            return DetailDirection2.ACROSS_THEN_DOWN;
        case downThenAcross:
            return DetailDirection2.DOWN_THEN_ACROSS;
        default:
            throw new CrystalIllegalArgumentException("JRC00004842", "Unrecognized DetailPrintingDirection");
        }
    }
    
    /**
     * Report kind codes 0, 1 and 2 become the first, second and third Rank constants in that
     * order; any other code throws.
     */
    static Rank convertReportKind(ReportKind reportKind)
    {
        switch (reportKind.value())
        {
        case 0:
            return Rank.FIRST_OBJ;
        case 1:
            return Rank.SECOND_OBJ;
        case 2:
            return Rank.THIRD_OBJ;
        default:
            throw new CrystalIllegalArgumentException("JRC00004843", "Unrecognized Reportkind");
        }
    }

    /**
     * Converts one field definition into the V12 field produced by the ReadContext factory,
     * choosing the path by the definition's runtime class. The instanceof tests run in a fixed
     * order and the first match wins, so a class that extends more than one tested type takes the
     * earliest branch.
     */
    public static FormulaField3 convertFieldDefinitionBkwd(FieldDefinition fieldDefinition, ReadContext reportRef)
    {
        // A null definition gives null. This lets summary conversion pass an absent second
        // summarized field through without its own check.
        if (fieldDefinition == null) {
            return null;
        }
        // The rule that no grid grouping definition arrives here is checked only when assertions
        // are enabled. Otherwise such a definition continues through the branches below.
        assert(!(fieldDefinition instanceof GridGroupingFieldDefinition));
        // The formula form is read once and used by the special-variable, custom-function and
        // generic branches. The summary and group name branches build their fields from the
        // definition's own properties instead.
        String formula = fieldDefinition.getFormulaForm();
        if (fieldDefinition instanceof SpecialVarFieldDefinition) {
            return reportRef.createSpecialVarField(formula);
        }
        else if (fieldDefinition instanceof SummaryFieldDefinition) {
            return convertSummaryFieldDefinitionBkwd((SummaryFieldDefinition) fieldDefinition, reportRef);
        } 
        else if (fieldDefinition instanceof CustomFunctionFieldDefinition) {
            return reportRef.createCustomFunctionField(formula);
        } 
        else if (fieldDefinition instanceof GroupNameFieldDefinition) {
            return convertGroupNameFieldDefinitionBkwd((GroupNameFieldDefinition)fieldDefinition, reportRef);
        }

        // Any definition not matched above is treated as a plain formula field created from its
        // formula text.
        FormulaField3 f = reportRef.createFormulaField(formula);
        // Heading text is copied only when the created field is server-aggregatable or a format
        // object; other field kinds get no heading from this method.
        if (f instanceof ServerAggregatableField || f instanceof FormatObject) {
            f.setHeadingText(fieldDefinition.getHeadingText());
        }
        // For server-aggregatable fields the source definition is cast to IDatabaseField. This
        // branch therefore requires that every definition whose formula yields such a field
        // implements that interface; otherwise the cast throws a ClassCastException.
        if (f instanceof ServerAggregatableField) {
            ((ServerAggregatableField)f).setServerAggregatable(((IDatabaseField)fieldDefinition).isServerAggregatable());
        }
        return f;
    }

    /**
     * Returns the group condition unchanged when it lies within the limit for the value type: at
     * most 7 for date, 3 for time, 11 for date-time and 6 for boolean. A condition of 0 is
     * accepted for every type, and any other value outside these limits throws. For example a
     * date-time with 9 returns 9, a date with 9 throws, and a number with 0 returns 0.
     */
    static int convertGroupCondition(int groupCondition, ValueType fieldValueType)
    {
        if (fieldValueType == ValueType.date) {
            // Only an upper bound is tested, so a negative condition for one of these four types
            // is returned as is.
            if (groupCondition <= 7) {
                return groupCondition; 
            }
        }
        else if (fieldValueType == ValueType.time) {
            if (groupCondition <= 3) {
                return groupCondition;
            }
        }
        else if (fieldValueType == ValueType.dateTime) {
            if (groupCondition <= 11) {
                return groupCondition;
            }
        }
        else if (fieldValueType == ValueType.bool) {
            if (groupCondition <= 6) {
                return groupCondition;
            }
        }
        // Reached when the type has no range check or the condition exceeded its limit; zero is
        // the one value let through in both cases.
        if (groupCondition == 0) {
            return 0;
        }
        // Otherwise, ValueType.number, ValueType.currency, ValueType.string 
        // and ValueType.noValue groupConditions can over lap so 
        // For right now don't create invalid values for these types
        throw new CrystalIllegalArgumentException("JRC00004844", "Unrecognized group condition");
    }

    /**
     * Null passes through as null. Otherwise the group type is converted first, so an unrecognized
     * type throws before the ReadContext creates the group name field for the definition's group
     * number.
     */
    public static FormulaField2 convertGroupNameFieldDefinitionBkwd(GroupNameFieldDefinition groupNameFieldDefinition, ReadContext reportRef)
    {
        if (groupNameFieldDefinition == null) {
            return null;
        }
        return reportRef.createGroupNameField(V12PrimitivesBackward.convertGroupType(groupNameFieldDefinition.getGroupType()), groupNameFieldDefinition.getGroupN());
    }

    /**
     * Builds the summary on the area pair of the definition's group, or on the report's pair.
     * Summarized fields go through convertFieldDefinitionBkwd, which may recurse into nested
     * summaries.
     */
    private static SummaryField2 convertSummaryFieldDefinitionBkwd(SummaryFieldDefinition summaryFieldDefinition, ReadContext reportRef)
    {
        // Null gives null, matching the behaviour of convertFieldDefinitionBkwd.
        if (summaryFieldDefinition == null) {
            return null;
        }
        // This assertion is checked only when assertions are enabled. Without it, a summary of any
        // other kind would still be placed on an area pair below.
        assert (summaryFieldDefinition.getSummaryKind() == SummaryFieldDefinition.SummaryKind.areaPair);
        // Group levels count from 1 and the v12 groups from 0; a summary of the whole report
        // (level 0) is on the report's pair.
        int groupLevel = summaryFieldDefinition.getGroupLevel();
        // For example group level 3 reads area pair index 2, and level 0 takes the default pair. A
        // negative level also takes the default pair, since only positive levels index the list.
        AreaPair2 areaPair = groupLevel > 0 ? reportRef.getAreaPairs().getAreaPair(groupLevel - 1) : reportRef.getAreaPairs().getDefaultAreaPair();
        // Both summarized fields go through the general field conversion, so a nested summary
        // recurses back here. A missing second field comes back as null and is passed to the
        // factory as null.
        FormulaField3 summarizedField = convertFieldDefinitionBkwd(summaryFieldDefinition.getSummarizedField(), reportRef);
        FormulaField3 sencondSummarizedField = convertFieldDefinitionBkwd(summaryFieldDefinition.getSecondSummarizedField(), reportRef);
        // The operation and hierarchical type are converted before the factory call, so an
        // unrecognized value throws before any summary field is created.
        SummaryOperation2 summaryOperation = convertSummaryOperationBkwd(summaryFieldDefinition.getSummaryOperation());
        SummaryTypes2.HierarchicalSummaryType2 hierarchicalSummaryType = convertHierarchicalSummaryTypeBkwd(summaryFieldDefinition.getHierarchicalSummaryType());
        // The operation parameter, the second group level for percentage and the percentage flag
        // are passed through unchanged.
        SummaryField2 summaryField = reportRef.createSummaryField(areaPair, summarizedField, summaryOperation, 
            sencondSummarizedField, summaryFieldDefinition.getSummaryOperationParameter(), hierarchicalSummaryType, 
            summaryFieldDefinition.getSecondGroupLevelForPercentage(), summaryFieldDefinition.isPercentageSummary());
        // The heading is always set after creation, unlike the generic formula path, which copies
        // it only for some field kinds.
        summaryField.setHeadingText(summaryFieldDefinition.getHeadingText());
        return summaryField;
    }

    /**
     * Codes 0 to 20 and 22 are mapped through a fixed table. Code 21 has no case and throws, as
     * does anything above 22. For example 9 gives DISTINCT_COUNT and 22 gives NO_OPERATION.
     */
    static SummaryOperation2 convertSummaryOperationBkwd(SummaryOperation summaryOperation)
    {
        switch (summaryOperation.value())
        {
        case 0:
            return SummaryOperation2.SUM;
        case 1:
            return SummaryOperation2.AVERAGE;
        case 2:
            return SummaryOperation2.VARIANCE;
        case 3:
            return SummaryOperation2.STANDARD_DEVIATION;
        case 4:
            return SummaryOperation2.MAXIMUM;
        case 5:
            return SummaryOperation2.MINIMUM;
        case 6:
            return SummaryOperation2.COUNT;
        case 7:
            return SummaryOperation2.POPULATION_VARIANCE;
        case 8:
            return SummaryOperation2.POPULATION_STANDARD_DEVIATION;
        case 9:
            return SummaryOperation2.DISTINCT_COUNT;
        case 10:
            return SummaryOperation2.WEIGHTED_AVERAGE;
        case 11:
            return SummaryOperation2.MEDIAN;
        case 12:
            return SummaryOperation2.PTH_PERCENTILE;
        case 13:
            return SummaryOperation2.RESERVED_OPERATION;
        case 14:
            return SummaryOperation2.COVARIANCE;
        case 15:
            return SummaryOperation2.NTH_LARGEST;
        case 16:
            return SummaryOperation2.NTH_SMALLEST;
        case 17:
            return SummaryOperation2.MODE;
        case 18:
            return SummaryOperation2.NTH_MOST_FREQUENT;
        case 19:
            return SummaryOperation2.DELEGATED;
        case 20:
            return SummaryOperation2.SUB_SUM_LEVEL_N;
        case 22:
            return SummaryOperation2.NO_OPERATION;
        default:
            throw new CrystalIllegalArgumentException("JRC00004845", "Unrecognized summary operation");
        }
    }

    /**
     * Only 0 (none) and 1 (hierarchical) are accepted; any other code throws before a summary
     * field is built.
     */
    static SummaryTypes2.HierarchicalSummaryType2 convertHierarchicalSummaryTypeBkwd(HierarchicalSummaryType hierarchicalSummaryType)
    {
        switch (hierarchicalSummaryType.value())
        {
        case 0:
            return SummaryTypes2.HierarchicalSummaryType2.NONE;
        case 1:
            return SummaryTypes2.HierarchicalSummaryType2.HIERARCHICAL;
        default:
            throw new CrystalIllegalArgumentException("JRC00004846", "Unrecognized hierarchical summary type");
        }
    }

    /**
     * Codes 0 and 1 are the only accepted values; any other code throws. This table is separate
     * from convertFormulaSyntaxBwd, whose accepted codes start at -1.
     */
    static FormulaEnums.Syntax convertSyntaxBkwd(FormulaInfo.Syntax syntax)
    {
        switch (syntax.value())
        {
        case 0:
            return FormulaEnums.Syntax.CRYSTAL;
        case 1:
            return FormulaEnums.Syntax.BASIC;
        default:
            throw new CrystalIllegalArgumentException("JRC00004847", "Unrecognized syntax");
        }
    }
    /**
     * Codes 0 to 3 map to ascending, descending, no sort and other. The source type differs from
     * the one used by convertSortDirectionBwd, and here code 3 is accepted.
     */
    static SortDirection2 convertSortDirectionBkwd(com.dranetor.reports.common.enums.SortDirection 
        sortDirection)
    {
        switch (sortDirection.value()) {
        case 0:
            return SortDirection2.ASCENDING;
        case 1:
            return SortDirection2.DESCENDING;
        case 2:
            return SortDirection2.NO_SORT;
        case 3:
            return SortDirection2.OTHER;
        default:
            throw new CrystalIllegalArgumentException(
                "JRC00004848", "Unrecognized sort direction");
        }
    }
    /**
     * Unlike most conversions here, an unknown sort method throws UnsupportedOperationException
     * rather than an illegal-argument exception. A caller catching only the latter will not see
     * it.
     */
    static SortMethod2 convertSortMethodBkwd(SortMethod i)
    {
        switch(i.value()) {
        case 0:
            return SortMethod2.BY_VALUE;
        case 1:
            return SortMethod2.BY_DESCRIPTION;
        case 2:
            return SortMethod2.BY_COUNT;
        default:
            throw new UnsupportedOperationException("Unsupported sort method.");
        }
    }
    /**
     * Switches on the enum constant itself, and each of the three unspecified-values options has a
     * direct counterpart. Null throws a NullPointerException from the switch.
     */
    static ValueRangeField.UnspecifiedValuesType2 convertUnspecifiedValuesTypeBkwd(UnspecifiedValuesType enumConstant)
    {
        switch (enumConstant) {
        case discardValues:
            return ValueRangeField.UnspecifiedValuesType2.DISCARD_OBJ;
        case mergeValues:
            return ValueRangeField.UnspecifiedValuesType2.MERGE_OBJ;
        case separateValues:
            return ValueRangeField.UnspecifiedValuesType2.SEPARATE_OBJ;
        default:
            throw new UnsupportedOperationException("Unsupported sort method.");
        }
    }
    /**
     * Codes 0, 1 and 2 map to the full, condensed and first-part formats; any other code throws
     * UnsupportedOperationException.
     */
    static GroupNameFormat2 convertGroupNameFormatBkwd(GroupNameFormat i)
    {
        switch(i.value()) {
        case 0:
            return GroupNameFormat2.FULL;
        case 1:
            return GroupNameFormat2.CONDENSED;
        case 2:
            return GroupNameFormat2.FIRST_PART;
        default:
            throw new UnsupportedOperationException("Unsupported sort method.");
        }
    }
    /**
     * Copies the four twip edges into a new rectangle, passing them in left, top, right, bottom
     * order. A null rectangle fails with a NullPointerException on the first field read.
     */
    static Rectangle2 convertTwipRectBkwd(TwipRect twipRect)
    {
        return new Rectangle2(twipRect.left, twipRect.top, twipRect.right, twipRect.bottom);
    }
     
    /**
     * Accepts the three codes 0 to 2; code 2 maps to a null-as-null treatment, a code that
     * convertFormulaNullTreatmentFwd rejects. Any other code throws.
     */
    static FormulaEnums.NullTreatment convertNullTreatmentBkwd(FormulaInfo.NullTreatment oldTreatment)
    {
        switch ((oldTreatment).value())
        {
        case 0:
            return FormulaEnums.NullTreatment.AS_EXCEPTION;
        case 1:
            return FormulaEnums.NullTreatment.AS_DEFAULT_VALUE;
        case 2:
            return FormulaEnums.NullTreatment.AS_NULL;
        default:
            throw new CrystalIllegalArgumentException("JRC00004849", "Unrecognized syntax");
        }
    }
    /**
     * Compares by reference against each known family in turn, and the first equal constant
     * decides. A null or unmatched family reaches the throw at the end.
     */
    static FontAttributes.FontFamily convertFontFamilyBkwd(LogicalFont.Family family)
    {
        if (family == LogicalFont.Family.AnyFamily) {
            return FontAttributes.FontFamily.ANY;
        }
        else if (family == LogicalFont.Family.Decorative) {
            return FontAttributes.FontFamily.DECORATIVE;
        }
        else if (family == LogicalFont.Family.Modern) {
            return FontAttributes.FontFamily.MODERN;
        }
        else if (family == LogicalFont.Family.Roman) {
            return FontAttributes.FontFamily.ROMAN;
        }
        else if (family == LogicalFont.Family.Script) {
            return FontAttributes.FontFamily.SCRIPT;
        }
        // This last test is a plain if rather than an else-if, which makes no difference because
        // every earlier branch returns.
        if (family == LogicalFont.Family.Swiss) {
            return FontAttributes.FontFamily.SWISS;
        }
        throw new CrystalIllegalArgumentException("JRC00004850", "Unrecognized syntax");
    }
    /**
     * Uses the same pattern as the family conversion: three pitches are compared by reference, and
     * anything else, including null, throws.
     */
    static FontAttributes.FontPitch convertFontPitchBkwd(LogicalFont.Pitch pitch)
    {
        if (pitch == LogicalFont.Pitch.DefaultPitch) {
            return FontAttributes.FontPitch.DEFAULT_PITCH;
        }
        else if (pitch == LogicalFont.Pitch.FixedPitch) {
            return FontAttributes.FontPitch.FIXED_PITCH;
        }
        if (pitch == LogicalFont.Pitch.VariablePitch) {
            return FontAttributes.FontPitch.VARIABLE_PITCH;
        }
        throw new CrystalIllegalArgumentException("JRC00004851", "Unrecognized syntax");
    }
    
    /**
     * Each of the six alignment constants has a V12 counterpart. Any other value throws
     * UnsupportedOperationException, and null fails in the switch.
     */
    static TextAlignment convertAlignmentTypeBkwd(AlignmentType alignmentType)
    {
        switch (alignmentType) {
        case centred:
            return TextAlignment.CENTRED;
        case decimal:
            return TextAlignment.DECIMAL;
        case defaultAligned:
            return TextAlignment.DEFAULT;
        case justified:
            return TextAlignment.JUSTIFIED;
        case left:
            return TextAlignment.LEFT;
        case right:
            return TextAlignment.RIGHT;
        default:
            throw new UnsupportedOperationException("Unsupported sort method.");
        }
    }
    /**
     * Maps the exact and multiple spacing types onto the EXACT_OBJ and MULTIPLE_OBJ constants; any
     * other value throws UnsupportedOperationException.
     */
    static MatchMode convertLineSpacingTypeBkwd(LineSpacingType lst)
    {
        switch (lst) {
        case exact:
            return MatchMode.EXACT_OBJ;
        case multiple:
            return MatchMode.MULTIPLE_OBJ;
        default:
            throw new UnsupportedOperationException("Unsupported sort method.");
        }
    }
    /**
     * The left-to-right and right-to-left reading orders map onto their PageBounds counterparts;
     * other values throw, and null fails in the switch.
     */
    static PageBounds convertReadingOrderTypeBkwd(ReadingOrderType rot)
    {
        switch(rot) {
        case leftToRightOrder:
            return PageBounds.LEFT_TO_RIGHT;
        case rightToLeftOrder:
            return PageBounds.RIGHT_TO_LEFT;
        default:
            throw new UnsupportedOperationException("Unsupported sort method.");
        }
    }
    /**
     * Rebuilds a section code in two layers. First an AreaCode2 is built from the area's kind,
     * group number and header flag, then it is wrapped with the section number. Null returns null,
     * and an unknown area pair kind throws from the kind conversion.
     */
    static SectionCode2 convertSectionCodeBkwd(SectionCode sectionCode)
    {
        if (sectionCode == null) {
            return null;
        }
        AreaCode areaCode = sectionCode.getAreaCode();
        SectionKind sectionKind = convertAreaPairKindBkwd(areaCode.getAreaPairKind());
        AreaCode2 areaCode2 = new AreaCode2(sectionKind, areaCode.getGroupN(), areaCode.isHeader());
        return new SectionCode2(areaCode2, sectionCode.getSectionN());
    }

    /**
     * Converts a FormulaFunctionLibraryCatalog into a V12 FunctionLibrary
     * holding the same library identifier and function identifiers.
     * @param catalog
     *          formula function library catalog
     * @return {@link FunctionLibrary} object belonging to V12 hierarchy of classes. 
     */
    public static com.jalrolor.reports.formulas.FunctionLibrary convertFormulaFunctionLibraryCatalog(FormulaFunctionLibraryCatalog catalog)
    {
        // Creates the library with the catalog's identifier, then adds each function identifier in
        // the order the catalog yields them. An empty catalog gives a library with no functions,
        // and duplicate names are passed to addFunction as they come.
        FunctionLibrary fl = new FunctionLibrary(catalog.getLibraryIdentifier());
        for (String name : catalog.getFunctionIdentifiers()) {
            fl.addFunction(name);
        }
        return fl;
    }
    /**
     * The five line styles map one to one; any other constant throws, and a null style fails in
     * the switch.
     */
    static LineStyle2 convertLineStyleBkwd(LineStyle lineStyle)
    {
        switch (lineStyle)
        {
        case dashLine:
            return LineStyle2.DASH_LINE;
        case dotLine:
            return LineStyle2.DOT_LINE;
        case doubleLine:
            return LineStyle2.DOUBLE_LINE;
        case noLine:
            return LineStyle2.NO_LINE;
        case singleLine:
            return LineStyle2.SINGLE_LINE;
        default:
            throw new CrystalIllegalArgumentException(
                "JRC00004853", 
                "Unrecognized LineStyle value"
            );
        }
    }
    /**
     * Null gives null rather than failing. Otherwise the width and height in twips become the
     * corner ellipse's two sizes.
     */
    static CornerEllipse convertTwipSizeBkwd(TwipSize twipSize)
    {
        return (null == twipSize) ? null : new CornerEllipse(twipSize.cx, twipSize.cy);
    }
    
    /**
     * Codes 0 to 3 map to general, specified, range and custom grouping; any other code throws.
     * Group name field conversion relies on this mapping too.
     */
    static GroupType2 convertGroupType(GroupType groupType)
    {
        switch (groupType.value()) {
        case 0:
            return GroupType2.GENERAL;
        case 1:
            return GroupType2.SPECIFIED;
        case 2:
            return GroupType2.RANGE;
        case 3:
            return GroupType2.CUSTOM;
        default:
            throw new CrystalIllegalArgumentException(
                "JRC00004854", 
                "Unrecognized GroupType value"
            );
        }
    }
    
    /**
     * Null gives null. Otherwise a new IntegerPairs receives each pair in index order, so an empty
     * array gives an empty collection and pair i of the result matches pair i of the source.
     */
    static IntegerPairs convertIntegerPairArray(IntegerPairArray array)
    {
        if (null == array) {
            return null;
        }
        IntegerPairs pairs = new IntegerPairs();
        // The size is read once before the loop, so the array must not change while it is being
        // copied.
        for (int i = 0, size = array.size(); i < size; ++i) {
            pairs.add(array.getFirst(i), array.getSecond(i));
        }
        return pairs;
    }
    
    /**
     * Copies the x and y twip coordinates into a new point; a null point fails with a
     * NullPointerException.
     */
    static Point2 convertTwipPointBkwd(TwipPoint twipPoint)
    {
        return new Point2(twipPoint.x, twipPoint.y);
    }
    
    /**
     * Code 0 gives a vertical and code 1 a horizontal arrangement; any other code throws.
     */
    static FieldGridArrangement.ArrangementType convertFieldGridArrangementTypeBkwd(FieldGrid.FieldGridArrangementType source)
    {
        switch (source.value())
        {
        case 0:
            return FieldGridArrangement.ArrangementType.VERTICAL;
        case 1:
            return FieldGridArrangement.ArrangementType.HORIZONTAL;
        default:
            throw new CrystalIllegalArgumentException("JRC00004855", "Unrecognized FieldGrid.FieldGridArrangementType value");
        }
    }

    /**
     * Codes 0 to 3 map to plain, percentage, running and cumulative summary types. Any other code
     * throws, with a message that names the source type.
     */
    static SummaryTypes2.SummaryType2 convertSummaryTypeBkwd(SummaryFieldDefinitionBase.SummaryType source)
    {
        switch (source.value())
        {
            case 0:
                return SummaryTypes2.SummaryType2.SUMMARY;
            case 1:
                return SummaryTypes2.SummaryType2.PERCENTAGE;
            case 2:
                return SummaryTypes2.SummaryType2.RUNNING;
            case 3:
                return SummaryTypes2.SummaryType2.CUMULATIVE;
            default:
                throw new CrystalIllegalArgumentException("JRC00004856", "Unrecognized case com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase.SummaryType");
        }
    }
    
    /**
     * Converts the source ParameterFieldDefinition.ShowOnViewerPanelType
     * value to ParameterDefinition.ViewerPanelKind instance.
     * 
     * @param source the source ParameterFieldDefinition.ShowOnViewerPanelType
     *               value to be converted
     * @return the converted ParameterDefinition.ViewerPanelKind instance
     */
    public static ParameterDefinition.ViewerPanelKind convertShowOnViewerPanelType(ParameterFieldDefinition.ShowOnViewerPanelType source)
    {
        // Reads getValue() rather than value(), unlike the other conversions. Codes 0 to 2 become
        // none, visible and hidden, and any other code throws.
        switch (source.getValue())
        {
        case 0:
            return ParameterDefinition.ViewerPanelKind.NONE;
        case 1:
            return ParameterDefinition.ViewerPanelKind.VISIBLE;
        case 2:
            return ParameterDefinition.ViewerPanelKind.HIDDEN;
        default:
            throw new CrystalIllegalArgumentException("JRC00004857", "Unrecognized ShowOnViewerPanelType");
        }
    }

    static FormulaVariables.VariableScope convertFormulaVariableScopeBkwd(FormulaVariable.Scope scope)
    {
        // Null gives null here, whereas most enum conversions in this class fail on a null
        // argument.
        if (scope == null) {
            return null;
        }
        // Codes 0, 1 and 2 map to global, shared and local scope; other codes throw.
        switch (scope.value()) {
            case 0:
                return FormulaVariables.VariableScope.GLOBAL;
            case 1:
                return FormulaVariables.VariableScope.SHARED;
            case 2:
                return FormulaVariables.VariableScope.LOCAL;
            default:
                throw new CrystalIllegalArgumentException("JRC00004858", "Unsupported Formula Variable Scope");
        }
    }

    /**
     * Converts the source Connection.XConnectionKind
     * value to ObjectLink.ConnectionKind instance.
     * 
     * @param source the source Connection.XConnectionKind
     *               value to be converted
     * @return the converted ObjectLink.ConnectionKind instance
     */
    public static ObjectLink.ConnectionKind convertXConnectionKind(Connection.XConnectionKind source)
    {
        // Codes 0 to 3 map to none, single, double and triple. An unknown code fails the assertion
        // when assertions are enabled; otherwise it becomes DOUBLE without error.
        switch (source.value())
        {
            case 0:
                return ObjectLink.ConnectionKind.NONE;
            case 1:
                return ObjectLink.ConnectionKind.SINGLE;
            case 2:
                return ObjectLink.ConnectionKind.DOUBLE;
            case 3:
                return ObjectLink.ConnectionKind.TRIPLE;
            default:
                // With assertions disabled this line has no effect, and the fallback below is
                // returned.
                assert(false);
                return ObjectLink.ConnectionKind.DOUBLE;
        }
    }

    /**
     * Converts the source Connection.YConnectionKind
     * value to ObjectLink.ConnectionState instance.
     * 
     * @param source the source Connection.YConnectionKind
     *               value to be converted
     * @return the converted ObjectLink.ConnectionState instance
     */
    public static ObjectLink.ConnectionState convertYConnectionKind(Connection.YConnectionKind source)
    {
        // Codes 0 to 3 map to none, active, closed and locked. An unknown code fails the assertion
        // when assertions are enabled and otherwise becomes CLOSED.
        switch (source.value())
        {
            case 0:
                return ObjectLink.ConnectionState.NONE;
            case 1:
                return ObjectLink.ConnectionState.ACTIVE;
            case 2:
                return ObjectLink.ConnectionState.CLOSED;
            case 3:
                return ObjectLink.ConnectionState.LOCKED;
            default:
                assert(false);
                return ObjectLink.ConnectionState.CLOSED;
        }
    }

    /**
     * Returns the byte width for a V12 field. Boolean, time and date-time fields get fixed widths
     * of 2, 4 and 8 whatever numBytes says, and every other type keeps numBytes unchanged. For
     * example a time field given 6 returns 4, and a string field given 20 returns 20.
     */
    public static int calcV12FieldBytes(ValueType valueType, int numBytes)
    {
        // The tests compare by reference against the three constants, so a null value type falls
        // through and returns numBytes.
        if (valueType == com.dranetor.reports.common.value.ValueType.bool) {
            return 2;	// special handling of predefined "numBytes"
        }
        if (valueType == com.dranetor.reports.common.value.ValueType.time) {
            return 4;
        }
        if (valueType == com.dranetor.reports.common.value.ValueType.dateTime) {
            return 8;
        }
        return numBytes;
    }
    /**
     * Converts a parameter default value display type to its V12 counterpart;
     * unknown values fall back to displayDescriptionOnly.
     * @param defaultValueDisplayType
     * @return defaultValueDisplayType
     */
    public static com.jalrolor.sdk.occa.report.data.ParameterDefaultValueDisplayType
    convertParameterDefaultValueDisplayType(com.dranetor.sdk.occa.report.data.ParameterDefaultValueDisplayType
        defaultValueDisplayType)
    {
        // With assertions enabled, an unmapped code raises an AssertionError instead of reaching
        // the fallback. The result for bad input therefore differs between runs with and without
        // assertions.
        switch (defaultValueDisplayType.value()) {
        case 0:
            return com.jalrolor.sdk.occa.report.data.ParameterDefaultValueDisplayType.displayDescriptionOnly;
        case 1:
            return com.jalrolor.sdk.occa.report.data.ParameterDefaultValueDisplayType.displayDescriptionAndValue;
        default:
            assert(false);
            return com.jalrolor.sdk.occa.report.data.ParameterDefaultValueDisplayType.displayDescriptionOnly;
        }
    }
    
    /**
     * Converts a parameter sort method to its V12 counterpart;
     * unknown values fall back to basedOnValue.
     * @param sortMethod
     * @return sortMethod
     */

    public static com.jalrolor.sdk.occa.report.data.ParameterSortMethod
    convertParameterSortMethod(com.dranetor.sdk.occa.report.data.ParameterSortMethod
        sortMethod)
    {
        // Codes 0 and 1 give value-based and description-based sorting. With assertions disabled,
        // an unmapped code gives the same result as 0.
        switch (sortMethod.value()) {
        case 0:
            return com.jalrolor.sdk.occa.report.data.ParameterSortMethod.basedOnValue;
        case 1:
            return com.jalrolor.sdk.occa.report.data.ParameterSortMethod.basedOnDescription;
        default:
            assert(false);
            return com.jalrolor.sdk.occa.report.data.ParameterSortMethod.basedOnValue;
        }
    }    

    /**
     * Converts a parameter sort order to its V12 counterpart;
     * unknown values fall back to noSort.
     * @param sortOrder
     * @return sortOrder
     */
    public static com.jalrolor.sdk.occa.report.data.ParameterSortOrder
    convertParameterSortOrder(com.dranetor.sdk.occa.report.data.ParameterSortOrder
        sortOrder)
    {
        // Codes 0 to 6 map in order onto no sort, then ascending and descending pairs for
        // alphabetical, numerical and date-time sorting. With assertions enabled, an unmapped code
        // raises an AssertionError instead of returning the fallback.
        switch (sortOrder.value()) {
        case 0:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.noSort;
        case 1:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.alphabeticalAscending;
        case 2:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.alphabeticalDescending;
        case 3:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.numericalAscending;
        case 4:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.numericalDescending;
        case 5:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.datetimeAscending;
        case 6:
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.datetimeDescending;
        default:
            assert(false);
            return com.jalrolor.sdk.occa.report.data.ParameterSortOrder.noSort;
        }
    }
    
    /**
     * Converts a parameter field type to its V12 counterpart;
     * unknown values fall back to reportParameter.
     * @param parameterFieldType
     * @return parameterFieldType
     */
    public static com.jalrolor.sdk.occa.report.data.ParameterFieldType
    convertParameterFieldType(com.dranetor.sdk.occa.report.data.ParameterFieldType
        parameterFieldType)
    {
        // Codes 0 to 3 map to report, stored procedure, query and connection parameters. With
        // assertions enabled, an unmapped code raises an AssertionError rather than returning the
        // fallback.
        switch (parameterFieldType.value()) {
        case 0:
            return com.jalrolor.sdk.occa.report.data.ParameterFieldType.reportParameter;
        case 1:
            return com.jalrolor.sdk.occa.report.data.ParameterFieldType.storedProcedureParameter;
        case 2:
            return com.jalrolor.sdk.occa.report.data.ParameterFieldType.queryParameter;
        case 3:
            return com.jalrolor.sdk.occa.report.data.ParameterFieldType.connectionParameter;
        default:
            assert(false);
            return com.jalrolor.sdk.occa.report.data.ParameterFieldType.reportParameter;
        }
    }

    /**
     * convert com.dranetor.sdk.occa.report.data.ParameterValueRangeKind to com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind;
     * unknown values fall back to range.
     * @param parameterValueRangeKind
     * @return parameterValueRangeKind
     */
    public static com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind 
    convertParameterValueRangeKind(com.dranetor.sdk.occa.report.data.ParameterValueRangeKind
        parameterValueRangeKind)
    {
        // Codes 0 to 2 map to range, discrete and discrete-and-range. With assertions enabled, an
        // unmapped code raises an AssertionError rather than returning the fallback.
        switch (parameterValueRangeKind.value()) {
        case 0:
            return com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind.range;
        case 1:
            return com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind.discrete;
        case 2:
            return com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind.discreteAndRange;
       default:
            assert(false);
            return com.jalrolor.sdk.occa.report.data.ParameterValueRangeKind.range;
        }
    }

    /**
     * Converts the source ParameterFieldDefinition.VendorType
     * enum value to ParameterDefinition.VendorKind instance.
     * 
     * @param source the source ParameterFieldDefinition.VendorType
     *               enum value to be converted
     *
     * @return the converted ParameterDefinition.VendorKind instance
     */
    static ParameterDefinition.VendorKind convertParameterVendorType(ParameterFieldDefinition.VendorType source)
    {
        // Codes 0 and 1 give the default and custom vendor. An unmapped code fails the assertion
        // with its message when assertions are enabled and otherwise becomes DEFAULT_VENDOR.
        switch (source.value())
        {
            case 0:
                return ParameterDefinition.VendorKind.DEFAULT_VENDOR;
            case 1:
                return ParameterDefinition.VendorKind.CUSTOM_VENDOR;
            default:
                assert(false):"Invalid parameter vendor type!";
                return ParameterDefinition.VendorKind.DEFAULT_VENDOR;
        }
    }

    /**
     * Converts the source ParameterType value 
     * to ParameterType2 instance.
     * 
     * @param source the source ParameterType
     *               value to be converted
     * @return the converted ParameterType2 value
     */
    static com.jalrolor.reports.reportdefinition.ParameterType2
    convertParameterType(ParameterType source)
    {
        // Uses the same four codes as convertParameterFieldType but returns ParameterType2: 0 to 3
        // give report, stored procedure, query and connection. An unmapped code becomes REPORT
        // when assertions are disabled.
        switch (source.value())
        {
        case 0:
            return ParameterType2.REPORT;
        case 1:
            return ParameterType2.STORED_PROCEDURE;
        case 2:
            return ParameterType2.QUERY;
        case 3:
            return ParameterType2.CONNECTION;
        default:
            assert(false):"Invalid parameter type!";
            return ParameterType2.REPORT;
        }
    }
    

}
