/*
 * Interface through which reading and editing code reaches a report's fields, sections, tables,
 * parameters, relations, summaries and formulas, and reads and writes fields in binary, character
 * and archive form. Only two methods have bodies: getOwner returns getReport, and the one-argument
 * createFormulaField tries findFieldByKey before falling back to the two-argument
 * createFormulaField with the FORMULA type. Every other method is left to the implementing class,
 * so lookups, creation and the read/write pairs behave as that class decides. Most read and write
 * methods declare FormatException and SerializationException2, while exportField declares
 * IOException.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.archive.ArchiveReader;
import com.jalrolor.reports.core.archive.ArchiveWriter;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.queryengine.Table;

import java.io.IOException;
import java.util.List;

/**
 * This holds all the information we have while reading in a rpt file
 */
public interface ReadContext
{

    /**
     * getOwner returns this value unless an implementer overrides it.
     */
    public abstract CrossTabCollection getReport();

    /**
     * The report the context reads for.
     */
    public default CrossTabCollection getOwner()
    {
        return getReport();
    }

    public abstract FormulaField3 findFieldByName(String strName);

    /**
     * The default createFormulaField treats a null result from this lookup as "not present" and
     * creates a field in that case.
     */
    public FormulaField3 findFieldByKey(String key);

    public abstract SummaryField2 addObject(SortBinding sortBinding);

    public abstract SummaryField2 addGroup(SummaryOperation2 operation2,
            boolean finalSummary, int access, FormulaField3 field,
            FormulaField3 oldField, AreaPair2 pair, AreaPair2 sectionLabelLoc);

    public abstract SummaryField2 addSummary(AreaPair2 pair, FormulaField3 field,
            SummaryOperation2 op, FormulaField3 flag1, int flag2, SummarySpec.Kind oldField,
            int name, boolean format);

    public abstract SummaryField2 addFormula(CrossTab pair, FormulaField3 field,
            SummaryOperation2 op, FormulaField3 oldField, int summaryType,
            SummarySpec.Mode secondSummaryType, int location);

    /**
     * One of three createFormulaField overloads: by group area pair, by name and formula type, and
     * by name alone through the default method.
     */
    public FormulaField2 createFormulaField(AreaPair2.GroupAreaPair groupAreaPair);

    public abstract DataTable openDataSource(String name) throws DataSourceException;

    public abstract SummaryField2 addSectionCopy(SummaryField2 section);

    /**
     * The other overload, createField(FieldKind, int), builds a field for a group from its kind
     * and index.
     */
    public abstract FormatObject createField(String strName, FormulaBase.Message2 section);

    /**
     * A field of a kind for a group: for GROUP_NAME, the group's name field.
     */
    public FormulaField2 createField(FieldKind kind, int groupIndex);

    public abstract AreaSpacing createLink(String strName, FormatProperty2 format,
            FormulaField3 defaultSection, ReportObject2 summary);

    public abstract DataTable createTableFrom(Table tableName,
            boolean input);

    public CrosstabFormula createColumn(String strName, FormulaBase.Message2 field,
            CrossTab parameterField);

    public GroupColumnField createGroupColumn(String strName, FormulaBase.Message2 field,
            CrossTab parameterField, CustomMemberSpec text);

    public ResultFieldDefinition createCalculated(String strName, FormulaBase.Message2 section,
            CrossTab parameterField, ReportFormulaField summary);

    /**
     * Reads a field from a BinaryReader; writeField takes the same field back to a BinaryWriter.
     */
    public FormulaField3 readField(BinaryReader reader) throws FormatException, SerializationException2;

    /**
     * Reads a field from an ArchiveReader; exportField writes one through an ArchiveWriter and
     * declares IOException instead.
     */
    public abstract FormulaField3 readFieldFromTag(ArchiveReader tag) throws FormatException, SerializationException2;

    /**
     * Takes the same parameter types as readField(InputStreamReader2, Section2) and readHandle.
     */
    public FormulaField3 readFieldWith(InputStreamReader2 charReader, Section2 section)
            throws FormatException, SerializationException2;

    public abstract void writeField(FormulaField3 field, BinaryWriter writer) throws FormatException,
            SerializationException2;

    public abstract void exportField(FormulaField3 field, ArchiveWriter writer) throws IOException;

    public abstract boolean isUsed(FormulaField3 currentField);

    public List<FormatObject> getFieldList();

    public int getFieldCount();

    public DataTable getDataTable(int index);

    public int indexOfTable(DataTable table);

    /**
     * countMatching and getFieldAt take the same two boolean flags in the same order.
     */
    public int countMatching(boolean flag, boolean flag2);

    public FormatObject getFieldAt(int index, boolean flag, boolean flag2);

    public int getSectionCount();

    public abstract CustomFunction getSectionAt(int i);

    public int getGroupCount();

    public SpecialVarField getSectionFor(SpecialFieldKind group);

    public int getTableCount();

    public SpecialVarField getSection(int i);

    public FormulaField2 getTable(TableScope table, int i);

    public int getIndexCount();

    public abstract SummaryField2 getObject(int i);

    public int getSubreportCount();

    public FormulaField2 getTableAt(int i);

    public int getFormulaCount();

    public ParameterDefinition getParameterAt(int i);

    public int getParameterCount();

    public ParameterDefinition getParameter(int index);

    public int getRowCount();

    public TableRelation getRelation(int i);

    public int getOptionCount();

    public SqlExpressionField getOption(int i);

    public DataTable findTableByName(String strFileName);

    public FormatObject findFieldNamed(String tableName);

    public abstract CustomFunction findSectionNamed(String name);

    public SpecialVarField findSectionByName(String strToMatch);

    public SpecialVarField lookupSection(SpecialFieldKind strToMatch);

    public FormulaField2 lookupTable(TableScope group, int rowPos);
    
    public ParameterDefinition findParameterByName(String strToMatch);

    public ParameterDefinition lookupParameter(String strMatch);

    public ParameterDefinition getParameterByIndex(int i);

    public TableRelation findRelation(String strToMatch);

    public SqlExpressionField findOption(String strToMatch);

    /**
     * Like findField(ReportObjectCodec) and resolve, this maps a ReportObjectCodec to a
     * FormulaField3.
     */
    public FormulaField3 getParameterField(ReportObjectCodec order);

    public void removeTable(Table firstTable);

    /**
     * The flag's meaning is left to the implementing class.
     */
    public abstract void replaceTable(Table table,
            Table sqlTable, boolean flag);

    public abstract void setReadOnly(boolean readOnly);

    public void setOption(String strName, String strOption, OptionKind fieldKind);

    public void removeItem(ReportItem sub);

    public void addItem(ReportItem sub);

    public abstract boolean canDelete(FormulaField3 currentField);

    public boolean isEditable(FormulaField3 currentField);

    public abstract void addTable(Table table);

    public abstract OLAPGridSummaryField getSettings();

    public abstract void setNames(List<String> names);

    // Declared by FieldManager, and called through this interface.
    public CustomFunctionField createCustomFunctionField(String name) throws ReportModificationException2;

    // Called through this interface by the report's objects and commands; the field manager
    // answers them.

    public boolean accepts(FormulaField3 field);

    public FormatObject createFormulaField(String name, FormulaBase.Message2 formulaType);

    /**
     * The report's field of the formula form that the converters hand ({@Name}, {?Name}, {%Name},
     * {Table.Field}), else the report's formula field of that name, created when the report has
     * none.
     */
    public default FormulaField3 createFormulaField(String formulaName)
    {
        // Example: for "{?Name}", a field found under that key is returned as is; otherwise the
        // whole string "{?Name}" becomes the new formula's name.
        FormulaField3 field = findFieldByKey(formulaName);
        // The FORMULA type is fixed here, so callers that need another type must use the
        // two-argument overload.
        return field != null ? field : createFormulaField(formulaName, FormulaBase.Message2.FORMULA);
    }

    /**
     * Reads an object writeObject wrote: a field of the report (found by its name) or a field type.
     */
    public <T> T readObject(com.jalrolor.reports.core.io.BinaryReader reader);

    /**
     * Accepts any Object. readObject's result type is chosen by the caller with no check at the
     * call, so a mismatch shows up as a ClassCastException where the result is used.
     */
    public void writeObject(Object object, com.jalrolor.reports.core.io.BinaryWriter writer);

    /**
     * A formula of a cross-tab's custom member, to be given its text and compiled.
     */
    public FormulaCompiler createFormula(String name, FormulaInfo.Message2 kind, CrossTab crossTab, CustomMemberSpec member);

    /**
     * The formula of a cross-tab's report formula field, holding the given text.
     */
    public FormatObject createFormula(String formulaText, FormulaInfo.Message2 kind, CrossTab crossTab, ReportFormulaField field);

    /**
     * Group name fields can also be found by group area pair, or by GroupType and index, through
     * the findGroupNameField overloads.
     */
    public FormulaField2 createGroupNameField(com.jalrolor.reports.reportdefinition.GroupType2 groupType, int groupIndex);

    public SpecialVarField createSpecialVarField(String name);

    /**
     * A summary of a cross-tab's grid, placed on a header of the given axis.
     */
    public SummaryField2 createSummaryField(CrossTab crossTab, FormulaField3 summarizedField, SummaryOperation2 operation,
            FormulaField3 secondField, int count, SummaryPlacement.Axis axis, int axisIndex);

    /**
     * Takes the same parameters as createSummary below; how the two differ is left to the
     * implementing class.
     */
    public SummaryField2 createSummaryField(AreaPair2 areaPair, FormulaField3 summarizedField, SummaryOperation2 operation,
            FormulaField3 secondField, int count, com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2 type,
            int percentOfLevel, boolean percentOf);

    public SummaryField2 createSummary(AreaPair2 areaPair, FormulaField3 summarizedField, SummaryOperation2 operation,
            FormulaField3 secondField, int count, com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2 type,
            int percentOfLevel, boolean percentOf);

    public FormulaField3 findField(ReportObjectCodec codec);

    public FormulaField3 findField(String name);

    public FormatObject findFormula(String name);

    public FormatObject findFormulaField(String name);

    public FormulaField2 findGroupFormula(AreaPair2.GroupAreaPair groupAreaPair);

    public FormulaField2 findGroupNameField(AreaPair2.GroupAreaPair groupAreaPair);

    public FormulaField2 findGroupNameField(GroupType groupType, int groupIndex);

    public ParameterDefinition findParameter(String name);

    public ParameterDefinition getParameterDefinition(String name);

    /**
     * Together with getCrossTabCollection, getCrossTabs, getGroupCollection and getReport, this is
     * one of five getters here that return a CrossTabCollection.
     */
    public CrossTabCollection getAreaPairs();

    public CrossTabCollection getCrossTabCollection();

    public CrossTabCollection getCrossTabs();

    public CrossTabCollection getGroupCollection();

    public ReportDocument4 getReportDocument();

    public SummaryField2 getField(int index);

    public SpecialVarField getSpecialField(SpecialFieldKind kind);

    public FormulaField3 resolve(ReportObjectCodec codec);

    /**
     * Binary read and write of a formula, pairing with writeFormula.
     */
    public FormulaField3 readFormula(BinaryReader reader) throws FormatException, SerializationException2;

    public void writeFormula(FormulaField3 formula, BinaryWriter writer) throws FormatException, SerializationException2;

    public FormulaField3 readField(InputStreamReader2 reader, Section2 section) throws FormatException, SerializationException2;

    /**
     * Takes the same parameters as readField(InputStreamReader2, Section2).
     */
    public FormulaField3 readHandle(InputStreamReader2 reader, Section2 section) throws FormatException, SerializationException2;
}
