package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Collection;
import java.util.Set;

/**
 * A set of formatting properties.
 */
public abstract class FormatProperties<T extends Enum<T> & FormatPropertiesEnum>
{
    private FormatProperties defaultsVector;
    private boolean formattingFormulas;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private FieldProperties parentProperties;
    private ReportObject reportObjectBeingFormatted;

    FormatProperties(Class<FieldPropertiesEnum> classValue)
    {
    }

    FormatProperties(Class<ReportObjectPropertiesEnum> classValue)
    {
    }

    boolean applyChanges(Collection<FormattingAttribute<ReportObjectPropertiesEnum>> attributes, ReportDefinition reportDefinition, ReportObject reportObject)
    {
        // TODO: behaviour
        return false;
    }

    public void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    void copyFormatProperties(FieldProperties properties)
    {
        // TODO: behaviour
    }

    public FormatProperties getCurrentFormatProperties(IRow row) throws FieldFetchException
    {
        // TODO: behaviour
        return null;
    }

    FormatProperties getDefaultsVector()
    {
        return this.defaultsVector;
    }

    FormattingAttribute<T> getFormattingAttribute(T property)
    {
        // TODO: behaviour
        return null;
    }

    boolean hasFormattingFormulas()
    {
        return this.formattingFormulas;
    }

    void loadFrom(IInputArchive archive, IFieldManager fieldManager) throws SaveLoadException, ArchiveException
    {
        // TODO: behaviour
    }

    public boolean needsEvaluating()
    {
        // TODO: behaviour
        return false;
    }

    FieldProperties newFormatProperties(boolean initDefaults)
    {
        // TODO: behaviour
        return null;
    }

    void saveContentsIn(IOutputArchive archive) throws SaveLoadException, ArchiveException
    {
        // TODO: behaviour
    }

    void setDefaultsVector(int index)
    {
        this.defaultsVector = index;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setParentProperties(FieldProperties fieldProperties)
    {
        this.parentProperties = fieldProperties;
    }

    protected boolean setPropertyValue(ReportObjectPropertiesEnum property, CrystalValue value)
    {
        // TODO: behaviour
        return false;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    void updateDefaultsVector(FormatProperties properties)
    {
        // TODO: behaviour
    }

    boolean getBooleanPropertyValue(FieldPropertiesEnum fieldPropertiesEnum)
    {
        // TODO: behaviour
        return false;
    }

    double getDoublePropertyValue(ReportObjectPropertiesEnum reportObjectPropertiesEnum)
    {
        // TODO: behaviour
        return 0.0;
    }

    FormatFormulaFieldDefinition getFormattingFormula(FieldPropertiesEnum fieldPropertiesEnum)
    {
        // TODO: behaviour
        return null;
    }

    int getIntPropertyValue(ReportObjectPropertiesEnum reportObjectPropertiesEnum)
    {
        // TODO: behaviour
        return 0;
    }

    String getStringPropertyValue(FieldPropertiesEnum fieldPropertiesEnum)
    {
        // TODO: behaviour
        return null;
    }

    void setBooleanPropertyValue(FieldPropertiesEnum fieldPropertiesEnum, boolean value)
    {
        // TODO: behaviour
    }

    void setDoublePropertyValue(ReportObjectPropertiesEnum reportObjectPropertiesEnum, double value)
    {
        // TODO: behaviour
    }

    void setFormattingFormula(FieldPropertiesEnum fieldPropertiesEnum, FormatFormulaFieldDefinition formula)
    {
        // TODO: behaviour
    }

    void setIntPropertyValue(ReportObjectPropertiesEnum reportObjectPropertiesEnum, int index)
    {
        // TODO: behaviour
    }

    void setStringPropertyValue(FieldPropertiesEnum fieldPropertiesEnum, String value)
    {
        // TODO: behaviour
    }
}
