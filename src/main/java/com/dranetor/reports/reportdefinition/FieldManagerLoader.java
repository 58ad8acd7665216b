/*
 * Reads a field manager and all of its field definitions from a record stream and attaches the
 * manager to a report definition. Load drives the sequence. A header record sizes every definition
 * list with null slots. LoadFieldManagerBaseObjectMembers then reads each kind of definition in a
 * fixed order (database, formula, special variable, summary, group name, parameter, running total,
 * SQL expression, custom function) and stores each one by index, and trailing page-number records
 * are consumed after that. Cross-references between definitions are first collected as
 * FieldDefinitionReference entries and are resolved by SetFieldDefinitionsByReference only once
 * every definition exists. A static synchronized map keeps the saved byte size of each summary
 * field per report definition until RemoveSummaryFieldSizeMapByReportDefinition drops it.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.reports.crprompting.CRPromptValue;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFParameterizedTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.MaskBase;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.queryengine.QESessionLoader;
import com.priterio.reportformulacomponent.FormulaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 *         Loads the FieldManager and field definitions of a given version from a
 *         binary file.
 */
public class FieldManagerLoader
{
    /**
     * Assigned in the static initializer using the ReportDocumentLoader logger name, so messages
     * from this class appear under that category rather than under this class's own name.
     */
    private static Logger logger_;
    /**
     * Outer map is wrapped by Collections.synchronizedMap; each inner map is a plain HashMap
     * filled while summary fields load. Keys are held strongly until
     * RemoveSummaryFieldSizeMapByReportDefinition is called, so each report definition loaded here
     * stays reachable from this static map until then.
     */
    private static final Map<IReportDefinition, Map<SummaryFieldDefinition, Integer>> summaryFieldSizeMap_;
    /**
     * Compared with the parameter record's version: at or above this value,
     * CrystalValue.LoadFieldValue receives true as its third argument when each initial value is
     * read.
     */
    private static final int DSPromptingVarFieldDefSchema01_ = 1793;
    /**
     * Passed as the second argument to startRecord when a parameter record is opened, where every
     * other record in this loader passes 1792.
     */
    private static final int DSPromptingVarFieldDefSchema02_ = 2304;

    /**
     * Entry point. The order of reads must match the stream: header record, page-number counts,
     * every field definition, the page-number records themselves, then one closing record. Only
     * after all of that are the collected references resolved, because a reference may point at a
     * definition of a kind that loads later. A single reference list is shared by all definition
     * loaders for the whole call.
     */
    static final FieldManager Load(
            RecordReader reader,
            ReportDefinition reportDef,
            QESessionLoader queryEngineSessionLoader,
            PromptManagerLoader promptManagerLoader)
            throws ArchiveException, SaveLoadException
    {
        // The manager is attached to the report definition's final field before any definition is
        // read, so the loaders below that reach the manager through the report definition find it
        // already set.
        FieldManager fieldMgr = new FieldManager(reportDef);
        DocumentLoader.setFinalFieldValue(reportDef, "fieldManager", fieldMgr); //$NON-NLS-1$
        // Filled by the formula, summary, parameter, running-total, SQL-expression and
        // custom-function loaders. It is consumed once by SetFieldDefinitionsByReference at the
        // end.
        List<FieldDefinitionReference> fieldDefRefs = new ArrayList<FieldDefinitionReference>();

        LoadFieldManagerBase(reader, fieldMgr, reportDef);

        // Counts of the page number records that follow the field definitions.
        int SpecialPageNumbers_2Tuples = reader.loadInt16u();
        int SummaryPageNumbers_2Tuples = reader.loadInt16u();
        // When true, exactly one extra record is expected after the summary page-number records.
        boolean GroupNamePagesLastRow = reader.loadBoolean();
        reader.endRecord();

        // Reads every field definition into the slots that LoadFieldManagerBase pre-filled with
        // nulls. It also completes parameter and prompt setup before running totals load.
        LoadFieldManagerBaseObjectMembers(reader, fieldMgr, reportDef, fieldDefRefs, queryEngineSessionLoader, promptManagerLoader);

        // Each page-number record is opened and ended without reading any values from it, so only
        // the counts read above decide how many records are consumed. For example, counts of 2 and
        // 0 consume two records and skip the second loop.
        for (int i = 0; i < SpecialPageNumbers_2Tuples; i++)
        {
            reader.startRecord(123, 1792, 101);
            reader.endRecord();
        }

        for (int sP = 0; sP < SummaryPageNumbers_2Tuples; sP++)
        {
            reader.startRecord(124, 1792, 101);
            reader.endRecord();
        }

        if (GroupNamePagesLastRow)
        {
            reader.startRecord(125, 1792, 101);
            reader.endRecord();
        }

        //
        // The field manager has been completely loaded.
        // Now the dependent field definitions are resolved from the collected references.
        //
        reader.startRecord(112, 1792, 101);
        reader.endRecord();

        if (logger_.isDebugEnabled())
            logger_.debug("Set field definitions by the references."); //$NON-NLS-1$
        // Must run after every definition list is filled. A reference resolved earlier could find
        // a null slot for a definition that had not been read yet.
        SetFieldDefinitionsByReference(fieldDefRefs);
        // The references are no longer needed once each parent definition has received its
        // targets.
        fieldDefRefs.clear();

        return fieldMgr;
    }

    /**
     * Reads the header record that holds the flags and per-kind counts. It then grows each
     * definition list by that many null entries so that the later loaders can place definitions
     * with set(i, ...).
     */
    private static void LoadFieldManagerBase(RecordReader reader, FieldManager fieldManager,
            ReportDefinition reportDef)
            throws ArchiveException
    {
        if (logger_.isInfoEnabled())
            logger_.info("Loading field manager."); //$NON-NLS-1$

        reader.startRecord(110, 1792, 101);
        boolean sortedParameterFieldDefs = reader.loadBoolean();
        // Copied straight onto the manager; nothing else in this loader reads it.
        fieldManager.sortedParameterFieldDefs=sortedParameterFieldDefs;

        int N_DatabaseFieldDefs = reader.loadInt16u();
        int N_FormulaFieldDefs = reader.loadInt16u();
        int N_SpecialVarFieldDefs = reader.loadInt16u();
        // Kept on the manager because the special variable list below is always sized to 33
        // regardless of this count. The loading loop therefore needs the saved count separately.
        fieldManager.nSpecialVarFieldDefsToLoad = N_SpecialVarFieldDefs;
        int N_SummaryFieldDefs = reader.loadInt16u();
        int N_GroupNameFieldDefs = reader.loadInt16u();
        int N_ParameterFieldDefs = reader.loadInt16u();
        int N_RunningTotalFieldDefs = reader.loadInt16u();
        int N_SQLExpressionFields = reader.loadInt16u();
        // Older records end after the SQL expression count; when no bytes remain, the custom
        // function count stays 0 and that list gets no slots.
        int N_CustomFunctionFields = 0;
        if (reader.bytesLeftInRecord() > 0)
        {
            N_CustomFunctionFields = reader.loadInt16u();
        }

        if (logger_.isInfoEnabled())
        {
            logger_.info("The number of Database field definitions is " + N_DatabaseFieldDefs); //$NON-NLS-1$
            logger_.info("The number of SpecialVar field definitions is " + N_SpecialVarFieldDefs); //$NON-NLS-1$
            logger_.info("The number of Summary field definitions is " + N_SummaryFieldDefs); //$NON-NLS-1$
            logger_.info("The number of GroupName field definitions is  " + N_GroupNameFieldDefs); //$NON-NLS-1$
            logger_.info("The number of Parameter field definitions is  " + N_ParameterFieldDefs); //$NON-NLS-1$
            logger_.info("The number of RunningTotal field definitions is  " + N_RunningTotalFieldDefs); //$NON-NLS-1$
            logger_.info("The number of SQLExpression field definitions is  " + N_SQLExpressionFields); //$NON-NLS-1$
            logger_.info("The number of CustomFunction field definitions is  " + N_CustomFunctionFields); //$NON-NLS-1$
        }

        // The record is closed before the lists are grown, so every count comes from this single
        // record.
        reader.endRecord();

        // Initialize all field definitions to nulls
        AddNullsToList(fieldManager.databaseFieldDefs, N_DatabaseFieldDefs);
        AddNullsToList(fieldManager.formulaFieldDefs, N_FormulaFieldDefs);
        // Always 33 slots, one per special variable field index. Slots that no saved record fills
        // are later given default definitions.
        AddNullsToList(fieldManager.specialVarFieldDefs, 33);
        AddNullsToList(fieldManager.summaryFieldDefs, N_SummaryFieldDefs);
        AddNullsToList(fieldManager.groupNameFieldDefs, N_GroupNameFieldDefs);
        AddNullsToList(fieldManager.parameterFieldDefs, N_ParameterFieldDefs);
        AddNullsToList(fieldManager.runningTotalFieldDefs, N_RunningTotalFieldDefs);
        AddNullsToList(fieldManager.sqlExpressionFields, N_SQLExpressionFields);
        AddNullsToList(fieldManager.customFunctionFieldDefs, N_CustomFunctionFields);
    }

    /**
     * Holds the common base values read by LoadFieldDefinition so they can be applied after the
     * concrete definition object is created. Several loaders need to read further values before
     * they can choose the subclass or the constructor arguments.
     */
    private final static class FieldDefinitionBaseMembers
    {
        String name;
        ValueType fullValueType;
        int nBytesInField;
        String headingText;
    }

    /**
     * Reads the base record shared by every field kind: name, value type, byte size and heading
     * text. Two optional trailing values can replace the size and switch the type to member.
     */
    private final static FieldDefinitionBaseMembers LoadFieldDefinition(RecordReader reader)
            throws ArchiveException
    {
        FieldDefinitionBaseMembers members = new FieldDefinitionBaseMembers();

        reader.startRecord(113, 1792, 101);

        String name = reader.loadString();
        members.name = name;

        if (logger_.isDebugEnabled() && !name.trim().equals("")) //$NON-NLS-1$
        {
            logger_.debug("Loading field definition: " + name); //$NON-NLS-1$
        }

        //
        // The saved value type is the actual full value type.
        ValueType fullValueType = ValueType.fromInt(reader.loadEnum());
        members.fullValueType = fullValueType;
        // For string fields the saved 16-bit size is doubled; for example, a saved 25 becomes 50.
        // Other types keep the saved number.
        int nBytesInField = reader.loadInt16u();
        if (fullValueType == ValueType.string)
            nBytesInField *= 2;

        members.nBytesInField = nBytesInField;

        String headingText = reader.loadString();
        members.headingText = headingText;
        if (headingText != null && name != null && headingText.equals(name))
            headingText = ""; //$NON-NLS-1$

        // When present, a 32-bit size replaces the 16-bit one, and it is taken as stored without
        // the string doubling.
        if (reader.bytesLeftInRecord() > 0)
        {
            nBytesInField = reader.loadInt32();
            members.nBytesInField = nBytesInField;
        }

        // A trailing true flag overrides the loaded value type with ValueType.member, whatever
        // enum was saved.
        if (reader.bytesLeftInRecord() > 0)
        {
            if (reader.loadBoolean())
            {
                members.fullValueType = ValueType.member;
            }
        }

        reader.endRecord();

        return members;
    }

    /**
     * Reads one database field definition. The outer record wraps a nested record that itself
     * contains the base record, followed by the id of the database field in the query engine
     * session.
     */
    private final static DatabaseFieldDefinition
    LoadDatabaseFieldDefinition(
            RecordReader reader,
            FieldManager fieldManager,
            QESessionLoader queryEngineSessionLoader)
            throws ArchiveException, SaveLoadException
    {
        // The next record's type is checked before anything is consumed. A stream that is out of
        // step fails with SaveLoadException here instead of misreading later records.
        RecordPeeker peeker = reader.peekRecord(new RecordPeeker());
        if (peeker.recordType != 115)
            throw new SaveLoadException("JRC00005485", //$NON-NLS-1$
                    "", ReportConverter2Resources.getFactory(), //$NON-NLS-1$
                    "ErrorLoadingDatabaseFieldDef"); //$NON-NLS-1$

        DatabaseFieldDefinition fieldDef = new DatabaseFieldDefinition(fieldManager);

        // Record 115 encloses record 114, which encloses the base record 113. The first endRecord
        // below closes 114 and the second closes 115.
        reader.startRecord(115, 1792, 101);
        reader.startRecord(114, 1792, 101);
        setFieldDefinitionBaseMembers(LoadFieldDefinition(reader), (FieldDefinition)fieldDef);

        // set final field
        reader.endRecord();
        // The data foundation is written into the final field df before setDatabaseField is
        // called.
        IReportDataFoundation df = fieldManager.getReportDataFoundation();
        assert(df != null);
        DocumentLoader.setFinalFieldValue(fieldDef, "df", df); //$NON-NLS-1$

        // The saved type is captured because setDatabaseField may change the definition's value
        // type to the type of the database field.
        ValueType valType = fieldDef.getFullValueType();
        int k = reader.loadInt32();
        // The 32-bit value is an id resolved by the query engine session loader. That loader must
        // already know the object, because a null here is stored as the database field.
        IDFField dbField = (IDFField) queryEngineSessionLoader.getObjectForId(k);
        fieldDef.setDatabaseField(dbField);
        // If linking the database field changed the value type, the saved type wins. The byte size
        // is then reset to that type's fixed size when Utils.GetSizeForValueType reports one
        // greater than zero; otherwise the loaded size is kept.
        if (fieldDef.getFullValueType() != valType)
        {
            fieldDef.setFullValueType(valType);
            int sizeInValueType = Utils.GetSizeForValueType(valType);
            if (sizeInValueType > 0)
                fieldDef.setNBytesInField(sizeInValueType);
        }

        reader.endRecord();

        return fieldDef;
    }

    /**
     * Copies the four base values straight into the definition's fields, bypassing any setters.
     */
    private static final void
    setFieldDefinitionBaseMembers(FieldDefinitionBaseMembers members, FieldDefinition fieldDef)
    {
        fieldDef.name = members.name;
        fieldDef.fullValueType = members.fullValueType;
        fieldDef.headingText = members.headingText;
        fieldDef.nBytesInField = members.nBytesInField;
    }

    /**
     * Loads one formula definition outside the full manager load. It uses its own reference list
     * and resolves those references immediately, so every referenced definition must already be
     * present in the manager.
     */
    static final FormulaFieldDefinition LoadFormulaFieldDefinition(RecordReader reader,  FieldManager manager)
            throws SaveLoadException, ArchiveException
    {
        List<FieldDefinitionReference> references = new ArrayList<FieldDefinitionReference>();

        FormulaFieldDefinition fieldDef = LoadFormulaFieldDefinition(reader, manager, references);

        SetFieldDefinitionsByReference(references);

        return fieldDef;
    }

    /**
     * Opens the formula record, reads the shared formula base with a null definition so a new
     * instance is allocated, then reads two optional flags. Each flag defaults to false when the
     * record ends early.
     */
    private static final FormulaFieldDefinition
    LoadFormulaFieldDefinition(RecordReader reader,
            FieldManager manager, List<FieldDefinitionReference> references)
            throws SaveLoadException, ArchiveException
    {
        assert(manager != null);
        FormulaFieldDefinition fieldDef = null;

        reader.startRecord(119, 1792, 101);

        fieldDef = (FormulaFieldDefinition) LoadFormulaFieldDefinitionBase(reader, manager, references, null);

        boolean dependsOnReportAlert = false;
        if (reader.bytesLeftInRecord() > 0)
            dependsOnReportAlert = reader.loadBoolean();
        fieldDef.makeDependentOnReportAlert(dependsOnReportAlert);

        boolean hasSideEffectsOnSharedVariables = false;
        if (reader.bytesLeftInRecord() > 0)
            hasSideEffectsOnSharedVariables = reader.loadBoolean();
        fieldDef.setHasSideEffectsOnSharedVariables(hasSideEffectsOnSharedVariables);

        reader.endRecord();

        return fieldDef;
    }

    /**
     * Reads the formula base record and returns the definition, creating one from the saved
     * formula type when fieldDef is null. Dependencies are read before the formula type is known,
     * so their references are added with no parent and patched afterwards.
     */
    private static final FormulaFieldDefinitionBase LoadFormulaFieldDefinitionBase(RecordReader reader,
            FieldManager manager, List<FieldDefinitionReference> references, FormulaFieldDefinitionBase fieldDef)
            throws SaveLoadException, ArchiveException
    {
        // Marks where this formula's dependency references begin in the shared list, so only those
        // are given this definition as parent.
        int oldReferenceCount = references.size();

        reader.startRecord(118, 1792, 101);

        FieldDefinitionBaseMembers fdm = LoadFieldDefinition(reader);

        // Load the dependent fields.
        int nDependencies = reader.loadInt16u();
        for (int i = 0; i < nDependencies; i++)
        {
            // A null parent is passed because the definition object may not exist yet; the entries
            // are backfilled below.
            manager.loadFieldDefinitionReference(references, reader, null);
        }

        String formula = reader.loadString();

        FormulaType formulaType = FormulaType.fromInt(reader.loadEnum());
        // A second enum follows the formula type and is read only to keep the stream position.
        reader.loadEnum();

        // Don't allocate a new field definition if we are already working with a valid pointer.
        if (fieldDef == null)
        {
            // Format formulas, top-N and group-sort formulas, and crosstab embedded summary
            // formulas get their own subclasses; every other formula type becomes a plain
            // FormulaFieldDefinition.
            if (formulaType == FormulaType.formatFormula)
                fieldDef = new FormatFormulaFieldDefinition(manager, fdm.name, null, null, null);
            else if ((formulaType == FormulaType.topNValueFormula) || formulaType == FormulaType.groupSortOrderFormula)
                fieldDef = new ConditionalGroupSortFormulaFieldDefinition(manager, fdm.name, formulaType);
            else if (formulaType == FormulaType.crosstabEmbeddedSummaryFormula)
                fieldDef = new GridFormulaFieldDefinition(manager, fdm.name, formulaType, null);
            else
                fieldDef = new FormulaFieldDefinition(manager, fdm.name, formulaType);
        }

        // For example, with 4 references before this record and 2 dependencies, entries 4 and 5
        // get this definition as parent. Earlier entries keep their own parents, which keeps each
        // definition's references contiguous for SetFieldDefinitionsByReference.
        int newReferenceCount = references.size();
        for (int i = oldReferenceCount; i < newReferenceCount; i++)
            references.get(i).parentFieldDef = fieldDef;

        setFieldDefinitionBaseMembers(fdm, fieldDef);

        // The cast assumes every FormulaFieldDefinitionBase returns its own FormulaFieldInfo from
        // getFormulaInfo.
        FormulaFieldDefinitionBase.FormulaFieldInfo fi = (FormulaFieldDefinitionBase.FormulaFieldInfo) fieldDef.getFormulaInfo();

        boolean dependsOnRecurringGroupField = reader.loadBoolean();
        boolean dependsOnSummary = reader.loadBoolean();
        boolean dependsOnPrintTimeField = reader.loadBoolean();

        fi.setDependsOnRecurringField(dependsOnRecurringGroupField);
        fi.setDependsOnSummaryField(dependsOnSummary);
        fi.setDependsOnPrintTimeField(dependsOnPrintTimeField);

        // This flag sits between the print-time and string-comparison flags and is read only to
        // keep the stream position.
        reader.loadBoolean();
        boolean dependsOnStringComparison = reader.loadBoolean();
        boolean hasSideEffectsOnVariables = reader.loadBoolean();
        boolean dependsOnRunningTotalField = reader.loadBoolean();

        fi.dependsOnStringComparison(dependsOnStringComparison);
        fi.hasSideEffectsOnVariables(hasSideEffectsOnVariables);
        fi.setDependsOnRunningTotalField(dependsOnRunningTotalField);

        // Records without a trailing syntax enum are treated as crystalSyntax.
        FormulaInfo.Syntax syntax = FormulaInfo.Syntax.crystalSyntax;
        if (reader.bytesLeftInRecord() > 0)
            syntax = FormulaInfo.Syntax.fromInt(reader.loadEnum());
        fieldDef.setText(formula, syntax);
        //
        // check if Visual Basic(R) syntax, if yes then send message for missing feature
        //
        if ( syntax.value() == 1)
        {
            manager.getReportDefinition().getDocument().setMissingFeature(MissingFeatureType.vbSyntaxFormula, true) ;
        }

        // Without a saved value, nulls are treated as exceptions.
        FormulaInfo.NullTreatment treatment = FormulaInfo.NullTreatment.asExceptions;
        if (reader.bytesLeftInRecord() > 0)
            treatment = FormulaInfo.NullTreatment.fromInt(reader.loadEnum());
        fi.setNullTreatment(treatment);

        // Get field flags, if they are stored
        if (reader.bytesLeftInRecord() > 0)
        {
            // GROUPING LEVEL FLAG
            boolean dependsOnGroupingLevel = reader.loadBoolean();
            fi.setDependsOnGroupingLevel(dependsOnGroupingLevel);
        }

        reader.endRecord();

        return fieldDef;
    }

    /**
     * Reads every definition kind in stream order and stores each at its index in the pre-sized
     * lists. Parameters must be completed, including prompt groups, dependencies and data
     * foundation parameter fetches, before running totals are read. Custom function metadata is
     * applied only after all custom functions exist.
     */
    private static final void
    LoadFieldManagerBaseObjectMembers(
            RecordReader reader,
            FieldManager fieldManager,
            ReportDefinition reportDefinition,
            List<FieldDefinitionReference> references,
            QESessionLoader queryEngineSessionLoader, PromptManagerLoader promptManagerLoader)
            throws SaveLoadException, ArchiveException
    {
        // The counts come from the list sizes set in LoadFieldManagerBase, so they equal the saved
        // counts, except for special variables, whose list always has 33 entries.
        int N_DatabaseFieldDefs = fieldManager.databaseFieldDefs.size();
        int N_FormulaFieldDefs = fieldManager.formulaFieldDefs.size();
        int N_SpecialVarFieldDefs = fieldManager.specialVarFieldDefs.size();
        int N_SummaryFieldDefs = fieldManager.summaryFieldDefs.size();
        int N_GroupNameFieldDefs = fieldManager.groupNameFieldDefs.size();
        int N_ParameterFieldDefs = fieldManager.parameterFieldDefs.size();
        int N_RunningTotalFieldDefs = fieldManager.runningTotalFieldDefs.size();
        int N_SQLExpressionFields = fieldManager.sqlExpressionFields.size();
        int N_CustomFunctionFields = fieldManager.customFunctionFieldDefs.size();

        // Load database field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading database field definitions. Total: " //$NON-NLS-1$
                    + N_DatabaseFieldDefs);
        }
        // Both database and SQL expression definitions are registered here as fields in use.
        IReportDefinition.SavingLoadingSupportInfo savingLoadingSupportInfo = reportDefinition
                .getSavingLoadingSupportInfo();
        {
            for (int i = 0; i < N_DatabaseFieldDefs; i++)
            {
                DatabaseFieldDefinition fieldDef = LoadDatabaseFieldDefinition(reader, fieldManager, queryEngineSessionLoader);

                fieldManager.databaseFieldDefs.set(i, fieldDef);

                savingLoadingSupportInfo.addFieldInUse(fieldDef);

                // make sure the different field definition objects
                // of same field correspond to the same field definition.
                String fullName = fieldDef.getLongForm().toLowerCase().trim();
                // The key is the lower-cased, trimmed long form, so two entries whose long forms
                // differ only in case or surrounding spaces share one key. The first definition
                // loaded for a key is kept; later ones stay in the list but not in the map.
                DatabaseFieldDefinition original = fieldManager.databaseFieldDefMap.get(fullName);
                if (original == null)
                    fieldManager.databaseFieldDefMap.put(fullName, fieldDef);
            }
        }

        // Load formula field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading formula field definitions. Total: " //$NON-NLS-1$
                    + N_FormulaFieldDefs);
        }
        {
            for (int i = 0; i < N_FormulaFieldDefs; i++)
            {
                FormulaFieldDefinition fieldDef = LoadFormulaFieldDefinition(reader, fieldManager, references);
                fieldManager.formulaFieldDefs.set(i, fieldDef);
            }
        }

        // Load special variable field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading special variable field definitions. Total: " //$NON-NLS-1$
                    + N_SpecialVarFieldDefs);
        }
        {
            // Saved definitions fill slots 0 to count minus 1 in the order they were saved. With
            // more than 33 saved records, set would throw IndexOutOfBoundsException because the
            // list has exactly 33 entries.
            for (int i = 0; i < fieldManager.nSpecialVarFieldDefsToLoad; i++)
            {
                SpecialVarFieldDefinition fieldDef = LoadSpecialVarFieldDefinition(reader, fieldManager);
                fieldManager.specialVarFieldDefs.set(i, fieldDef);
                // Keyed by the loaded type, so a later record with the same type replaces the
                // earlier one in the map while both stay in the list.
                fieldManager.specialVarFieldDefMap.put(fieldDef.getSpecialVarFieldType(), fieldDef);
                if (logger_.isDebugEnabled())
                {
                    logger_.debug("Loaded: " + fieldDef); //$NON-NLS-1$
                }
            }

            // set all the unloaded field definitions to new field definitions
            for (int i = 0; i < 33; i++)
            {
                // Each still-empty slot i gets a fresh definition of the type
                // SpecialVarFieldType.fromFieldIndex(i), and the map gains that type only for
                // slots filled here.
                SpecialVarFieldType svfType = SpecialVarFieldType.fromFieldIndex(i);
                if (fieldManager.specialVarFieldDefs.get(i) == null)
                {
                    SpecialVarFieldDefinition fieldDef = new SpecialVarFieldDefinition(fieldManager, svfType);
                    fieldManager.specialVarFieldDefs.set(i, fieldDef);
                    fieldManager.specialVarFieldDefMap.put(svfType, fieldDef);
                }
            }
        }

        // Load summary field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading summary field definitions. Total: " //$NON-NLS-1$
                    + N_SummaryFieldDefs);
        }
        {
            // Shared across loads of the same report definition; each summary's byte size is
            // recorded as loaded, before any later step can change it.
            Map<SummaryFieldDefinition, Integer> summarySizeMap = GetSummaryFieldSizeMapByReportDefinition(reportDefinition);
            for (int i = 0; i < N_SummaryFieldDefs; i++)
            {
                SummaryFieldDefinition fieldDef = LoadSummaryFieldDefinition(reader, fieldManager, references);
                fieldManager.summaryFieldDefs.set(i, fieldDef);
                summarySizeMap.put(fieldDef, Integer.valueOf(fieldDef.getNBytesInField()));
            }
        }

        // Load group name field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading group name field definitions. Total: " //$NON-NLS-1$
                    + N_GroupNameFieldDefs);
        }
        {
            for (int i = 0; i < N_GroupNameFieldDefs; i++)
            {
                GroupNameFieldDefinition fieldDef = LoadGroupNameFieldDefinition(reader, fieldManager);
                fieldManager.groupNameFieldDefs.set(i, fieldDef);

                if (logger_.isDebugEnabled())
                {
                    logger_.debug("Loaded: " + fieldDef); //$NON-NLS-1$
                }
            }
        }

        // Load parameter field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading parameter field definitions. Total: " //$NON-NLS-1$
                    + N_ParameterFieldDefs);
        }
        {
            // Collects only data foundation parameters, keyed by name, for the preset-value pass
            // below.
            Map<String, ParameterFieldDefinition> dsParamFieldDefMap = new HashMap<String, ParameterFieldDefinition>();
            // Filled by LoadParameterFieldDefinition with each table whose data foundation
            // defaults replaced a parameter's saved initial values.
            Set<IDFParameterizedTable> paramIDFTable = new HashSet<IDFParameterizedTable>();
            for (int i = 0; i < N_ParameterFieldDefs; i++)
            {
                ParameterFieldDefinition fieldDef = LoadParameterFieldDefinition(reader, fieldManager, reportDefinition,
                        promptManagerLoader, references, paramIDFTable);
                fieldManager.parameterFieldDefs.set(i, fieldDef);
                if (fieldDef.isDataFoundationParameter())
                {
                	dsParamFieldDefMap.put(fieldDef.getName(), fieldDef);
                }
            }
            // Check if we need to set the current values of the parameters from the initial values
            if (!promptManagerLoader.hasLoadedPromptCurrentValues())
            {
            	// Runs only when the prompt manager loader has no loaded current values. It copies
            	// initial values into empty current values for the selected tables.
            	fixPresetValuesInBWParameters(dsParamFieldDefMap, reportDefinition, paramIDFTable);
	        }

            dsParamFieldDefMap.clear();
            paramIDFTable.clear();


            // These calls need every parameter definition in place. clear comes last, so the
            // prompt manager loader's state is gone before running totals and later kinds are
            // read.
            promptManagerLoader.populateCascadingParameterGroups(reportDefinition.getPromptManager(), fieldManager);
            promptManagerLoader.updateParameterDependencies(fieldManager);
            promptManagerLoader.updateParameterGroupOrder(reportDefinition.getPromptManager());
            promptManagerLoader.clear();

            // Table and connection parameters are fetched right after the parameters load, with
            // true passed as the first argument.
            IReportDataFoundation df1 = fieldManager.getReportDataFoundation();
            boolean stillResolving = true;
            df1.fetchTableParameters(stillResolving);
            df1.fetchConnectionParameters();
        }

        // Load running total field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading running total field definitions. Total: " //$NON-NLS-1$
                    + N_RunningTotalFieldDefs);
        }
        {
            for (int i = 0; i < N_RunningTotalFieldDefs; i++)
            {
                RunningTotalFieldDefinition fieldDef = LoadRunningTotalFieldDefinition(reader, fieldManager, references);
                // A null result means a condition enum was not valid; the slot keeps its null from
                // the pre-fill.
                if (fieldDef != null)
                {
                    fieldManager.runningTotalFieldDefs.set(i, fieldDef);
                }
            }
        }

        // Load SQL Expression field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading sql expression field definitions. Total: " //$NON-NLS-1$
                    + N_SQLExpressionFields);
        }
        {
            for (int i = 0; i < N_SQLExpressionFields; i++)
            {
                SQLExpressionFieldDefinition fieldDef = LoadSQLExpressionFieldDefinition(reader, fieldManager, references);
                // Whatever validity flag the record carried, each SQL expression loaded by this
                // loop is marked valid here.
                fieldDef.setSQLIsValid();
                fieldManager.sqlExpressionFields.set(i, fieldDef);
                savingLoadingSupportInfo.addFieldInUse(fieldDef);
            }

        }

        // Load custom function field definitions.
        if (logger_.isDebugEnabled())
        {
            logger_.debug("# Loading custom function field definitions. Total: " //$NON-NLS-1$
                + N_CustomFunctionFields);
        }

        {
            // the metadata read from the storage is applied to the fields afterwards
            List<CustomFuntionMetaData> fieldDefMetaDatas = new ArrayList<CustomFuntionMetaData>(N_CustomFunctionFields);
            for (int i = 0; i < N_CustomFunctionFields; i++)
            {
                // Created with an empty name; the base loader later sets the real name through
                // setFieldDefinitionBaseMembers.
                CustomFunctionFieldDefinition fieldDef = new CustomFunctionFieldDefinition(fieldManager, ""); //$NON-NLS-1$
                CustomFuntionMetaData fieldDefMetaData = LoadCustomFunctionFieldDefinition(reader, fieldManager, fieldDef, references);
                fieldDefMetaDatas.add(fieldDefMetaData);
                fieldManager.customFunctionFieldDefs.set(i, fieldDef);
                // A custom function linked to a repository object only flags the document as
                // missing a feature; it still loads.
                if (fieldDef.isConnectedToRepository())
                    reportDefinition.getDocument().setMissingFeature(MissingFeatureType.repositoryObject, true);
            }
            // last, after everything's loaded
            for (int i = 0; i < N_CustomFunctionFields; i++)
            {
                // Metadata index i belongs to custom function i because both lists were filled in
                // the same order; a null entry is skipped inside convertCustomFunctionMetaData.
                CustomFunctionFieldDefinition fieldDef = fieldManager.customFunctionFieldDefs.get(i);
                convertCustomFunctionMetaData(fieldDef, fieldDefMetaDatas.get(i), fieldManager.getReportDefinition());
            }

        }

    } // LoadFieldManagerBaseObjectMembers()


    /**
     * Copies each matched parameter's initial values into its current values when the current list
     * is empty. It only considers parameterized tables that carry a non-empty string in the logon
     * property named by DataConnectionProperty.sapVarValues, or that LoadParameterFieldDefinition
     * recorded as overridden.
     */
    private static void fixPresetValuesInBWParameters(Map<String, ParameterFieldDefinition> dsParamFieldDefMap, ReportDefinition reportDefinition, Set<IDFParameterizedTable> paramIDFTable)
	{
		if (dsParamFieldDefMap != null && !dsParamFieldDefMap.isEmpty())
		{
			for (Iterator<? extends IDFMTable> j = reportDefinition.getReportDataFoundation().getTablesInReport().iterator(); j.hasNext();)
			{
				IDFMTable table = j.next();
				if (!(table instanceof IDFParameterizedTable))
				{
					continue;
				}

				// A table counts here only when the property exists, holds a StringValue, and that
				// string has at least one character.
				boolean isSapTable = false;
				IDFProperty varValueProp = table.getConnection().getLogonProperty(DataConnectionProperty.sapVarValues.toString());
				if (varValueProp != null && varValueProp.getValue() instanceof StringValue)
				{
					isSapTable = ((StringValue)varValueProp.getValue()).getString().length() > 0;
				}

				if (isSapTable || paramIDFTable.contains(table))
				{
					for (Iterator<IDFParameter> k = ((IDFParameterizedTable)table).getParameters().iterator(); k.hasNext();)
					{
						IDFParameter parameter = k.next();
						// Matching uses the table parameter's full name against the field
						// definition names collected in the map.
						ParameterFieldDefinition paramDef = dsParamFieldDefMap.get(parameter.getFullName());
						if (paramDef != null && paramDef.getPromptInternal().getCurrentValues().isEmpty() && !paramDef.getInitialValues().isEmpty())
						{
							// A clone of the initial values is stored, so later edits to current
							// values do not touch the initial list through a shared object.
							paramDef.getPromptInternal().setCurrentValues((IPromptValue.IPromptValueList)paramDef.getInitialValues().clone(true));
						}
					}
				}
			}
		}
	}

    /**
     * Holds custom function metadata read from the record until all custom functions are loaded
     * and it can be copied into each formula info.
     */
    private static class CustomFuntionMetaData {
        private final String category_;
        private final String author_;
        private final String synopsis_;
        private final String helpText_;
        private final List<FormulaInfo.ArgumentMetaData> argumentMetaDataList_;
        private CustomFuntionMetaData(List<FormulaInfo.ArgumentMetaData> argumentMetaDataList, String category, String author, String synopsis, String helpText) {
            category_ = category;
            author_ = author;
            synopsis_ = synopsis;
            helpText_ = helpText;
            argumentMetaDataList_ = argumentMetaDataList;
        }
    }


    /**
     * Reads a custom function record into the given definition. It returns the repository metadata
     * found in the optional trailing block, or null when that block is absent.
     */
    private static final CustomFuntionMetaData LoadCustomFunctionFieldDefinition(RecordReader reader,
                                                                                FieldManager manager,
                                                                                CustomFunctionFieldDefinition fieldDef,
                                                                                List<FieldDefinitionReference> references)
            throws ArchiveException, SaveLoadException
    {

        reader.startRecord(0x14f, 1792, 101);
        // The definition is passed in, so the base loader fills it rather than allocating one; its
        // returned reference is the same object and is ignored.
        LoadFormulaFieldDefinitionBase(reader, manager,references, fieldDef);

        // reading the repository object stuff
        String category_ = null;
        String author_ = null;
        String synopsis_ = null;
        String helpText_ = null;
        List<FormulaInfo.ArgumentMetaData> argumentMetaDataList_ = null;
        // The whole repository block is optional. When the record ends after the formula base,
        // every metadata field stays null.
        if (reader.bytesLeftInRecord() > 0)
        {
            String repositoryObjectURI = reader.loadString();
            fieldDef.setRepositoryObjectURI(repositoryObjectURI);

            int version = reader.loadInt32();
            fieldDef.setVersion(version);

            boolean exposedInExperts = reader.loadBoolean();
            fieldDef.setExposedInExperts(exposedInExperts);

            boolean connectedToRepository = reader.loadBoolean();
            fieldDef.setConnectedToRepository(connectedToRepository);

            category_ = reader.loadString();
            author_ = reader.loadString();
            // A string stored between author and synopsis is read only to keep the stream
            // position.
            reader.loadString();
            synopsis_ = reader.loadString();
            helpText_ = reader.loadString();

            // loading argument metadata stored with function
            int argumentCount = reader.loadInt16u();
            // Sized by the saved count; each argument starts with only its name, and default
            // values are added below if present.
            argumentMetaDataList_ = new ArrayList<FormulaInfo.ArgumentMetaData>(argumentCount);
            for (int i = 0; i <argumentCount ; i++) {
                String argumentName = reader.loadString();
                argumentMetaDataList_.add(new FormulaInfo.ArgumentMetaData(argumentName));
            }

            if (reader.bytesLeftInRecord() > 0)
            {
                final boolean modifiedFromRepository = reader.loadBoolean();
                fieldDef.setModifiedFromRepository(modifiedFromRepository);
            }
            // Default values follow in the same order as the arguments. For example, with 2
            // arguments the record holds a count and that many strings for argument 0, then the
            // same for argument 1.
            if (reader.bytesLeftInRecord() > 0) {
                for (int i = 0; i < argumentCount; i++) {
                    final int defaultCount = reader.loadInt16u();
                    for (int j = 0; j < defaultCount; j++) {
                        String defaultValue = reader.loadString();
                        argumentMetaDataList_.get(i).addDefaultValue(defaultValue);
                    }
                }
            }

        }

        reader.endRecord();

        // Once the repository block was read, the argument list is non-null, so null is returned
        // only for records without that block.
        if (argumentMetaDataList_==null && category_==null && author_==null
                && synopsis_==null && helpText_==null)
            return null;
        else
            return new CustomFuntionMetaData(argumentMetaDataList_, category_, author_, synopsis_, helpText_);
    }

    // Copies the metadata read from the storage, if any, into the formula info of the field.
    private static void convertCustomFunctionMetaData(CustomFunctionFieldDefinition fieldDef,
                                                      CustomFuntionMetaData fieldDefMetaData,
                                                      IReportDefinition reportDefinition) {

        assert fieldDef != null;
        // No metadata means the formula info is left as the base loader set it.
        if (fieldDefMetaData==null) return;
        FormulaInfo fi = fieldDef.getFormulaInfo();

        fi.setSynopsis(fieldDefMetaData.synopsis_);
        fi.setHelpText(fieldDefMetaData.helpText_);
        fi.setCategory(fieldDefMetaData.category_);
        fi.setAuthor(fieldDefMetaData.author_);

        // the argument metadata
        fi.setArgumentMetaDataList(fieldDefMetaData.argumentMetaDataList_);

    }

    /**
     * True only when the text ends with the four characters space, asterisk, space, newline. For
     * example, text ending in " * b \n * \n" gives true, and text ending in "Author a\n" gives
     * false.
     */
    private static boolean hasOrphanLineAtEnd(StringBuilder builder) {
        int len = builder.length();
        return (len >= 4) && (builder.indexOf(" * \n", len - 4) >= 0); //$NON-NLS-1$
    }

    /**
     * Appends a property to a comment-style block. The first line goes after the property name,
     * each further line goes on its own " * " line, and a closing " * " line is added when there
     * was more than one line. It returns whether anything was appended.
     */
    private static boolean appendPropertyFormulaText(StringBuilder builder, String propName, String propValue) {
        if (propValue == null || propValue.length() == 0) {
            return false;
        }

        // For propName "Author" and value "a\nb", the builder gains " * Author a\n * b \n * \n"
        // and true is returned. A value of only "\n" splits into an empty array, so nothing is
        // appended and false is returned.
        final String[] lines = propValue.split("\n"); //$NON-NLS-1$
        if (lines.length > 0) {
            builder.append(" * "); //$NON-NLS-1$
            builder.append(propName);
            builder.append(" "); //$NON-NLS-1$
            builder.append(lines[0]);
            builder.append("\n"); //$NON-NLS-1$
            for (int j = 1; j < lines.length; j++) {
                builder.append(" * "); //$NON-NLS-1$
                builder.append(lines[j]);
                builder.append(" \n"); //$NON-NLS-1$
            }
            if (lines.length > 1) {
                builder.append(" * \n"); //$NON-NLS-1$
            }
            return true;
        }
        return false;
    }

    /**
     * Reads a group name definition. The group type and condition field id are read before
     * construction because the constructor needs them, while the condition field name is written
     * into the final field groupName afterwards.
     */
    private static final GroupNameFieldDefinition
    LoadGroupNameFieldDefinition(
            RecordReader reader,
            FieldManager fieldManager)
            throws ArchiveException, SaveLoadException
    {
        reader.startRecord(121, 1792, 101);
        FieldDefinitionBaseMembers fdm = LoadFieldDefinition(reader);
        // Group type, condition field id and condition field name must be read in this order,
        // directly after the base record.
        GroupType groupType = GroupType.from_int(reader.loadEnum());
        int conditionFieldID = reader.loadInt16u();
        String conditionFieldName = reader.loadString();
        reader.endRecord();

        GroupNameFieldDefinition fieldDef =
                new GroupNameFieldDefinition(fieldManager, groupType, conditionFieldID);

        setFieldDefinitionBaseMembers(fdm, fieldDef);
        DocumentLoader.setFinalFieldValue(fieldDef, "groupName", conditionFieldName); //$NON-NLS-1$

        return fieldDef;
    }

    /**
     * Loads one summary outside the full manager load. Passing null references makes the base
     * loader resolve the summarized fields by index immediately.
     */
    static final SummaryFieldDefinition LoadSummaryFieldDefinition(RecordReader reader, FieldManager manager)
            throws ArchiveException, SaveLoadException
    {
        return LoadSummaryFieldDefinition(reader, manager, null);
    }

    /**
     * Opens the summary record, reads the shared summary base, then sets the final fields
     * summaryKind and referenceN from a signed and an unsigned 16-bit value.
     */
    private static final SummaryFieldDefinition LoadSummaryFieldDefinition(RecordReader reader,
            FieldManager manager, List<FieldDefinitionReference> references)
            throws ArchiveException, SaveLoadException
    {
        SummaryFieldDefinition fieldDef = new SummaryFieldDefinition(manager);

        reader.startRecord(127, 1792, 101);

        LoadSummaryFieldDefinitionBase(reader, manager, references, fieldDef);
        DocumentLoader.setFinalFieldValue(fieldDef, "summaryKind", SummaryFieldDefinition.SummaryKind.fromInt(reader.loadInt16s())); //$NON-NLS-1$

        DocumentLoader.setFinalFieldValue(fieldDef, "referenceN", reader.loadInt16u()); //$NON-NLS-1$

        reader.endRecord();

        return fieldDef;
    }

    /**
     * Reads the base record shared by summaries and running totals: base members, operation,
     * operation parameter, two summarized-field references and up to three optional trailing
     * parts.
     */
    private static final void LoadSummaryFieldDefinitionBase(RecordReader reader, FieldManager manager,
            List<FieldDefinitionReference> references, SummaryFieldDefinitionBase fieldDef)
            throws ArchiveException, SaveLoadException
    {
        reader.startRecord(126, 1792, 101);

        FieldDefinitionBaseMembers fdm = LoadFieldDefinition(reader);

        // Make base member settings
        setFieldDefinitionBaseMembers(fdm, fieldDef);

        //
        // The saved summary operation is the actual summary operation.
        fieldDef.summaryOperation = SummaryOperation.from_int(reader.loadEnum());

        reader.loadEnum(); // Not used
        fieldDef.summaryOperationParameter = reader.loadInt16u();

        // Load the references.
        if (references == null)
        {
            Object testNullValue = null;

            // Get the pointer to the summarized field.
            FieldDefinition fd = manager.loadFieldDefinitionByIndex(reader);
            fieldDef.setSummarizedField(fd);

            // Get the pointer to the second summarized field.
            FieldDefinition fd2 = manager.loadFieldDefinitionByIndex(reader);
            fieldDef.setSecondSummarizedField(fd2);
        }
        else
        {
            // Exactly two references are always added with this definition as parent, one for the
            // summarized field and one for the second summarized field, so both entries stay
            // contiguous in the list.
            manager.loadFieldDefinitionReference(references, reader, fieldDef);
            manager.loadFieldDefinitionReference(references, reader, fieldDef);
        }


        // A true flag makes the summary otherPercentage and reads its group level; false sets
        // notPercentage. Without the flag, summaryType keeps whatever the constructor gave it.
        if (reader.bytesLeftInRecord() > 0)
        {
            boolean isPercentageSummary = reader.loadBoolean();
            if (isPercentageSummary)
            {
                fieldDef.summaryType = SummaryFieldDefinitionBase.SummaryType.otherPercentage;
                int groupLevel = reader.loadInt16s();
                fieldDef.secondGroupLevelForPercentage = groupLevel;
            }
            else
            {
                fieldDef.summaryType = SummaryFieldDefinitionBase.SummaryType.notPercentage;
            }
        }

        if (reader.bytesLeftInRecord() > 0)
        {
            HierarchicalSummaryType hierType = HierarchicalSummaryType.from_int(reader.loadEnum());
            fieldDef.hierarchicalType = hierType;
        }

        // A non-zero type here replaces the type set by the percentage flag and reads a new group
        // level. Zero leaves both unchanged and reads nothing more.
        if (reader.bytesLeftInRecord() > 0)
        {
            int summaryType = reader.loadEnum();
            if (summaryType != 0)
            {
                fieldDef.summaryType = SummaryFieldDefinitionBase.SummaryType.fromInt(summaryType);
                int groupLevel = reader.loadInt16s();
                fieldDef.secondGroupLevelForPercentage = groupLevel;
            }
        }

        reader.endRecord();
    }

    /**
     * Reads a special variable record; its type comes from SpecialVarFieldType.fromID, while the
     * fill-in loop in LoadFieldManagerBaseObjectMembers uses fromFieldIndex.
     */
    private static final SpecialVarFieldDefinition LoadSpecialVarFieldDefinition(RecordReader reader, FieldManager manager)
            throws ArchiveException
    {
        reader.startRecord(120, 1792, 101);

        FieldDefinitionBaseMembers fdm = LoadFieldDefinition(reader);
        SpecialVarFieldType specialVarFieldType = SpecialVarFieldType.fromID(reader.loadEnum());

        reader.endRecord();

        // Make base member settings.
        SpecialVarFieldDefinition fieldDef = new SpecialVarFieldDefinition(manager, specialVarFieldType);
        setFieldDefinitionBaseMembers(fdm, (FieldDefinition)fieldDef);

        return fieldDef;
    }

    /**
     * Grows the list by nNulls entries; zero or negative counts add nothing. The unchecked cast is
     * needed because the lists have different element types.
     */
    private static final void AddNullsToList(List<?> vectorToFillWithNulls, int nNulls) {
        @SuppressWarnings("unchecked")
        List<Object> objList = (List<Object>) vectorToFillWithNulls;
        for (int i = 0; i < nNulls; i++)
            objList.add(null);
    }

    /**
     * Walks the collected references and hands each parent definition the run of consecutive
     * entries that share it. Entries for one parent must therefore be adjacent; the formula and
     * summary loaders add them that way.
     */
    private static final void SetFieldDefinitionsByReference(List<FieldDefinitionReference> references)
        throws SaveLoadException, ArchiveException
    {
        List<FieldDefinitionReference> subReferences = new ArrayList<FieldDefinitionReference>();

        int N_AllReferences = references.size();

        for (int i=0; i<N_AllReferences; i++)
        {
            FieldDefinitionReference reference = references.get(i);
            FieldDefinition fieldDef = reference.parentFieldDef;

            // Every reference must have a parent by now; a null means a loader never backfilled
            // one, and the load stops here.
            if (fieldDef == null)
                throw new NullPointerException();

            subReferences.add(reference);

            // A run ends at the last entry or when the next entry has another parent. For example,
            // parents A, A, B give A two references and then B one.
            if (i == N_AllReferences - 1 || fieldDef != references.get(i + 1).parentFieldDef)
            {
                FieldDefinition parentFieldDef = subReferences.get(0).parentFieldDef;
                ValueType fullValueType = parentFieldDef.getFullValueType();
                parentFieldDef.setFieldsByReference(subReferences);
                // If resolving changed the value type, it is put back only for percentage
                // summaries that were currency before resolving; every other change is kept.
                if (parentFieldDef.getFullValueType() != fullValueType)
                {
                    if (   parentFieldDef.isSummaryField()
                            && ((SummaryFieldDefinitionBase)parentFieldDef).isPercentageSummary()
                            && fullValueType == ValueType.currency)
                        parentFieldDef.setFullValueType(fullValueType);
                }
                subReferences.clear();
            }
        }
    }

    /**
     * Reads a parameter record, builds or looks up its prompt, and sets up the definition's
     * prompt, list of values, defaults and prompt group. For data foundation parameters, it can
     * also align initial values with the data foundation's defaults. The many optional trailing
     * parts must be read in order, since each check of remaining bytes depends on the ones before.
     */
    private static final ParameterFieldDefinition LoadParameterFieldDefinition(RecordReader reader,
            FieldManager manager, ReportDefinition reportDefinition,
            PromptManagerLoader promptManagerLoader, List<FieldDefinitionReference> references, Set<IDFParameterizedTable> overriddenParam)
            throws ArchiveException, SaveLoadException
    {
        // the record version decides how the initial values are loaded
        RecordPeeker peeker = reader.startRecord(122, DSPromptingVarFieldDefSchema02_, 101);

        FieldDefinitionBaseMembers fdm = LoadFieldDefinition(reader);

        // The saved id is both stored on the definition and passed to updateNextParameterID on the
        // manager.
        int id = reader.loadInt16u();
        manager.updateNextParameterID(id);

        String promptSubtitle = reader.loadString();
        boolean isStoredValue = reader.loadBoolean();

        // Name and original name are set later, through the base members and setOriginalName.
        ParameterFieldDefinition fieldDef = new ParameterFieldDefinition(manager, "", "", isStoredValue); //$NON-NLS-1$ //$NON-NLS-2$
        fieldDef.setID(id);
        // One reference follows the stored-value flag and is attached to this definition as
        // parent.
        manager.loadFieldDefinitionReference(references, reader, fieldDef);

        // This type describes the stored initial values and range bounds; fdm.fullValueType is the
        // field's own type and may be widened below.
        ValueType fullValueType = ValueType.fromInt(reader.loadEnum());

        int nInitialValues = reader.loadInt16u();
        List<CrystalValue> vectorInitialValues = new ArrayList<CrystalValue>();
        for (int i = 0; i < nInitialValues; i++)
        {
            // Values loaded as null are dropped, so the list can be shorter than the saved count.
            CrystalValue initialValue = CrystalValue.LoadFieldValue(fullValueType, reader,
                                            (peeker.version >= DSPromptingVarFieldDefSchema01_) );
            if (initialValue != null)
            {
                vectorInitialValues.add(initialValue);
            }
        }



        // The range flag and both doubles are always present in the record, whether or not a range
        // is used.
        boolean hasRange = reader.loadBoolean();

        double highRange = reader.loadDouble();
        double lowRange = reader.loadDouble();  //Do we have high and low ranges?

        NumericValue lowerRangeValue = null;
        NumericValue upperRangeValue = null;
        // The first double read goes into lowerRangeValue and the second into upperRangeValue. The
        // switch below swaps them back, so createPrompt receives the second double as its lower
        // bound and the first as its upper bound.
        if (hasRange)
        {
            if (fullValueType == ValueType.currency)
            {
                lowerRangeValue = CurrencyValue.fromDouble(highRange);
                upperRangeValue = CurrencyValue.fromDouble(lowRange);
            }
            else if ((fullValueType == ValueType.number) || (fullValueType == ValueType.string))
            {
                lowerRangeValue = NumberValue.fromDouble(highRange);
                upperRangeValue = NumberValue.fromDouble(lowRange);
            }
        }
        if (fullValueType == ValueType.bool)
        {
        }

        // Used as the prompt's edit mask unless it is cleared below.
        String initialFilterText = reader.loadString();

        int ONE_DAY_IN_SECONDS = 60 * 60 * 24; // number of seconds in one day

        DateValue lowerDateRangeValue = null;
        DateValue upperDateRangeValue = null;
        TimeValue lowerTimeRangeValue = null;
        TimeValue upperTimeRangeValue = null;
        DateTimeValue lowerDateTimeRangeValue = null;
        DateTimeValue upperDateTimeRangeValue = null;

        // Six pairs of 32-bit values follow together: a date pair, a time pair and two
        // date-plus-time pairs.
        if (reader.bytesLeftInRecord() > 0)
        {
            lowerDateRangeValue = DateValue.fromCRDate(reader.loadInt32());
            upperDateRangeValue = DateValue.fromCRDate(reader.loadInt32());

            // The time range is stored as a second count; Mod ONE_DAY_IN_SECONDS
            // strips off the day portion of the saved values.
            lowerTimeRangeValue = TimeValue.fromCRTime(reader.loadInt32() % ONE_DAY_IN_SECONDS);
            upperTimeRangeValue = TimeValue.fromCRTime(reader.loadInt32() % ONE_DAY_IN_SECONDS);


            // Each date-time bound is built from a date value and a time value that are each
            // reduced modulo one day; for example, a saved 90000 seconds becomes 3600.
            lowerDateTimeRangeValue = DateTimeValue.fromDateAndTimeValues(
                                        DateValue.fromCRDate(reader.loadInt32()),
                                        TimeValue.fromCRTime(reader.loadInt32() % ONE_DAY_IN_SECONDS ) );
            upperDateTimeRangeValue = DateTimeValue.fromDateAndTimeValues(
                                       DateValue.fromCRDate(reader.loadInt32()),
                                       TimeValue.fromCRTime(reader.loadInt32() % ONE_DAY_IN_SECONDS ) );

        }

        // Parameter type and the use-given flag are stored together; without them useGiven stays
        // false.
        boolean useGiven = false;
        if (reader.bytesLeftInRecord() > 0)
        {
            fieldDef.setParameterType(ParameterType.fromInt(reader.loadEnum()));
            useGiven = reader.loadBoolean();

        }

        boolean allowNull = false;
        if (reader.bytesLeftInRecord() > 0)
            allowNull = reader.loadBoolean();

        boolean valueFieldHasList = false;
        boolean valueFieldHasRange = false;
        boolean valueFieldHasDiscreteAndRange = false;
        if (reader.bytesLeftInRecord() > 0)
        {
            //Flags that tell us the legality of this parameter.
            valueFieldHasList = reader.loadBoolean();
            valueFieldHasRange = reader.loadBoolean();
            valueFieldHasDiscreteAndRange = reader.loadBoolean();

            // The field type is widened from the flags. Discrete-and-range plus list gives the
            // range-array type, discrete-and-range alone gives the range type, and list alone
            // gives the array type. Range alone leaves the type unchanged.
            if (valueFieldHasDiscreteAndRange && valueFieldHasList)
            {
                fdm.fullValueType = fdm.fullValueType.getRangeArrayValueType();
            }
            else if (valueFieldHasDiscreteAndRange)
            {
                fdm.fullValueType = fdm.fullValueType.getRangeValueType();
            }
            else if (valueFieldHasList)
            {
                fdm.fullValueType = fdm.fullValueType.getArrayValueType();
            }
        }

        // values not used any more
        if (reader.bytesLeftInRecord() > 0)
        {
            reader.loadBoolean();
            reader.loadInt16u();
            if (reader.bytesLeftInRecord() > 0)
                reader.loadBoolean();
        }

        String originalName;
        // When the record ends before this string, the definition's own name serves as the
        // original name.
        if (reader.bytesLeftInRecord() > 0)
        {
            // Get the original name of the parameter.
            originalName = reader.loadString();
        }
        else
        {
            originalName = fdm.name;
        }
        fieldDef.setOriginalName(originalName);

        // This flag only sets the prompt's range flags; the field type was already derived from
        // the earlier flags and is not widened again.
        if (reader.bytesLeftInRecord() > 0 && reader.loadBoolean())
        {
            valueFieldHasRange = true;
            valueFieldHasDiscreteAndRange = true;
        }

        if (reader.bytesLeftInRecord() > 0)
        {
            int reportVendorType = reader.loadEnum();
            // An unknown vendor code is ignored, and the definition keeps its existing vendor
            // type.
            if (ParameterFieldDefinition.VendorType.isValidValue(reportVendorType))
            {
                fieldDef.setVendorType(ParameterFieldDefinition.VendorType.fromInt(reportVendorType));
            }
        }

        boolean showDescOnly = false;

        // Three values are stored together; only the first is kept and the other two are read to
        // keep the stream position.
        if (reader.bytesLeftInRecord() > 0)
        {
            showDescOnly = reader.loadBoolean();
            reader.loadEnum();
            reader.loadBoolean();
        }

        List<String> paramDescriptions = new ArrayList<String>();

        // One description is read per kept initial value. When the record has run out, an empty
        // description is used, so this list always matches the kept values in length.
        for (int i = 0; i < vectorInitialValues.size(); i++)
        {
            String paramDescription = ""; //$NON-NLS-1$
            if (reader.bytesLeftInRecord() > 0)
                paramDescription = reader.loadString();

            paramDescriptions.add(paramDescription);
        }

        // Written into the final field dataConnectionType only when present.
        if (reader.bytesLeftInRecord() > 0)
        {
            DocumentLoader.setFinalFieldValue(fieldDef, "dataConnectionType", //$NON-NLS-1$
                    ParameterFieldDefinition.ConnectionParameterType.fromInt(reader.loadEnum()));
        }
        String tableAssociated = ""; //$NON-NLS-1$
        if (reader.bytesLeftInRecord() > 0)
        {
            tableAssociated = reader.loadString();
            // a value that does not consist of two dot-separated parts is ignored
            if (tableAssociated.length() > 0)
            {
                String parts[] = StringUtil.split(tableAssociated, ".", 2); //$NON-NLS-1$
                if (parts.length != 2)
                {
                    tableAssociated = ""; //$NON-NLS-1$
                }
            }
        }

        // A non-empty prompt id selects prompt data from the prompt manager loader below instead
        // of building a prompt from this record.
        String promptID = ""; //$NON-NLS-1$
        if (reader.bytesLeftInRecord() > 0)
        {
            promptID = reader.loadString();
            reader.loadBoolean();
        }
        if (reader.bytesLeftInRecord() > 0)
        {
            reader.loadBoolean();
        }

        // Override DBField Start
        if (reader.bytesLeftInRecord() > 0 )
        {
            // Four 64-bit values are read only to keep the stream position.
            reader.loadInt64();
            reader.loadInt64();
            reader.loadInt64();
            reader.loadInt64();
        }
        // Override DBField End

        reader.endRecord();

        // don't pick up the password keyword in a database prompt
        if (fieldDef.getParameterType() != ParameterType.reportParam && MaskBase.isPasswordMask(initialFilterText))
        {
            initialFilterText = ""; //$NON-NLS-1$
        }

        // These defaults apply when no prompt id is stored. Without a prompt group the prompt
        // stays null, default values stay null, the panel setting is DoNotShow and the finishing
        // level is 0.
        XMLSerializablePromptingObjects.Values defaultValues = null;
        XMLSerializablePromptingObjects.PromptGroup pg = null;
        XMLSerializablePromptingObjects.Prompt prompt = null;
        ParameterFieldDefinition.ShowOnViewerPanelType showOnViewerPanel = ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow;
        int promptGroupFinishingLevel = 0;

        // prefer id of DShapi objects over id of legacy parameter functionality.
        if (promptID.length() != 0)
        {
            // The object returned here is used without a null check, so a stored prompt id must be
            // known to the loader.
            XMLSerializablePromptingObjects.PromptMetaObject promptMetaObject = promptManagerLoader.getPromptMetaObject(promptID,
                    XMLSerializablePromptingObjects.CRPromptObjectType.Parameter);

            // Only a stored integer property changes the viewer panel setting.
            Integer showOnViewerPanelValue = promptMetaObject.getProperty("Int_ShowOnViewerPanel"); //$NON-NLS-1$
            if (showOnViewerPanelValue != null)
            {
                showOnViewerPanel = ParameterFieldDefinition.ShowOnViewerPanelType.fromValue(showOnViewerPanelValue);
            }

            XMLSerializablePromptingObjects.Parameter parameter = (XMLSerializablePromptingObjects.Parameter)promptMetaObject.getObject();

            XMLSerializablePromptingObjects.PromptGroupConstraint promptGroupConstraint = parameter.getPromptGroupConstraint();
            if (promptGroupConstraint != null)
            {
                promptGroupFinishingLevel = promptGroupConstraint.getFinishingLevel();
                if (promptGroupFinishingLevel < 0)
                {
                    promptGroupFinishingLevel = 0; // Default finishing level is 0.
                }
            }

            // Prompt group data and default values are taken only when the group reference is a
            // local URI; otherwise prompt stays null and a prompt is built from the record below.
            String promptGroupUri = parameter.getPromptGroupReference();
            if (XMLSerializablePromptingObjects.isLocalURI(promptGroupUri))
            {
                XMLSerializablePromptingObjects.PromptMetaObject promptGroupMetaObject = promptManagerLoader.getPromptMetaObject(promptGroupUri,
                                                            XMLSerializablePromptingObjects.CRPromptObjectType.PromptGroup);
                pg = promptGroupMetaObject == null ? null : (XMLSerializablePromptingObjects.PromptGroup)promptGroupMetaObject.getObject();
                if (pg != null)
                {
                    // The prompt is picked by the finishing level, which has been clamped to zero
                    // or more; the group must hold more prompts than that level.
                    prompt = pg.getPrompts().get(promptGroupFinishingLevel);
                }

                // Set even when the prompt group lookup gave no prompt.
                defaultValues = parameter.getDefaultValues();
            }
        }

        // default value
        if (prompt == null)
        {
            // Bounds exist only when the range flag is set and the value type code is one of 6, 7,
            // 11, 9, 10 or 15. Codes 6, 7 and 11 use the two doubles, 9 the date pair, 10 the time
            // pair and 15 the date-time pair. Every other code, or no range, passes nulls. Note
            // that createPrompt receives not allowNull.
            FormulaValue lowerBound;
            FormulaValue upperBound;
            if (hasRange)
            {
                switch (fullValueType.value())
                {
                    case 6:
                    case 7:
                    case 11:
                        lowerBound = upperRangeValue;
                        upperBound = lowerRangeValue;
                        break;
                    case 9:
                        lowerBound = (FormulaValue)lowerDateRangeValue;
                        upperBound = (FormulaValue)upperDateRangeValue;
                        break;
                    case 10:
                        lowerBound = (FormulaValue)lowerTimeRangeValue;
                        upperBound = (FormulaValue)upperTimeRangeValue;
                        break;
                    case 15:
                        lowerBound = (FormulaValue)lowerDateTimeRangeValue;
                        upperBound = (FormulaValue)upperDateTimeRangeValue;
                        break;
                    default:
                        lowerBound = null;
                        upperBound = null;
                        // no range values for the other data types
                }
            }
            else
            {
                lowerBound = null;
                upperBound = null;
            }

            // create the prompt
            prompt = PromptManagerLoader.createPrompt(fdm.name, promptSubtitle, fullValueType, useGiven,
                        valueFieldHasList, valueFieldHasRange, valueFieldHasDiscreteAndRange,
                        !allowNull, lowerBound, upperBound, initialFilterText, tableAssociated);
        }

        // Applied to both a looked-up and a newly built prompt; with no prompt group data the
        // defaults become null.
        prompt.setDefaultValues(defaultValues);
        prompt.setFinishingLevel(promptGroupFinishingLevel);

        // Done only now, so the stored type includes the widening derived from the range and list
        // flags.
        setFieldDefinitionBaseMembers(fdm, fieldDef);

        // A prompt counts as hierarchical only when it allows no range values, its database field
        // type is hierarchical, and its values and descriptions are valid for a hierarchy. Paths
        // are used for every hierarchical type except Level.
        DBObjectType fieldType = PromptManagerLoader.getDBFieldType(manager, prompt);
        boolean hierarchicalField = !prompt.getAllowRangeValue() && PromptManagerLoader.isHierarchicalField(fieldType)
                && PromptManagerLoader.areValueAndDescriptionValidForHierarchy(prompt);
        boolean usePathForHierarchy = hierarchicalField && fieldType != DBObjectType.Level;
        fieldDef.setPrompt(promptManagerLoader.convertPrompt(prompt, reportDefinition.getPromptManager(), hierarchicalField, usePathForHierarchy) );

        // a member field keeps the member value type
        if (fdm.fullValueType == ValueType.member) {
            // setPrompt may have changed the value type, so a member type is set again here.
            fieldDef.setValueType(fdm.fullValueType);
        }

        // The list of values treats member fields like hierarchical ones when choosing member
        // handling.
        fieldDef.setLOV(
            promptManagerLoader.makeLOVDefinition(prompt, pg, fieldDef.isMemberField() || hierarchicalField, hierarchicalField) );

        // check if optional property of df param was set incorrectly
        if (fieldDef.isOptional() && fieldDef.isDataFoundationParameter())
        {
            // Looked up by the field definition's name in the data foundation.
            IDFParameter df2Param = reportDefinition.getReportDataFoundation().getParameter(fieldDef.getName());

            // Only a data foundation parameter of the class with this exact canonical name,
            // currently marked required, is switched to optional to match the report's parameter.
            if (df2Param != null && !df2Param.getIsOptional() && df2Param.getClass().getCanonicalName().equals("com.dranetor.reports.dsl.DSLParameter")) //$NON-NLS-1$
            {
                IDFPersist.DFLoader.setFinalFieldValue(df2Param, "isOptional", true); //$NON-NLS-1$
            }

        }
        // Runs only when no current values were loaded, the parameter has initial values and it
        // belongs to the data foundation.
        if (!promptManagerLoader.hasLoadedPromptCurrentValues() && !fieldDef.getInitialValues().isEmpty() && fieldDef.isDataFoundationParameter())
        {
        	IDFParameter df2Params = null;
        	IDFParameterizedTable overriddenTable = null;
        	// The loop stops at the first table whose parameter full name equals the definition's
        	// name; later tables are not searched.
        	for (Iterator<? extends IDFMTable> j = reportDefinition.getReportDataFoundation().getTablesInReport().iterator(); df2Params== null && j.hasNext();)
			{
				IDFMTable table = j.next();
				if (!(table instanceof IDFParameterizedTable))
				{
					continue;
				}
				for (Iterator<IDFParameter> k = ((IDFParameterizedTable)table).getParameters().iterator(); k.hasNext();)
				{
					IDFParameter parameter = k.next();
					if (EqualsUtil.areEqual(parameter.getFullName(), fieldDef.getName()))
					{
						df2Params = parameter;
						overriddenTable = (IDFParameterizedTable)table;
						break;
					}
				}
			}  

			// Only a matching parameter of the class with this exact canonical name is compared;
			// any other match leaves initial values untouched.
			if (df2Params != null && df2Params.getClass().getCanonicalName().equals("com.dranetor.reports.dsl.DSLParameter")) //$NON-NLS-1$
        	{
        		// The report's initial values are converted to formula values so they can be
        		// compared with the data foundation's defaults.
        		List<FormulaValue> values = new ArrayList<FormulaValue>();        		
        		for (IPromptValue value : fieldDef.getInitialValues())
        		{
        			values.add(CRPromptValue.convertToFormulaValue(value, true));
        		}
        		// An empty default list on the data foundation side is filled with the converted
        		// values.
        		if (df2Params.getDefaultValues().isEmpty())
        		{
        			IDFPersist.DFLoader.setFinalFieldValue(df2Params, "dslDefaultValues", values); //$NON-NLS-1$
        		}
        		// When the two lists still differ, the report's initial values become current
        		// values, and the data foundation defaults become the new initial values. The
        		// table is recorded so fixPresetValuesInBWParameters also handles it.
        		if (!EqualsUtil.areEqual(df2Params.getDefaultValues(), values))
        		{
        			fieldDef.getPromptInternal().setCurrentValues(fieldDef.getInitialValues());
        			
        			IPromptValue.IPromptValueList defaultList = new PromptValueList();
        			// Only defaults that are FormulaValue instances are converted; any other
        			// entries are left out of the new initial list.
        			for (Iterator<CrystalValue> j = df2Params.getDefaultValues().iterator(); j.hasNext();)
					{
        				Object value = j.next();
        				if (value instanceof FormulaValue)
        				{        				
						defaultList.add(CRPromptValue.fromFormulaValue((FormulaValue)value));
        				}
					}
        			
        			fieldDef.setInitialValues(defaultList);
        			overriddenParam.add(overriddenTable);
        		}
        	}
        }

        // A boolean parameter with fewer than two saved values gets TRUE and FALSE
        // as its default values.
        int nValues = vectorInitialValues.size();
        if ( (fullValueType.value() == 8) && (nValues < 2) )
        {
            fieldDef.deleteAllDefaultValues();
            fieldDef.addDefaultValue(BooleanValue.TRUE, ""); //$NON-NLS-1$
            fieldDef.addDefaultValue(BooleanValue.FALSE, ""); //$NON-NLS-1$
        }
        else if (nValues > 0 && fieldDef.getNDefaultValues() == 0)
        {
            // The kept values and their descriptions have the same length, because the description
            // loop ran once per kept value.
            assert(nValues == paramDescriptions.size());
            for (int i = 0; i < nValues; i++)
                fieldDef.addDefaultValue(vectorInitialValues.get(i), paramDescriptions.get(i));
        }
        vectorInitialValues.clear();
        paramDescriptions.clear();

        // Called with the prompt group found by id, or with null when the parameter had none.
        promptManagerLoader.makeParameterGroupDefinition(reportDefinition, pg, fieldDef);

        fieldDef.setShowOnViewerPanel(showOnViewerPanel);

        // The table association is either the loaded text or empty when it did not split into two
        // parts.
        fieldDef.setBrowseFieldName(tableAssociated);

        // set certain information from Aurora to the parameter field definition
        Boolean mfdPromptToUsers = promptManagerLoader.getAuroraPromptProperty("promptToUsers_PromptMetadataPropertyKey", //$NON-NLS-1$
                Boolean.TRUE);
        // A parameter with no stored property is prompted to users.
        fieldDef.setPromptToUsers(mfdPromptToUsers.booleanValue());

        String initialValuesFunctionText = promptManagerLoader.getAuroraPromptProperty("initialValuesFunctionText_PromptMetadataPropertyKey", null); //$NON-NLS-1$
        fieldDef.setInitialValuesFunctionText(initialValuesFunctionText);

        fieldDef.setShowDescOnly(showDescOnly);
        // The setter may keep a different value than the one saved; the mismatch is only logged at
        // info level and the setter's result stands.
        if (showDescOnly != fieldDef.getShowDescOnly()) {
            if (logger_.isInfoEnabled())
                logger_.info("FieldManagerLoader.LoadParameterFieldDefinition: showDescOnly saved by parameter is inconsistent with LOV"); //$NON-NLS-1$
        }

        // Make sure the user-defined initial values have description value set if possible
        IPromptValue.IPromptValueList constantInitialValues = fieldDef.getPromptInternal().getConstantInitialValues();
        // Only useful when both constant initial values and default values exist to match against.
        if ((constantInitialValues.size() > 0) && (fieldDef.getNDefaultValues() > 0))
        {
            for (IPromptValue pv : constantInitialValues)
            {
                if ((pv instanceof CRPromptValue) &&
                        (((CRPromptValue)pv).getDescriptionValue() == null))
                {
                    // Each prompt value without a description is compared with every default
                    // value, and the description of the first equal one is copied. For example,
                    // initial value 5 with defaults 3 "low" and 5 "mid" gets "mid"; a value with
                    // no equal default keeps no description.
                    FormulaValue fv = ((CRPromptValue)pv).getFlatNonMemberFormulaValue();
                    int count = fieldDef.getNDefaultValues();
                    for (int i = 0; i < count; i++)
                    {
                        FormulaValue nthVal = (FormulaValue) fieldDef.getNthDefaultValue(i);
                        if (fv.equals(nthVal))
                        {
                            String desc = fieldDef.getNthValueDescription(i);
                            ((CRPromptValue)pv).setDescriptionValue(StringValue.fromString(desc));
                            break;
                        }
                    }
                }
            }
        }

        return fieldDef;
    }


    /**
     * Maps a saved sort order code to a sort method: 0 gives noSort, 1, 3 and 5 give ascending,
     * and 2, 4 and 6 give descending. Any other code throws UnsupportedOperationException.
     */
    private static SortMethod SortMethodFromValue(int ReportSortOrder)
    {
        switch (ReportSortOrder)
        {
        case 0:
            return SortMethod.noSort;
        case 1:
        case 3:
        case 5:
            return SortMethod.ascending;
        case 2:
        case 4:
        case 6:
            return SortMethod.descending;
        default:
            throw new UnsupportedOperationException("Unsupported sort method."); //$NON-NLS-1$
        }
    }

    /**
     * Reads a running total record. It has the shared summary base, then a reset condition and an
     * evaluate condition, then one optional flag that is read only to keep the stream position.
     */
    private static final RunningTotalFieldDefinition LoadRunningTotalFieldDefinition(RecordReader reader,
            FieldManager manager, List<FieldDefinitionReference> references)
            throws ArchiveException, SaveLoadException
    {
        RunningTotalFieldDefinition fieldDef = new RunningTotalFieldDefinition(manager);

        reader.startRecord(128, 1792, 101);

        LoadSummaryFieldDefinitionBase(reader, manager, references, fieldDef);

        // Reset is read before evaluate, matching the stream; the boolean picks the generated
        // formula name used for a formula condition.
        RunningTotalCondition resetCondition = LoadRunningTotalCondition(reader, manager, references, fieldDef, false);
        RunningTotalCondition evaluateCondition = LoadRunningTotalCondition(reader, manager, references, fieldDef, true);
        DocumentLoader.setFinalFieldValue(fieldDef, "resetCondition", resetCondition); //$NON-NLS-1$
        DocumentLoader.setFinalFieldValue(fieldDef, "evaluateCondition", evaluateCondition); //$NON-NLS-1$
        if (reader.bytesLeftInRecord() > 0)
        {
            reader.loadBoolean();
        }

        reader.endRecord();

        // The conditions are still written into the definition first, but a running total with
        // either condition invalid is dropped and the caller leaves its slot null.
        if (resetCondition == null || evaluateCondition == null)
            fieldDef = null;

        return fieldDef;
    }

    /**
     * Reads one condition enum and its payload. Type 1 adds a reference with the running total as
     * parent, type 2 stores a group level, and type 3 wraps a formula definition that must already
     * be loaded. Other valid types carry no payload.
     */
    private static final RunningTotalCondition LoadRunningTotalCondition(RecordReader reader, FieldManager manager,
            List<FieldDefinitionReference> references, RunningTotalFieldDefinition rtFieldDef, boolean evaluateCondition)
            throws SaveLoadException
    {
        RunningTotalCondition condition = new RunningTotalCondition();

        int cType = reader.loadEnum();
        // An invalid code returns null after consuming only the enum, so any payload of that
        // condition is not read.
        if (!RunningTotalCondition.ConditionType.isValidValue(cType))
            return (RunningTotalCondition)null;

        RunningTotalCondition.ConditionType conditionType = RunningTotalCondition.ConditionType.fromInt(cType);
        condition.setCondition(conditionType);

        switch (conditionType.value())
        {
        case 1:
            // Add the dependency.
            manager.loadFieldDefinitionReference(references, reader, rtFieldDef);
            break;

        case 2:
            // Remember the group level.
            int groupLevel = reader.loadInt16u();
            DocumentLoader.setFinalFieldValue(condition, "conditionGroupLevel", groupLevel); //$NON-NLS-1$
            break;

        case 3:
            // Create the formula field definition of our condition formula.
            FormulaFieldDefinition formulaFieldDef = (FormulaFieldDefinition)manager.loadFieldDefinitionByIndex(reader);

            // Make a condition formula from the field definition.
            RunningTotalConditionFormula conditionFormula = new RunningTotalConditionFormula(formulaFieldDef);
            // The name is built from whether this is the evaluate condition and from the running
            // total's name, so it requires the running total's base members to be set already.
            conditionFormula.setName(RunningTotalCondition.generateRunningTotalConditionFormulaName(evaluateCondition,
                                     rtFieldDef.getName()));

            condition.setConditionFormula(conditionFormula);
            // The wrapped condition formula is registered with the manager in addition to the
            // formula it was built from.
            manager.addFormulaFieldDef(conditionFormula);
            break;

        default:
        }

        return condition;
    }

    /**
     * Reads an SQL expression record: base members, the expression text, a validity flag, and a
     * counted list of references attached to this definition.
     */
    private static final SQLExpressionFieldDefinition
    LoadSQLExpressionFieldDefinition(RecordReader reader, FieldManager manager, List<FieldDefinitionReference> references)
            throws ArchiveException, SaveLoadException
    {
        SQLExpressionFieldDefinition fieldDef = new SQLExpressionFieldDefinition(manager);

        reader.startRecord(129, 1792, 101);

        FieldDefinitionBaseMembers fdm = LoadFieldDefinition(reader);

        // Make base member settings.
        setFieldDefinitionBaseMembers(fdm, fieldDef);

        String expression = reader.loadString();
        fieldDef.setText(expression);

        if (reader.loadBoolean()) // whether the expression was valid when saved
            fieldDef.setSQLIsValid();

        // Each reference is added with this definition as parent, one after another, so they stay
        // contiguous for SetFieldDefinitionsByReference.
        int _references = reader.loadInt16u();
        for (int i = 0; i < _references; i++)
        {
            manager.loadFieldDefinitionReference(references, reader, fieldDef);
        }

        reader.endRecord();

        return fieldDef;
    }


    /**
     * Runs once when the class is initialized, before any load can use the logger or the size map.
     */
    static
    {
        logger_ = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");
        Map<IReportDefinition, Map<SummaryFieldDefinition, Integer>> temp = new HashMap<IReportDefinition, Map<SummaryFieldDefinition,Integer>>();
        summaryFieldSizeMap_ = Collections.synchronizedMap(temp);
    }

    /**
     * Returns the inner map for a report definition, creating and storing an empty one on first
     * use. The inner map itself is not synchronized, and callers write to it directly.
     */
    public static Map<SummaryFieldDefinition, Integer> GetSummaryFieldSizeMapByReportDefinition(
                                                               IReportDefinition reportDefinition)
    {
        Map<SummaryFieldDefinition, Integer> summarySizeMap = summaryFieldSizeMap_.get(reportDefinition);
        if (summarySizeMap == null)
        {
            summarySizeMap = new HashMap<SummaryFieldDefinition, Integer>();
            summaryFieldSizeMap_.put(reportDefinition, summarySizeMap);
        }

        return summarySizeMap;
    }

    /**
     * Detaches the inner map from the static registry and empties it, so any caller still holding
     * that map sees it cleared. A report definition with no entry is ignored.
     */
    public static void RemoveSummaryFieldSizeMapByReportDefinition(
                                                               IReportDefinition reportDefinition)
    {
        Map<SummaryFieldDefinition, Integer> summarySizeMap = summaryFieldSizeMap_.remove(reportDefinition);
        if (summarySizeMap != null)
        {
            summarySizeMap.clear();
        }
    }

}
