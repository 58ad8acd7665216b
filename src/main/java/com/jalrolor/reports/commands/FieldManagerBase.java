package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.data.DataSource;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.archive.BinaryReader;
import com.jalrolor.reports.core.archive.BinaryWriter;
import com.jalrolor.reports.core.archive.SerializationException2;
import java.util.List;
import com.jalrolor.reports.common.archive.ArchiveReader;
import com.jalrolor.reports.common.archive.ArchiveWriter;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.io.BinaryReader;

public abstract class FieldManagerBase implements ReadContext
{
    public Object reportDefinition;
    public List groupNameFields;
    public Object databaseFieldsByName;
    public Object queryEngine;
    public List databaseFields;
    public List formulaFields;
    public Object formulaFieldsByName;
    public List customFunctionFields;
    public List parameterFields;
    public List specialVarFields;
    public List runningTotalFields;
    public List sqlExpressionFields;
    public List summaryFields;

    private DataSource dataSource;

    public FieldManagerBase(DataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    public FieldDefinition decodeFieldSpec(String spec)
    {
        return null;
    }

    public FieldDefinition readFieldByIndex(BinaryReader reader) throws FormatException, SerializationException2
    {
        return null;
    }

    void writeFieldManager(BinaryWriter writer, ReportContext context) throws FormatException, SerializationException2
    {
    }

    void readFieldManagerState(BinaryReader reader, ReportContext context) throws FormatException, SerializationException2
    {
    }

    public CrossTabCollection getCrossTabs()
    {
        return null;
    }

    public ParameterDefinition findParameterField(String text)
    {
        return null;
    }

    public FieldDefinition findSqlExpressionField(String text)
    {
        return null;
    }

    public FieldDefinition findFormulaField(String text)
    {
        return null;
    }

    public FieldDefinition findRunningTotalField(String text)
    {
        return null;
    }

    public SummaryField2 createSummaryField(AreaPair2 areaPair2, FieldDefinition fieldDefinition, SummaryOperation2 summaryOperation2, FieldDefinition fieldDefinition2, int value, SummaryFieldBase.SummaryScope summaryScope, int value2, boolean flag)
    {
        return null;
    }

    public FormulaField2 findGroupNameField(GroupNameKind groupNameKind, int value)
    {
        return null;
    }

    public Object getReport()
    {
        return null;
    }

    public FieldDefinition getDatabaseField(int value)
    {
        return null;
    }

    public FieldDefinition getFormulaField(int value, boolean flag, boolean flag2)
    {
        return null;
    }

    public FieldDefinition getRunningTotalField(int value)
    {
        return null;
    }

    public FieldDefinition getSummaryField(int value)
    {
        return null;
    }

    public FieldDefinition getSpecialVarField(int value)
    {
        return null;
    }

    public FieldDefinition getSqlExpressionField(Object object)
    {
        return null;
    }

    public FieldDefinition getGroupNameField(int value)
    {
        return null;
    }

    public FieldDefinition getCustomFunctionField(int value)
    {
        return null;
    }

    public FieldDefinition getParameterField(int value)
    {
        return null;
    }

    public int getSummaryFieldCount()
    {
        return 0;
    }

    public int getRunningTotalFieldCount()
    {
        return 0;
    }

    public void checkCustomFunctionName(String text)
    {
    }

    public SummaryField2 getOrCreateSummaryField(SummaryOperation2 summaryOperation2, boolean flag, int value, FieldDefinition fieldDefinition, FieldDefinition fieldDefinition2, AreaPair2 areaPair2, AreaPair2 areaPair22)
    {
        return null;
    }

    public void getOrCreateSpecialVarField(SpecialVarType specialVarType)
    {
    }

    public int getSectionInfoCount()
    {
        return 0;
    }

    public SectionInfo getSectionInfo(int value)
    {
        return null;
    }

    public void indexOfSectionInfo(SectionInfo sectionInfo)
    {
    }

    public void addFunctionField(String text)
    {
    }

    public int nextStreamId()
    {
        return 0;
    }

    public void registerStreamId(int value)
    {
    }

    public BlobCache getBlobCache()
    {
        return null;
    }

    public void writeFormula(Object object, Object object2)
    {
    }

    public Object readFormula(Object object)
    {
        return null;
    }

    public void writeFieldValue(AreaSpacing areaSpacing, BinaryWriter binaryWriter)
    {
    }

    public void writeField(FormatObject formatObject, ArchiveWriter archiveWriter)
    {
    }

    public Object readField(ArchiveReader archiveReader)
    {
        return null;
    }

    public void readFieldRefs(List list, BinaryReader binaryReader, FieldContext fieldContext)
    {
    }

    public void writeFormulaReference(AreaSpacing areaSpacing, BinaryWriter binaryWriter)
    {
    }

    public DatabaseField findDatabaseField(String text)
    {
        return null;
    }

    public Object findParameterFieldBySourceName(String text)
    {
        return null;
    }

    public FormulaField3 findField(ReportObjectCodec reportObjectCodec)
    {
        return null;
    }
}
