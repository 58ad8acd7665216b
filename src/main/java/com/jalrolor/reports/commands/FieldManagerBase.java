package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.data.DataSource;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.jalrolor.reports.common.archive.ArchiveReader;
import com.jalrolor.reports.common.archive.ArchiveWriter;

public abstract class FieldManagerBase implements ReportContext2
{
    protected ReportDocument4 reportDefinition;
    protected List groupNameFields = new ArrayList();
    protected Map databaseFieldsByName = new HashMap();
    protected DataSource queryEngine;
    protected List databaseFields = new ArrayList();
    protected List formulaFields = new ArrayList();
    protected Map formulaFieldsByName = new HashMap();
    protected List customFunctionFields = new ArrayList();
    protected List parameterFields = new ArrayList();
    protected List specialVarFields = new ArrayList();
    protected List runningTotalFields = new ArrayList();
    protected List sqlExpressionFields = new ArrayList();
    protected List summaryFields = new ArrayList();

    public FieldManagerBase(DataSource dataSource)
    {
        this.queryEngine = dataSource;
    }

    public DataSource getDataSource()
    {
        return this.queryEngine;
    }

    public FormulaField3 decodeFieldSpec(String spec)
    {
        return null;
    }

    public FormulaField3 readFieldByIndex(BinaryReader reader) throws FormatException, SerializationException2
    {
        return null;
    }

    void writeFieldManager(BinaryWriter writer, ReportContext context) throws FormatException, SerializationException2
    {
    }

    void readFieldManagerState(BinaryReader reader, ReportContext context) throws FormatException, SerializationException2
    {
    }

    public ReportDocument4 getCrossTabs()
    {
        return this.reportDefinition;
    }

    public ParameterDefinition findParameterField(String text)
    {
        return null;
    }

    public FormulaField3 findSqlExpressionField(String text)
    {
        return null;
    }

    public FormulaField3 findFormulaField(String text)
    {
        return null;
    }

    public FormulaField3 findRunningTotalField(String text)
    {
        return null;
    }

    public SummaryField2 createSummaryField(AreaPair2 areaPair2, FormulaField3 fieldDefinition, SummaryOperation2 summaryOperation2, FormulaField3 fieldDefinition2, int value, SummaryFieldBase.SummaryScope summaryScope, int value2, boolean flag)
    {
        return null;
    }

    public FormulaField2 findGroupNameField(GroupNameKind groupNameKind, int value)
    {
        return null;
    }

    public ReportDocument4 getReport()
    {
        return this.reportDefinition;
    }

    public FormulaField3 getDatabaseField(int value)
    {
        return null;
    }

    public FormulaField3 getFormulaField(int value, boolean flag, boolean flag2)
    {
        return null;
    }

    public FormulaField3 getRunningTotalField(int value)
    {
        return null;
    }

    public FormulaField3 getSummaryField(int value)
    {
        return null;
    }

    public FormulaField3 getSpecialVarField(int value)
    {
        return null;
    }

    public FormulaField3 getSqlExpressionField(Object object)
    {
        return null;
    }

    public FormulaField3 getGroupNameField(int value)
    {
        return null;
    }

    public FormulaField3 getCustomFunctionField(int value)
    {
        return null;
    }

    public FormulaField3 getParameterField(int value)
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

    public SummaryField2 getOrCreateSummaryField(SummaryOperation2 summaryOperation2, boolean flag, int value, FormulaField3 fieldDefinition, FormulaField3 fieldDefinition2, AreaPair2 areaPair2, AreaPair2 areaPair22)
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

    /**
     * Keeps a formula made outside the manager, once.
     */
    public void register(FormulaField3 field)
    {
        if (!this.formulaFields.contains(field))
        {
            this.formulaFields.add(field);
        }
    }

    public ReportDocument2 getDocument()
    {
        return this.reportDefinition == null ? null : this.reportDefinition.getDocument();
    }

    /**
     * The registered special field of the kind, or null when there is none.
     */
    public SpecialVarField getSpecialVarField(SpecialFieldKind kind)
    {
        for (Object field : this.specialVarFields)
        {
            if (((SpecialVarField) field).getSpecialVarType() == kind)
            {
                return (SpecialVarField) field;
            }
        }
        return null;
    }

    public void setReportDefinition(ReportDocument4 reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }


    public FormatFormula findFormula(String name, FormatProperty2 property, FormulaField3 field, ReportObject2 context)
    {
        FormatFormula formula = new FormatFormula(this, name, FormulaBase.Message2.FORMAT);
        FormatFormula.bind(formula, context != null ? (Object) context : field);
        register(formula);
        return formula;
    }


    public FormulaField3 getParameterField(ReportObjectCodec codec)
    {
        return codec == null ? null : codec.resolveFormula(this);
    }

    public void addCustomFunction(String name, String text, com.jalrolor.reports.formula.Formula.SyntaxType syntax)
    {
    }

    public CustomFunctionField findCustomFunction(String name)
    {
        for (Object field : this.customFunctionFields)
        {
            if (((FormulaField3) field).getDisplayName() != null && ((FormulaField3) field).getDisplayName().equalsIgnoreCase(name))
            {
                return (CustomFunctionField) field;
            }
        }
        return null;
    }
}
