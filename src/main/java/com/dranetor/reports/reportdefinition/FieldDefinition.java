package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ConstantValueField;

import com.priterio.reportformulacomponent.RFCFieldDefinition;


import com.dranetor.reports.common.CDObjectWithDependencies;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.OperandField;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A field that a report uses: a database field, a formula, a summary and so on. A field is a
 * dependee: the objects that use it register as its dependents and hear of its changes.
 */
public abstract class FieldDefinition extends CDObjectWithDependencies implements OperandField, IDependeeChangedListener, IField, RFCFieldDefinition
{
    /**
     * The 16-bit index that stands for no field in an archive.
     */
    static final int NullFieldIndex = 0xFFFF;

    FieldManagerBase fieldManager;
    ValueType fullValueType;
    String headingText;
    int nBytesInField;
    String name;
    FormulaValueType formulaValueType;
    Field dPOMObject;
    private final List<IDependeeChangedListener> dependents = new ArrayList<IDependeeChangedListener>();
    boolean beenDisposed;

    FieldDefinition(FieldManagerBase fieldManager)
    {
        this.fieldManager = fieldManager;
    }

    /**
     * Copies the field's own settings; the dependents are not copied.
     */
    FieldDefinition(FieldDefinition src)
    {
        this.fieldManager = src.fieldManager;
        this.fullValueType = src.fullValueType;
        this.headingText = src.headingText;
        this.nBytesInField = src.nBytesInField;
        this.name = src.name;
        this.formulaValueType = src.formulaValueType;
    }

    /**
     * Adds the field and everything that it depends on to the set.
     */
    public static void BuildDependencyFieldSet(FieldDefinition field, Set<FieldDefinition> fieldSet, DependencyFieldSetOptions options) throws DependencyCycleException
    {
        if (field != null)
        {
            field.buildDependencyFieldSet(fieldSet, options);
        }
    }

    /**
     * As BuildDependencyFieldSet; a field already in the set is not visited again.
     */
    public static void BuildDependencyFieldSetInternal(FieldDefinition field, Set<FieldDefinition> fieldSet, DependencyFieldSetOptions options) throws DependencyCycleException
    {
        if (field != null && !fieldSet.contains(field))
        {
            field.buildDependencyFieldSet(fieldSet, options);
        }
    }

    /**
     * Moves a dependent from the old field to the new one and returns the new field.
     */
    public static FieldDefinition SetFieldDefinition(FieldDefinition oldField, FieldDefinition newField, IDependeeChangedListener dependent)
    {
        if (oldField != newField && dependent != null)
        {
            if (oldField != null)
            {
                oldField.removeDependent(dependent);
            }
            if (newField != null)
            {
                newField.addDependent(dependent);
            }
        }
        return newField;
    }

    public void addDependent(IDependeeChangedListener dependent)
    {
        if (!this.dependents.contains(dependent))
        {
            this.dependents.add(dependent);
        }
    }

    public void removeDependent(IDependeeChangedListener dependent)
    {
        this.dependents.remove(dependent);
    }

    public boolean isDependent(IDependeeChangedListener dependent)
    {
        return this.dependents.contains(dependent);
    }

    /**
     * The objects that depend on this field.
     */
    public List<IDependeeChangedListener> getDependencyList()
    {
        return this.dependents;
    }

    /**
     * A plain field depends on no other field: it adds only itself.
     */
    public void buildDependencyFieldSet(Set<FieldDefinition> fields, DependencyFieldSetOptions options) throws DependencyCycleException
    {
        fields.add(this);
    }

    /**
     * True where the fields that this field depends on lead back to it.
     */
    public boolean checkForCircularDependency()
    {
        try
        {
            this.buildDependencyFieldSet(new java.util.HashSet<FieldDefinition>(), new DependencyFieldSetOptions());
            return false;
        }
        catch (DependencyCycleException e)
        {
            return true;
        }
    }

    public void throwDependencyCycleException() throws DependencyCycleException
    {
        throw new DependencyCycleException("JRC00001157", "", ReportDefinitionResources.getFactory(), "DependencyCycle", this.getLongForm());
    }

    /**
     * Tells every dependent of a change. The list is copied first, as dependents may leave it.
     */
    public void changed(ChangeType changeType, Object changeInfo)
    {
        for (IDependeeChangedListener dependent : new ArrayList<IDependeeChangedListener>(this.dependents))
        {
            dependent.dependeeChanged(this, changeType, changeInfo);
        }
    }

    public void changed(ChangeType changeType)
    {
        this.changed(changeType, null);
    }

    /**
     * A plain field is not affected by the fields it does not use.
     */
    public void dependeeChanged(Object who, ChangeType what, Object where)
    {
    }

    void dispose()
    {
        this.dependents.clear();
        this.beenDisposed = true;
    }

    public boolean hasBeenDisposed()
    {
        return this.beenDisposed;
    }

    public String getName()
    {
        return this.name;
    }

    void setName(String newName)
    {
        this.name = newName;
    }

    /**
     * The name as formulas write it between braces, without the braces.
     */
    String buildLongForm()
    {
        return this.name;
    }

    public String getLongForm()
    {
        return this.buildLongForm();
    }

    public String getShortForm()
    {
        return this.getLongForm();
    }

    public String getFullForm()
    {
        return this.getFormulaForm();
    }

    public String getFullName()
    {
        return this.getLongForm();
    }

    public String getLowerFullName()
    {
        String fullName = this.getFullName();
        return fullName == null ? null : fullName.toLowerCase();
    }

    public int getFieldSize()
    {
        return this.nBytesInField;
    }

    /**
     * The field as formula text: its long form between braces.
     */
    public String getFormulaForm()
    {
        return "{" + this.getLongForm() + "}";
    }

    public String getHeadingText()
    {
        return this.headingText != null ? this.headingText : this.getLongForm();
    }

    /**
     * The heading that was set, else the long form without its prefix character.
     */
    public String getHeadingText(char prefix)
    {
        if (this.headingText != null)
        {
            return this.headingText;
        }
        String longForm = this.getLongForm();
        return longForm != null && longForm.length() > 0 && longForm.charAt(0) == prefix ? longForm.substring(1) : longForm;
    }

    public FieldID getFieldID()
    {
        return null;
    }

    public FieldKey getFieldKey()
    {
        return new FieldKey(this.getDefinitionType(), this.getLongForm());
    }

    public FieldDefinitionType getDefinitionType()
    {
        if (this.isParameterField())
        {
            return FieldDefinitionType.parameter;
        }
        if (this.isFormulaField())
        {
            return FieldDefinitionType.formula;
        }
        if (this.isDatabaseField())
        {
            return FieldDefinitionType.database;
        }
        return FieldDefinitionType.unknown;
    }

    public IFieldManager getFieldManager()
    {
        return this.fieldManager;
    }

    /**
     * The field of the data processing plan that stands for this field, as it was last set.
     */
    public Field getDPOMObject() throws DataProcessingException
    {
        return this.dPOMObject;
    }

    public void setDPOMObject(Field dpomObject)
    {
        this.dPOMObject = dpomObject;
    }

    public ValueType getFullValueType()
    {
        return this.fullValueType;
    }

    public void setFullValueType(ValueType fullValueType)
    {
        this.fullValueType = fullValueType;
   }

    public ValueType getBaseValueType()
    {
        return this.fullValueType == null ? null : this.fullValueType.getBaseValueType();
    }

    public ValueType getValueTypeForFormatOption()
    {
        return this.getBaseValueType();
    }

    public FormulaValueType getFormulaValueType()
    {
        if (this.formulaValueType == null && this.fullValueType != null)
        {
            return this.fullValueType.convertToFormulaValueType();
        }
        return this.formulaValueType;
    }

    /** The field's values are then of the value type of the formula value type, where it has one. */
    void setFormulaValueType(FormulaValueType formulaValueType)
    {
        this.formulaValueType = formulaValueType;
        if (formulaValueType != null && formulaValueType.toValueType() != ValueType.unknown)
        {
            this.fullValueType = formulaValueType.toValueType();
        }
    }

    public int getNBytesInField()
    {
        return this.nBytesInField;
    }

    void setNBytesInField(int nBytesInField)
    {
        this.nBytesInField = nBytesInField;
    }

    public boolean hasRangeValues()
    {
        return this.fullValueType != null && this.fullValueType.isRange();
    }

    public boolean hasArrayValues()
    {
        return this.fullValueType != null && this.fullValueType.isArray();
    }

    public boolean hasRangeArrayValues()
    {
        return this.hasArrayValues() && this.fullValueType.isRange();
    }

    /**
     * A field is in use while something depends on it.
     */
    public boolean isInUse()
    {
        return !this.dependents.isEmpty();
    }

    public boolean isNumericField()
    {
        ValueType baseValueType = this.getBaseValueType();
        return baseValueType != null && baseValueType.isNumeric();
    }

    public boolean isMemoField()
    {
        return false;
    }

    public boolean isConstantField()
    {
        return false;
    }

    public boolean isDatabaseField()
    {
        return false;
    }

    public boolean isFormulaBaseField()
    {
        return false;
    }

    public boolean isFormulaField()
    {
        return false;
    }

    public boolean isGroupNameField()
    {
        return false;
    }

    public boolean isParameterField()
    {
        return false;
    }

    public boolean isPrintTimeField()
    {
        return false;
    }

    public boolean isRecurringField()
    {
        return false;
    }

    public boolean isRunningTotalField()
    {
        return false;
    }

    public boolean isSQLExpressionField()
    {
        return false;
    }

    public boolean isSpecialVarField()
    {
        return false;
    }

    public boolean isSummaryField()
    {
        return false;
    }

    /**
     * Resolves the fields that were loaded as references; a plain field holds none.
     */
    void setFieldsByReference(List<FieldDefinitionReference> fieldRefs) throws SaveLoadException
    {
    }

    /**
     * A plain field writes nothing of its own; the field manager writes its name and kind.
     */
    void saveContentsIn(IOutputArchive output) throws ArchiveException
    {
    }



    /**
     * Maps a field to the constant value field that stands for it, if it has one.
     */
    public static IField getConstantValueField(IField field)
    {
        // A constant field is its own; the special fields of the print and data dates and times are
        // read from the constant fields of the same names.
        if (field == null || field.isConstantField())
        {
            return field;
        }
        for (ConstantValueField constant : new ConstantValueField[] {ConstantValueField.printDateField, ConstantValueField.printTimeField, ConstantValueField.dataDateField, ConstantValueField.dataTimeField, ConstantValueField.dataTimeZoneField})
        {
            if (constant.getFullName().equalsIgnoreCase(field.getFullName()))
            {
                return constant;
            }
        }
        return null;
    }

    /**
     * A records archive is a legacy archive too: both forms of store write through the one that
     * a definition overrides.
     */
    void store(com.dranetor.reports.common.records.ReportArchive output) throws ArchiveException
    {
        store((com.dranetor.reports.common.legacyarchive.ReportArchive) output);
    }

    /**
     * The members that every field has: its name, value type and size. load reads them back in
     * this order.
     */
    void store(com.dranetor.reports.common.legacyarchive.ReportArchive output) throws ArchiveException
    {
        output.storeString(this.name == null ? "" : this.name);
        output.storeEnum(this.fullValueType == null ? ValueType.unknown.value() : this.fullValueType.value());
        output.storeInt16u(this.nBytesInField);
    }

    void load(RecordReader reader) throws SaveLoadException
    {
        this.name = reader.loadString();
        this.fullValueType = ValueType.fromInt(reader.loadEnum());
        this.nBytesInField = reader.loadInt16u();
    }

    /**
     * The long form is built when it is asked for, so a plain field keeps none to discard.
     */
    void discardCachedLongForm()
    {
    }

    /**
     * When the field's value is known: print time, once for each record, or once for the report.
     */
    public EvaluationType getEvaluationType()
    {
        if (this.isPrintTimeField())
        {
            return EvaluationType.printTime;
        }
        return this.isRecurringField() ? EvaluationType.recurring : EvaluationType.constant;
    }

    /**
     * The text that describes the field to a reader: its heading.
     */
    public String getDescription()
    {
        return this.getHeadingText();
    }

    public boolean isFormatFormulaField()
    {
        return false;
    }
}
