package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.torvevia.reports.datamodel.IDFField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * Keeps the field definitions of a report.
 */
public abstract class FieldManagerBase implements IFieldManager
{
    List<CustomFunctionFieldDefinition> customFunctionFieldDefs;
    Map<String, DatabaseFieldDefinition> databaseFieldDefMap;
    List<DatabaseFieldDefinition> databaseFieldDefs;
    List<FormulaFieldDefinition> formulaFieldDefs;
    List<GroupNameFieldDefinition> groupNameFieldDefs;
    int nSpecialVarFieldDefsToLoad;
    List<ParameterFieldDefinition> parameterFieldDefs;
    List runningTotalFieldDefs;
    boolean sortedParameterFieldDefs;
    Map<SpecialVarFieldType, SpecialVarFieldDefinition> specialVarFieldDefMap;
    List<SpecialVarFieldDefinition> specialVarFieldDefs;
    List<SQLExpressionFieldDefinition> sqlExpressionFields;
    List<SummaryFieldDefinition> summaryFieldDefs;
    int nextParameterID;
    List<ParameterFieldDefinition> parameters;
    IReportDataFoundation reportDataFoundation;
    ReportDefinition reportDefinition;
    List<CustomFunctionFieldDefinition> customFunctions;
    int nDatabaseFields;
    int nParameterFields;
    int nParameterFieldsInUse;
    int nSQLExpressionFields;
    int nSpecialVarFields;
    int nSummaryFields;
    boolean duplicateDatabaseFields;
    boolean duplicateSummaryFields;
    private final List<DatabaseFieldDefinition> databaseFieldList = new ArrayList<DatabaseFieldDefinition>();
    private final List<ParameterFieldDefinition> parameterFieldList = new ArrayList<ParameterFieldDefinition>();
    private final List<ParameterFieldDefinition> parameterFieldInUseList = new ArrayList<ParameterFieldDefinition>();
    private final List<SQLExpressionFieldDefinition> sQLExpressionFieldList = new ArrayList<SQLExpressionFieldDefinition>();
    private final List<SpecialVarFieldDefinition> specialVarFieldList = new ArrayList<SpecialVarFieldDefinition>();
    private final List<SummaryFieldDefinition> summaryFieldList = new ArrayList<SummaryFieldDefinition>();

    FieldManagerBase(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    FieldManagerBase(FieldManagerBase fieldManager)
    {
    }

    public void addFormulaFieldDef(RunningTotalConditionFormula conditionFormula)
    {
        // TODO: behaviour
    }

    public FieldDefinition decodeFieldSpec(String fieldSpecifier)
    {
        // TODO: behaviour
        return null;
    }

    public int getNextParameterID()
    {
        return this.nextParameterID;
    }

    public List<ParameterFieldDefinition> getParameters()
    {
        return this.parameters;
    }

    public IReportDataFoundation getReportDataFoundation()
    {
        return this.reportDataFoundation;
    }

    public ReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    void load(RecordReader recordReader, ReportDefinition container) throws SaveLoadException, ArchiveException
    {
        // TODO: behaviour
    }

    void store(ReportArchive reportArchive, ReportDefinition container) throws SaveLoadException, ArchiveException
    {
        // TODO: behaviour
    }

    public void updateNextParameterID(int parameterID)
    {
        // TODO: behaviour
    }

    public void clearParameterBrowseField(IDFField field)
    {
        // TODO: behaviour
    }

    public FormulaFieldDefinition findFormulaFieldDef(String mappingFormulaName)
    {
        // TODO: behaviour
        return null;
    }

    public ParameterFieldDefinition findParameterFieldDef(String name)
    {
        // TODO: behaviour
        return null;
    }

    public List<CustomFunctionFieldDefinition> getCustomFunctions()
    {
        return this.customFunctions;
    }

    public int getNDatabaseFields()
    {
        return this.databaseFieldList.size();
    }

    public int getNFormulaFields(boolean flag, boolean flag2)
    {
        // TODO: behaviour
        return 0;
    }

    public int getNParameterFields()
    {
        return this.parameterFieldList.size();
    }

    public int getNParameterFieldsInUse()
    {
        return this.nParameterFieldsInUse;
    }

    public int getNSQLExpressionFields()
    {
        return this.sQLExpressionFieldList.size();
    }

    public int getNSpecialVarFields()
    {
        return this.specialVarFieldList.size();
    }

    public int getNSummaryFields()
    {
        return this.summaryFieldList.size();
    }

    public DatabaseFieldDefinition getNthDatabaseField(int index)
    {
        return this.databaseFieldList.get(index);
    }

    public FormulaFieldDefinition getNthFormulaField(int index, boolean flag, boolean flag2)
    {
        // TODO: behaviour
        return null;
    }

    public ParameterFieldDefinition getNthParameterField(int index)
    {
        return this.parameterFieldList.get(index);
    }

    public ParameterFieldDefinition getNthParameterFieldInUse(int index)
    {
        return this.parameterFieldInUseList.get(index);
    }

    public SQLExpressionFieldDefinition getNthSQLExpressionField(int index)
    {
        return this.sQLExpressionFieldList.get(index);
    }

    public SpecialVarFieldDefinition getNthSpecialVarField(int index)
    {
        return this.specialVarFieldList.get(index);
    }

    public SummaryFieldDefinition getNthSummaryField(int index)
    {
        return this.summaryFieldList.get(index);
    }

    public void handleFieldChange(IDFField oldField, IDFField newField, boolean updateHeading)
    {
        // TODO: behaviour
    }

    public void handleFieldDeletion(IDFField dfField)
    {
        // TODO: behaviour
    }

    public void handleFieldNameChange(FieldDefinition oldField, FieldDefinition newField, boolean updateTextObject)
    {
        // TODO: behaviour
    }

    public boolean hasDuplicateDatabaseFields()
    {
        return this.duplicateDatabaseFields;
    }

    public boolean hasDuplicateSummaryFields()
    {
        return this.duplicateSummaryFields;
    }

    public DatabaseFieldDefinition makeDatabaseFieldDef(String name) throws FieldNotFoundException
    {
        // TODO: behaviour
        return null;
    }

    Map<String, SummaryFieldDefinition> summaryFieldDefMap;
    List reportFormulas;
    List<RunningTotalFieldDefinition> runningTotals;

    public void storeFieldDefinitionByIndex(FieldDefinition fieldDef, IOutputArchive outputArchive) throws SaveLoadException, ArchiveException
    {
        // TODO: behaviour
    }

    public FieldDefinition decodeFieldSpecEx2(String fieldSpecifier)
    {
        // TODO: behaviour
        return null;
    }

    public DatabaseFieldDefinition findDatabaseFieldDef(String longForm)
    {
        // TODO: behaviour
        return null;
    }

    public SpecialVarFieldDefinition findSpecialVarFieldDef(SpecialVarFieldType specialVarFieldType)
    {
        // TODO: behaviour
        return null;
    }

    public SummaryFieldDefinition findSummaryFieldDefByFullName(String fullName)
    {
        // TODO: behaviour
        return null;
    }

    public List getReportFormulas()
    {
        return this.reportFormulas;
    }

    public List<RunningTotalFieldDefinition> getRunningTotals()
    {
        return this.runningTotals;
    }

    public FieldDefinition getSummaryField(SummaryOperation summaryOperation, boolean percentageSummary, int summaryOperationParameter, FieldDefinition summarizedField, FieldDefinition secondSummarizedField, AreaPair areaPair, AreaPair secondaryAreaPair, HierarchicalSummaryType hierarchicalSummaryType)
    {
        // TODO: behaviour
        return null;
    }

    public void handleAliasChange(String oldTableAlias, String newTableAlias, FieldDefinitionType alias)
    {
        // TODO: behaviour
    }

    public boolean isFieldReferencedInReportSession(FieldDefinition fieldDef)
    {
        // TODO: behaviour
        return false;
    }

    public FieldDefinition loadFieldDefinitionByIndex(IInputArchive inputArchive) throws ArchiveException
    {
        // TODO: behaviour
        return null;
    }

    public GroupNameFieldDefinition makeGroupNameFieldDef(GroupType groupType, int groupNumber)
    {
        // TODO: behaviour
        return null;
    }

    public FormulaFieldDefinition makeTemporaryFormulaFieldDef(FormulaType formulaType)
    {
        // TODO: behaviour
        return null;
    }
}
