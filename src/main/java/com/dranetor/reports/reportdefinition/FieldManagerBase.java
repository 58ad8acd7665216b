/*
 * Keeps a report's field definitions, with a list for most kinds of field and maps keyed by name
 * or by special-field type, and answers finds, counts and by-index gets from them. Several finds
 * try a map first and fall back to a scan of the list, so a definition that is only in the list is
 * still found. makeSpecialVarFieldDef and getSummaryField reuse a matching definition or make a
 * new one and keep it. The archive methods write and read four 16-bit counts. Index-based archive
 * access, making database fields and session reference checks are left to subclasses.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * Keeps the field definitions of a report: a list for each kind of field, in the order that
 * their indexes in an archive follow, and maps from the names that formulas use.
 */
public abstract class FieldManagerBase implements IFieldManager
{
    /**
     * The by-index getters use the position of each definition in these lists, so reordering a
     * list changes which definition an index names.
     */
    List<CustomFunctionFieldDefinition> customFunctionFieldDefs = new ArrayList<CustomFunctionFieldDefinition>();
    /**
     * Looked up by getFieldMapKey of a long form, so its keys have to be in that normalised form
     * for the fast path in findDatabaseFieldDef to hit.
     */
    Map<String, DatabaseFieldDefinition> databaseFieldDefMap = new HashMap<String, DatabaseFieldDefinition>();
    List<DatabaseFieldDefinition> databaseFieldDefs = new ArrayList<DatabaseFieldDefinition>();
    List<FormulaFieldDefinition> formulaFieldDefs = new ArrayList<FormulaFieldDefinition>();
    /**
     * Filled by addFormulaFieldDef with the lower-cased short form as key; findFormulaFieldDef
     * looks here for "@" plus the lower-cased name.
     */
    Map<String, FormulaFieldDefinition> formulaFieldDefMap = new HashMap<String, FormulaFieldDefinition>();
    List<GroupNameFieldDefinition> groupNameFieldDefs = new ArrayList<GroupNameFieldDefinition>();
    int nSpecialVarFieldDefsToLoad;
    List<ParameterFieldDefinition> parameterFieldDefs = new ArrayList<ParameterFieldDefinition>();
    List<RunningTotalFieldDefinition> runningTotalFieldDefs = new ArrayList<RunningTotalFieldDefinition>();
    boolean sortedParameterFieldDefs;
    /**
     * One entry per type, kept in step with specialVarFieldDefs by makeSpecialVarFieldDef.
     */
    Map<SpecialVarFieldType, SpecialVarFieldDefinition> specialVarFieldDefMap = new HashMap<SpecialVarFieldType, SpecialVarFieldDefinition>();
    List<SpecialVarFieldDefinition> specialVarFieldDefs = new ArrayList<SpecialVarFieldDefinition>();
    List<SQLExpressionFieldDefinition> sqlExpressionFields = new ArrayList<SQLExpressionFieldDefinition>();
    List<SummaryFieldDefinition> summaryFieldDefs = new ArrayList<SummaryFieldDefinition>();
    Map<String, SummaryFieldDefinition> summaryFieldDefMap = new HashMap<String, SummaryFieldDefinition>();
    /**
     * Keyed by lower-case name, since findTemplateFieldDef lower-cases the name before looking it
     * up; there is no list for template fields.
     */
    Map<String, TemplateFieldDefinition> templateFieldDefs = new HashMap<String, TemplateFieldDefinition>();
    /**
     * The counter that getNextParameterID hands out and updateNextParameterID raises; it starts at
     * 0.
     */
    int nextParameterID;
    ReportDefinition reportDefinition;
    /**
     * Reported as is by hasDuplicateDatabaseFields; nothing in this class sets it.
     */
    boolean duplicateDatabaseFields;
    boolean duplicateSummaryFields;

    /**
     * The report definition may be null, which getReportDataFoundation allows for, and load
     * replaces it with the container it is given.
     */
    FieldManagerBase(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    /**
     * A copy of another manager's lists and maps; the definitions themselves are shared.
     */
    FieldManagerBase(FieldManagerBase fieldManager)
    {
        // The lists and maps are new, so adding or removing entries in the copy leaves the source
        // manager alone, but every definition object is shared, so editing one is seen through
        // both managers.
        this.reportDefinition = fieldManager.reportDefinition;
        this.customFunctionFieldDefs.addAll(fieldManager.customFunctionFieldDefs);
        this.databaseFieldDefMap.putAll(fieldManager.databaseFieldDefMap);
        this.databaseFieldDefs.addAll(fieldManager.databaseFieldDefs);
        this.formulaFieldDefs.addAll(fieldManager.formulaFieldDefs);
        this.formulaFieldDefMap.putAll(fieldManager.formulaFieldDefMap);
        this.groupNameFieldDefs.addAll(fieldManager.groupNameFieldDefs);
        this.parameterFieldDefs.addAll(fieldManager.parameterFieldDefs);
        this.runningTotalFieldDefs.addAll(fieldManager.runningTotalFieldDefs);
        this.specialVarFieldDefMap.putAll(fieldManager.specialVarFieldDefMap);
        this.specialVarFieldDefs.addAll(fieldManager.specialVarFieldDefs);
        this.sqlExpressionFields.addAll(fieldManager.sqlExpressionFields);
        this.summaryFieldDefs.addAll(fieldManager.summaryFieldDefs);
        this.summaryFieldDefMap.putAll(fieldManager.summaryFieldDefMap);
        this.templateFieldDefs.putAll(fieldManager.templateFieldDefs);
        this.nextParameterID = fieldManager.nextParameterID;
        this.sortedParameterFieldDefs = fieldManager.sortedParameterFieldDefs;
        this.duplicateDatabaseFields = fieldManager.duplicateDatabaseFields;
        this.duplicateSummaryFields = fieldManager.duplicateSummaryFields;
    }

    /**
     * The key of a field in the name maps: its formula form without braces, in lower case, such
     * as "@total" for {@Total} or "orders.amount" for {Orders.Amount}.
     */
    String getFieldMapKey(String fieldSpecifier)
    {
        // Trimming first lets surrounding spaces not hide the braces, as in "  {Orders.Amount} ".
        String key = fieldSpecifier.trim();
        // Only a matched outer pair is removed; "{Orders" keeps its brace and gives "{orders".
        if (key.startsWith("{") && key.endsWith("}"))
        {
            // A second trim removes spaces inside the braces, so "{ Orders.Amount }" also becomes
            // "orders.amount".
            key = key.substring(1, key.length() - 1).trim();
        }
        return key.toLowerCase();
    }

    public void addFormulaFieldDef(RunningTotalConditionFormula conditionFormula)
    {
        // The formula is appended to the list, and its lower-cased short form points to it in the
        // map. A second formula with the same short form takes over the map entry, while both stay
        // in the list.
        this.formulaFieldDefs.add(conditionFormula);
        this.formulaFieldDefMap.put(conditionFormula.getShortForm().toLowerCase(), conditionFormula);
    }

    /**
     * The next free parameter ID; each call takes one.
     */
    public int getNextParameterID()
    {
        // Post-increment hands out the current value and then advances it, so a new manager gives
        // 0, then 1, then 2.
        return this.nextParameterID++;
    }

    public void updateNextParameterID(int parameterID)
    {
        // This keeps handed-out IDs clear of IDs already in use. With the counter at 3,
        // updateNextParameterID(7) sets it to 8, and a later updateNextParameterID(2) leaves it at
        // 8.
        if (parameterID >= this.nextParameterID)
        {
            this.nextParameterID = parameterID + 1;
        }
    }

    public List<ParameterFieldDefinition> getParameters()
    {
        // The manager's own list is returned, so callers that change it change the parameters and
        // their indexes.
        return this.parameterFieldDefs;
    }

    public IReportDataFoundation getReportDataFoundation()
    {
        // With no report definition yet, this gives null instead of throwing.
        return this.reportDefinition == null ? null : this.reportDefinition.getReportDataFoundation();
    }

    public ReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    /**
     * Plain stand-in: the definitions of the manager are written by the field manager loader's
     * own records; the base record holds the number of fields of each kind.
     */
    void store(ReportArchive reportArchive, ReportDefinition container) throws SaveLoadException, ArchiveException
    {
        // The four counts are written in a fixed order (database, formula, summary, parameter) as
        // unsigned 16-bit values, and load reads them back in that same order.
        reportArchive.storeInt16u(this.databaseFieldDefs.size());
        reportArchive.storeInt16u(this.formulaFieldDefs.size());
        reportArchive.storeInt16u(this.summaryFieldDefs.size());
        reportArchive.storeInt16u(this.parameterFieldDefs.size());
    }

    void load(RecordReader recordReader, ReportDefinition container) throws SaveLoadException, ArchiveException
    {
        // Loading binds the manager to the report being loaded, whatever it was built with.
        this.reportDefinition = container;
        // The four counts are read only to move past them in the record; their values are not
        // kept, and the lists are not resized from them.
        recordReader.loadInt16u();
        recordReader.loadInt16u();
        recordReader.loadInt16u();
        recordReader.loadInt16u();
    }

    /**
     * Plain stand-in: see store; the object members record carries no definitions here.
     */
    void storeObjectMembers(ReportArchive reportArchive) throws SaveLoadException, ArchiveException
    {
    }

    void loadObjectMembers(RecordReader recordReader, List<FieldDefinitionReference> references) throws SaveLoadException, ArchiveException
    {
    }

    public FormulaFieldDefinition findFormulaFieldDef(String mappingFormulaName)
    {
        // One leading "@" is stripped, so "@Total" and "Total" both lead to the key "@total".
        String name = mappingFormulaName.startsWith("@") ? mappingFormulaName.substring(1) : mappingFormulaName;
        FormulaFieldDefinition formula = this.formulaFieldDefMap.get("@" + name.toLowerCase());
        if (formula != null)
        {
            return formula;
        }
        // The fallback compares plain names case-insensitively, which finds a formula that is in
        // the list but has no map entry under that key.
        for (FormulaFieldDefinition nthFormula : this.formulaFieldDefs)
        {
            if (nthFormula != null && name.equalsIgnoreCase(nthFormula.getName()))
            {
                return nthFormula;
            }
        }
        return null;
    }

    public ParameterFieldDefinition findParameterFieldDef(String name)
    {
        // One leading "?" is stripped, and the first parameter in list order whose name matches
        // case-insensitively wins.
        String parameterName = name.startsWith("?") ? name.substring(1) : name;
        for (ParameterFieldDefinition parameter : this.parameterFieldDefs)
        {
            if (parameter != null && parameterName.equalsIgnoreCase(parameter.getName()))
            {
                return parameter;
            }
        }
        return null;
    }

    public ParameterFieldDefinition findParameterFieldDef(int parameterID)
    {
        for (ParameterFieldDefinition parameter : this.parameterFieldDefs)
        {
            // IDs are compared exactly, and the first match in list order is returned.
            if (parameter != null && parameter.getID() == parameterID)
            {
                return parameter;
            }
        }
        return null;
    }

    /**
     * Moves the parameter to the index among the parameters; an index out of range leaves it.
     */
    public void updateParameterIndex(ParameterFieldDefinition parameter, int index)
    {
        // The bounds are checked against the size before removal, and remove gives false for a
        // parameter that is not in the list, so nothing is added then. Moving A to 2 in [A, B, C]
        // removes it to give [B, C] and inserts it to give [B, C, A]; an index equal to the
        // shrunken size is still a valid place to add.
        if (index >= 0 && index < this.parameterFieldDefs.size() && this.parameterFieldDefs.remove(parameter))
        {
            this.parameterFieldDefs.add(index, parameter);
        }
    }

    TemplateFieldDefinition findTemplateFieldDef(String name)
    {
        // name must not be null; the key only matches if it was stored in lower case.
        return this.templateFieldDefs.get(name.toLowerCase());
    }

    RunningTotalFieldDefinition findRunningTotalFieldDef(String name)
    {
        for (RunningTotalFieldDefinition runningTotal : this.runningTotalFieldDefs)
        {
            if (runningTotal != null && name.equalsIgnoreCase(runningTotal.getName()))
            {
                return runningTotal;
            }
        }
        return null;
    }

    /**
     * The SQL expression with the name, or with the text, given.
     */
    SQLExpressionFieldDefinition findSQLExpressionFieldDef(String name)
    {
        for (SQLExpressionFieldDefinition expression : this.sqlExpressionFields)
        {
            // The name is matched case-insensitively, but the expression text must match exactly,
            // case included.
            if (expression != null && (name.equalsIgnoreCase(expression.getName()) || name.equals(expression.text)))
            {
                return expression;
            }
        }
        return null;
    }

    GroupNameFieldDefinition findGroupNameField(GroupType groupType, int groupNumber)
    {
        for (GroupNameFieldDefinition groupName : this.groupNameFieldDefs)
        {
            // Both the group type and the group number must match, and the type is compared by
            // identity.
            if (groupName != null && groupName.getGroupType() == groupType && groupName.getGroupN() == groupNumber)
            {
                return groupName;
            }
        }
        return null;
    }

    void checkCustomFunctionFieldDefName(String name) throws ReportModificationException
    {
        // Returns normally when the name is free; on the first case-insensitive clash it throws
        // ReportModificationException, with the clashing name as its argument.
        for (CustomFunctionFieldDefinition function : this.customFunctionFieldDefs)
        {
            if (function != null && name.equalsIgnoreCase(function.getName()))
            {
                throw new ReportModificationException("JRC00001160", "", ReportDefinitionResources.getFactory(), "CustomFunctionNameAlreadyInUse", name);
            }
        }
    }

    public List<CustomFunctionFieldDefinition> getCustomFunctions()
    {
        return this.customFunctionFieldDefs;
    }

    /**
     * The report's formulas: the formula fields, then the selection and search formulas that the
     * report definition keeps itself (those it has).
     */
    FormulaFieldDefinition[] getAllFormulas()
    {
        // A new list means the array returned never shares storage with formulaFieldDefs.
        List<FormulaFieldDefinition> formulas = new ArrayList<FormulaFieldDefinition>(this.formulaFieldDefs);
        ReportDefinition definition = this.reportDefinition;
        if (definition != null)
        {
            // The report's own formulas come after the fields in this fixed order, and null ones
            // are skipped. With 3 formula fields and only a record selection formula set, the
            // array has 4 entries.
            for (FormulaFieldDefinition formula : java.util.Arrays.asList(definition.recordSelectionFormula, definition.groupSelectionFormula, definition.savedDataSelectionFormula,
                definition.viewTimeRecordSelectionFormula, definition.recordSearchFormula, definition.groupSearchFormula))
            {
                if (formula != null)
                {
                    formulas.add(formula);
                }
            }
        }
        return formulas.toArray(new FormulaFieldDefinition[formulas.size()]);
    }

    public int getNDatabaseFields()
    {
        return this.databaseFieldDefs.size();
    }

    public int getNFormulaFields(boolean flag, boolean flag2)
    {
        return this.formulaFieldDefs.size();
    }

    public int getNParameterFields()
    {
        return this.parameterFieldDefs.size();
    }

    /**
     * The parameters that the report uses: those that some other object depends on.
     */
    List<ParameterFieldDefinition> getParameterFieldsInUse()
    {
        // A new list is built on every call, so getNParameterFieldsInUse and
        // getNthParameterFieldInUse see the dependencies as they are at that moment; an index
        // taken earlier may name a different parameter after a dependency changes.
        List<ParameterFieldDefinition> inUse = new ArrayList<ParameterFieldDefinition>();
        for (ParameterFieldDefinition parameter : this.parameterFieldDefs)
        {
            if (parameter != null && !parameter.getDependencyList().isEmpty())
            {
                inUse.add(parameter);
            }
        }
        return inUse;
    }

    public int getNParameterFieldsInUse()
    {
        return this.getParameterFieldsInUse().size();
    }

    public int getNSQLExpressionFields()
    {
        return this.sqlExpressionFields.size();
    }

    public int getNSpecialVarFields()
    {
        return this.specialVarFieldDefs.size();
    }

    public int getNSummaryFields()
    {
        return this.summaryFieldDefs.size();
    }

    /**
     * Like the other getNth methods, this reads the list directly, so an index outside 0 to size
     * minus 1 throws IndexOutOfBoundsException.
     */
    public DatabaseFieldDefinition getNthDatabaseField(int index)
    {
        return this.databaseFieldDefs.get(index);
    }

    public FormulaFieldDefinition getNthFormulaField(int index, boolean flag, boolean flag2)
    {
        return this.formulaFieldDefs.get(index);
    }

    GroupNameFieldDefinition getNthGroupNameField(int index)
    {
        return this.groupNameFieldDefs.get(index);
    }

    public ParameterFieldDefinition getNthParameterField(int index)
    {
        return this.parameterFieldDefs.get(index);
    }

    public ParameterFieldDefinition getNthParameterFieldInUse(int index)
    {
        return this.getParameterFieldsInUse().get(index);
    }

    RunningTotalFieldDefinition getNthRunningTotalField(int index)
    {
        return this.runningTotalFieldDefs.get(index);
    }

    public SQLExpressionFieldDefinition getNthSQLExpressionField(int index)
    {
        return this.sqlExpressionFields.get(index);
    }

    public SpecialVarFieldDefinition getNthSpecialVarField(int index)
    {
        return this.specialVarFieldDefs.get(index);
    }

    public SummaryFieldDefinition getNthSummaryField(int index)
    {
        return this.summaryFieldDefs.get(index);
    }

    public boolean hasDuplicateDatabaseFields()
    {
        return this.duplicateDatabaseFields;
    }

    public boolean hasDuplicateSummaryFields()
    {
        return this.duplicateSummaryFields;
    }

    public DatabaseFieldDefinition findDatabaseFieldDef(String longForm)
    {
        // Both sides are normalised by getFieldMapKey, so "{Orders.Amount}", "orders.amount" and "
        // Orders.Amount " all find the same field.
        DatabaseFieldDefinition fieldDef = this.databaseFieldDefMap.get(this.getFieldMapKey(longForm));
        if (fieldDef != null)
        {
            return fieldDef;
        }
        // The fallback normalises each field's long form the same way, which finds fields that are
        // in the list but not in the map.
        for (DatabaseFieldDefinition nthField : this.databaseFieldDefs)
        {
            if (nthField != null && this.getFieldMapKey(longForm).equals(this.getFieldMapKey(nthField.getLongForm())))
            {
                return nthField;
            }
        }
        return null;
    }

    public SpecialVarFieldDefinition findSpecialVarFieldDef(SpecialVarFieldType specialVarFieldType)
    {
        // The map is tried first, then the list, in case a field of the type is only in the list.
        SpecialVarFieldDefinition fieldDef = this.specialVarFieldDefMap.get(specialVarFieldType);
        if (fieldDef != null)
        {
            return fieldDef;
        }
        for (SpecialVarFieldDefinition nthField : this.specialVarFieldDefs)
        {
            if (nthField != null && nthField.getSpecialVarFieldType() == specialVarFieldType)
            {
                return nthField;
            }
        }
        return null;
    }

    /**
     * The special field that formulas call by the name, such as PageNumber.
     */
    FieldDefinition findSpecialVarFieldDef(String name)
    {
        // The name goes through getFieldMapKey and each field name is lower-cased, so
        // "{PageNumber}" matches a field named "PageNumber".
        String key = this.getFieldMapKey(name);
        for (SpecialVarFieldDefinition nthField : this.specialVarFieldDefs)
        {
            if (nthField != null && nthField.getName() != null && key.equals(nthField.getName().toLowerCase()))
            {
                return nthField;
            }
        }
        return null;
    }

    /**
     * The special field of the type; one is made the first time that it is asked for.
     */
    SpecialVarFieldDefinition makeSpecialVarFieldDef(SpecialVarFieldType specialVarFieldType)
    {
        // Returns the same instance for a type on every call, as long as one is already held.
        SpecialVarFieldDefinition fieldDef = this.findSpecialVarFieldDef(specialVarFieldType);
        if (fieldDef == null)
        {
            fieldDef = new SpecialVarFieldDefinition(this, specialVarFieldType);
            // The new field is added to both the list and the map, so the next call for the same
            // type is answered from the map.
            this.specialVarFieldDefs.add(fieldDef);
            this.specialVarFieldDefMap.put(specialVarFieldType, fieldDef);
        }
        return fieldDef;
    }

    public SummaryFieldDefinition findSummaryFieldDefByFullName(String fullName)
    {
        for (SummaryFieldDefinition summary : this.summaryFieldDefs)
        {
            // The full name or the formula form may be given, either matched without regard to
            // case, and the first match in list order is returned.
            if (summary != null && (fullName.equalsIgnoreCase(summary.getFullName()) || fullName.equalsIgnoreCase(summary.getFormulaForm())))
            {
                return summary;
            }
        }
        return null;
    }

    /**
     * The formula fields that belong to the report itself.
     */
    public List getReportFormulas()
    {
        // The same list that formulaFieldDefs holds is returned, without element types.
        return this.formulaFieldDefs;
    }

    public List<RunningTotalFieldDefinition> getRunningTotals()
    {
        return this.runningTotalFieldDefs;
    }

    public FieldDefinition getSummaryField(SummaryOperation summaryOperation, boolean percentageSummary, int summaryOperationParameter, FieldDefinition summarizedField, FieldDefinition secondSummarizedField, AreaPair areaPair, AreaPair secondaryAreaPair, HierarchicalSummaryType hierarchicalSummaryType)
    {
        // The second group level comes from the secondary area pair, or is 0 when there is none.
        return this.getSummaryField(summaryOperation, percentageSummary, summaryOperationParameter, summarizedField, secondSummarizedField, areaPair, secondaryAreaPair, hierarchicalSummaryType,
                                    secondaryAreaPair == null ? 0 : secondaryAreaPair.getGroupLevel());
    }

    SummaryFieldDefinition getSummaryField(SummaryOperation summaryOperation, boolean percentageSummary, int summaryOperationParameter, FieldDefinition summarizedField, FieldDefinition secondSummarizedField, AreaPair areaPair, AreaPair secondaryAreaPair)
    {
        // With no hierarchical summary type, it defaults to none.
        return this.getSummaryField(summaryOperation, percentageSummary, summaryOperationParameter, summarizedField, secondSummarizedField, areaPair, secondaryAreaPair, HierarchicalSummaryType.none,
                                    secondaryAreaPair == null ? 0 : secondaryAreaPair.getGroupLevel());
    }

    SummaryFieldDefinition getSummaryField(AreaPair areaPair, FieldDefinition summarizedField, SummaryOperation summaryOperation, FieldDefinition secondSummarizedField, int summaryOperationParameter, HierarchicalSummaryType hierarchicalSummaryType, int percentageResetLevel, boolean percentageSummary)
    {
        // There is no secondary area pair here; percentageResetLevel is used directly as the
        // second group level.
        return this.getSummaryField(summaryOperation, percentageSummary, summaryOperationParameter, summarizedField, secondSummarizedField, areaPair, null, hierarchicalSummaryType, percentageResetLevel);
    }

    /**
     * The summary of the field in the area: an existing one of the same operation, fields and
     * options where there is one, else a new one that the manager keeps from then on.
     */
    SummaryFieldDefinition getSummaryField(SummaryOperation summaryOperation, boolean percentageSummary, int summaryOperationParameter, FieldDefinition summarizedField, FieldDefinition secondSummarizedField, AreaPair areaPair, AreaPair secondaryAreaPair, HierarchicalSummaryType hierarchicalSummaryType, int secondGroupLevel)
    {
        // A percentage summary maps to otherPercentage, and every other summary maps to
        // notPercentage.
        SummaryFieldDefinitionBase.SummaryType summaryType = percentageSummary ? SummaryFieldDefinitionBase.SummaryType.otherPercentage : SummaryFieldDefinitionBase.SummaryType.notPercentage;
        for (SummaryFieldDefinition summary : this.summaryFieldDefs)
        {
            // The area pair and the summarised fields are compared by identity, so an equal but
            // separate object gives a new summary. The secondary area pair itself is never
            // compared; it only enters through secondGroupLevel.
            if (summary != null && summary.getAreaPair() == areaPair && summary.getSummaryOperation() == summaryOperation
                && summary.getSummarizedField() == summarizedField && summary.getSecondSummarizedField() == secondSummarizedField
                && summary.getSummaryOperationParameter() == summaryOperationParameter && summary.getSummaryType() == summaryType
                && summary.getHierarchicalSummaryType() == hierarchicalSummaryType && summary.secondGroupLevelForPercentage == secondGroupLevel)
            {
                return summary;
            }
        }
        SummaryFieldDefinition summary = new SummaryFieldDefinition(this, summarizedField, summaryOperation, secondSummarizedField, summaryOperationParameter, hierarchicalSummaryType, summaryType, secondGroupLevel, areaPair);
        // The new summary is appended to summaryFieldDefs, so the next call with the same
        // arguments finds it in the loop above.
        this.summaryFieldDefs.add(summary);
        return summary;
    }

    /**
     * This check is left to subclasses, as are the archive reads and writes by index and the
     * making of database fields below.
     */
    public abstract boolean isFieldReferencedInReportSession(FieldDefinition fieldDef);

    public abstract void storeFieldDefinitionByIndex(FieldDefinition fieldDef, IOutputArchive outputArchive) throws SaveLoadException, ArchiveException;

    public abstract void storeFieldDefinitionByIndex(FieldDefinition fieldDef, ReportArchive reportArchive) throws ArchiveException;

    public abstract FieldDefinition loadFieldDefinitionByIndex(IInputArchive inputArchive) throws ArchiveException;

    public abstract DatabaseFieldDefinition makeDatabaseFieldDef(String name) throws FieldNotFoundException;
}
