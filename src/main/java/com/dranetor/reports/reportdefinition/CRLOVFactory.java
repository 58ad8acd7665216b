package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVInfo;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.lov.ILOVInfo.ILOVMetadata;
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
        List<IField> fields = new ArrayList<IField>();
        ILOVInfo lOVInfo;
        ILOVMetadata lOVMetadata;
        int nStaticRows;
        private final List<String> staticDescriptionList = new ArrayList<String>();
        private final List<CrystalValue> staticValueList = new ArrayList<CrystalValue>();

        public List<IField> getFields()
        {
            return this.fields;
        }

        public ILOVInfo getLOVInfo()
        {
            return this.lOVInfo;
        }

        public ILOVMetadata getLOVMetadata()
        {
            return this.lOVMetadata;
        }

        public int getNStaticRows()
        {
            return this.nStaticRows;
        }

        public String getNthStaticDescription(int index)
        {
            return this.staticDescriptionList.get(index);
        }

        public CrystalValue getNthStaticValue(int index)
        {
            return this.staticValueList.get(index);
        }

        public void removeStaticRows()
        {
            // TODO: behaviour
        }

        public void addStaticRow(List<FormulaValue> row)
        {
            // TODO: behaviour
        }

        ILOVInfo lovInfo;

        public ILOVInfo getLovInfo()
        {
            return this.lovInfo;
        }
    }

    public static CRLOVFactory.LOVDefinition makeLOVDefinition(ILOVInfo lovInfo)
    {
        // TODO: behaviour
        return null;
    }

    public static CRLOVFactory.LOVDefinition makeEmptyLOVDefinition(UUID uUID, PromptValueType valueType)
    {
        // TODO: behaviour
        return null;
    }

    public static IRowsetLOV makeEmptyRowsetLOV(ParameterFieldDefinition parameterFieldDefinition, UUID uUID, PromptValueType valueType)
    {
        // TODO: behaviour
        return null;
    }

    public static CRLOVFactory.LOVDefinition makeRowsetLOV(ParameterFieldDefinition parameterFieldDefinition, LOVDefinition lov)
    {
        // TODO: behaviour
        return null;
    }
}
