/*
 * Builds list-of-values definitions for prompting in three ways: from list-of-values info alone,
 * from info plus static rows, or as an empty static list with a value column and a description
 * column. A parameter can then be attached to a definition. LOVDefinition keeps its static rows as
 * two parallel lists, values and descriptions. addStaticRow appends to both together and
 * removeStaticRows clears both together, so index n of each list belongs to the same row.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVInfo;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.lov.ILOVInfo.ILOVMetadata;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.ArrayList;
import java.util.List;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import java.util.UUID;
import com.dranetor.reports.common.value.FormulaValue;

/**
 * Creates lists of values.
 */
public class CRLOVFactory
{
    /**
     * Creates the lists of values of semantic layer parameters.
     */
    public interface ICRDSLLOVFactory
    {
        IRowsetLOV makeDSLHierarchyFieldLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo);

        IRowsetLOV makeDSLParameterLOV(ParameterFieldDefinition parameter, ILOVInfo lovInfo);
    }

    /**
     * The definition of a list of values.
     */
    public static class LOVDefinition implements IRowsetLOV
    {
        /**
         * Starts empty, and getFields returns this list itself, so callers fill it through that
         * list.
         */
        List<IField> fields = new ArrayList<IField>();
        ILOVInfo lOVInfo;
        ILOVMetadata lOVMetadata;
        UUID uUID;
        PromptValueType valueType;
        ParameterFieldDefinition parameter;
        private final List<String> staticDescriptionList = new ArrayList<String>();
        private final List<CrystalValue> staticValueList = new ArrayList<CrystalValue>();

        LOVDefinition(ILOVInfo lovInfo, UUID uUID, PromptValueType valueType)
        {
            this.lOVInfo = lovInfo;
            this.uUID = uUID;
            this.valueType = valueType;
        }

        public List<IField> getFields()
        {
            return this.fields;
        }

        public ILOVInfo getLOVInfo()
        {
            return this.lOVInfo;
        }

        /**
         * Returns the same info as getLOVInfo.
         */
        public ILOVInfo getLovInfo()
        {
            return this.lOVInfo;
        }

        public ILOVMetadata getLOVMetadata()
        {
            return this.lOVMetadata;
        }

        public int getNStaticRows()
        {
            // The value list's size is the row count; the description list always has the same
            // length, since both lists change together.
            return this.staticValueList.size();
        }

        public String getNthStaticDescription(int index)
        {
            // An index outside 0 to getNStaticRows() - 1 throws IndexOutOfBoundsException.
            return this.staticDescriptionList.get(index);
        }

        public CrystalValue getNthStaticValue(int index)
        {
            return this.staticValueList.get(index);
        }

        public void removeStaticRows()
        {
            this.staticValueList.clear();
            this.staticDescriptionList.clear();
        }

        /**
         * A row holds one value a column: the value column's is the row's value, the first other
         * column's text its description.
         */
        public void addStaticRow(List<FormulaValue> row)
        {
            // With no info, the value is taken from column 0.
            int valueIndex = this.lOVInfo == null ? 0 : this.lOVInfo.getValueIndex();
            String description = null;
            // Example: with value index 1 and row [null, 5, "Red"], column 0 is null and skipped
            // and column 1 is the value column, so the description is "Red". A row with no other
            // non-null column gets a null description.
            for (int i = 0; i < row.size() && description == null; ++i)
            {
                if (i != valueIndex && row.get(i) != null)
                {
                    description = row.get(i).toString();
                }
            }
            // A row too short to hold the value index throws IndexOutOfBoundsException here,
            // before either list has grown, so the lists stay aligned.
            this.staticValueList.add(row.get(valueIndex));
            this.staticDescriptionList.add(description);
        }
    }

    public static CRLOVFactory.LOVDefinition makeLOVDefinition(ILOVInfo lovInfo)
    {
        // A null info gives null rather than an empty definition.
        return lovInfo == null ? null : new LOVDefinition(lovInfo, null, null);
    }

    public static CRLOVFactory.LOVDefinition makeLOVDefinition(ILOVInfo lovInfo, List<List<FormulaValue>> staticRows)
    {
        // Unlike the one-argument form, a null info still yields a definition, whose rows then
        // take their values from column 0. A null row list throws when it is iterated.
        LOVDefinition lov = new LOVDefinition(lovInfo, null, null);
        for (List<FormulaValue> row : staticRows)
        {
            lov.addStaticRow(row);
        }
        return lov;
    }

    /**
     * A static list with no rows yet: a value column and a description column, unsorted.
     */
    public static CRLOVFactory.LOVDefinition makeEmptyLOVDefinition(UUID uUID, PromptValueType valueType)
    {
        List<ILOVInfo.IColumn> columns = new ArrayList<ILOVInfo.IColumn>();
        // Column 0 holds values of the given type and column 1 holds string descriptions. Each
        // column gets a fresh random ID, while the list's info and the definition share the given
        // UUID.
        columns.add(LOVInfoFactory.makeColumn(UUID.randomUUID(), null, valueType, true, false));
        columns.add(LOVInfoFactory.makeColumn(UUID.randomUUID(), null, PromptValueType.string, true, false));
        List<ILOVInfo.ISort> sorts = new ArrayList<ILOVInfo.ISort>();
        // The only sort leaves column 0 unsorted.
        sorts.add(LOVInfoFactory.makeSort(0, SortOrder.NoSort));
        return new LOVDefinition(LOVInfoFactory.makeStaticLOVInfo(uUID, columns, sorts), uUID, valueType);
    }

    public static IRowsetLOV makeEmptyRowsetLOV(ParameterFieldDefinition parameterFieldDefinition, UUID uUID, PromptValueType valueType)
    {
        // Attaches the parameter to a newly made empty static list.
        return makeRowsetLOV(parameterFieldDefinition, makeEmptyLOVDefinition(uUID, valueType));
    }

    /**
     * The list of values of a parameter.
     */
    public static CRLOVFactory.LOVDefinition makeRowsetLOV(ParameterFieldDefinition parameterFieldDefinition, LOVDefinition lov)
    {
        // Sets the parameter on the given definition and returns that same object, not a copy.
        lov.parameter = parameterFieldDefinition;
        return lov;
    }
}
