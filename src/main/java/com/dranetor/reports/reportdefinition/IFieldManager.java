/*
 * Contract for looking up, counting, creating and keeping current the field definitions of a
 * report. Most kinds of field come as a count paired with an indexed getter: database, formula,
 * parameter, SQL expression, special variable and summary fields. Beside these are finders by
 * name, ID or type, and factories for new definitions. The handle methods take notice of data
 * model fields that change, are deleted or are renamed, and of alias changes.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.ArchiveException;
import com.torvevia.reports.datamodel.IDFField;
import java.util.List;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.records.RecordReader;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * The field definitions of a report.
 */
public interface IFieldManager
{
    void clearParameterBrowseField(IDFField field);

    FieldDefinition decodeFieldSpec(String in_sFieldSpec);

    FormulaFieldDefinition findFormulaFieldDef(String mappingFormulaName);

    ParameterFieldDefinition findParameterFieldDef(String name);

    List<CustomFunctionFieldDefinition> getCustomFunctions();

    /**
     * Pairs with getNthDatabaseField; the same count-and-index pattern holds for the parameter,
     * parameter-in-use, SQL expression, special variable and summary getters.
     */
    int getNDatabaseFields();

    /**
     * The two flags choose which formulas are counted; pass the same pair to getNthFormulaField so
     * that an index stays within the count they give.
     */
    int getNFormulaFields(boolean flag, boolean flag2);

    int getNParameterFields();

    /**
     * Counted apart from getNParameterFields and indexed through getNthParameterFieldInUse, not
     * getNthParameterField.
     */
    int getNParameterFieldsInUse();

    int getNSQLExpressionFields();

    int getNSpecialVarFields();

    int getNSummaryFields();

    DatabaseFieldDefinition getNthDatabaseField(int index);

    FormulaFieldDefinition getNthFormulaField(int index, boolean flag, boolean flag2);

    ParameterFieldDefinition getNthParameterField(int index);

    ParameterFieldDefinition getNthParameterFieldInUse(int index);

    SQLExpressionFieldDefinition getNthSQLExpressionField(int index);

    SpecialVarFieldDefinition getNthSpecialVarField(int index);

    SummaryFieldDefinition getNthSummaryField(int index);

    void handleFieldChange(IDFField changedField, IDFField replacementField, boolean flag);

    void handleFieldDeletion(IDFField field);

    void handleFieldNameChange(FieldDefinition fd1, FieldDefinition fd2, boolean flag);

    boolean hasDuplicateDatabaseFields();

    boolean hasDuplicateSummaryFields();

    /**
     * Declares the checked FieldNotFoundException, so every caller must handle the case where no
     * database field results from the text.
     */
    DatabaseFieldDefinition makeDatabaseFieldDef(String text) throws FieldNotFoundException;

    /**
     * Overloads the lookup by name with a lookup by parameter ID.
     */
    ParameterFieldDefinition findParameterFieldDef(int parameterID);

    void updateParameterIndex(ParameterFieldDefinition parameter, int index);

    FieldDefinition decodeFieldSpecEx2(String text);

    DatabaseFieldDefinition findDatabaseFieldDef(String longForm);

    SpecialVarFieldDefinition findSpecialVarFieldDef(SpecialVarFieldType specialVarFieldType);

    SummaryFieldDefinition findSummaryFieldDefByFullName(String fullName);

    List getParameters();

    IReportDefinition getReportDefinition();

    List getReportFormulas();

    List<RunningTotalFieldDefinition> getRunningTotals();

    /**
     * The running total is built from a field, a summary operation, a second field, a group count,
     * and separate conditions for evaluating and for resetting.
     */
    RunningTotalFieldDefinition makeRunningTotalFieldDef(String name, FieldDefinition fieldDef, SummaryOperation summaryOperation, FieldDefinition secondFieldDef, int nGroups, RunningTotalCondition evalCondition, RunningTotalCondition resetCondition);

    FormulaFieldDefinition makeFormulaFieldDef(String name, FormulaType formulaType);

    FieldDefinition getSummaryField(SummaryOperation summaryOperation, boolean percentageSummary, int summaryOperationParameter, FieldDefinition summarizedField, FieldDefinition secondSummarizedField, AreaPair areaPair, AreaPair secondaryAreaPair, HierarchicalSummaryType hierarchicalSummaryType);

    void handleAliasChange(String oldAlias, String newAlias, FieldDefinitionType fieldDefinitionType);

    boolean isFieldReferencedInReportSession(FieldDefinition fieldDef);

    /**
     * Reads a field definition from an archive record and can fail with ArchiveException, which
     * loading code must handle.
     */
    FieldDefinition loadFieldDefinitionByIndex(RecordReader archive) throws ArchiveException;

    GroupNameFieldDefinition makeGroupNameFieldDef(GroupType groupType, int groupLevel);

    FormulaFieldDefinition makeTemporaryFormulaFieldDef(FormulaType formulaType);

    SQLExpressionFieldDefinition makeSQLExpressionFieldDef(String name);
}
