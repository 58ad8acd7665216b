/*
 * Static, stateless helpers for a DSL query layer. Most of them map the integer codes of
 * data-source, parameter and aggregation types onto report-engine value types, result-set value
 * types, toolkit data types and summary operations, or give a default byte size for a value type.
 * Each unlisted code falls back to a default. The one structural routine reorders query fields so
 * that every hierarchy comes before its named sets, levels and level properties. It places a
 * field's parent first, then inserts the field after it. Parents added only to anchor a child are
 * dropped from the result.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.fields.DSLAttributeField;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLLevelField;
import com.dranetor.reports.dsl.fields.DSLNamedSetField;
import com.sap.sl.datasource.DataType;
import com.sap.sl.resultset.ResultValueType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DSLUtilities
{
    /**
     * The byte limit is twice the character limit: 0xFFFE is 65534 characters and 0x1FFFE is
     * 131070 bytes, or two bytes per character.
     */
    public static final int MaxStringValueCharCount = 0xFFFE;
    public static final int MaxStringValueByteCount = 0x1FFFE;

    public static final String NAME_SPARATOR = "/";

    public static final String PQUERY_NOT_FOUND = "com.dranetor.sdk.exception.SDKException$ObjectNotFound";

    private DSLUtilities() {}

    /**
     * Converts an DSL Aggregation Function type into an CR SummaryOperation type
     * @param t DSL Aggregation Function type to be converted
     * @return CR SummaryOperation type
     */
    public static SummaryOperation DSLAggregationFunctionType2SummaryOperation(int t)
    {
        // Codes 0, 7 and 8 share a case with the default, so they and any unlisted code all give
        // noOperation.
        switch (t)
        {
            case 3:
                return SummaryOperation.count;
            case 2:
                return SummaryOperation.sum;
            case 5:
                return SummaryOperation.maximum;
            case 4:
                return SummaryOperation.minimum;
            case 6:
                return SummaryOperation.average;
            case 1:
                return SummaryOperation.delegated;
            case 0:
            case 7:
            case 8:
                return SummaryOperation.noOperation;
            default:
                return SummaryOperation.noOperation;
        }
    }

    /**
     * Converts an DSL value type into an equivalent CR ValueType type
     * @param type DSL value type to be converted
     * @return CR ValueType type
     */
    public static ValueType DSLValueType2CRValueType( final DataType type)
    {
        // Every branch below assigns vt, including the default, so unknown is never returned.
        // Codes 4 and 14 both give date, and any unlisted code gives string.
        ValueType vt = ValueType.unknown;
        switch (type.getValue())
        {
            case 2:
                vt = ValueType.blob;
                break;
            case 3:
                vt = ValueType.bool;
                break;
            case 14:
            case 4:
                vt = ValueType.date;
                break;
            case 5:
                vt = ValueType.dateTime;
                break;
            case 6:
                vt = ValueType.time;
                break;
            case 13:
                vt = ValueType.memo;
                break;
            case 0:
            case 10:
            case 11:
                vt = ValueType.number;
                break;
            case 8:
                vt = ValueType.currency;
                break;
            case 12:
                vt = ValueType.member;
                break;
            default:
                vt = ValueType.string;
                break;
        }
        return vt;
    }

    public static int GetDefaultSizeForType(ValueType vt) {
        // Codes 11, 13 and 26 get the string byte limit, and 14 gets Integer.MAX_VALUE. A code
        // with no case fails the assertion when assertions are enabled and otherwise returns 0.
        switch( vt.value() ) {
        case 0:
            return 1;
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 2;
        case 4:
            return 4;
        case 5:
            return 4;
        case 6:
            return 8;
        case 7:
            return 8;
        case 8:
            return 2;
        case 9:
            return 4;
        case 10:
            return 4;
        case 11:
            return MaxStringValueByteCount;
        case 13:
            return MaxStringValueByteCount;
        case 14:
            return Integer.MAX_VALUE;
        case 15:
            return 8;
        case 16:
            return 16;
        case 17:
            return 8;
        case 18:
            return 8;
        case 26:
            return MaxStringValueByteCount;
        	default:
                assert false;
            return 0;
        }
    }

    /**
     *  Sorts the a given DSLField list so the resulting list will have fields
     *  sorted by level index property for each DSLHierarchyField.
     *  This allow every parent to appear first in the sorted list and then
     *  the same rule will be followed for each of its children.
     */
    public static List<DSLField> sortQueryFieldsByLevelIndex( List<DSLField> fields){

        assert fields!=null;
        LinkedList<DSLField> queryFields = new LinkedList<DSLField>();
        LinkedList<DSLField> queryFieldsToClean = new LinkedList<DSLField>();
        // We operate on a copy as we sort the fields list
        List<DSLField> fieldsCopy = new ArrayList<DSLField>();
        // Iterating backwards over the copy means a hierarchy met earlier in the input is added to
        // the front later, so it ends up ahead of hierarchies listed after it.
        fieldsCopy.addAll(fields);
        for(int i=fieldsCopy.size()-1;i >=0; i--){
            sortQueryFieldsByLevelIndex( fieldsCopy.get(i),queryFields, queryFieldsToClean);
        }
        // These are parents inserted only so that a child could be placed after them. Parents that
        // also appear in the input were taken off this list when they were reached.
        queryFields.removeAll(queryFieldsToClean);

        return queryFields;

    }

    /**
     *
     *  Used by sortQueryFieldsByLevelIndex(List<DSLField> fields)
     */
    private static void sortQueryFieldsByLevelIndex(DSLField queryField, LinkedList<DSLField> queryFields, LinkedList<DSLField> queryFieldsToClean){

        // Test whether this field was already processed or not
        if(queryFields.contains(queryField)){
            // The field is already placed, having been pulled in as some child's parent. It is in
            // the input too, so it must survive the final cleanup.
            if(queryFieldsToClean.contains(queryField)){
                queryFieldsToClean.remove(queryField);
            }
            return;
        }
        // A hierarchy has no parent and goes to the front. Its levels and named sets are later
        // placed relative to it, wherever it ends up.
        if(queryField instanceof DSLHierarchyField){
            queryFields.addFirst(queryField);
            return;
        }
        if(queryField instanceof DSLLevelField){
            // sort level entry by processing the parent
            DSLLevelField levelField = (DSLLevelField)queryField;
            DSLHierarchyField hierarchyField = levelField.getHierarchyField();

            // process parent or add it to the list (cleanup list)
            if(!queryFields.contains(hierarchyField)){
                // Recursing places the hierarchy first. It is marked for cleanup because it was
                // not requested in its own right, unless the input also lists it.
                sortQueryFieldsByLevelIndex( hierarchyField, queryFields, queryFieldsToClean);
                queryFieldsToClean.add(hierarchyField);
            }
            // find the last entry related to the current parent hierarchy
            int levelFieldIndex = queryFields.indexOf(hierarchyField) + 1;
            // Steps past levels with the same or a lower level index, and past attributes, so the
            // new level follows its lower-index siblings and their properties. Example: with H,
            // then L1 (index 1) at position 1, a new L2 (index 2) starts at 1, passes L1 and is
            // inserted at 2, giving H, L1, L2.
            while(levelFieldIndex < queryFields.size() &&
                ((queryFields.get(levelFieldIndex) instanceof DSLLevelField && levelField.getLevelIndex()
                        >= ((DSLLevelField)queryFields.get(levelFieldIndex)).getLevelIndex()) ||
                 (queryFields.get(levelFieldIndex) instanceof DSLAttributeField))){
                levelFieldIndex++;
            }
            // Add the level field at the found index
            queryFields.add(levelFieldIndex, levelField);
            return;
        }
        if(queryField instanceof DSLAttributeField){
            DSLAttributeField attrField = (DSLAttributeField)queryField;
            // A level property is inserted directly after its level. This assumes the parent field
            // is a DSLLevelField; any other type would throw ClassCastException here.
            if(attrField.isLevelProperty()){
                DSLLevelField parent = (DSLLevelField)attrField.getParentField();
                // process parent or add it to the list (cleanup list)
                if(!queryFields.contains(parent)){
                    sortQueryFieldsByLevelIndex( parent, queryFields, queryFieldsToClean);
                    queryFieldsToClean.add(parent);
                }
                int levelFieldIndex = queryFields.indexOf(parent) + 1;
                queryFields.add(levelFieldIndex, attrField);
            }else{
                // An attribute that is not a level property has no parent to anchor to, so it is
                // appended.
                queryFields.addLast(queryField);
            }
            return;
        }
        if(queryField instanceof DSLNamedSetField){
            DSLField hierField = DSLMetadataHelper.getHierarchyFieldFromDSLField(queryField);
            // process parent or add it to the list (cleanup list)
            if(!queryFields.contains(hierField)){
                sortQueryFieldsByLevelIndex( hierField, queryFields, queryFieldsToClean);
                queryFieldsToClean.add(hierField);
            }
            // A named set goes directly after its hierarchy, ahead of any levels already placed
            // there.
            int namedSetFieldIndex = queryFields.indexOf(hierField) + 1;
            queryFields.add(namedSetFieldIndex, queryField);

            return;
        }
        // Any other field type is appended after everything placed so far.
        queryFields.addLast(queryField);
    }


    /**
     * These codes come from the parameter DataType, a different enum from the data-source DataType
     * used above. Codes 5 and 11 both map to date here, and any unlisted code gives string.
     */
    public static ValueType DSLParameterValueType2CRValueType(final com.sap.sl.parameter.DataType t) {
        switch(t.getValue()) {
        case 4:
            return ValueType.bool;
        case 5:
        case 11:
            return ValueType.date;
        case 6:
            return ValueType.dateTime;
        case 2:
        case 3:
            return ValueType.number;
        case 7:
            return ValueType.member;
        default :
            return ValueType.string;
        }
    }
    

    

    /**
     * Unlike the mapping above, code 11 gets its own CALENDAR_DATE value instead of sharing DATE
     * with code 5. Code 7 has no case here, so it falls to STRING.
     */
    public static ResultValueType DSLParameterValueType2DSLLVValueType( final com.sap.sl.parameter.DataType t ) {
        switch(t.getValue()) {
        case 4 :
            return ResultValueType.BOOLEAN;
        case 5 :
            return ResultValueType.DATE;
        case 6 :
            return ResultValueType.DATE_TIME;
        case 2 :
        case 3 :
            return ResultValueType.DOUBLE;
        case 11:
        	return ResultValueType.CALENDAR_DATE;
        default :
            return ResultValueType.STRING;
        }
    }

    
    /**
     * Uses the same code grouping as the result-value mapping above, but returns the toolkit's
     * DataType. Unlisted codes, including 7, give STRING.
     */
    public static com.torvevia.mds.toolkit.DataType DSLParameterValueType2DimensionValueType( final com.sap.sl.parameter.DataType t ) {
        switch(t.getValue()) {
        case 4 :
            return com.torvevia.mds.toolkit.DataType.BOOLEAN;
        case 5 :
            return com.torvevia.mds.toolkit.DataType.DATE;
        case 6 :
            return com.torvevia.mds.toolkit.DataType.DATE_TIME;
        case 2 :
        case 3 :
            return com.torvevia.mds.toolkit.DataType.NUMERIC;
        case 11:
        	return com.torvevia.mds.toolkit.DataType.CALENDAR_DATE;
        default :
            return com.torvevia.mds.toolkit.DataType.STRING;
        }
    }
    
}
