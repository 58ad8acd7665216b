/*
 * Immutable description of a report parameter, built either by copying another IDFParameter or
 * from a semantic-layer Parameter and its answer information. The Parameter constructor works out
 * the value type, selection flags and default values, and treats member parameters as
 * ValueType.member. For persistence, member defaults are split into a list of unique names and a
 * parallel list of display names, with the base type written as string and the real type written
 * afterwards. Loading reads the members in the same order, assigns the final fields by name, and
 * merges the two lists back into member values. The lowercase name is a derived cache that is
 * refreshed whenever the name is set.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SelectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the information about a parameter.
 * It can only be modified through its constructors, as a result it does not had any setters.
 */
public class DSLParameter implements IDFParameter {

    // Constants used to distiguish between data base fields/multidimensional fields and parameters
    public static final String ParameterFieldPrefix = "?";
    
    /**
     * Lower-case version of name.
     */
    private String lowerFullName;
    
    private final String         name;         // The parameter name.
    private final String         description;  // The parameter description.
    /**
     * ValueType.member for member parameters; otherwise the type mapped from the answer's data
     * type.
     */
    private final ValueType baseValueType;
    /**
     * Set to 0 by every constructor; it is still written and read as a serialized member.
     */
    private final int            fieldSize = 0;
    private final boolean        allowMultipleValues;
    private final boolean        allowRanges;
    private final boolean        isNullable;
    private final boolean        isOptional;
    /** See {@link DSLCommon#makeCrystalValuesFromAnswer(Answer, DataType, boolean)}*/
    private final List<CrystalValue> dslDefaultValues = new ArrayList<CrystalValue>();
    
    /**
     * There are two group of values as a parameter's default values when stored:
     * <ul>
     * <li> dslDefaultValues contains the uniquename of the member values
     * <li> dslDefaultDisplayValues contains the caption/display value of the member values
     * <li> for typical parameter, dslDefaultDisplay values can be null 
     * </ul> 
     * On load both groups are merged back into member values in dslDefaultValues.
     */
    
    private DSLParameter() {
        // For serialization purposes only
        this.name = null;
        this.description = null;
        this.baseValueType = null;
        this.allowMultipleValues = false;
        this.allowRanges = false;
        this.isNullable = false;
        this.isOptional = false;
        // With a null name the cached lowercase name also stays null.
        updateLowerFullName();
    }
    
    /**
     * Constructor from a IDFParameter.
     * @param p DSL parameter object
     */
    public DSLParameter(IDFParameter p) {
        // fieldSize is not copied from the source parameter and stays 0.
        this.name                 = p.getName();
        this.description          = p.getDescription();
        this.baseValueType        = p.getBaseValueType();
        this.allowMultipleValues  = p.getAllowMultipleValues();
        this.allowRanges          = p.getAllowRanges();
        this.isNullable           = p.getIsNullable();
        this.isOptional           = p.getIsOptional();
        // The default values are copied into this object's own list, so later changes to the
        // source list do not reach this parameter.
        setDefaultValues(p.getDefaultValues());
        updateLowerFullName();
        
    }
    
    /**
     * setter for dslDefaultValues
     * @param values the default values, may be null
     */
    private void setDefaultValues(List<CrystalValue> values) {
        // Clearing first means the list always holds exactly the given values, and a null argument
        // leaves it empty.
        this.dslDefaultValues.clear();
        if (values != null) {
            this.dslDefaultValues.addAll(values);
        }
    }

    /**
     * Constructor from a DSL parameter.
     * @param p DSL parameter object
     */
    public DSLParameter(Parameter p) {
        AnswerInformation answerInfo = p.getAnswerInformation();
        // When the answer uses key values, the key type describes the values, not the displayed
        // data type.
        DataType dataType = answerInfo.isWithKeyValues() ? answerInfo.getKeyType() : answerInfo.getDataType();
        boolean isMemberParameter = DSLParameterHelper.isMemberParameter(p, null);
        
        this.name                 = p.getIdentifier();
        // The cached lowercase name is refreshed right after the name is set, keeping the two in
        // step.
        updateLowerFullName();
        this.description          = p.getPromptText();
        
        // Member parameters take ValueType.member whatever their data type; every other parameter
        // maps its data type to a report value type.
        this.baseValueType        = isMemberParameter ?
              ValueType.member :
                  DSLUtilities.DSLParameterValueType2CRValueType(dataType);

        // Only MULTI_VALUE allows several values, and only INTERVAL or COMPLEX allow ranges, so a
        // COMPLEX selection leaves allowMultipleValues false.
        this.allowMultipleValues  = answerInfo.getSelectionType() == SelectionType.MULTI_VALUE;
        this.allowRanges          = SelectionType.INTERVAL == answerInfo.getSelectionType() ||
                                    SelectionType.COMPLEX == answerInfo.getSelectionType();
        // Parameters built from the semantic layer are never nullable.
        this.isNullable           = false;
        this.isOptional           = p.isOptional();

        // Default values are built with the same data type and member flag that decided the base
        // value type.
        setDefaultValues(DSLCommon.makeCrystalValuesFromAnswer(answerInfo.getDefaultAnswer(),
                dataType, isMemberParameter));
    }

    public String getName() { return this.name; }

    public String getFullName() { return this.name; }
    
    public String getLowerFullName() { return this.lowerFullName; }
    
    public String getDescription() { return this.description; }

    public ValueType getBaseValueType() { return this.baseValueType; }

    public ValueType getFullValueType() { return this.baseValueType; }

    /**
     * Mapped through the numeric value of the base type, so baseValueType must not be null.
     */
    public FormulaValueType getFormulaValueType() { return FormulaValueType.fromInt(baseValueType.value()); }

    public int getFieldSize() { return this.fieldSize; }

    public boolean getAllowMultipleValues() { return this.allowMultipleValues; }

    public boolean getAllowRanges() { return this.allowRanges; }

    public boolean getIsNullable() { return this.isNullable; }

    public boolean getIsOptional() { return this.isOptional; }

    /**
     * Returns the internal list itself, so changes made by callers change this parameter's
     * defaults and its equality.
     */
    public List<CrystalValue> getDefaultValues() { return this.dslDefaultValues; }

    public boolean isConstantField() { return true; }
    
    public boolean isRecurringField() { return false; }
    
    /**
     * Yields the formula reference, e.g. a parameter named Region gives "{?Region}".
     */
    public String getFormulaForm() {
        StringBuilder sb = new StringBuilder("{");
        sb.append(ParameterFieldPrefix);
        sb.append(getName());
        sb.append("}");
        return sb.toString();
    }
    
    public DFParameterDirection getDirection() { return DFParameterDirection.input; }
    
    /**
     * The key is built from the full name, which is the same as the name.
     */
    public FieldKey getFieldKey() { return new FieldKey(FieldDefinitionType.parameter, getFullName()); }
    
    /**
     * Compares every field except fieldSize and the cached lowercase name, which is derived from
     * name.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (getClass() != obj.getClass()) { return false; }
        
        DSLParameter other = (DSLParameter) obj;
        if (description == null) { if (other.description != null) { return false; } }
        else { if (!description.equals(other.description)) { return false; }}
        
        if (baseValueType == null) { if (other.baseValueType != null) { return false; } }
        else { if (!baseValueType.equals(other.baseValueType)) { return false; }}
        
        if (name == null) { if (other.name != null) { return false; } }
        else { if (!name.equals(other.name)) { return false; }}
        
        if (allowMultipleValues != other.allowMultipleValues) { return false; }
        if (allowRanges != other.allowRanges) { return false; }
        if (isNullable != other.isNullable) { return false; }
        if (isOptional != other.isOptional) { return false; }
        if (!EqualsUtil.areEqual(dslDefaultValues, other.dslDefaultValues)) { return false; }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal parameters hash alike; 1231 and
        // 1237 are the values Boolean.hashCode uses for true and false.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + (allowMultipleValues ? 1231 : 1237);
        result = prime * result + (allowRanges ? 1231 : 1237);
        result = prime * result
                + ((baseValueType == null) ? 0 : baseValueType.hashCode());
        result = prime * result
                + ((description == null) ? 0 : description.hashCode());
        result = prime * result + (isNullable ? 1231 : 1237);
        result = prime * result + ((isOptional ? 1231 : 1237));
        result = prime * result
                + ((name == null) ? 0 : name.hashCode());
        result = prime * result
        + EqualsUtil.getHashCode(dslDefaultValues);
        return result;
    }
    
    /**
     * Writes the members in a fixed order that loadDSLParameter reads back in the same order; the
     * last four members are read only if present, so new members must go at the end.
     */
    private synchronized void storeDSLParameter(IDFPersist.DFStorer store)
    throws SaveLoadException, ArchiveException {
        store.storeMember("allowMultipleValues",Boolean.valueOf(allowMultipleValues));
        store.storeMember("allowRanges",        Boolean.valueOf (allowRanges));
        // member parameters are stored with string base type
        store.storeMember("baseValueType",      baseValueType == ValueType.member ? ValueType.string : baseValueType);
        store.storeMember("description",        description);
        store.storeMember("fieldSize",          Integer.valueOf(this.fieldSize));
        store.storeMember("isNullable",         Boolean.valueOf (isNullable));
        store.storeMember("name",               this.name);
        store.storeMember("isOptional",         Boolean.valueOf(isOptional));
        
        //For member parameter, save storing key values and old-dsl-specific-key-display-values
        store.storeMember("dslDefaultValues",   baseValueType == ValueType.member ? convertMemberValuesToStringValues(dslDefaultValues, memberToUniqueValueConverter) : dslDefaultValues);
        // Stores the true type, since baseValueType above was written as string for member
        // parameters; the loader uses it to replace that string type.
        store.storeMember("realBaseValueType",  baseValueType);
        // The display names are stored at the same indexes as the unique names, and the member is
        // null for parameters that are not member parameters.
        store.storeMember("dslDefaultDisplayValues",   
                baseValueType == ValueType.member ? convertMemberValuesToStringValues(dslDefaultValues, memberToDisplayValueConverter) : null);
    }
    
    /**
     * Keeps the order and count of the input list, so index i in both stored lists refers to the
     * same default value.
     */
    private List<CrystalValue> convertMemberValuesToStringValues(List<CrystalValue> dslDefaultValues, MemberToStringConverter converter) {
        List<CrystalValue> result = new ArrayList<CrystalValue>();
        for (CrystalValue memberValue : dslDefaultValues) {
            result.add(converter.convertMemberTypeValueToStringTypeValue(memberValue));
        }
        return result;
    }
    
    /**
     * Shared, stateless converters: one extracts unique names and one extracts display names.
     */
    private static final MemberToStringConverter memberToUniqueValueConverter = new MemberToUniqueValueStringConverter();
    private static final MemberToStringConverter memberToDisplayValueConverter = new MemberToDisplayValueStringConverter();
    private abstract static class MemberToStringConverter {
        public CrystalValue convertMemberTypeValueToStringTypeValue(CrystalValue memberValue) {
            // Each element must be either a RangeValue of member endpoints or a MemberValue; any
            // other type fails the cast.
            return (memberValue instanceof RangeValue) ? convertMemberRangeToStringRange((RangeValue) memberValue) :
                convertMemberValueToStringValue((MemberValue)memberValue);
        }
        public RangeValue convertMemberRangeToStringRange(RangeValue memberRangeValue) {
            // Both endpoints are converted while the include flags are kept, so a range keeps its
            // bounds' inclusiveness.
            return RangeValue.fromStartAndEndValues(convertMemberValueToStringValue((MemberValue) memberRangeValue.getStartValue()), 
                convertMemberValueToStringValue((MemberValue) memberRangeValue.getEndValue()), 
                memberRangeValue.getIncludeStart(), memberRangeValue.getIncludeEnd());
        }
        abstract StringValue convertMemberValueToStringValue(MemberValue member);
    }
    
    private static class MemberToUniqueValueStringConverter extends MemberToStringConverter {
        @Override
        StringValue convertMemberValueToStringValue(MemberValue member) {
            // Gives the unique name that the loader puts back as the member's identity.
            return member.getUniqueName();
        }
    }
    
    private static class MemberToDisplayValueStringConverter extends MemberToStringConverter {
        @Override
        StringValue convertMemberValueToStringValue(MemberValue member) {
            // Gives the caption that the loader pairs with the unique name at the same index.
            return member.getDisplayName();
        }        
    }

    /**
     * Reads the members in the order storeDSLParameter writes them, assigning the final fields by
     * name.
     */
    private synchronized void loadDSLParameter(IDFPersist.DFLoader load, int schemIgnored, String datasetVersionSchemaInfo)
    throws SaveLoadException, ArchiveException {
        IDFPersist.DFLoader.setFinalFieldValue(this, "allowMultipleValues",  load.loadMember("allowMultipleValues"));
        IDFPersist.DFLoader.setFinalFieldValue(this, "allowRanges",          load.loadMember("allowRanges"));
        IDFPersist.DFLoader.setFinalFieldValue(this, "baseValueType",        load.loadMember("baseValueType"));
        IDFPersist.DFLoader.setFinalFieldValue(this, "description",          load.loadMember("description"));
        IDFPersist.DFLoader.setFinalFieldValue(this, "fieldSize",            load.loadMember("fieldSize"));
        IDFPersist.DFLoader.setFinalFieldValue(this, "isNullable",           load.loadMember("isNullable"));
        IDFPersist.DFLoader.setFinalFieldValue(this, "name",                 load.loadMember("name"));
        // The lowercase cache must follow the loaded name, as the constructors do.
        updateLowerFullName();
        // Each trailing member is read only if the stored data still has members, so data written
        // with fewer members loads with the remaining fields at their defaults.
        if (load.hasMoreMembers()) {
            IDFPersist.DFLoader.setFinalFieldValue(this, "isOptional",           load.loadMember("isOptional"));
        }
        if (load.hasMoreMembers()) {
            IDFPersist.DFLoader.setFinalFieldValue(this, "dslDefaultValues",     load.loadMember("dslDefaultValues"));
        }
        if (load.hasMoreMembers()) {
            // Replaces the string type read earlier with the real type, turning member parameters
            // back into ValueType.member.
            IDFPersist.DFLoader.setFinalFieldValue(this, "baseValueType", load.loadMember("realBaseValueType"));
        }
        if (load.hasMoreMembers()) {
            // Null for parameters that are not member parameters, in which case the loaded
            // defaults are used as they are.
            List<CrystalValue> dslDefaultDisplayValues = (List<CrystalValue>)load.loadMember("dslDefaultDisplayValues");
            if (dslDefaultDisplayValues != null) {
                // Both lists come from the same defaults, so they have the same length and only
                // member parameters have display values.
                assert dslDefaultDisplayValues.size() == this.dslDefaultValues.size();
                assert baseValueType == ValueType.member;
                List<CrystalValue> newValues = new ArrayList<CrystalValue>();
                for (int i = 0; i < dslDefaultDisplayValues.size(); i++) {
                    /**
                     * MemberValue got saved into two fields in the serialized data:
                     *  1 dslDefaultValues --> unique name 
                     *  2 dslDefaultDisplayValues --> display value
                     * We need to merge them back to one list of MemberValue object for RT
                     */
                    FormulaValue memberValue = null;
                    // A range default is rebuilt endpoint by endpoint; other defaults are single
                    // string pairs.
                    if (this.dslDefaultValues.get(i) instanceof RangeValue) {
                        RangeValue uniqueNameRangeValue = (RangeValue)this.dslDefaultValues.get(i);
                        RangeValue displayRangeValue = (RangeValue) dslDefaultDisplayValues.get(i);
                        // Each endpoint combines the unique name from dslDefaultValues with the
                        // display name at the same index, keeping the stored include flags.
                        memberValue = RangeValue.fromStartAndEndValues(MemberValue.fromMemberValues(
                            uniqueNameRangeValue.getStartValue(), displayRangeValue.getStartValue(), BooleanValue.FALSE, NumberValue.zero), 
                            MemberValue.fromMemberValues(uniqueNameRangeValue.getEndValue(), 
                                    displayRangeValue.getEndValue(), BooleanValue.FALSE, NumberValue.zero),
                            uniqueNameRangeValue.getIncludeStart(),
                            uniqueNameRangeValue.getIncludeEnd());
                    } else {
                        StringValue uniqueStringVal = (StringValue) this.dslDefaultValues.get(i);
                        StringValue displayStringVal = (StringValue) dslDefaultDisplayValues.get(i);
                        // For example, a unique name "U1" at index 0 and a display name "France"
                        // at index 0 become one member value.
                        memberValue = MemberValue.fromMemberValues(uniqueStringVal.getString(), displayStringVal.getString(), false, 0);
                    }
                    newValues.add(memberValue);
                }
                // The merged list replaces the loaded one only after the loop, because the loop
                // reads the unique names from it.
                IDFPersist.DFLoader.setFinalFieldValue(this, "dslDefaultValues", newValues);
            }
        }
    }

    /**
     * Reports serialization schema 1 for this class.
     */
    private int getSerializationSchemaForDSLParameter() { 
        return 1; 
    }
    
    private void updateLowerFullName() {
        // Null-safe; toLowerCase() without an argument uses the default locale.
        this.lowerFullName = this.name == null ? null : this.name.toLowerCase();
    }

    /**
     * Parameters carry no precision.
     */
    public int getPrecision() { return 0; }
    
    

    @Override
    public String toString() {
        // Lists every field, including the cached lowercase name.
        return "DSLParameter [lowerFullName=" + lowerFullName + ", name=" + name + ", description=" + description + ", baseValueType=" + baseValueType + ", fieldSize=" + fieldSize + ", allowMultipleValues=" + allowMultipleValues + ", allowRanges=" + allowRanges + ", isNullable=" + isNullable + ", isOptional=" + isOptional + ", dslDefaultValues=" + dslDefaultValues + "]";
    }
}
