/*
 * Keeps a registry of a report's fields in one list per kind (database, SQL expression, parameter,
 * formula, custom function, special, group name, summary and running total) and offers name
 * lookups that mostly ignore case. It implements many context interfaces, mostly through thin
 * delegates onto these lists and onto the report definition that setReportDefinition supplies. A
 * saved report holds a per-kind count header (writeFieldManager) and the fields themselves
 * (writeFields). When loading, readFieldManagerState must run before readFields, which loops over
 * the counts it stored, and bindSummaries must run once the report definition and its area pairs
 * are in place. Summaries pass through share, which hands back an equal summary already registered
 * instead of adding a second one. Subclasses supply the reference encoding (writeFieldDefinition,
 * writeFieldIndex, readFieldReference) and the creation of group name fields, formulas and custom
 * functions.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.data.DataSource;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.jalrolor.reports.common.archive.ArchiveReader;
import com.jalrolor.reports.common.archive.ArchiveWriter;

public abstract class FieldManagerBase implements FormulaContext, ReportContext2, CodecContext, FormulaFieldFactory, PartCollection, DocumentContext
{
    /**
     * Holders added by addHolder; removeHolder drops the first equal entry, following
     * List.remove(Object).
     */
    private final List<ComponentHolder> holders = new ArrayList<ComponentHolder>();
    /**
     * Components in the order addComponent received them, read back by index through get.
     */
    private final List<ReportComponent> components = new ArrayList<ReportComponent>();

    public void addHolder(ComponentHolder holder)
    {
        this.holders.add(holder);
    }

    public void removeHolder(ComponentHolder holder)
    {
        this.holders.remove(holder);
    }

    public void addComponent(ReportComponent component)
    {
        this.components.add(component);
    }

    /**
     * Both flags are ignored, so every added component counts, hidden or not.
     */
    public int getCount(boolean includeHidden, boolean includeSubparts)
    {
        return this.components.size();
    }

    /**
     * The flags are ignored; an index outside 0 to size minus one throws IndexOutOfBoundsException
     * from the list.
     */
    public ReportComponent get(int index, boolean includeHidden, boolean includeSubparts)
    {
        return this.components.get(index);
    }

    /**
     * Reads one string and resolves it with findFieldByName, so the section argument plays no
     * part; a name that no field has yields null.
     */
    public FormulaField3 read(com.jalrolor.reports.common.io.StreamReader reader, AbstractSection section)
    {
        return findFieldByName(reader.readString());
    }

    /**
     * Null until setReportDefinition runs; in that state getAreaPair and getDocument return null
     * and getOrCreateSummaryField uses a percent index of 0.
     */
    protected ReportDocument4 reportDefinition;
    /**
     * Raw lists, one per field kind; the getters cast each entry to the kind's class, so an entry
     * of another type fails with ClassCastException when it is read.
     */
    protected List groupNameFields = new ArrayList();
    /**
     * Database fields keyed by long name in lower case, filled by readFields alongside
     * databaseFields; findDatabaseField looks only here.
     */
    protected Map databaseFieldsByName = new HashMap();
    /**
     * The data source given at construction and returned by getDataSource.
     */
    protected DataSource queryEngine;
    protected List databaseFields = new ArrayList();
    protected List formulaFields = new ArrayList();
    /**
     * Keyed by lower-case name; findFormulaField tries it first and scans formulaFields when it
     * has no FormatObject under the name.
     */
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

    /**
     * Returns null for every spec, so findFieldByKey finds nothing in this base.
     */
    public FormulaField3 decodeFieldSpec(String spec)
    {
        return null;
    }

    /**
     * Index-based reads (readField, read, readFormula, readHandle and the references inside
     * readFields) all come through here; this base returns null and takes nothing from the reader.
     */
    public FormulaField3 readFieldByIndex(BinaryReader reader) throws FormatException, SerializationException2
    {
        return null;
    }

    /**
     * The manager's own header (record 110): the number of fields of each kind, in the order
     * writeFields writes them.
     */
    void writeFieldManager(BinaryWriter writer, ReportContext context) throws FormatException, SerializationException2
    {
        writer.startRecord(110, 1792, 0);
        // Writes one count per list in savedLists order; for example, 3 database fields and 2
        // formulas with every other list empty write 3, 0, 0, 2, 0, 0, 0, 0, 0.
        for (List fields : savedLists())
        {
            writer.writeInt(fields.size());
        }
        writer.endRecord();
    }

    // The counts readFieldManagerState read, which readFields reads that many fields of.
    private int[] savedCounts;

    void readFieldManagerState(BinaryReader reader, ReportContext context) throws FormatException, SerializationException2
    {
        // Must run before readFields, which reads as many fields of each kind as the counts stored
        // here say.
        reader.expectRecord(110, 1792, 101);
        List[] lists = savedLists();
        // The array is sized from savedLists, so the reader expects the same nine counts that
        // writeFieldManager writes.
        this.savedCounts = new int[lists.length];
        for (int i = 0; i < lists.length; i++)
        {
            this.savedCounts[i] = reader.readInt();
        }
        reader.endRecord();
    }

    /**
     * The lists of fields a report file keeps, in the order they are written: the fields a
     * summary refers to come before the summaries, so each reference finds its field.
     */
    private List[] savedLists()
    {
        // A fresh array over the live lists on each call. readFields walks the counts in a fixed
        // kind order that matches this one, so a change of order here must be mirrored there, or
        // fields load into the wrong lists.
        return new List[] { this.databaseFields, this.sqlExpressionFields, this.parameterFields, this.formulaFields,
                this.customFunctionFields, this.specialVarFields, this.groupNameFields, this.summaryFields, this.runningTotalFields };
    }

    /**
     * Returns the same report definition as getReport, getReportDocument and the collection
     * getters below.
     */
    public ReportDocument4 getCrossTabs()
    {
        return this.reportDefinition;
    }

    public ReportDocument4 getReport()
    {
        return this.reportDefinition;
    }

    public void addFunctionField(String text)
    {
    }

    /**
     * Always 0, and registerStreamId records nothing, so this base keeps no stream ids.
     */
    public int nextStreamId()
    {
        return 0;
    }

    public void registerStreamId(int value)
    {
    }

    /**
     * No blob cache is held here; the result is null.
     */
    public BlobCache getBlobCache()
    {
        return null;
    }

    /**
     * A property's formula, as readFieldByIndex reads it back (none is written as no index).
     */
    public void writeFieldValue(AreaSpacing areaSpacing, BinaryWriter binaryWriter)
    {
        // The whole encoding is left to the subclass's writeFieldDefinition.
        writeFieldDefinition(areaSpacing, binaryWriter);
    }

    /**
     * Reads nothing and leaves the list as it was.
     */
    public void readFieldRefs(List list, BinaryReader binaryReader, FieldContext fieldContext)
    {
    }



    /**
     * Keeps a formula made outside the manager, once.
     */
    public void register(FormulaField3 field)
    {
        // List.contains compares with equals, so registering the same field (or an equal one)
        // again leaves a single entry; the check scans every formula. The name map is not updated
        // here.
        if (!this.formulaFields.contains(field))
        {
            this.formulaFields.add(field);
        }
    }

    public FieldManagerBase getFieldManager()
    {
        return this;
    }

    /**
     * The area pair of the report under the kind and index of its key; null when none has them.
     */
    public AreaPair2 getAreaPair(com.jalrolor.reports.enums.SectionKind sectionKind, int value)
    {
        // Without a report definition there are no area pairs to search.
        if (this.reportDefinition == null)
        {
            return null;
        }
        for (AreaPair2 pair : this.reportDefinition.getAllAreaPairs())
        {
            // Pairs without a key are skipped; the kind is compared by identity and the index by
            // value, and the first match in getAllAreaPairs order wins.
            SectionKey key = pair.getAreaPairCode();
            if (key != null && key.getKind() == sectionKind && key.getIndex() == value)
            {
                return pair;
            }
        }
        return null;
    }

    public ReportDocument2 getDocument()
    {
        // Null when there is no report definition yet.
        return this.reportDefinition == null ? null : this.reportDefinition.getDocument();
    }

    /**
     * The registered special field of the kind, or null when there is none.
     */
    public SpecialVarField getSpecialVarField(SpecialFieldKind kind)
    {
        // Returns the first field whose special type is the same kind object;
        // getOrCreateSpecialVarField relies on this check to avoid adding a second field of a
        // kind.
        for (Object field : this.specialVarFields)
        {
            if (((SpecialVarField) field).getSpecialVarType() == kind)
            {
                return (SpecialVarField) field;
            }
        }
        return null;
    }

    /**
     * Must be set before bindSummaries, which uses it to find the groups of running-total
     * conditions.
     */
    public void setReportDefinition(ReportDocument4 reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }


    /**
     * A new format formula of the property, kept in the report's formulas (as an area spacing
     * formula, which the formats of objects and their borders and fonts keep and a report file
     * reads back by its index).
     */
    public FormatFormula findFormula(String name, FormatProperty2 property, FormulaField3 field, ReportObject2 context)
    {
        // Makes a new formula on every call and looks none up: a FormatObject of the AREA_SPACING
        // kind wrapped in an AreaSpacing. The property argument is not used.
        FormatFormula formula = new AreaSpacing(new FormatObject(this, name, FormulaBase.Message2.AREA_SPACING));
        // Binds the formula to the report object when one is given, and to the field otherwise.
        FormatFormula.bind(formula, context != null ? (Object) context : field);
        // Registering puts the formula in formulaFields, so writeFields saves it as a record 119
        // and readFields rebuilds it as an AreaSpacing.
        register(formula);
        return formula;
    }


    /**
     * The codec resolves itself against this manager as read context, so the result need not be a
     * parameter; a null codec gives null.
     */
    public FormulaField3 getParameterField(ReportObjectCodec codec)
    {
        return codec == null ? null : codec.resolveFormula(this);
    }

    // The registry of the report's fields: lookups by name (ignoring case) and by index.

    private static boolean named(Object field, String name)
    {
        // A null name, or a field that is not a FormulaField3, never matches.
        if (name == null || !(field instanceof FormulaField3))
        {
            return false;
        }
        FormulaField3 f = (FormulaField3) field;
        // Compares with both the name and the formula form, ignoring case; for example, "total"
        // matches a field named "Total".
        return name.equalsIgnoreCase(f.getName()) || name.equalsIgnoreCase(f.getFormulaForm());
    }

    public FormatObject findFormulaField(String name)
    {
        if (name != null && this.formulaFieldsByName != null)
        {
            // The map is keyed by lower-case name; a hit that is not a FormatObject falls through
            // to the scan below.
            Object field = this.formulaFieldsByName.get(name.toLowerCase());
            if (field instanceof FormatObject)
            {
                return (FormatObject) field;
            }
        }
        // The scan also matches the formula form through named, so it can find formulas that the
        // map has no entry for.
        for (Object field : this.formulaFields)
        {
            if (field instanceof FormatObject && named(field, name))
            {
                return (FormatObject) field;
            }
        }
        return null;
    }

    public SqlExpressionField findSqlExpressionField(String name)
    {
        // Returns the first match in list order, so among SQL expressions sharing a name in any
        // case the earliest wins; the same holds for the running-total and parameter lookups
        // below.
        for (Object field : this.sqlExpressionFields)
        {
            if (named(field, name))
            {
                return (SqlExpressionField) field;
            }
        }
        return null;
    }

    public RunningTotalField findRunningTotalField(String name)
    {
        for (Object field : this.runningTotalFields)
        {
            if (named(field, name))
            {
                return (RunningTotalField) field;
            }
        }
        return null;
    }

    public ParameterDefinition findParameterField(String name)
    {
        for (Object field : this.parameterFields)
        {
            if (named(field, name))
            {
                return (ParameterDefinition) field;
            }
        }
        return null;
    }

    /**
     * Source names are not tracked separately: the lookup is the same as by name.
     */
    public ParameterDefinition findParameterFieldBySourceName(String name)
    {
        return findParameterField(name);
    }

    public DatabaseField findDatabaseField(String fullName)
    {
        // Only the map is consulted, so a database field is found only if it was entered there (as
        // readFields does), by long name in any case.
        return fullName == null ? null : (DatabaseField) this.databaseFieldsByName.get(fullName.toLowerCase());
    }

    public FormulaField2 findGroupNameField(GroupNameKind kind, int groupIndex)
    {
        for (Object field : this.groupNameFields)
        {
            FormulaField2 groupName = (FormulaField2) field;
            // The kind is compared by identity and the group index by value; the first match wins
            // and null means none.
            if (groupName.getGroupNameKind() == kind && groupName.getGroupIndex() == groupIndex)
            {
                return groupName;
            }
        }
        return null;
    }

    public DatabaseField getDatabaseField(int index)
    {
        // A direct list read; an index outside the list throws, as do the other index getters
        // below except getFormulaField.
        return (DatabaseField) this.databaseFields.get(index);
    }

    /**
     * Formulas of the kinds stored by type (the index has its high bit set) belong to the objects
     * that hold them, not to this list.
     */
    public FormatObject getFormulaField(int index, boolean flag, boolean flag2)
    {
        // For example, index 0x8003 has bit 15 set and gives null, and index 2 with three formulas
        // gives the third. Unlike the other index getters, a negative or too large index also
        // gives null instead of throwing. The flags are ignored.
        if ((index & 0x8000) != 0 || index < 0 || index >= this.formulaFields.size())
        {
            return null;
        }
        return (FormatObject) this.formulaFields.get(index);
    }

    /**
     * The number of formulas getFormula(int, boolean, boolean) reaches.
     */
    public int getFormulaCount(boolean flag, boolean flag2)
    {
        // The flags are ignored, so this counts every registered formula.
        return this.formulaFields.size();
    }

    public FormatObject getFormula(int index, boolean flag, boolean flag2)
    {
        return getFormulaField(index, flag, flag2);
    }

    public RunningTotalField getRunningTotal(int index)
    {
        return getRunningTotalField(index);
    }

    public int getRunningTotalCount()
    {
        return getRunningTotalFieldCount();
    }

    public RunningTotalField getRunningTotalField(int index)
    {
        return (RunningTotalField) this.runningTotalFields.get(index);
    }

    public int getRunningTotalFieldCount()
    {
        return this.runningTotalFields.size();
    }

    public SummaryField2 getSummaryField(int index)
    {
        return (SummaryField2) this.summaryFields.get(index);
    }

    public int getSummaryFieldCount()
    {
        return this.summaryFields.size();
    }

    public SpecialVarField getSpecialVarField(int index)
    {
        return (SpecialVarField) this.specialVarFields.get(index);
    }

    // The counts and fields by index as the report state tracker walks them.

    public SummaryField2 getSummary(int index)
    {
        return getSummaryField(index);
    }

    public int getSummaryCount()
    {
        return this.summaryFields.size();
    }

    public int getSpecialVarCount()
    {
        return this.specialVarFields.size();
    }

    public SqlExpressionField getSqlExpression(int index)
    {
        return getSqlExpressionField(index);
    }

    public int getSqlExpressionCount()
    {
        return this.sqlExpressionFields.size();
    }

    public int getDatabaseFieldCount()
    {
        return this.databaseFields.size();
    }

    public SqlExpressionField getSqlExpressionField(String name)
    {
        return findSqlExpressionField(name);
    }

    public SqlExpressionField getSqlExpressionField(int index)
    {
        return (SqlExpressionField) this.sqlExpressionFields.get(index);
    }

    public FormulaField2 getGroupNameField(int index)
    {
        return (FormulaField2) this.groupNameFields.get(index);
    }

    public CustomFunctionField getCustomFunctionField(int index)
    {
        return (CustomFunctionField) this.customFunctionFields.get(index);
    }

    public ParameterDefinition getParameterField(int index)
    {
        return (ParameterDefinition) this.parameterFields.get(index);
    }

    /**
     * A custom function's name must be new to the report.
     */
    public void checkCustomFunctionName(String name) throws ReportModificationException2
    {
        // findCustomFunction matches names in any case (and formula forms), so "MyFunc" counts as
        // in use when "myfunc" exists; the message key and the name go into the exception.
        if (findCustomFunction(name) != null)
        {
            throw new ReportModificationException2(ResourceMessages.getDefault(), "CustomFunctionNameInUse", name);
        }
    }

    /**
     * The special field of the kind, made and registered the first time it is asked for.
     */
    public SpecialVarField getOrCreateSpecialVarField(SpecialVarType type)
    {
        // SpecialFieldKind.forId maps the type's int value to its kind; the kind overload then
        // finds or creates the field.
        return getOrCreateSpecialVarField(SpecialFieldKind.forId(type.getValue()));
    }

    public SpecialVarField getOrCreateSpecialVarField(SpecialFieldKind kind)
    {
        // Reuses the registered field, so this path yields at most one field per kind.
        SpecialVarField field = getSpecialVarField(kind);
        if (field == null)
        {
            field = new SpecialVarField(this, kind);
            this.specialVarFields.add(field);
        }
        return field;
    }

    /**
     * A summary equal to the one asked for, in its scope and percent level too, is shared;
     * otherwise a new one is registered.
     */
    private SummaryField2 share(SummaryField2 candidate)
    {
        // A linear scan over every registered summary; a match needs isSameAs and also the same
        // hierarchical type and percent-of level.
        for (Object field : this.summaryFields)
        {
            if (((SummaryField2) field).isSameAs(candidate) && ((SummaryField2) field).getHierarchicalType() == candidate.getHierarchicalType()
                    && ((SummaryField2) field).getPercentOfLevel() == candidate.getPercentOfLevel())
            {
                // The candidate is detached before the shared summary is returned, so callers must
                // keep the returned summary and drop the one they passed in.
                candidate.detach();
                return (SummaryField2) field;
            }
        }
        // With no match, the candidate itself is registered and returned.
        this.summaryFields.add(candidate);
        return candidate;
    }

    public SummaryField2 getOrCreateSummaryField(SummaryOperation2 operation, boolean percentOf, int count, FormulaField3 summarizedField, FormulaField3 secondField, AreaPair2 areaPair, AreaPair2 percentOfPair)
    {
        // The percent-of flag selects the cumulative mode; otherwise the mode is normal.
        Mode mode = percentOf ? Mode.CUMULATIVE : Mode.NORMAL;
        // Gives 0 when there is no percent pair or no report, and otherwise the pair's index in
        // the report with a negative result clamped to 0. For example, indexOfAreaPair returning
        // -1 gives 0, and returning 3 gives 3.
        int percentIndex = percentOfPair == null ? 0 : this.reportDefinition == null ? 0 : Math.max(0, this.reportDefinition.indexOfAreaPair(percentOfPair));
        // The count goes into the constructor's range position, and the scope is always the
        // default.
        return share(new SummaryField2(this, areaPair, summarizedField, operation, secondField, count, Scope.DEFAULT, percentIndex, mode));
    }

    /**
     * A cross-tab summary is the grid's own: it is kept with the report's summaries but shared with
     * none, since its axis and header are its own.
     */
    public SummaryField2 createSummaryField(CrossTab crossTab, FormulaField3 summarizedField, SummaryOperation2 operation, FormulaField3 secondField, int count, SummaryPlacement.Axis axis, int axisIndex)
    {
        // Built with normal mode and a percent level of 0; the axis and its index are set
        // afterwards.
        SummaryField2 summary = new SummaryField2(this, crossTab, summarizedField, operation, secondField, count, Mode.NORMAL, 0);
        summary.setAxis(axis);
        summary.setAxisIndex(axisIndex);
        // Added without share, so two equal cross-tab summaries stay separate entries.
        this.summaryFields.add(summary);
        return summary;
    }

    public SummaryField2 createSummaryField(AreaPair2 areaPair, FormulaField3 summarizedField, SummaryOperation2 operation, FormulaField3 secondField, int count, SummaryFieldBase.SummaryScope scope, int percentOfLevel, boolean percentOf)
    {
        Mode mode = percentOf ? Mode.CUMULATIVE : Mode.NORMAL;
        SummaryField2 summary = new SummaryField2(this, areaPair, summarizedField, operation, secondField, count, Scope.DEFAULT, percentOfLevel, mode);
        // Scope and percent level are set before share, so the comparison there sees the final
        // values.
        summary.setSummaryScope(scope);
        summary.setPercentOfLevel(percentOfLevel);
        return share(summary);
    }

    /**
     * The summary of a section's object bank with these values, shared with an equal one.
     */
    public SummaryField2 getSummaryField(AreaPair2 areaPair, SummaryOperation2 operation, int rangeIndex, FormulaField3 summarizedField, int percentIndex, FormulaField3 secondField, Scope scope, Mode mode)
    {
        // Reorders the arguments into the constructor's order: rangeIndex goes in the count
        // position and percentIndex after the scope.
        return share(new SummaryField2(this, areaPair, summarizedField, operation, secondField, rangeIndex, scope, percentIndex, mode));
    }

    // The members below are the field manager's own; the read context calls them.

    abstract boolean isInUse(FormulaField3 field);

    public abstract FormulaField2 getOrCreateGroupNameField(GroupNameKind kind, int groupIndex);

    /**
     * Encodes a reference to a field. writeField, write, writeFieldValue, writeFormula and the
     * running totals in writeFields all write through it.
     */
    public abstract void writeFieldDefinition(FormulaField3 field, BinaryWriter writer) throws FormatException, SerializationException2;

    /**
     * Reads a field reference from a data stream; readField(InputStreamReader2, Section2) and
     * readHandle(InputStreamReader2, Section2) read through it.
     */
    public abstract FormulaField3 readFieldReference(com.jalrolor.reports.core.io.InputStreamReader2 reader) throws FormatException, SerializationException2;

    /**
     * Used by createField and createFormulaField, which pass the name and formula type through.
     */
    public abstract FormatObject getOrCreateFormulaField(String name, FormulaBase.Message2 formulaType);

    public abstract OLAPGridSummaryField getDataSettings();

    // The read context: what loading a report and the commands ask of the report's fields.

    private boolean readOnly;
    /**
     * setNames stores the caller's list itself, so later changes to that list show here too.
     */
    private List<String> names = new ArrayList<String>();
    private final List<ReportItem> items = new ArrayList<ReportItem>();
    /**
     * Option text by name; setOption drops the kind, and setting a name again replaces its earlier
     * text.
     */
    private final Map<String, String> options = new HashMap<String, String>();

    /**
     * Tries the kinds in a fixed order (formula, database, parameter, SQL expression, running
     * total), and the first hit wins, so a formula hides a database field of the same name.
     * Summary, special, group name and custom function fields are not searched.
     */
    public FormulaField3 findFieldByName(String name)
    {
        FormulaField3 field = findFormulaField(name);
        if (field == null)
        {
            field = findDatabaseField(name);
        }
        if (field == null)
        {
            field = findParameterField(name);
        }
        if (field == null)
        {
            field = findSqlExpressionField(name);
        }
        if (field == null)
        {
            field = findRunningTotalField(name);
        }
        return field;
    }

    public FormulaField3 findFieldByKey(String key)
    {
        return decodeFieldSpec(key);
    }

    public SummaryField2 addObject(SortBinding sortBinding)
    {
        // Only a binding that resolves to a summary is kept, through share, which may hand back an
        // equal registered one; other fields and a null binding give null.
        FormulaField3 field = sortBinding == null ? null : sortBinding.resolveFormula(this);
        return field instanceof SummaryField2 ? share((SummaryField2) field) : null;
    }

    public SummaryField2 addGroup(SummaryOperation2 operation, boolean finalSummary, int access, FormulaField3 field, FormulaField3 oldField, AreaPair2 pair, AreaPair2 sectionLabelLoc)
    {
        // Maps finalSummary to the percent-of flag, access to the count and sectionLabelLoc to the
        // percent-of pair.
        return getOrCreateSummaryField(operation, finalSummary, access, field, oldField, pair, sectionLabelLoc);
    }

    public SummaryField2 addSummary(AreaPair2 pair, FormulaField3 field, SummaryOperation2 operation, FormulaField3 secondField, int count, SummarySpec.Kind kind, int percentIndex, boolean percentOf)
    {
        // The kind argument is not used; percentOf alone selects the cumulative mode.
        return share(new SummaryField2(this, pair, field, operation, secondField, count, Scope.DEFAULT, percentIndex, percentOf ? Mode.CUMULATIVE : Mode.NORMAL));
    }

    public SummaryField2 addFormula(CrossTab crossTab, FormulaField3 field, SummaryOperation2 operation, FormulaField3 secondField, int count, SummarySpec.Mode mode, int summaryIndex)
    {
        // The mode argument is not used, and summaryIndex becomes the percent level. Unlike
        // createSummaryField for a cross-tab, the result is shared.
        return share(new SummaryField2(this, crossTab, field, operation, secondField, count, Mode.NORMAL, summaryIndex));
    }

    public FormulaField2 createFormulaField(AreaPair2.GroupAreaPair groupAreaPair)
    {
        // Always the group name field of the default kind, for the pair's group index.
        return getOrCreateGroupNameField(GroupNameKind.DEFAULT, groupAreaPair.getGroupIndex());
    }

    /**
     * Opening a table is the query engine's work, which is not here: no table is opened.
     */
    public DataTable openDataSource(String name) throws DataSourceException
    {
        return null;
    }

    public SummaryField2 addSectionCopy(SummaryField2 summary)
    {
        // Shared like any new summary, so the copy may come back as an equal summary already
        // registered.
        return share(summary);
    }

    public FormatObject createField(String name, FormulaBase.Message2 formulaType)
    {
        return getOrCreateFormulaField(name, formulaType);
    }

    public AreaSpacing createLink(String name, FormatProperty2 property, FormulaField3 field, ReportObject2 owner)
    {
        // Builds the AreaSpacing through its FieldManager constructor, so this manager must be a
        // FieldManager or the cast throws ClassCastException. The property argument is not used.
        AreaSpacing link = new AreaSpacing((FieldManager) this, name, null, field, null);
        FormatFormula.bind(link, owner != null ? (Object) owner : field);
        // Registered like findFormula's formulas, so the link is saved and read back with the
        // report's formulas.
        register(link);
        return link;
    }

    /**
     * Tables come from the query engine, which is not here.
     */
    public DataTable createTableFrom(com.jalrolor.reports.queryengine.Table table, boolean input)
    {
        return null;
    }

    public FormulaField3 readField(BinaryReader reader) throws FormatException, SerializationException2
    {
        return readFieldByIndex(reader);
    }

    /**
     * A formula as FormatObject.writeFields wrote it into a data stream (one that an object or a
     * group holds, kept for undo): its name, text, syntax, kind, options (none of its own here),
     * and whether it is hidden and locked. It is made as the FormulaField that formats keep;
     * FormulaField3.resolveField then finds what it stands for.
     */
    public FormulaField3 readFieldWith(com.jalrolor.reports.core.io.InputStreamReader2 reader, Section2 section) throws FormatException, SerializationException2
    {
        String name = reader.readString();
        String text = reader.readString();
        // The syntax is stored as an int where 1 means Basic; any other value reads as Crystal
        // syntax.
        boolean basic = reader.readInt() == 1;
        FormulaBase.Message2 kind = FormulaBase.Message2.fromInt(reader.readInt());
        // A format formula is an area spacing formula, as findFormula makes it.
        FormulaField formula = kind == FormulaBase.Message2.AREA_SPACING ? new AreaSpacing(new FormatObject(this, name, kind))
            : new FormulaField(this, name, kind);
        // Skips the options int, which this reader does not apply.
        reader.readInt();
        // Text and syntax are set together once the formula is built; hidden and locked follow in
        // the order they were written.
        formula.setFormulaText(text, basic ? com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax.BASIC
            : com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax.CRYSTAL);
        formula.setHidden(reader.readBoolean());
        formula.setLocked(reader.readBoolean());
        return formula;
    }

    public void writeField(FormulaField3 field, BinaryWriter writer) throws FormatException, SerializationException2
    {
        writeFieldDefinition(field, writer);
    }

    /**
     * The archive format of a field is written by the archive, which is not here.
     */
    public FormulaField3 readFieldFromTag(com.jalrolor.reports.core.archive.ArchiveReader tag) throws FormatException, SerializationException2
    {
        return null;
    }

    public void exportField(FormulaField3 field, com.jalrolor.reports.core.archive.ArchiveWriter writer) throws java.io.IOException
    {
    }

    public boolean isUsed(FormulaField3 field)
    {
        return isInUse(field);
    }

    public boolean canDelete(FormulaField3 field)
    {
        // A field may be deleted only when isInUse reports that nothing refers to it.
        return !isInUse(field);
    }

    public boolean isEditable(FormulaField3 field)
    {
        // Depends only on the read-only flag, so it gives the same answer for every field.
        return !this.readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public List<FormatObject> getFieldList()
    {
        // Returns the live formula list itself, not a copy, so changes made through it reach the
        // registry.
        return (List<FormatObject>) this.formulaFields;
    }

    /**
     * The number of fields getField(int) reads: the summaries (ReportGroups and SummaryBase walk
     * them as a read context).
     */
    public int getFieldCount()
    {
        return getSummaryFieldCount();
    }

    public int countMatching(boolean flag, boolean flag2)
    {
        // The flags are ignored; the count is that of every registered formula.
        return this.formulaFields.size();
    }

    public FormatObject getFieldAt(int index, boolean flag, boolean flag2)
    {
        return getFormulaField(index, flag, flag2);
    }

    /**
     * These read-context members map their names onto field lists: sections to custom functions,
     * groups and tables to special fields (with getTableAt to group names), subreports to group
     * names, indexes to summaries and options to SQL expressions.
     */
    public int getSectionCount()
    {
        return this.customFunctionFields.size();
    }

    public CustomFunction getSectionAt(int index)
    {
        return getCustomFunctionField(index);
    }

    public CustomFunction findSectionNamed(String name)
    {
        return findCustomFunction(name);
    }

    public int getGroupCount()
    {
        return this.specialVarFields.size();
    }

    public int getTableCount()
    {
        return this.specialVarFields.size();
    }

    public SpecialVarField getSection(int index)
    {
        return getSpecialVarField(index);
    }

    public SpecialVarField getSectionFor(SpecialFieldKind kind)
    {
        return getSpecialVarField(kind);
    }

    public SpecialVarField lookupSection(SpecialFieldKind kind)
    {
        return getSpecialVarField(kind);
    }

    public SpecialVarField findSectionByName(String name)
    {
        // First special field whose name or formula form matches in any case; null when none does.
        for (Object field : this.specialVarFields)
        {
            if (named(field, name))
            {
                return (SpecialVarField) field;
            }
        }
        return null;
    }

    public int getSubreportCount()
    {
        return this.groupNameFields.size();
    }

    public FormulaField2 getTableAt(int index)
    {
        return getGroupNameField(index);
    }

    public FormulaField2 getTable(TableScope scope, int groupIndex)
    {
        // The scope is not used; the result is the default-kind group name field at the group
        // index.
        return findGroupNameField(GroupNameKind.DEFAULT, groupIndex);
    }

    public FormulaField2 lookupTable(TableScope scope, int groupIndex)
    {
        return getTable(scope, groupIndex);
    }

    public int getIndexCount()
    {
        return this.summaryFields.size();
    }

    public SummaryField2 getObject(int index)
    {
        return getSummaryField(index);
    }

    public int getFormulaCount()
    {
        return this.formulaFields.size();
    }

    public int getParameterCount()
    {
        return this.parameterFields.size();
    }

    public ParameterDefinition getParameterAt(int index)
    {
        return getParameterField(index);
    }

    public ParameterDefinition getParameter(int index)
    {
        return getParameterField(index);
    }

    public ParameterDefinition getParameterByIndex(int index)
    {
        return getParameterField(index);
    }

    public ParameterDefinition findParameterByName(String name)
    {
        return findParameterField(name);
    }

    public ParameterDefinition lookupParameter(String name)
    {
        return findParameterField(name);
    }

    public int getOptionCount()
    {
        return this.sqlExpressionFields.size();
    }

    public SqlExpressionField getOption(int index)
    {
        return getSqlExpressionField(index);
    }

    public SqlExpressionField findOption(String name)
    {
        return findSqlExpressionField(name);
    }

    public FormatObject findFieldNamed(String name)
    {
        return findFormulaField(name);
    }

    // Tables and their relations belong to the query engine, which is not here.

    public DataTable getDataTable(int index)
    {
        return null;
    }

    public int indexOfTable(DataTable table)
    {
        // -1 for every table, the same value as FieldDefinition.NO_INDEX.
        return -1;
    }

    public DataTable findTableByName(String name)
    {
        return null;
    }

    public int getRowCount()
    {
        return 0;
    }

    public TableRelation getRelation(int index)
    {
        return null;
    }

    public TableRelation findRelation(String name)
    {
        return null;
    }

    public void addTable(com.jalrolor.reports.queryengine.Table table)
    {
    }

    public void removeTable(com.jalrolor.reports.queryengine.Table table)
    {
    }

    public void replaceTable(com.jalrolor.reports.queryengine.Table table, com.jalrolor.reports.queryengine.Table sqlTable, boolean flag)
    {
    }

    public void setOption(String name, String option, OptionKind kind)
    {
        this.options.put(name, option);
    }

    public void addItem(ReportItem item)
    {
        // Items are kept in a plain list, so adding the same item twice keeps two entries;
        // removeItem drops the first equal one.
        this.items.add(item);
    }

    public void removeItem(ReportItem item)
    {
        this.items.remove(item);
    }

    public OLAPGridSummaryField getSettings()
    {
        // Returns whatever the subclass's getDataSettings gives.
        return getDataSettings();
    }

    public void setNames(List<String> names)
    {
        this.names = names;
    }

    // The codec context: formula references written and read by the area pairs.

    public void write(AreaSpacing formula, BinaryWriter writer) throws FormatException, SerializationException2
    {
        writeFieldDefinition(formula, writer);
    }

    public FormulaField3 read(BinaryReader reader) throws FormatException, SerializationException2
    {
        return readFieldByIndex(reader);
    }

    /**
     * A formula reference that may be absent: a flag, then the reference.
     */
    public void writeFormula(FormulaField3 formula, BinaryWriter writer) throws FormatException, SerializationException2
    {
        // readFormula reads this flag first and reads no reference when it is false. The reference
        // itself is written by writeFieldDefinition and read by readFieldByIndex, so the two must
        // agree on the encoding.
        writer.writeBoolean(formula != null);
        if (formula != null)
        {
            writeFieldDefinition(formula, writer);
        }
    }

    public FormulaField3 readFormula(BinaryReader reader) throws FormatException, SerializationException2
    {
        return reader.readBoolean() ? readFieldByIndex(reader) : null;
    }

    /**
     * A field belongs to this manager when it was made for it.
     */
    public boolean accepts(FormulaField3 field)
    {
        // Compares the field's context with this manager by identity; a null field is never
        // accepted.
        return field != null && field.getContext() == this;
    }

    /**
     * Tag bytes shared by readObject and writeObject; readObject turns any byte other than 1 or 2
     * into null.
     */
    private static final int NO_OBJECT = 0;
    private static final int FIELD_OBJECT = 1;
    private static final int FIELD_TYPE_OBJECT = 2;

    @SuppressWarnings("unchecked")
    public <T> T readObject(com.jalrolor.reports.core.io.BinaryReader reader)
    {
        // For example, tag 1 followed by a name gives the result of findFieldByName for that name
        // (null if no field has it), and tag 2 followed by a type name gives a new FieldType.
        switch (reader.readByte())
        {
            case FIELD_OBJECT:
                // The cast is unchecked, so a caller expecting another type fails where the result
                // is used, not here.
                return (T) findFieldByName(reader.readString());
            case FIELD_TYPE_OBJECT:
                return (T) new FieldType(reader.readString());
            default:
                return null;
        }
    }

    /**
     * A field is written by its name, a field type by its type name; anything else as no object.
     */
    public void writeObject(Object object, com.jalrolor.reports.core.io.BinaryWriter writer)
    {
        if (object instanceof FormulaField3)
        {
            writer.writeByte(FIELD_OBJECT);
            // Writes the formula name, while readObject resolves it through findFieldByName, which
            // also matches formula forms in any case.
            writer.writeString(((FormulaField3) object).getFormulaName());
        }
        else if (object instanceof FieldType)
        {
            writer.writeByte(FIELD_TYPE_OBJECT);
            writer.writeString(((FieldType) object).getTypeName());
        }
        else
        {
            writer.writeByte(NO_OBJECT);
        }
    }

    public FormulaCompiler createFormula(String name, FormulaInfo.Message2 kind, CrossTab crossTab, CustomMemberSpec member)
    {
        // The cross-tab and the member spec are not used; the compiler gets only the name and the
        // kind.
        return new FormulaCompiler(name, kind);
    }

    public FormatObject createFormula(String formulaText, FormulaInfo.Message2 kind, CrossTab crossTab, ReportFormulaField field)
    {
        // Named after the given field, which must not be null. The kind argument is not used: the
        // formula is always of the FORMULA type.
        FormatObject formula = new FormatObject(this, field.getFormulaName(), FormulaFieldBase.Message2.FORMULA);
        formula.setText(formulaText);
        return formula;
    }

    public FormatObject createFormulaField(String name, FormulaBase.Message2 formulaType)
    {
        return getOrCreateFormulaField(name, formulaType);
    }

    public FormulaField2 createField(FieldKind kind, int groupIndex)
    {
        // The field kind is not used; the default group name field for the index is returned.
        return getOrCreateGroupNameField(GroupNameKind.DEFAULT, groupIndex);
    }

    public FormulaField2 createGroupNameField(com.jalrolor.reports.reportdefinition.GroupType2 groupType, int groupIndex)
    {
        // The group type is not used; only the group index selects the field.
        return getOrCreateGroupNameField(GroupNameKind.DEFAULT, groupIndex);
    }

    /**
     * The special field named in a formula, such as PageNumber.
     */
    public SpecialVarField createSpecialVarField(String name)
    {
        // Tries every id below UNUSED_ID and compares labels ignoring case; the first match is
        // found or created. A name that matches no label gives null, and so does a null name,
        // since equalsIgnoreCase(null) is false.
        for (int id = 0; id < SpecialFieldKind.UNUSED_ID; id++)
        {
            if (SpecialFieldKind.forId(id).getLabel().equalsIgnoreCase(name))
            {
                return getOrCreateSpecialVarField(SpecialFieldKind.forId(id));
            }
        }
        return null;
    }

    public SummaryField2 createSummaryField(AreaPair2 areaPair, FormulaField3 summarizedField, SummaryOperation2 operation, FormulaField3 secondField, int count, com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2 type, int percentOfLevel, boolean percentOf)
    {
        // HIERARCHICAL maps to the across-hierarchy scope; any other type, null included, maps to
        // the default scope.
        SummaryFieldBase.SummaryScope scope = type == com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2.HIERARCHICAL
                ? SummaryFieldBase.SummaryScope.ACROSS_HIERARCHY : SummaryFieldBase.SummaryScope.DEFAULT;
        return createSummaryField(areaPair, summarizedField, operation, secondField, count, scope, percentOfLevel, percentOf);
    }

    public SummaryField2 createSummary(AreaPair2 areaPair, FormulaField3 summarizedField, SummaryOperation2 operation, FormulaField3 secondField, int count, com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2 type, int percentOfLevel, boolean percentOf)
    {
        return createSummaryField(areaPair, summarizedField, operation, secondField, count, type, percentOfLevel, percentOf);
    }

    public FormulaField3 findField(ReportObjectCodec codec)
    {
        // A null codec gives null; otherwise the codec resolves itself against this manager.
        // lookupField, findById and resolve all come here.
        return codec == null ? null : codec.resolveFormula(this);
    }

    public FormulaField3 lookupField(ReportObjectCodec codec)
    {
        return findField(codec);
    }

    public FormulaField3 findById(ReportObjectCodec codec)
    {
        return findField(codec);
    }

    public FormulaField3 findField(String name)
    {
        return findFieldByName(name);
    }

    public FormatObject findFormula(String name)
    {
        return findFormulaField(name);
    }

    public FormulaField2 findGroupFormula(AreaPair2.GroupAreaPair groupAreaPair)
    {
        return findGroupNameField(GroupNameKind.DEFAULT, groupAreaPair.getGroupIndex());
    }

    public FormulaField2 findGroupNameField(AreaPair2.GroupAreaPair groupAreaPair)
    {
        return findGroupFormula(groupAreaPair);
    }

    public FormulaField2 findGroupNameField(GroupType groupType, int groupIndex)
    {
        return findGroupNameField(GroupNameKind.DEFAULT, groupIndex);
    }

    public ParameterDefinition findParameter(String name)
    {
        return findParameterField(name);
    }

    public ParameterDefinition getParameterDefinition(String name)
    {
        return findParameterField(name);
    }

    public CrossTabCollection getAreaPairs()
    {
        return this.reportDefinition;
    }

    public CrossTabCollection getCrossTabCollection()
    {
        return this.reportDefinition;
    }

    public CrossTabCollection getGroupCollection()
    {
        return this.reportDefinition;
    }

    public ReportDocument4 getReportDocument()
    {
        return this.reportDefinition;
    }

    public SummaryField2 getField(int index)
    {
        return getSummaryField(index);
    }

    public SpecialVarField getSpecialField(SpecialFieldKind kind)
    {
        return getSpecialVarField(kind);
    }

    public FormulaField3 resolve(ReportObjectCodec codec)
    {
        return findField(codec);
    }

    public FormulaField3 readField(com.jalrolor.reports.core.io.InputStreamReader2 reader, Section2 section) throws FormatException, SerializationException2
    {
        // Reads through the subclass's readFieldReference; the section argument is not used.
        return readFieldReference(reader);
    }

    /**
     * Writes a field as its index; writeHandle writes through it, and readHandle(BinaryReader)
     * reads back with readFieldByIndex.
     */
    public abstract void writeFieldIndex(FormulaField3 field, BinaryWriter writer) throws FormatException, SerializationException2;

    /**
     * A blob field's handle is written as a field index, as readHandle(BinaryReader) reads it.
     */
    public void writeHandle(FormulaField3 handle, BinaryWriter writer) throws FormatException, SerializationException2
    {
        writeFieldIndex(handle, writer);
    }

    public FormulaField3 readHandle(BinaryReader reader) throws FormatException, SerializationException2
    {
        return readFieldByIndex(reader);
    }

    /**
     * A blob field's handle is the field whose value it shows.
     */
    public FormulaField3 readHandle(com.jalrolor.reports.core.io.InputStreamReader2 reader, Section2 section) throws FormatException, SerializationException2
    {
        return readFieldReference(reader);
    }

    /**
     * The context a formula's id is resolved against: this field manager.
     */
    public ReadContext getFieldId()
    {
        // The manager is itself the read context that identifiers resolve against.
        return this;
    }

    /**
     * Gives the formula (or custom function) new text, syntax and null treatment.
     */
    public void setFormulaText(FormulaBase formula, String text, com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax syntax, com.jalrolor.reports.formulas.FormulaDefinition.NullTreatment nullTreatment)
    {
        // Text and syntax go to the formula first, then the null treatment to its definition,
        // which must not be null.
        formula.setFormulaText(text, syntax);
        formula.getFormulaDefinition().setNullTreatment(nullTreatment);
    }

    // Custom functions.

    public CustomFunctionField findCustomFunction(String name)
    {
        for (Object field : this.customFunctionFields)
        {
            if (named(field, name))
            {
                return (CustomFunctionField) field;
            }
        }
        return null;
    }

    public abstract CustomFunctionField createCustomFunctionField(String name) throws ReportModificationException2;

    public CustomFunctionField addCustomFunction(String name, String text, com.jalrolor.reports.formula.Formula.SyntaxType syntax) throws ReportModificationException2
    {
        // The subclass builds and registers the function and may throw for a name already in use.
        CustomFunctionField field = createCustomFunctionField(name);
        // A syntax that is none of the formula syntaxes (or none) leaves the default one.
        field.setFormulaText(text, syntax instanceof com.jalrolor.reports.formulas.Formula.Syntax ? (com.jalrolor.reports.formulas.Formula.Syntax) syntax : com.jalrolor.reports.formulas.Formula.Syntax.DEFAULT);
        return field;
    }

    public CustomFunctionField addCustomFunction(String name, com.jalrolor.reports.formulas.FormulaDefinition.FormulaSyntax syntax, com.dranetor.reports.common.value.FormulaValueType returnType) throws ReportModificationException2
    {
        // Sets the syntax and return type only; the function is left without text.
        CustomFunctionField field = createCustomFunctionField(name);
        field.setSyntax(syntax);
        field.setReturnType(returnType);
        return field;
    }

    /**
     * Takes the named function out of the report and returns it, or null when there is none.
     */
    public CustomFunctionField removeCustomFunction(String name)
    {
        // The lookup ignores case and also matches formula forms; the function found is removed by
        // equality.
        CustomFunctionField field = findCustomFunction(name);
        if (field != null)
        {
            this.customFunctionFields.remove(field);
        }
        return field;
    }

    // The crosstab formulas the read context makes.

    public CrosstabFormula createColumn(String name, FormulaBase.Message2 formulaType, CrossTab crossTab)
    {
        // Each crosstab formula is registered on creation, so it is saved and counted with the
        // report's formulas.
        CrosstabFormula field = new CrosstabFormula(this, name, formulaType, crossTab);
        register(field);
        return field;
    }

    public GroupColumnField createGroupColumn(String name, FormulaBase.Message2 formulaType, CrossTab crossTab, CustomMemberSpec memberSpec)
    {
        GroupColumnField field = new GroupColumnField(this, name, formulaType, crossTab, memberSpec);
        register(field);
        return field;
    }

    public ResultFieldDefinition createCalculated(String name, FormulaBase.Message2 formulaType, CrossTab crossTab, ReportFormulaField calculation)
    {
        ResultFieldDefinition field = new ResultFieldDefinition(this, name, formulaType, crossTab, calculation);
        register(field);
        return field;
    }

    /**
     * Writes the report's fields, each kind in its record (a running total after the fields it
     * refers to), list by list as savedLists gives them,
     * so that a field read back stands at the index the objects refer to it by.
     */
    void writeFields(BinaryWriter writer) throws FormatException, SerializationException2
    {
        // Each database field writes its own record; readFields reads them back with
        // DatabaseField.read and rebuilds the name map.
        for (Object field : this.databaseFields)
        {
            ((DatabaseField) field).write(writer);
        }
        for (Object field : this.sqlExpressionFields)
        {
            SqlExpressionField expression = (SqlExpressionField) field;
            // Record 129 holds the name, text, value type (-1 when there is none) and value
            // length, the order readFields reads them in.
            writer.startRecord(129, 1792, 0);
            writer.writeString(expression.getName());
            writer.writeString(expression.getText());
            writeValueType(writer, expression.getValueType());
            writer.writeInt(expression.getValueLength());
            writer.endRecord();
        }
        for (Object field : this.parameterFields)
        {
            ParameterDefinition parameter = (ParameterDefinition) field;
            // Record 122: name, prompt text, has-parameter-field flag, value type, the five option
            // flags, edit mask, default values with descriptions, current values, then the lower
            // and upper bounds.
            writer.startRecord(122, 1792, 0);
            writer.writeString(parameter.getName());
            writer.writeString(parameter.getPromptText());
            writer.writeBoolean(parameter.hasParameterField());
            writeValueType(writer, parameter.getValueType());
            writer.writeBoolean(parameter.isAllowMultipleValues());
            writer.writeBoolean(parameter.isAllowRangeValues());
            writer.writeBoolean(parameter.isAllowDiscreteValues());
            writer.writeBoolean(parameter.isAllowEditing());
            writer.writeBoolean(parameter.isOptionalPrompt());
            writer.writeString(parameter.getEditMask());
            // The count comes first, then each default value followed by its description at the
            // same index, so the list of descriptions must be at least as long as the list of
            // values.
            writer.writeInt(parameter.getDefaultValues().size());
            for (int i = 0; i < parameter.getDefaultValues().size(); i++)
            {
                writeDefaultValue(writer, (com.dranetor.reports.common.value.CrystalValue) parameter.getDefaultValues().get(i));
                writer.writeString((String) parameter.getDefaultValueDescriptions().get(i));
            }
            // Current values are written without descriptions; readFields adds them straight to
            // the parameter's current values.
            writer.writeInt(parameter.getCurrentValues().size());
            for (com.dranetor.reports.common.value.CrystalValue value : parameter.getCurrentValues())
            {
                writeDefaultValue(writer, value);
            }
            // A null bound falls through to tag 0 in writeDefaultValue and reads back as null.
            writeDefaultValue(writer, parameter.getLowerBound());
            writeDefaultValue(writer, parameter.getUpperBound());
            writer.endRecord();
        }
        for (Object field : this.formulaFields)
        {
            // Formulas go in record 119 and custom functions in record 117, both laid out by
            // writeFormula.
            writeFormula(writer, 119, (FormulaBase) field);
        }
        for (Object field : this.customFunctionFields)
        {
            writeFormula(writer, 117, (FormulaBase) field);
        }
        for (Object field : this.specialVarFields)
        {
            ((SpecialVarField) field).writeTo(writer);
        }
        for (Object field : this.groupNameFields)
        {
            FormulaField2 groupName = (FormulaField2) field;
            writer.startRecord(121, 1792, 0);
            // The kind is written as its ordinal, which readFields maps back through
            // GroupNameKind.values(), so reordering that enum's constants changes what saved files
            // mean.
            writer.writeInt(groupName.getGroupNameKind().ordinal());
            writer.writeInt(groupName.getGroupIndex());
            writer.endRecord();
        }
        for (Object field : this.summaryFields)
        {
            ((SummaryField2) field).writeTo(writer);
        }
        // Each running total refers to its fields and its conditions' fields and formulas, which
        // are written before it, by their indexes.
        for (Object field : this.runningTotalFields)
        {
            RunningTotalField total = (RunningTotalField) field;
            // Record 133 holds only the name, operation and operation parameter; the two field
            // references and the two conditions follow after the record ends, where readFields
            // reads them.
            writer.startRecord(133, 1792, 0);
            writer.writeString(total.getName());
            writer.writeInt(total.getOperation().getValue());
            writer.writeInt(total.getOperationParameter());
            writer.endRecord();
            writeFieldDefinition(total.getSummarizedField(), writer);
            writeFieldDefinition(total.getSecondSummarizedField(), writer);
            // Both conditions save through this manager as a FieldManager and are read back by
            // readCondition.
            total.getEvaluateCondition().save(writer, (FieldManager) this);
            total.getResetCondition().save(writer, (FieldManager) this);
        }
    }

    /**
     * A running total's condition as ConditionSettings.save wrote it: its kind, then its field,
     * its group's area index (found once the area pairs are read) or its formula.
     */
    private RunningTotalCondition readCondition(BinaryReader reader) throws FormatException, SerializationException2
    {
        RunningTotalCondition condition = new RunningTotalCondition();
        // The kind comes first, and it decides what, if anything, follows.
        ConditionSettings.ConditionType2 type = ConditionSettings.ConditionType2.fromValue(reader.readKind());
        condition.setConditionType(type);
        switch (type.getValue())
        {
            case ConditionSettings.ConditionType2.ON_CHANGE_OF_FIELD_VALUE:
                condition.setField(readFieldByIndex(reader));
                break;
            case ConditionSettings.ConditionType2.ON_CHANGE_OF_GROUP_VALUE:
                // The group is not resolved yet: the condition is parked with its area index, and
                // bindSummaries binds it once the report's area pairs are read.
                this.groupConditions.put(condition, Integer.valueOf(reader.readIndex()));
                break;
            case ConditionSettings.ConditionType2.ON_FORMULA_VALUE:
                condition.setFormula((FormatObject) readFieldByIndex(reader));
                break;
            // Other kinds carry no further data in the stream.
            default:
                break;
        }
        return condition;
    }

    // The group conditions read with the running totals, with their groups' area indexes.
    private final Map<RunningTotalCondition, Integer> groupConditions = new java.util.HashMap<RunningTotalCondition, Integer>();

    private static void writeFormula(BinaryWriter writer, int record, FormulaBase formula)
    {
        // Layout: name, type value, text, syntax value, hidden, locked, then the number flag.
        // readFields reads the name and type itself, and readFormulaValues reads the next four.
        writer.startRecord(record, 1792, 0);
        writer.writeString(formula.getFormulaName());
        writer.writeInt(formula.getFormulaType().getValue());
        writer.writeString(formula.getFormulaText());
        writer.writeInt(formula.getSyntax().getValue());
        writer.writeBoolean(formula.isHidden());
        writer.writeBoolean(formula.isLocked());
        // True only for a NumberFieldObject, so readFields can rebuild one. Custom functions are
        // read with readFormula, which ends the record without reading this flag.
        writer.writeBoolean(formula instanceof NumberFieldObject);
        writer.endRecord();
    }

    private static void writeValueType(BinaryWriter writer, com.dranetor.reports.common.value.ValueType valueType)
    {
        // A missing value type is written as -1, which readValueType turns back into null.
        writer.writeInt(valueType == null ? -1 : valueType.value());
    }

    /**
     * A parameter's default value: its kind (string, number, currency, boolean, date, time, date
     * and time, range; 0 for another), then the value as that kind keeps it: a range its start and
     * end (0 for an open end), then whether each is included.
     */
    private static void writeDefaultValue(BinaryWriter writer, com.dranetor.reports.common.value.CrystalValue value)
    {
        // For example, a range with an open end and an included start writes tag 8, then the start
        // as tag 2 with its scaled double, then the end as a lone tag 0, then true and false.
        if (value instanceof StringValue)
        {
            writer.writeByte(1);
            writer.writeString(((StringValue) value).getString());
        }
        else if (value instanceof NumericValue)
        {
            // Tag 3 for currency and 2 for any other numeric value; both store the scaled double.
            writer.writeByte(value instanceof CurrencyValue ? 3 : 2);
            writer.writeDouble(((NumericValue) value).getScaledDouble());
        }
        else if (value instanceof BooleanValue)
        {
            writer.writeByte(4);
            writer.writeBoolean(((BooleanValue) value).getBoolean());
        }
        else if (value instanceof DateValue)
        {
            writer.writeByte(5);
            // Dates and times are stored as their int forms from getCRDate and getCRTime, and read
            // back with fromCRDate and fromCRTime.
            writer.writeInt(DateValue.getCRDate((DateValue) value));
        }
        else if (value instanceof TimeValue)
        {
            writer.writeByte(6);
            writer.writeInt(TimeValue.getCRTime((TimeValue) value));
        }
        else if (value instanceof DateTimeValue)
        {
            writer.writeByte(7);
            // The date part is written before the time part, the order readDefaultValue reads them
            // in.
            writer.writeInt(DateValue.getCRDate(((DateTimeValue) value).getDateValue()));
            writer.writeInt(TimeValue.getCRTime(((DateTimeValue) value).getTimeValue()));
        }
        else if (value instanceof RangeValue)
        {
            writer.writeByte(8);
            // Each end is written through this method recursively, so an open end takes a single 0
            // byte.
            writeDefaultValue(writer, ((RangeValue) value).getStartValue());
            writeDefaultValue(writer, ((RangeValue) value).getEndValue());
            writer.writeBoolean(((RangeValue) value).getIncludeStart());
            writer.writeBoolean(((RangeValue) value).getIncludeEnd());
        }
        else
        {
            // Null and any unlisted value type take tag 0, which reads back as null.
            writer.writeByte(0);
        }
    }

    private static com.dranetor.reports.common.value.CrystalValue readDefaultValue(BinaryReader reader)
    {
        // Tag 0 and any unknown tag give null, so an open range end or a null bound reads back as
        // null.
        switch (reader.readByte())
        {
            case 1:
                return StringValue.fromString(reader.readString());
            case 2:
                return NumberValue.fromScaledDouble(reader.readDouble());
            case 3:
                return CurrencyValue.fromScaledDouble(reader.readDouble());
            case 4:
                return BooleanValue.fromBoolean(reader.readBoolean());
            case 5:
                return DateValue.fromCRDate(reader.readInt());
            case 6:
                return TimeValue.fromCRTime(reader.readInt());
            case 7:
                return DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(reader.readInt()), TimeValue.fromCRTime(reader.readInt()));
            case 8:
                // Java evaluates arguments from left to right, so the start, the end and then the
                // two flags are read in the order they were written.
                return RangeValue.fromStartAndEndValues((FormulaValue) readDefaultValue(reader), (FormulaValue) readDefaultValue(reader), reader.readBoolean(), reader.readBoolean());
            default:
                return null;
        }
    }

    private static com.dranetor.reports.common.value.ValueType readValueType(BinaryReader reader)
    {
        // Any negative code, including the -1 written for none, gives null.
        int code = reader.readInt();
        return code < 0 ? null : com.dranetor.reports.common.value.ValueType.fromInt(code);
    }

    /**
     * Reads the fields writeFields wrote, as many of each kind as the header counted, and makes
     * each again in its list. The summaries find their area pairs once the report's pairs are read
     * (bindSummaries).
     */
    void readFields(BinaryReader reader, List references) throws FormatException, SerializationException2
    {
        // kind indexes savedCounts in the order of savedLists; savedCounts is filled by
        // readFieldManagerState, which must have run first.
        int kind = 0;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            DatabaseField field = DatabaseField.read(reader);
            field.setFieldManager((FieldManager) this);
            this.databaseFields.add(field);
            // The map key is the long name in lower case; a later field with the same name
            // replaces the earlier one in the map, while both stay in the list.
            this.databaseFieldsByName.put(field.getLongName().toLowerCase(), field);
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            reader.expectRecord(129, 1792, 101);
            // The name is read into the constructor, then the text, value type and length in their
            // written order.
            SqlExpressionField expression = new SqlExpressionField((FieldManager) this, reader.readString());
            expression.setText(reader.readString());
            expression.setValueType(readValueType(reader));
            expression.setValueLength(reader.readInt());
            reader.endRecord();
            this.sqlExpressionFields.add(expression);
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            reader.expectRecord(122, 1792, 101);
            // Arguments are evaluated left to right, so the name, the prompt text and the
            // has-parameter-field flag are read in the order they were written.
            ParameterDefinition parameter = new ParameterDefinition((FieldManager) this, reader.readString(), reader.readString(), reader.readBoolean(), null, null, ParameterDefinition.ParameterKind.STANDARD);
            parameter.changeValueType(readValueType(reader));
            parameter.setAllowMultipleValues(reader.readBoolean());
            parameter.setAllowRangeValues(reader.readBoolean());
            parameter.setAllowDiscreteValues(reader.readBoolean());
            parameter.setAllowEditing(reader.readBoolean());
            parameter.setOptionalPrompt(reader.readBoolean());
            parameter.setEditMask(reader.readString());
            // Each pair reads a value and then its description, matching the loop in writeFields.
            for (int n = reader.readInt(); n > 0; n--)
            {
                parameter.addDefaultValue(readDefaultValue(reader), reader.readString());
            }
            for (int n = reader.readInt(); n > 0; n--)
            {
                parameter.getCurrentValues().add(readDefaultValue(reader));
            }
            parameter.setLowerBound(readDefaultValue(reader));
            parameter.setUpperBound(readDefaultValue(reader));
            reader.endRecord();
            this.parameterFields.add(parameter);
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            reader.expectRecord(119, 1792, 101);
            String name = reader.readString();
            FormulaBase.Message2 formulaType = FormulaBase.Message2.fromInt(reader.readInt());
            // Linked formulas are made through the FieldManager's createLinkedField, area spacing
            // formulas are wrapped in an AreaSpacing as findFormula makes them, and every other
            // kind is a plain FormatObject.
            FormatObject formula = formulaType == FormulaBase.Message2.LINKED ? ((FieldManager) this).createLinkedField(name, null, null, null)
                    : formulaType == FormulaBase.Message2.AREA_SPACING ? new AreaSpacing(new FormatObject(this, name, formulaType))
                    : new FormatObject(this, name, formulaType);
            // Reads text, syntax, hidden and locked. The number flag after them is read only while
            // the record still has fields, so a record that ends at the locked flag reads as a
            // plain formula.
            readFormulaValues(reader, formula);
            // A number formula of a group, such as its Top N formula, is read back as one.
            formula = reader.remainingFields() > 0 && reader.readBoolean() ? new NumberFieldObject(formula) : formula;
            reader.endRecord();
            // Linked formulas are not registered by this loop; all others go through register,
            // which skips one already present.
            if (formulaType != FormulaBase.Message2.LINKED)
            {
                register(formula);
            }
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            reader.expectRecord(117, 1792, 101);
            CustomFunctionField function = new CustomFunctionField((FieldManager) this, reader.readString());
            // Skips the formula type that writeFormula stored; a custom function needs none.
            reader.readInt();
            // readFormula ends the record after the locked flag, without reading the trailing
            // number flag.
            readFormula(reader, function);
            this.customFunctionFields.add(function);
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            // The record keeps the kind; the field of that kind has its value type and size.
            this.specialVarFields.add(new SpecialVarField(this, SpecialVarField.read(reader, this).getSpecialVarType()));
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            reader.expectRecord(121, 1792, 101);
            // The ordinal indexes GroupNameKind.values(), so a value outside the enum throws
            // ArrayIndexOutOfBoundsException.
            GroupNameKind groupNameKind = GroupNameKind.values()[reader.readInt()];
            this.groupNameFields.add(new FormulaField2((FieldManager) this, groupNameKind, reader.readInt()));
            reader.endRecord();
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            // Loaded before their area pairs exist; bindSummaries resolves their references later.
            this.summaryFields.add(SummaryField2.load(reader, this, null, false));
        }
        kind++;
        for (int i = 0; i < this.savedCounts[kind]; i++)
        {
            reader.expectRecord(133, 1792, 101);
            String name = reader.readString();
            SummaryOperation2 operation = SummaryOperation2.fromInt(reader.readInt());
            int operationParameter = reader.readInt();
            reader.endRecord();
            // The references follow the record, in the order writeFields wrote them, and are read
            // by index.
            FormulaField3 summarizedField = readFieldByIndex(reader);
            FormulaField3 secondField = readFieldByIndex(reader);
            // A group condition is parked in groupConditions until bindSummaries runs.
            RunningTotalCondition evaluateCondition = readCondition(reader);
            RunningTotalCondition resetCondition = readCondition(reader);
            ((FieldManager) this).createRunningTotalField(name, summarizedField, operation, secondField, operationParameter, evaluateCondition, resetCondition);
        }
    }

    /**
     * The text, syntax and flags of a formula's record, after its name and type.
     */
    private static void readFormula(BinaryReader reader, FormulaBase formula)
    {
        readFormulaValues(reader, formula);
        reader.endRecord();
    }

    private static void readFormulaValues(BinaryReader reader, FormulaBase formula)
    {
        String text = reader.readString();
        // The syntax int maps through Formula.Syntax.fromInt, the inverse of the getSyntax value
        // that writeFormula stores.
        formula.setFormulaText(text, com.jalrolor.reports.formulas.Formula.Syntax.fromInt(reader.readInt()));
        formula.setHidden(reader.readBoolean());
        formula.setLocked(reader.readBoolean());
    }

    /**
     * Binds each summary read with the report to its area pair, once the report's area pairs are
     * read.
     */
    void bindSummaries()
    {
        for (Object field : this.summaryFields)
        {
            ((SummaryField2) field).resolveReferences();
        }
        // A running total's group condition is on the group of the area index it was saved with.
        for (Map.Entry<RunningTotalCondition, Integer> condition : this.groupConditions.entrySet())
        {
            // The saved area index minus one picks the group; for example, a saved index of 2
            // binds to getGroupAt(1). The report definition must be set by this point.
            condition.getKey().setSummary(this.reportDefinition.getGroupAt(condition.getValue().intValue() - 1));
        }
        // Cleared so that a second call does not bind the same conditions again.
        this.groupConditions.clear();
    }

    // The section infos the OLAP level fields name by index.

    private final List<SectionInfo> sectionInfos = new ArrayList<SectionInfo>();

    public int getSectionInfoCount()
    {
        return this.sectionInfos.size();
    }

    public SectionInfo getSectionInfo(int index)
    {
        return this.sectionInfos.get(index);
    }

    /**
     * The index of the section info, which is added the first time it is asked for.
     */
    public int indexOfSectionInfo(SectionInfo sectionInfo)
    {
        // indexOf compares with equals. For example, with an empty list the first info gets 0 and
        // a second, different one gets 1, and asking for the first again returns 0 without adding
        // it.
        int index = this.sectionInfos.indexOf(sectionInfo);
        if (index < 0)
        {
            this.sectionInfos.add(sectionInfo);
            index = this.sectionInfos.size() - 1;
        }
        return index;
    }
}
