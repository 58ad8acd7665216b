package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.legacyarchive.ReportArchive;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FieldExpression.Field;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.Field;
import java.util.List;
import java.util.Set;

/**
 * A field that a report uses: a database field, a formula, a summary and so on.
 */
public abstract class FieldDefinition implements OperandField
{
    static int NullFieldIndex;
    FieldManagerBase fieldManager;
    ValueType fullValueType;
    String headingText;
    int nBytesInField;
    String name;
    private ValueType baseValueType;
    private Field dPOMObject;
    private FieldDefinitionType definitionType;
    private List dependencyList;
    private FieldID fieldID;
    private FieldKey fieldKey;
    private FormulaValueType formulaValueType;
    private String fullForm;
    private String fullName;
    private String longForm;
    private String shortForm;
    private ValueType valueTypeForFormatOption;
    private boolean arrayValues;
    private boolean beenDisposed;
    private boolean rangeArrayValues;
    private boolean rangeValues;
    private boolean constantField;
    private boolean databaseField;
    private boolean formulaBaseField;
    private boolean formulaField;
    private boolean inUse;
    private boolean memoField;
    private boolean numericField;
    private boolean parameterField;
    private boolean printTimeField;
    private boolean recurringField;
    private boolean runningTotalField;
    private boolean sQLExpressionField;
    private boolean summaryField;
    private String formulaForm;
    private List fieldsByReference;

    FieldDefinition(FieldManagerBase fieldManagerBase)
    {
        this.fieldManager = fieldManagerBase;
    }

    FieldDefinition(FormulaFieldDefinitionBase formulaFieldDefinitionBase)
    {
    }

    static void BuildDependencyFieldSet(FieldDefinition summarizedField, Set<FieldDefinition> fieldSet, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    static void BuildDependencyFieldSetInternal(FieldDefinition fieldDefinition, Set<FieldDefinition> fields, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    static void SetFieldDefinition(ParameterFieldDefinition parameterFieldDef, ParameterFieldDefinition definition, ParameterValues parameterValues)
    {
        // TODO: behaviour
    }

    void addDependent(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
    }

    public void buildDependencyFieldSet(Set<FieldDefinition> dependencySet, DependencyFieldSetOptions options) throws DependencyCycleException
    {
        // TODO: behaviour
    }

    String buildLongForm()
    {
        // TODO: behaviour
        return null;
    }

    public void changed(ChangeType changeType, FieldDefinition fd2)
    {
        // TODO: behaviour
    }

    void dispose()
    {
        // TODO: behaviour
    }

    public ValueType getBaseValueType()
    {
        return this.baseValueType;
    }

    public static IField getConstantValueField(IField field)
    {
        // TODO: behaviour
        return null;
    }

    public Field getDPOMObject()
    {
        return this.dPOMObject;
    }

    FieldDefinitionType getDefinitionType()
    {
        return this.definitionType;
    }

    List getDependencyList()
    {
        return this.dependencyList;
    }

    public FieldID getFieldID()
    {
        return this.fieldID;
    }

    public FieldKey getFieldKey()
    {
        return this.fieldKey;
    }

    public IFieldManager getFieldManager()
    {
        // TODO: behaviour
        return null;
    }

    public FormulaValueType getFormulaValueType()
    {
        return this.formulaValueType;
    }

    public String getFullForm()
    {
        return this.fullForm;
    }

    public String getFullName()
    {
        return this.fullName;
    }

    public ValueType getFullValueType()
    {
        return this.fullValueType;
    }

    public String getHeadingText()
    {
        return this.headingText;
    }

    public String getLongForm()
    {
        return this.longForm;
    }

    public int getNBytesInField()
    {
        return this.nBytesInField;
    }

    public String getName()
    {
        return this.name;
    }

    public String getShortForm()
    {
        return this.shortForm;
    }

    ValueType getValueTypeForFormatOption()
    {
        return this.valueTypeForFormatOption;
    }

    boolean hasArrayValues()
    {
        return this.arrayValues;
    }

    public boolean hasBeenDisposed()
    {
        return this.beenDisposed;
    }

    boolean hasRangeArrayValues()
    {
        return this.rangeArrayValues;
    }

    boolean hasRangeValues()
    {
        return this.rangeValues;
    }

    public boolean isConstantField()
    {
        return this.constantField;
    }

    public boolean isDatabaseField()
    {
        return this.databaseField;
    }

    boolean isDependent(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
        return false;
    }

    boolean isFormulaBaseField()
    {
        return this.formulaBaseField;
    }

    public boolean isFormulaField()
    {
        return this.formulaField;
    }

    public boolean isInUse()
    {
        return this.inUse;
    }

    boolean isMemoField()
    {
        return this.memoField;
    }

    boolean isNumericField()
    {
        return this.numericField;
    }

    public boolean isParameterField()
    {
        return this.parameterField;
    }

    public boolean isPrintTimeField()
    {
        return this.printTimeField;
    }

    public boolean isRecurringField()
    {
        return this.recurringField;
    }

    public boolean isRunningTotalField()
    {
        return this.runningTotalField;
    }

    public boolean isSQLExpressionField()
    {
        return this.sQLExpressionField;
    }

    public boolean isSummaryField()
    {
        return this.summaryField;
    }

    public void removeDependent(IDependeeChangedListener newDependent)
    {
        // TODO: behaviour
    }

    void saveContentsIn(IOutputArchive output) throws ArchiveException
    {
        // TODO: behaviour
    }

    void setFieldsByReference(List fieldRefs)
    {
        this.fieldsByReference = fieldRefs;
    }

    void setName(String newName)
    {
        this.name = newName;
    }

    void store(ReportArchive output) throws ArchiveException
    {
        // TODO: behaviour
    }

    void throwDependencyCycleException()
    {
        // TODO: behaviour
    }

    public String getFormulaForm()
    {
        return this.formulaForm;
    }

    private boolean groupNameField;
    private boolean specialVarField;
    private ValueType fullValueType;

    boolean isGroupNameField()
    {
        return this.groupNameField;
    }

    boolean isSpecialVarField()
    {
        return this.specialVarField;
    }

    void setFullValueType(ValueType computedValueType)
    {
        this.fullValueType = computedValueType;
    }
}
