package com.jalrolor.reports.commands;

import com.jalrolor.reports.formulas.Formula.FormulaSyntax;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.FormulaDefinition;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.torvevia.rebean.wi.FormulaExpression;
import java.util.List;
import java.util.Set;
import com.jalrolor.reports.core.ChangeKind;

public abstract class FormulaField3 extends FieldDefinition implements com.jalrolor.reports.formulas.FormulaReference
{
    /**
     * The field manager that owns this field; subclasses reach it under both names.
     */
    protected ReportContext2 context;
    protected ReportContext2 owner;
    public String baseName;
    /**
     * The context again, as the reference fields reach their document's field links through it.
     */
    protected ReportContext2 reportServices;

    private String title;
    private String alias;
    private String formulaText;
    private ValueType valueType;
    private FormulaValueType formulaValueType;
    private int index;
    private int size;
    private FieldRef2 fieldRef;

    protected FormulaField3()
    {
    }

    public FormulaField3(ReportContext2 context)
    {
        this.context = context;
        this.owner = context;
        this.reportServices = context;
    }

    /**
     * A field made in a formula context; only a report context owns fields.
     */
    public FormulaField3(FormulaContext context)
    {
        this(context instanceof ReportContext2 ? (ReportContext2) context : null);
    }

    /**
     * A field made from another one shares its owner.
     */
    public FormulaField3(FormulaField3 source)
    {
        this(source == null ? null : source.context);
    }

    public SpecialVarFieldID getFieldID()
    {
        return null;
    }

    public boolean isSpecialVar()
    {
        return false;
    }

    public boolean isTotalable()
    {
        return false;
    }

    public boolean isSummarisable()
    {
        return false;
    }

    public boolean isGroupable()
    {
        return false;
    }

    public String getDisplayName()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }

    public String getTypeString()
    {
        return null;
    }

    boolean isSameField(Object o)
    {
        return false;
    }

    int fieldHashCode()
    {
        return 0;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags) throws DependencyCycleException
    {
    }

    /**
     * Writes a reference to the field: its name.
     */
    void writeTo(BinaryWriter binaryWriter) throws FormatException, SerializationException2
    {
        binaryWriter.writeString(getFormulaName());
    }

    /**
     * Reads the name writeTo wrote, as the field's name.
     */
    void readFrom(BinaryReader binaryReader) throws FormatException, SerializationException2
    {
        this.name = binaryReader.readString();
    }

    void writeData(DataWriter dw) throws FormatException, SerializationException2
    {
    }

    public boolean isLevelBased()
    {
        return false;
    }

    String buildDisplayName()
    {
        return null;
    }

    /**
     * The base field writes and reads nothing of its own; each kind adds its record.
     */
    void readFields(com.jalrolor.reports.core.io.BinaryReader binaryReader) throws com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.core.FormatException
    {
    }

    /**
     * A field whose record names other fields collects the references to bind once every field
     * is read.
     */
    void readFields(com.jalrolor.reports.core.io.BinaryReader binaryReader, java.util.List references) throws com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.core.FormatException
    {
        readFields(binaryReader);
    }

    void writeFields(com.jalrolor.reports.core.io.BinaryWriter wbinaryWriter) throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
    }

    public ReportObjectCodec getDescriptor()
    {
        return null;
    }

    int structuralHash()
    {
        return 0;
    }

    boolean sameTarget(Object obj)
    {
        return false;
    }

    /**
     * The context the field was made in; every report context (the field managers, the format
     * owners) is a formula context.
     */
    public FormulaContext getContext()
    {
        return (FormulaContext) this.context;
    }

    public FieldHolder getHolder()
    {
        return null;
    }

    public String getLabel()
    {
        return null;
    }

    void setTitle(String title)
    {
        this.title = title;
    }

    void setAlias(String alias)
    {
        this.alias = alias;
    }

    void prepare()
    {
    }

    public String getSummary()
    {
        return null;
    }

    String getHelpText()
    {
        return null;
    }

    public String getCaption()
    {
        return null;
    }

    public String getPrompt()
    {
        return null;
    }

    public FieldProperties2 getFormat()
    {
        return null;
    }

    public String getDisplayText(boolean allowField)
    {
        return null;
    }

    public String getExpression()
    {
        return null;
    }

    public String getFormulaText()
    {
        return this.formulaText;
    }

    public ValueType getValueType()
    {
        return this.valueType;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    boolean hasConstantValue()
    {
        return false;
    }

    public boolean isEvaluated()
    {
        return false;
    }

    public boolean isConstant()
    {
        return false;
    }

    public boolean isVolatile()
    {
        return false;
    }

    public boolean isDirty()
    {
        return false;
    }

    public boolean isSummary()
    {
        return false;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isLocked()
    {
        return false;
    }

    public boolean isRequired()
    {
        return false;
    }

    public boolean isEnabled()
    {
        return false;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean isCached()
    {
        return false;
    }

    public boolean isSorted()
    {
        return false;
    }

    public boolean isGrouped()
    {
        return false;
    }

    public boolean isHidden()
    {
        return false;
    }

    public ValueType getDefaultValueType()
    {
        return null;
    }

    public void setValueType(ValueType val)
    {
        this.valueType = val;
    }

    public ValueType getResultType()
    {
        return null;
    }

    public FormulaValueType getFormulaValueType()
    {
        return this.formulaValueType;
    }

    void setFormulaValueType(FormulaValueType val)
    {
        this.formulaValueType = val;
    }

    public boolean isAvailable()
    {
        return false;
    }

    public boolean isInitialized()
    {
        return false;
    }

    public boolean isOptional()
    {
        return false;
    }

    public boolean isDeclared()
    {
        return false;
    }

    public boolean isRecursive()
    {
        return false;
    }

    public boolean isCompiled()
    {
        return false;
    }

    public boolean isChecked()
    {
        return false;
    }

    public FormulaDefinition getDefinition()
    {
        return null;
    }

    public boolean isDisplayed()
    {
        return false;
    }

    public boolean isAggregate()
    {
        return false;
    }

    public boolean isPrintable()
    {
        return false;
    }

    public boolean isDeleted()
    {
        return false;
    }

    public boolean isExported()
    {
        return false;
    }

    public boolean isIndexed()
    {
        return false;
    }

    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int val)
    {
        this.index = val;
    }

    public int getSize()
    {
        return this.size;
    }

    void setSize(int value)
    {
        this.size = value;
    }

    void collectReferences(List refs) throws FormatException
    {
    }

    public String getLiteral()
    {
        return null;
    }

    public String getLiteralFor(boolean ofJava)
    {
        return null;
    }

    public String getSourceText()
    {
        return null;
    }

    String quoteWith(char charCode)
    {
        return null;
    }

    public void setFormulaText(String value)
    {
        this.formulaText = value;
    }

    public boolean isReturning()
    {
        return false;
    }

    public boolean isMultiValued()
    {
        return false;
    }

    public ValueType getOutputType()
    {
        return null;
    }

    public boolean isStale()
    {
        return false;
    }

    public void resolveDependencies(Set changed, DependencyFlags flags) throws DependencyException
    {
    }

    public boolean isInCycle(Set prev)
    {
        return false;
    }

    public boolean isFrozen()
    {
        return false;
    }

    ValueType convertValue(ValueType input, boolean forLiteral)
    {
        return null;
    }

    int convertValueAt(ValueType result, int increment, boolean forLiteral)
    {
        return 0;
    }

    String getQualifiedName()
    {
        return null;
    }

    public boolean isDatabaseBacked()
    {
        return false;
    }

    /**
     * The reference a command keeps to find the field again: its id (getCodec).
     */
    public ReportObjectCodec getFieldReference()
    {
        return getCodec();
    }

    public String getFormulaName()
    {
        return null;
    }

    public String getFullName()
    {
        return getFormulaForm();
    }

    public String getFormulaForm()
    {
        return null;
    }

    public boolean isExcludedFromSummaries()
    {
        return false;
    }

    /**
     * Whether summaries can be made of the field's values; a field's values can.
     */
    public boolean isSummarizable()
    {
        return true;
    }

    public String getFieldHeading()
    {
        return null;
    }

    /**
     * The field's name, which a field object is named after.
     */
    public String getFieldName()
    {
        return getName();
    }

    public String getFieldDescription()
    {
        return null;
    }

    public boolean supportsFormatting()
    {
        return false;
    }

    /**
     * Adds what the field uses, not the field itself; null adds nothing.
     */
    public static void addDependencies(Object field, Object dependencies, DependencyFlags dependencyFlags)
    {
        if (field instanceof FormulaField3)
        {
            ((FormulaField3) field).collectDependencies((Set) dependencies, dependencyFlags);
        }
    }

    public String getDefaultDescription()
    {
        return null;
    }

    public void reportDependencyCycle()
    {
    }

    public Object getDetail()
    {
        return null;
    }

    public boolean isResolved()
    {
        return false;
    }

    /**
     * The objects that refer to the field: field objects, sort fields, group sections, subreport
     * links. The replace helpers below keep it.
     */
    private final Set<Object> users = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

    public boolean isInUse()
    {
        return !this.users.isEmpty();
    }

    public boolean isRecurring()
    {
        return false;
    }

    public boolean isFormatObject()
    {
        return false;
    }

    public boolean isFormula()
    {
        return false;
    }

    public boolean isVariableSize()
    {
        return false;
    }

    public boolean isSpecial()
    {
        return false;
    }

    /**
     * The type of report object the field is bound to under a tag; no field of a report is bound
     * to one, so null.
     */
    public ReportObjectType getObjectType(String tag)
    {
        return null;
    }

    /**
     * The user now refers to the new field instead of the old one; either may be null. Returns the
     * new field.
     */
    public static FormulaField3 replace(FormulaField3 formulaField3, FormulaField3 formulaField32, Object object)
    {
        if (formulaField3 != null)
        {
            formulaField3.users.remove(object);
        }
        if (formulaField32 != null)
        {
            formulaField32.users.add(object);
        }
        return formulaField32;
    }

    /**
     * The value type of the field's source before any conversion: the field's own value type,
     * unless a kind of field converts its source.
     */
    public ValueType getSourceType()
    {
        return getValueType();
    }

    /**
     * A field is among the fields that use it depend on, and so is what it uses itself; null adds
     * nothing.
     */
    public static void collectDependencies(Object field, Object dependencies, Object flags)
    {
        if (field instanceof FormulaField3 && ((Set) dependencies).add(field))
        {
            ((FormulaField3) field).collectDependencies((Set) dependencies, (DependencyFlags) flags);
        }
    }

    /**
     * The kind of field, as the field manager stores it.
     */
    public FieldDefinitionType getFormulaKind()
    {
        return getFieldType();
    }

    public boolean isSqlExpression()
    {
        return false;
    }

    public boolean isRunningTotal()
    {
        return false;
    }

    public boolean isParameter()
    {
        return false;
    }

    public boolean isUnbound()
    {
        return false;
    }

    public boolean isInsertable()
    {
        return false;
    }

    public boolean isFormattable()
    {
        return false;
    }

    public boolean isTemplate()
    {
        return false;
    }

    public ValueType getDisplayType()
    {
        return null;
    }

    public void dispose()
    {
    }

    /**
     * The field's name, and the size its value takes, set by each kind of field.
     */
    protected String name;
    protected int valueSize;

    public int getLength()
    {
        return this.valueSize;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * The text a formula or a text object refers to the field by: its formula form.
     */
    public String getReferenceText()
    {
        return getFormulaForm();
    }

    public void removeReference(GroupOptions2 groupOptions2)
    {
    }

    public void addReference(GroupOptions2 groupOptions2)
    {
    }

    public boolean isRecurringField()
    {
        return false;
    }

    /**
     * The report whose field manager made the field.
     */
    public ReportDocument4 getContainer()
    {
        return this.context instanceof FieldManagerBase ? ((FieldManagerBase) this.context).getReportDocument() : null;
    }

    public boolean isParameterField()
    {
        return false;
    }

    public boolean isSpecialVarField()
    {
        return false;
    }

    public static Object replaceLink(LevelObject levelObject, LevelObject levelObject2, SubreportHolder subreportHolder)
    {
        return replace(levelObject, levelObject2, subreportHolder);
    }

    public static FormulaField3 replaceField(FormulaField3 formulaField3, FormulaField3 formulaField32, GroupSection groupSection)
    {
        return replace(formulaField3, formulaField32, groupSection);
    }

    public boolean isSummaryField()
    {
        return false;
    }

    public boolean isNumeric()
    {
        return false;
    }

    public static FormulaField3 swapReference(FormulaField3 formulaField3, FormulaField3 formulaField32, SortField2 sortField2)
    {
        return replace(formulaField3, formulaField32, sortField2);
    }

    public ReportObjectCodec getIdentifier()
    {
        return null;
    }

    /**
     * The binding a command keeps to find the field again when it runs: its id (getCodec).
     */
    public ReportObjectCodec getSortBinding()
    {
        return getCodec();
    }

    public boolean canFormat()
    {
        return false;
    }

    /**
     * The id the field is found again by in its report's field manager: its name, or the name
     * qualified by its table where it has one (a database field).
     */
    public ReportObjectCodec getCodec()
    {
        final String name = getLongName() == null ? getName() : getLongName();
        return new ReportObjectCodec()
        {
            public FormulaField3 evaluate(ReadContext readContext)
            {
                return readContext.findFieldByName(name);
            }

            FormatType getKind()
            {
                return FieldIdType.FORMULA_FIELD;
            }

            protected void writeTo(DataWriter dataWriter)
            {
                dataWriter.writeString(name);
            }
        };
    }

    public void removeDependent(ConditionSettings conditionSettings)
    {
    }

    public void addDependent(ConditionSettings conditionSettings)
    {
    }

    public boolean hasDependencies()
    {
        return false;
    }

    public static void collectFields(Object object, Set set, DependencyFlags dependencyFlags)
    {
    }

    public boolean isGroupNameField()
    {
        return false;
    }

    /**
     * Whether a group of the report is made on this field.
     */
    public boolean hasGroupOptions()
    {
        return !getGroupOptions().isEmpty();
    }

    /**
     * The options of the report's groups made on this field.
     */
    public java.util.List<GroupOptions2> getGroupOptions()
    {
        java.util.List<GroupOptions2> options = new java.util.ArrayList<GroupOptions2>();
        ReportDocument4 report = getContainer();
        if (report != null)
        {
            for (AreaPair2.GroupAreaPair group : report.getGroupAreaPairs())
            {
                GroupOptions2 groupOptions = group.getGroupOptionsInternal();
                if (groupOptions != null && groupOptions.getConditionField() == this)
                {
                    options.add(groupOptions);
                }
            }
        }
        return options;
    }

    /**
     * What the field says of its values (their base type): the field's own definition.
     */
    public FieldDefinition getValueInfo()
    {
        return this;
    }

    public boolean isGroupBased()
    {
        return false;
    }

    public boolean isBraced()
    {
        return false;
    }

    public void setOwner(FieldRef2 owner)
    {
        this.fieldRef = owner;
    }

    public void clearOwner(FieldRef2 fieldRef2)
    {
    }

    public static void collectReferences(Object object, Set set, DependencyFlags dependencyFlags)
    {
    }

    public void registerDelegate(FormulaDelegate formulaDelegate)
    {
    }

    public void handleReentry()
    {
    }

    /**
     * The field's id, as getFieldReference gives it.
     */
    public ReportObjectCodec getFieldId()
    {
        return getCodec();
    }

    public boolean supportsPercentage()
    {
        return false;
    }

    public Object getFieldKind()
    {
        return null;
    }

    public static FormulaField3 relink(FormulaField3 formulaField3, FormulaField3 formulaField32, SectionData sectionData)
    {
        return null;
    }

    public boolean isFormulaBased()
    {
        return false;
    }

    public Object getDataType()
    {
        return null;
    }

    public ValueType getFieldValueType()
    {
        return null;
    }

    public boolean isSpecialField()
    {
        return false;
    }

    public SummaryOperation2 getOperation()
    {
        return null;
    }

    public boolean isUsedInSavedData()
    {
        return false;
    }

    public boolean isUsedForSorting()
    {
        return false;
    }

    private String headingText;

    public boolean isCollapsed()
    {
        return false;
    }

    /**
     * The field whose values this one shows: the field itself.
     */
    public FormulaField3 getSource()
    {
        return this;
    }

    /**
     * Adds this field to the references, and what it depends on when the flags ask for recursion.
     */
    public void collectReferences(Set collection, DependencyFlags dependencyFlags)
    {
        collection.add(this);
        if (dependencyFlags.recurse)
        {
            try
            {
                collectDependencies(collection, dependencyFlags);
            }
            catch (DependencyCycleException ex)
            {
                ErrorLog.report(ex);
            }
        }
    }

    public void setHeadingText(String headingText)
    {
        this.headingText = headingText;
    }

    public void write(Object object)
    {
    }

    /**
     * Writes a reference to the field: its name, which the report's field factory reads back.
     */
    public void write(com.jalrolor.reports.core.io.BinaryWriter writer)
    {
        writer.writeString(getFormulaName());
    }

    /**
     * The formula that a formula read from a data stream stands for: the report's own formula of
     * its name and kind where the report keeps it in its list (a named formula, such as a group's
     * name formula, comes back as itself); else the formula read, bound to the object or group
     * that holds it.
     */
    public static Object resolveField(FormatObject formatObject, FormulaField3 formulaField3, Object object)
    {
        if (!(formulaField3 instanceof FormatObject))
        {
            return formulaField3;
        }
        FormatObject read = (FormatObject) formulaField3;
        FieldManager fieldManager = read.getFieldManager();
        FormatObject kept = fieldManager == null || read.getName() == null ? null : fieldManager.findFormulaField(read.getName());
        if (kept != null && kept.getFormulaType() == read.getFormulaType() && fieldManager.getFieldIndex(kept) >= 0
            && (fieldManager.getFieldIndex(kept) & 0x8000) == 0)
        {
            return kept;
        }
        FormatFormula.bind(read instanceof FormatFormula ? (FormatFormula) read : null, object);
        if (fieldManager != null && read instanceof AreaSpacing)
        {
            // Kept in the report's formulas, as findFormula keeps a new one, so that a report file holds it.
            fieldManager.register(read);
        }
        return read;
    }

    public void writeDefinition(DataWriter dataWriter)
    {
    }

    public void fireChange(ChangeKind changeKind)
    {
    }

    public void setFormulaText(FormulaBase formulaBase, String text, FormulaSyntax formulaSyntax, com.jalrolor.reports.formulas.FormulaOptions.NullTreatment nullTreatment)
    {
    }


    public String getFormattedText()
    {
        return null;
    }

    public String getRawValue()
    {
        return null;
    }

    public String getSummaryText()
    {
        return null;
    }

    public String getRawText()
    {
        return null;
    }

    void writeSummaryHeader(com.jalrolor.reports.core.io.DataWriter writer) throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
    {
    }

    public static void collect(FormulaField3 field, java.util.Set set, DependencyFlags flags)
    {
        addDependency(field, set, flags);
    }

    public static void addDependency(FormulaField3 field, java.util.Set set, DependencyFlags flags)
    {
        if (field != null)
        {
            set.add(field);
        }
    }
}
