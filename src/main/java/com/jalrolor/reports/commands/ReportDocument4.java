package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.data.DataSource;

import com.jalrolor.reports.commands.changes.TextObjectChange;

import com.jalrolor.reports.commands.render.Renderer;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.MeasurementUnits;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.formulas.EvalContext;
import com.jalrolor.reports.formulas.FormulaException2;
import com.jalrolor.reports.formulas.FormulaOptions;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import com.jalrolor.reports.commands.database.DatabaseVerifier;
import com.dranetor.reports.reportdefinition.XsltInfo;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

import com.jalrolor.reports.commands.data.DataInterface;
import com.jalrolor.reports.commands.parts.DefinitionPart;
import com.jalrolor.reports.common.Insets2;
import com.jalrolor.reports.core.ChangeTracker;
import com.jalrolor.reports.core.DataRecord;
import com.jalrolor.reports.core.FontInfo;
import com.jalrolor.reports.core.FontManager;
import com.jalrolor.reports.core.FontSource;
import com.jalrolor.reports.core.ReportOptions;
import com.jalrolor.reports.core.TextFormat;
import com.jalrolor.reports.enums.Rank;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import com.jalrolor.reports.core.Database;
import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import java.util.Collection;
import com.jalrolor.reports.commands.notifications.ReportObjectNotification;
import com.jalrolor.reports.common.Point2;

public class ReportDocument4 implements CrossTabCollection, com.jalrolor.reports.common.DocumentContext, SectionContainer, com.jalrolor.reports.F.V12ReportDefinition
{
    private ReportDocument2 reportDocument2;
    private DefinitionPart definitionPart;
    private Rank rank;
    private boolean unlinked;
    private boolean loadingFinished;
    private String formattedName;
    private String sectionName;
    private ReportMetaInfo metaInfo;
    private AreaPair2[] areaPairs;
    private MultiColumnInfo2 multiColumnInfo = MultiColumnInfo2.EMPTY;
    private boolean autoUpdateMargins;

    private FieldManager fieldManager;

    private final DatabaseVerifier database = new DatabaseVerifier();

    /**
     * The definition owns the field manager of its document; the manager answers to this
     * definition.
     */
    public ReportDocument4(ReportDocument2 reportDocument2)
    {
        this.reportDocument2 = reportDocument2;
        this.fieldManager = new FieldManager(new DataSource());
        this.fieldManager.setReportDefinition(this);
    }

    /**
     * The report's parts, kept by its field manager.
     */
    public PartCollection getParts()
    {
        return this.fieldManager;
    }

    public void setDefinitionPart(DefinitionPart definitionPart)
    {
        this.definitionPart = definitionPart;
    }

    public void setRank(Rank rank)
    {
        this.rank = rank;
    }

    public Rank getRank()
    {
        return this.rank;
    }

    public boolean reportStructureIsChanging()
    {
        return false;
    }

    public boolean isModified()
    {
        return false;
    }

    public void resetChangeFlags()
    {
    }

    public Object getSummaryInfo()
    {
        return null;
    }

    public DataCache getObjectCache()
    {
        return this.dataCache;
    }

    public boolean usesMultipleStreams()
    {
        return false;
    }

    public int getDataSourceType()
    {
        return 0;
    }

    public boolean hasUnknownDataSources()
    {
        return false;
    }

    public void setUnlinked(boolean unlinked)
    {
        this.unlinked = unlinked;
    }

    public boolean isMainReportSuppressed()
    {
        return false;
    }

    public void replaceSuppressedObjects(boolean flag)
    {
    }

    public void populateSubreportDefinition()
    {
    }

    public Object getDataSourceHint()
    {
        return null;
    }

    public void finishMainLoad()
    {
    }

    public Object getMainPart()
    {
        return null;
    }

    public void refreshInstances()
    {
    }

    public void verifyInstances()
    {
    }

    public void setLoadingFinished(boolean loadingFinished)
    {
        this.loadingFinished = loadingFinished;
    }

    public boolean usesLegacyWriter()
    {
        return false;
    }

    public int getObjectCount()
    {
        return 0;
    }

    public Comparator getVersionComparator()
    {
        return null;
    }

    // The subreport objects of the report, in the order they were added.
    private final List<SubreportObject2> subreportObjects = new java.util.ArrayList<SubreportObject2>();

    /**
     * The subreport object that shows the given subreport document; null when none does.
     */
    public SubreportObject2 findSubreportObject(ReportDocument2 reportDocument2)
    {
        for (SubreportObject2 subreportObject : this.subreportObjects)
        {
            if (subreportObject.getSubreportController() == reportDocument2)
            {
                return subreportObject;
            }
        }
        return null;
    }

    /**
     * A definition is ready once it belongs to its document and has its field manager.
     */
    public boolean isReady()
    {
        return getDocument() != null && this.fieldManager != null;
    }

    public void dispose()
    {
    }

    /**
     * The report's formula elements, which writeSummary gathers into the symbol table; a
     * definition holds none of its own, its formulas are fields of the field manager.
     */
    public Set getFormulas()
    {
        return new HashSet();
    }

    public PictureObjectList getPictureObjects()
    {
        return null;
    }

    public void refreshState()
    {
    }

    public FieldManager getFormulaManager()
    {
        return this.fieldManager;
    }

    public FieldManager getFieldManager()
    {
        return this.fieldManager;
    }

    /**
     * The fonts of the report come from its database.
     */
    public com.jalrolor.reports.core.FontFactory getFontFactory()
    {
        return this.database;
    }

    public void setFormattedName(String formattedName)
    {
        this.formattedName = formattedName;
    }

    public boolean usesDefaultNaming()
    {
        return false;
    }

    public String localize(String text)
    {
        return null;
    }

    public Locale getLocale()
    {
        return null;
    }

    public CodecContext getCodecContext()
    {
        return getFieldManager();
    }

    public ObjectFormatOptions getRankOptions()
    {
        return null;
    }

    /**
     * The report's definition: the report itself.
     */
    public ReportDocument4 getDefinition()
    {
        return this;
    }

    /**
     * The condition a new cross-tab group on one of the report's fields starts with: each value of
     * the field makes a group, whatever the axis and the group's key.
     */
    public int createGroupCondition(GroupAxis axis, int sourceType)
    {
        return 0;
    }

    private boolean recurringEnabled;

    /**
     * Whether group order formulas of the report may recur over the groups.
     */
    public boolean isRecurringEnabled()
    {
        return this.recurringEnabled;
    }

    public void setRecurringEnabled(boolean recurringEnabled)
    {
        this.recurringEnabled = recurringEnabled;
    }

    /**
     * A compiler for a formula of the report.
     */
    public FormulaCompiler getFormulaCompiler()
    {
        return new FormulaCompiler(null, null);
    }

    public GroupManager getGroupManager()
    {
        return this.groupManager;
    }

    /**
     * The device the report measures its text on.
     */
    public TextMeasurer getDeviceContext()
    {
        return this.textMeasurer;
    }

    public TextMeasurer getTextMeasurer(int mode)
    {
        return this.textMeasurer;
    }

    private final GroupManager groupManager = new GroupManager();
    private final TextMeasurer textMeasurer = new TextMeasurer();

    public FieldManager getReadContext()
    {
        return this.fieldManager;
    }

    public CrossTab findCrossTab(String text)
    {
        return null;
    }

    public int getSectionTotal()
    {
        return 0;
    }

    public MultiColumnInfo2 getMultiColumn()
    {
        return getMultiColumnInfo();
    }

    public int getDefaultHeight()
    {
        return 0;
    }

    public Object getObjectsFor(Section2 section2)
    {
        return null;
    }

    public ChangeTracker getChangeTracker()
    {
        return null;
    }

    public ReadContext getStyleContext()
    {
        return getFieldManager();
    }

    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    public boolean useFormattedName()
    {
        return false;
    }

    public String formatSectionName(String text)
    {
        return null;
    }

    public com.jalrolor.reports.commands.ReportOptions getOptions()
    {
        if (this.reportOptions == null)
        {
            this.reportOptions = new com.jalrolor.reports.commands.ReportOptions();
        }
        return this.reportOptions;
    }

    private com.jalrolor.reports.commands.ReportOptions reportOptions;

    public int getPageHeight()
    {
        return 0;
    }

    /**
     * The report's group paths, one a group level.
     */
    public GroupPaths getGroupPaths()
    {
        return new GroupPaths();
    }

    public class GroupPaths
    {
        public int getCount()
        {
            return getGroupCount();
        }
    }

    public void registerAreaName(String text)
    {
    }

    public boolean isLocalized()
    {
        return false;
    }

    public void addSubreportObject(SubreportObject2 subreportObject2)
    {
        if (!this.subreportObjects.contains(subreportObject2))
        {
            this.subreportObjects.add(subreportObject2);
        }
    }

    public ReportDocument2 getReportController()
    {
        return this.reportDocument2;
    }

    public ReportDocument2 getDocument()
    {
        return this.reportDocument2;
    }

    public int getReferenceCount()
    {
        return 0;
    }

    public boolean isDependent()
    {
        return false;
    }

    public boolean hasChanges()
    {
        return false;
    }

    public int getCount(boolean flag)
    {
        return 0;
    }

    public boolean isTemplate()
    {
        return false;
    }

    public void removeObject(Object object, boolean flag)
    {
    }

    /**
     * The defaults that new objects are made with, by the index of the default font they use.
     */
    public ObjectDefaults getObjectDefaults(int value)
    {
        return new ObjectDefaults(getFont(value));
    }

    public FontManager getFontManager()
    {
        return this.database;
    }

    /**
     * The report's default fonts by index, as FontDefaults lists them: 0 to 5 regular Times New
     * Roman, 6 bold Verdana, at 10 points (200 twentieths).
     */
    public FontInfo getFont(int value)
    {
        if (value == FontDefaults.VERDANA_BOLD)
        {
            return this.database.getFont("Verdana", 200, 700, false, false, false, 1, 0);
        }
        return this.database.getFont("Times New Roman", 200, 400, false, false, false, 1, 0);
    }

    /**
     * The report is its own format context: it keeps the listener that its formula dependencies
     * are registered with.
     */
    public ReportDocument4 getFormatContext()
    {
        return this;
    }

    private final ChangeListener listener = new ChangeListener();

    public ChangeListener getListener()
    {
        return this.listener;
    }

    public void removeGrid(OlapGridObject olapGridObject)
    {
    }

    private final GridStyles styles = new GridStyles();

    /**
     * The grid formats of the report's grids, stored by index.
     */
    public GridStyles getStyles()
    {
        return this.styles;
    }

    public void addGrid(OlapGridObject olapGridObject)
    {
    }

    public FontSource getFontSource()
    {
        return null;
    }

    /**
     * Sets the height of a section of the report.
     */
    public void setSectionHeight(Section2 section2, int value, boolean flag)
    {
        section2.setHeight(value);
    }

    public Rank getLayoutRank()
    {
        return null;
    }

    public com.jalrolor.reports.core.PageLayout getPageLayout()
    {
        return null;
    }

    /**
     * The area of the report with the given code; null when no area has it.
     */
    public ReportArea findArea(AreaCode2 areaCode2)
    {
        for (AreaPair2 pair : getAllAreaPairs())
        {
            ReportArea[] areas = { pair.getPrimaryAreaSet(), pair.getSecondaryAreaSet() };
            for (ReportArea area : areas)
            {
                if (area != null && areaCode2.equals(area.getAreaCode()))
                {
                    return area;
                }
            }
        }
        return null;
    }

    public ReportArea getArea(AreaCode2 areaCode2)
    {
        return findArea(areaCode2);
    }

    public void flush()
    {
    }

    /**
     * A new parameter of the report under the name, with the prompt text, of the type of the
     * given values and taking them as they say (their bounds, editing, several values, discrete
     * values and ranges, a string's mask); the pick list gives its browse field and whether only
     * the descriptions of its values show.
     */
    public ParameterDefinition createParameter(String text, String text2, boolean flag, ValueSpec valueSpec, TextRun textRun)
    {
        try
        {
            ParameterDefinition parameter = this.fieldManager.getOrCreateParameterField(text, text2, true, null, null, ParameterDefinition.ParameterKind.STANDARD);
            if (valueSpec != null && valueSpec.getValueRange() != null)
            {
                parameter.changeValueType(valueSpec.getValueRange().getValueType());
                parameter.setLowerBound(valueSpec.getValueRange().getMinValue());
                parameter.setUpperBound(valueSpec.getValueRange().getMaxValue());
                if (valueSpec.getValueRange().getText().length() > 0)
                {
                    parameter.setEditMask(valueSpec.getValueRange().getText());
                }
            }
            if (valueSpec != null)
            {
                parameter.setAllowEditing(valueSpec.isAllowEditing());
                parameter.setAllowMultipleValues(valueSpec.isAllowMultipleValues());
                parameter.setAllowDiscreteValues(valueSpec.isAllowDiscreteValues());
                parameter.setAllowRangeValues(valueSpec.isAllowRangeValues());
            }
            if (textRun != null)
            {
                parameter.setBrowseField(textRun.getText());
                parameter.setShowDescriptionOnly(textRun.isFlagged());
            }
            return parameter;
        }
        catch (com.businessobjects12.reports.crprompting.CRPromptingException e)
        {
            throw new ReportModificationException2(ResourceMessages.getBundle(), "ParameterFieldDoesNotExist", e);
        }
    }

    /**
     * A new parameter of the report under the name, with the prompt text, that prompts with the
     * prompt of that id of the report's list-of-values network of that id: of the prompt's type,
     * taking the values it takes, editable unless disallowEditing.
     */
    public ParameterDefinition createParameter(String text, String text2, boolean disallowEditing, UUID promptId, UUID networkId, ParameterDefinition.Options options)
    {
        try
        {
            ParameterDefinition parameter = this.fieldManager.getOrCreateParameterField(text, text2, true, null, null, ParameterDefinition.ParameterKind.STANDARD);
            com.businessobjects12.prompting.objectmodel.common.IPrompt prompt = this.lovNetworks.get(networkId).getPrompt(promptId);
            parameter.setPromptId(promptId);
            parameter.setNetworkId(networkId);
            parameter.changeValueType(PromptHelper.toValueType(prompt.getValueType()));
            parameter.setAllowEditing(!disallowEditing);
            parameter.setAllowMultipleValues(prompt.isAllowMultipleValues());
            parameter.setAllowDiscreteValues(prompt.isAllowDiscreteValue());
            parameter.setAllowRangeValues(prompt.isAllowRangeValue());
            return parameter;
        }
        catch (com.businessobjects12.reports.crprompting.CRPromptingException e)
        {
            throw new ReportModificationException2(ResourceMessages.getBundle(), "ParameterFieldDoesNotExist", e);
        }
    }

    public ReportMetaInfo getMetaInfo()
    {
        return this.metaInfo;
    }

    public void setMetaInfo(ReportMetaInfo metaInfo)
    {
        this.metaInfo = metaInfo;
    }

    /**
     * The section of the report with the given section code; null when there is none.
     */
    public AbstractSection getSection(Object object)
    {
        for (AbstractSection section : collectSections())
        {
            if (section.getSectionCode().equals(object))
            {
                return section;
            }
        }
        return null;
    }

    public void addItem(SummaryField2 summaryField2)
    {
    }

    public void registerObject(ContainerSection2 containerSection2)
    {
    }

    /**
     * Hands every object of the report's sections to the filter with the info; false when the
     * filter ended the visit.
     */
    public boolean visitObjects(ReportObjectFilter reportObjectFilter, Object groupMatchKey)
    {
        for (AbstractSection section : collectSections())
        {
            for (int i = 0; i < section.getObjectCount(); i++)
            {
                if (!reportObjectFilter.accept(section.getObjectAt(i), groupMatchKey))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The report objects that use any of the fields, through their formats and formulas too.
     */
    public Set<ReportObject2> findDependents(Set fields)
    {
        Set<ReportObject2> dependents = new HashSet<ReportObject2>();
        DependencyFlags flags = new DependencyFlags();
        flags.recursive = true;
        for (AbstractSection section : collectSections())
        {
            for (int i = 0, n = section.getObjectCount(); i < n; i++)
            {
                ReportObject2 object = section.getObjectAt(i);
                Set<FormulaField3> used = new HashSet<FormulaField3>();
                object.collectDependencies(used, flags);
                used.retainAll(fields);
                if (!used.isEmpty())
                {
                    dependents.add(object);
                }
            }
        }
        return dependents;
    }

    /**
     * The objects that span down to the section (boxes and lines ending in it).
     */
    public Object getBorderedObjects(AbstractSection abstractSection)
    {
        return abstractSection.getEndingObjects();
    }

    /**
     * Takes the section out of its area (its objects go with it).
     */
    public void deleteSection(AbstractSection abstractSection, boolean flag)
    {
        removeSection(abstractSection, flag);
    }

    /**
     * Puts a section back into its area at its place (a deleted section restored).
     */
    public void addSection(AbstractSection abstractSection)
    {
        insertSection(abstractSection);
    }

    public void updateLink(ParameterDefinition parameterDefinition, FormulaField3 formulaField3, FormulaField3 formulaField32, SubreportObject2 subreportObject2)
    {
    }

    /**
     * The definitions of the report's fields (formulas, summaries, parameters): its field manager.
     */
    public ReadContext getDataDefinition()
    {
        return this.fieldManager;
    }

    public FormatObject getGroupSelectionHolder()
    {
        return this.groupSelectionFormula;
    }

    public FormatObject getRecordSelectionHolder()
    {
        return this.selectionFormula;
    }

    public void registerFlashObject(FlashObject2 flashObject2)
    {
    }

    private final Map<UUID, com.businessobjects12.prompting.objectmodel.common.ILOVNetwork> lovNetworks =
            new java.util.LinkedHashMap<UUID, com.businessobjects12.prompting.objectmodel.common.ILOVNetwork>();

    /**
     * The report's list-of-values networks, by their ids.
     */
    public Map<UUID, com.businessobjects12.prompting.objectmodel.common.ILOVNetwork> getLovNetworks()
    {
        return this.lovNetworks;
    }

    /**
     * The data the report's pictures and objects are loaded from: its document's storage.
     */
    public DirectoryEntry getData()
    {
        return getStorage();
    }

    /**
     * The storage the report's document is kept in.
     */
    public DirectoryEntry getStorage()
    {
        return getDocument() == null ? null : getDocument().getStorage();
    }

    public void registerSummaryField(ValueRangeField valueRangeField)
    {
    }

    // The text formats the report gives the fields inserted into it, one for each field kind.
    private final Map<Integer, TextFormat> textFormats = new java.util.HashMap<Integer, TextFormat>();

    /**
     * The report's text format of a field kind (a field definition type: 4 for group names),
     * made the first time it is asked for and kept in the report from then on.
     */
    public TextFormat getTextFormat(int value)
    {
        TextFormat format = this.textFormats.get(Integer.valueOf(value));
        if (format == null)
        {
            format = new TextFormat();
            this.textFormats.put(Integer.valueOf(value), format);
        }
        return format;
    }

    public void refreshAreas()
    {
    }

    /**
     * Puts a section built for an area into that area, at the position its number gives.
     */
    public void insertSection(Section2 section2)
    {
        if (section2 instanceof AbstractSection && section2.getOwner() != null)
        {
            section2.getOwner().insertSection((AbstractSection) section2);
        }
    }

    public void refresh()
    {
    }

    /**
     * Takes a section out of its area; the flag is kept by callers that also release the
     * section's objects.
     */
    public void removeSection(Object object, boolean flag)
    {
        if (object instanceof AbstractSection && ((AbstractSection) object).getOwner() != null)
        {
            ((AbstractSection) object).getOwner().removeSection((AbstractSection) object);
        }
    }

    /**
     * The first field object of the report's sections that shows the field; null when none does.
     */
    public ReportObject2 findObjectFor(FormulaField3 formulaField3)
    {
        for (AbstractSection section : collectSections())
        {
            for (ReportObject2 object : section.getObjectsView())
            {
                if (object instanceof FieldObject4 && ((FieldObject4) object).getFieldObject() == formulaField3)
                {
                    return object;
                }
            }
        }
        return null;
    }

    /**
     * The record of the default font of the index (see getFont): its line is as high as the
     * font's tallest character.
     */
    public DataRecord getDataRecord(int value)
    {
        return new DataRecord(getTextMeasurer(1).measure(getFont(value)).getHeight());
    }

    public AbstractSection getSectionFor(SectionCode2 sectionCode2)
    {
        return getSection(sectionCode2);
    }

    public void refreshLayout()
    {
    }

    public void registerSection(AbstractSection abstractSection)
    {
    }

    public MultiColumnInfo2 getMultiColumnInfo()
    {
        return this.multiColumnInfo;
    }

    public void setMultiColumnInfo(MultiColumnInfo2 multiColumnInfo)
    {
        this.multiColumnInfo = multiColumnInfo;
    }

    public Comparator getSortComparator()
    {
        return null;
    }

    /**
     * The registry the report's fields are found in by name or id: its field manager.
     */
    public ReadContext getFieldRegistry()
    {
        return this.fieldManager;
    }

    /**
     * NewRunningTotalCommand hands the reset condition in first, then the evaluate condition.
     */
    public RunningTotalField createRunningTotalField(String text, FormulaField3 formulaField3, SummaryOperation2 summaryOperation2, FormulaField3 formulaField32, int value, RunningTotalConditionProperty runningTotalConditionProperty, RunningTotalConditionProperty runningTotalConditionProperty2)
    {
        return getFieldManager().createRunningTotalField(text, formulaField3, summaryOperation2, formulaField32, value,
                new RunningTotalCondition(runningTotalConditionProperty2, getFieldManager()), new RunningTotalCondition(runningTotalConditionProperty, getFieldManager()));
    }

    /**
     * The report's SQL expression fields, found by name.
     */
    public IFieldCollection getFieldCollection()
    {
        return new IFieldCollection(this.fieldManager);
    }

    /**
     * Adds the SQL expression of the name with its text (or gives an existing one the text).
     */
    public void addSqlExpression(String text, String text2, boolean flag)
    {
        this.fieldManager.getOrCreateSqlExpressionField(text).setExpressionText(text2);
    }

    public void removeSqlExpression(String text)
    {
        SqlExpressionField field = this.fieldManager.getSqlExpressionField(text);
        if (field != null)
        {
            this.fieldManager.removeSqlExpressionField(field);
        }
    }

    public IPromptingObjectStore getPromptingObjects()
    {
        return null;
    }

    public int indexOfArea(AreaPair2 areaPair2)
    {
        return 0;
    }

    public Insets2 getPageMargins()
    {
        return this.pageMargins;
    }

    public boolean isAutoUpdateMargins()
    {
        return this.autoUpdateMargins;
    }

    public void setAutoUpdateMargins(boolean autoUpdateMargins)
    {
        this.autoUpdateMargins = autoUpdateMargins;
    }

    private final DataInterface dataInterface = new DataInterface();

    /**
     * The definition keeps its data interface for its life.
     */
    public DataInterface getDataInterface()
    {
        return this.dataInterface;
    }

    /**
     * Adds a table to the data interface; the field manager's query engine then finds its fields
     * by name, alone or qualified by the table's alias.
     */
    public void addTable(com.jalrolor.reports.queryengine.TableInfo table)
    {
        this.dataInterface.addTable(table);
        registerTableFields(table);
    }

    private void registerTableFields(com.jalrolor.reports.queryengine.TableInfo table)
    {
        for (Object f : table.getFields())
        {
            com.jalrolor.reports.queryengine.TableField field = (com.jalrolor.reports.queryengine.TableField) f;
            this.fieldManager.getDataSource().addField(table.getAlias(), field.getName(),
                new com.jalrolor.reports.queryengine.DatabaseFieldInfo(field.getName(), table.getAlias(), field.getValueType(), field.getFieldSize()));
        }
    }

    /**
     * The query context the report's rows are read through; one a report, made on first use.
     */
    private com.jalrolor.reports.commands.data.RowsetContext rowsetContext;

    /**
     * The rowset columns the report's query binds, found by their field's name.
     */
    private final com.jalrolor.reports.util.collections.NamedCollection boundFields = new com.jalrolor.reports.util.collections.NamedCollection();

    public com.jalrolor.reports.commands.data.RowsetContext getRowsetContext()
    {
        if (this.rowsetContext == null)
        {
            this.rowsetContext = new com.jalrolor.reports.commands.data.RowsetContext(this.reportDocument2);
        }
        return this.rowsetContext;
    }

    public com.jalrolor.reports.util.collections.NamedCollection getBoundFields()
    {
        return this.boundFields;
    }

    private boolean modified;

    public FormulaFieldFactory getFormulaFactory()
    {
        return this.fieldManager;
    }

    /**
     * Gives a linked formula its new text, syntax (where one is given) and mode.
     */
    public void updateFormula(FormatFormula formatFormula, String text, Object syntax, Object mode)
    {
        formatFormula.setFormulaText(text, syntax instanceof com.jalrolor.reports.formulas.Formula.Syntax ? (com.jalrolor.reports.formulas.Formula.Syntax) syntax : formatFormula.getSyntax());
        formatFormula.setMode(mode);
    }

    public DatabaseVerifier getDatabase()
    {
        return this.database;
    }

    public BlobCache getBlobCache()
    {
        return null;
    }

    /**
     * The document that provides the report's data; it keeps the blob store.
     */
    public ReportDocument2 getDataProvider()
    {
        return getDocument();
    }

    public void addGroupItem(Object object)
    {
    }

    public void registerGroup(Object object)
    {
    }

    public void prepareStateLoad()
    {
    }

    public com.jalrolor.reports.core.RecordSource getRecordSource(int value)
    {
        return null;
    }

    /**
     * The commands reach the definition as their document; its definition is itself.
     */
    public ReportDocument4 getReportDefinition()
    {
        return this;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    /**
     * The report object of the name in the report's sections, or its cross tab of the name; null
     * when none has it.
     */
    public Object getNamedObject(String text)
    {
        for (AbstractSection section : collectSections())
        {
            for (int i = 0; i < section.getObjectCount(); i++)
            {
                ReportObject2 object = section.getObjectAt(i);
                if (text != null && text.equals(object.getName()))
                {
                    return object;
                }
            }
        }
        for (CrossTab crossTab : this.crossTabs)
        {
            if (text != null && text.equals(crossTab.getName()))
            {
                return crossTab;
            }
        }
        return null;
    }

    public com.jalrolor.reports.common.SavedReportData getSavedData()
    {
        return getDocument().getSavedData();
    }

    /**
     * Attaches a subreport document to the report's document.
     */
    public void attachSubreport(ReportDocument2 reportDocument2) throws java.io.IOException
    {
        getDocument().attachSubreport(reportDocument2);
    }

    /**
     * The index of an area pair among the report's area pairs; -1 for anything else.
     */
    public int getSectionIndex(AreaPair2 areaPair2)
    {
        return getAllAreaPairs().indexOf(areaPair2);
    }

    /**
     * The object kept as the state of the object with this id. Objects of this document model keep
     * no separate state object, so there is none.
     */
    public ReportObject2 findState(String objectId)
    {
        return null;
    }

    public int indexOf(Object object)
    {
        return getAllAreaPairs().indexOf(object);
    }

    /**
     * The header area of the area pair at an index (as indexOf gives it); null when there is none.
     */
    public ReportArea findArea(int areaIndex)
    {
        List<AreaPair2> pairs = getAllAreaPairs();
        return areaIndex < 0 || areaIndex >= pairs.size() ? null : pairs.get(areaIndex).getPrimaryAreaSet();
    }

    public void markDirty()
    {
    }

    private boolean needsSave;
    private Insets2 pageMargins;
    private com.jalrolor.reports.common.Size pageSize;
    private int paperSize;

    /**
     * The page's own size, null for the printer's, and the printer's code for it.
     */
    public com.jalrolor.reports.common.Size getPageSize()
    {
        return this.pageSize;
    }

    public int getPaperSize()
    {
        return this.paperSize;
    }

    public void setPageSize(com.jalrolor.reports.common.Size pageSize, int paperSize)
    {
        this.pageSize = pageSize;
        this.paperSize = paperSize;
    }

    /**
     * The definition as read finds it in the same place of the document's contents: its record
     * (the rank, when it has one, the number of area pairs, the page margins and the page size
     * where it has them), then its data interface (the
     * tables with their connections and fields), then its fields (the field
     * manager's records), then each area pair with its areas, sections and their objects, then the
     * selection formulas' texts and the sort fields, then the report's options with the bookmark of
     * its initial report part, then its XML export formats.
     */
    public void write(BinaryWriter binaryWriter)
    {
        binaryWriter.startRecord(102, 1792, 0);
        binaryWriter.writeBoolean(this.rank != null);
        if (this.rank != null)
        {
            binaryWriter.writeInt16(this.rank.getValue());
        }
        binaryWriter.writeInt(this.allAreaPairs.size());
        binaryWriter.writeBoolean(this.pageMargins != null);
        if (this.pageMargins != null)
        {
            for (int side : new int[] {this.pageMargins.getLeft(), this.pageMargins.getRight(), this.pageMargins.getTop(), this.pageMargins.getBottom()})
            {
                binaryWriter.writeInt(side);
            }
        }
        binaryWriter.writeBoolean(this.pageSize != null);
        if (this.pageSize != null)
        {
            binaryWriter.writeInt(this.pageSize.getWidth());
            binaryWriter.writeInt(this.pageSize.getHeight());
            binaryWriter.writeInt(this.paperSize);
        }
        binaryWriter.endRecord();
        this.dataInterface.write(binaryWriter);
        this.fieldManager.writeFieldManager(binaryWriter, getDocument().getReportContext());
        for (AreaPair2 pair : this.allAreaPairs)
        {
            pair.writeToStream(binaryWriter, this);
        }
        // Then the record and group selection formulas' texts and the sort fields.
        binaryWriter.startRecord(103, 1792, 0);
        binaryWriter.writeString(getSelectionFormula().getFormulaText());
        binaryWriter.writeString(getGroupSelectionFormula().getFormulaText());
        binaryWriter.writeInt(this.sortFields.size());
        binaryWriter.endRecord();
        for (SortField2 sort : this.sortFields)
        {
            sort.writeTo(binaryWriter, this);
        }
        // Then the alerts, each with its name, whether it is enabled, its description and the texts
        // of its condition and message formulas.
        binaryWriter.startRecord(336, 1792, 0);
        binaryWriter.writeInt(this.alerts.size());
        for (AlertDefinition alert : this.alerts)
        {
            binaryWriter.writeString(alert.getName());
            binaryWriter.writeBoolean(alert.isEnabled());
            binaryWriter.writeString(alert.getDescription());
            binaryWriter.writeString(alert.getFormat1() == null ? null : alert.getFormat1().text);
            binaryWriter.writeString(alert.getFormat2() == null ? null : alert.getFormat2().text);
        }
        binaryWriter.endRecord();
        // Then the report's options.
        com.jalrolor.reports.commands.ReportOptions options = getOptions();
        binaryWriter.startRecord(352, 1792, 0);
        for (boolean option : new boolean[] { options.getUseIndexForSpeed(), options.getConvertDatabaseNullToDefault(), options.getConvertOtherNullsToDefault(),
            options.getCaseSensitiveStrings(), options.getCreateGroupTree(), options.getDoAsyncQuery(), options.getSelectDistinctRecords(),
            options.getBrowseDistinctRecords(), options.getVerifyOnFirstRefresh(), options.getVerifyStoredProceduresOnFirstRefresh(),
            options.getRespectKeepGroupTogetherOnFirstPage(), options.getIncludeDynamicRRIActions(), options.getShowDynamicColumns(),
            options.getUseCRPromptOrderForDataParameters(), options.getSaveDataWithReport(), options.getSaveSummariesWithReport() })
        {
            binaryWriter.writeBoolean(option);
        }
        binaryWriter.writeInt(this.reportPartBookmark.size());
        for (Map.Entry<String, String> value : this.reportPartBookmark.entrySet())
        {
            binaryWriter.writeString(value.getKey());
            binaryWriter.writeString(value.getValue());
        }
        binaryWriter.endRecord();
        // Then the XML export formats that it stores, each in its own record.
        binaryWriter.startRecord(390, 1792, 0);
        binaryWriter.writeInt(this.xsltInfo == null ? -1 : this.xsltInfo.getXsltItems().size());
        binaryWriter.writeInt(this.xsltInfo == null ? 0 : this.xsltInfo.getDefaultExportSelection());
        binaryWriter.endRecord();
        for (XsltInfo.XsltItem item : this.xsltInfo == null ? new java.util.ArrayList<XsltInfo.XsltItem>() : this.xsltInfo.getXsltItems())
        {
            binaryWriter.startRecord(392, 1792, 0);
            for (String text : new String[] { item.getName(), item.getContent(), item.getDescription(), item.getFileExtension() })
            {
                binaryWriter.writeString(text);
            }
            binaryWriter.writeBoolean(item.isExportBlobField());
            binaryWriter.writeString(item.getGuid());
            binaryWriter.endRecord();
        }
        binaryWriter.startRecord(391, 1792, 0);
        binaryWriter.endRecord();
    }

    private final Map<String, String> reportPartBookmark = new java.util.LinkedHashMap<String, String>();
    private XsltInfo xsltInfo;

    /**
     * The bookmark of the report's initial report part: its values by their v12 property names.
     */
    public Map<String, String> getReportPartBookmark()
    {
        return this.reportPartBookmark;
    }

    /**
     * The XML export formats that the report stores; null where it stores none.
     */
    public XsltInfo getXsltInfo()
    {
        return this.xsltInfo;
    }

    public void setXsltInfo(XsltInfo xsltInfo)
    {
        this.xsltInfo = xsltInfo;
    }

    /**
     * Reads what write wrote into a new definition of the document, which it installs there, as
     * readDocument expects. The summaries find their area pairs once the pairs are read.
     */
    public static ReportDocument4 read(BinaryReader binaryReader, ReportDocument2 reportDocument2)
    {
        reportDocument2.createReportDefinition();
        ReportDocument4 definition = reportDocument2.getReportDefinition();
        binaryReader.expectRecord(102, 1792, 0);
        if (binaryReader.readBoolean())
        {
            definition.setRank(Rank.fromValue(binaryReader.readInt16()));
        }
        int pairCount = binaryReader.readInt();
        if (binaryReader.remaining() > 0 && binaryReader.readBoolean())
        {
            definition.setPageMargins(new Insets2(binaryReader.readInt(), binaryReader.readInt(), binaryReader.readInt(), binaryReader.readInt()));
        }
        if (binaryReader.remaining() > 0 && binaryReader.readBoolean())
        {
            definition.setPageSize(new com.jalrolor.reports.common.Size(binaryReader.readInt(), binaryReader.readInt()), binaryReader.readInt());
        }
        binaryReader.endRecord();
        definition.dataInterface.read(binaryReader);
        for (int i = 0; i < definition.dataInterface.getTableCount(); i++)
        {
            definition.registerTableFields(definition.dataInterface.getTable(i));
        }
        // The field manager's header record (111) is entered here; the manager reads its content.
        binaryReader.expectRecord(111, 1792, 101);
        definition.fieldManager.readFieldManagerState(binaryReader, reportDocument2.getReportContext());
        for (int i = 0; i < pairCount; i++)
        {
            definition.allAreaPairs.add(AreaPair2.readAreaPair(binaryReader, definition));
        }
        // A drawing object ends its load once every section is read: a box finds the section it
        // ends in.
        for (int i = 0; i < definition.getSectionCount(); i++)
        {
            for (ReportObject2 object : definition.getSectionAt(i).getObjectsView())
            {
                if (object.isPictureLike())
                {
                    object.afterLoad();
                }
            }
        }
        definition.fieldManager.bindSummaries();
        binaryReader.expectRecord(103, 1792, 0);
        definition.getSelectionFormula().setText(binaryReader.readString());
        definition.getGroupSelectionFormula().setText(binaryReader.readString());
        int sortCount = binaryReader.readInt();
        binaryReader.endRecord();
        for (int i = 0; i < sortCount; i++)
        {
            definition.sortFields.add(SortField2.readFrom(binaryReader, definition));
        }
        binaryReader.expectRecord(336, 1792, 0);
        for (int i = binaryReader.readInt(); i > 0; i--)
        {
            definition.addAlert(binaryReader.readString(), binaryReader.readBoolean(), binaryReader.readString(),
                new FormulaInfo2(binaryReader.readString(), null, null), new FormulaInfo2(binaryReader.readString(), null, null));
        }
        binaryReader.endRecord();
        com.jalrolor.reports.commands.ReportOptions options = definition.getOptions();
        binaryReader.expectRecord(352, 1792, 0);
        options.setUseIndexForSpeed(binaryReader.readBoolean());
        options.setConvertDatabaseNullToDefault(binaryReader.readBoolean());
        options.setConvertOtherNullsToDefault(binaryReader.readBoolean());
        options.setCaseSensitiveStrings(binaryReader.readBoolean());
        options.setCreateGroupTree(binaryReader.readBoolean());
        options.setDoAsyncQuery(binaryReader.readBoolean());
        options.setSelectDistinctRecords(binaryReader.readBoolean());
        options.setBrowseDistinctRecords(binaryReader.readBoolean());
        options.setVerifyOnFirstRefresh(binaryReader.readBoolean());
        options.setVerifyStoredProceduresOnFirstRefresh(binaryReader.readBoolean());
        options.setRespectKeepGroupTogetherOnFirstPage(binaryReader.readBoolean());
        options.setIncludeDynamicRRIActions(binaryReader.readBoolean());
        options.setShowDynamicColumns(binaryReader.readBoolean());
        options.setUseCRPromptOrderForDataParameters(binaryReader.readBoolean());
        options.setSaveDataWithReport(binaryReader.readBoolean());
        options.setSaveSummariesWithReport(binaryReader.readBoolean());
        for (int i = binaryReader.readInt(); i > 0; i--)
        {
            definition.reportPartBookmark.put(binaryReader.readString(), binaryReader.readString());
        }
        binaryReader.endRecord();
        binaryReader.expectRecord(390, 1792, 0);
        int xsltCount = binaryReader.readInt();
        if (xsltCount >= 0)
        {
            definition.xsltInfo = new XsltInfo(false, null);
            definition.xsltInfo.setDefaultExportSelection(binaryReader.readInt());
        }
        binaryReader.endRecord();
        for (int i = 0; i < xsltCount; i++)
        {
            binaryReader.expectRecord(392, 1792, 0);
            definition.xsltInfo.addItem(new XsltInfo.XsltItem(binaryReader.readString(), binaryReader.readString(), binaryReader.readString(), binaryReader.readString(),
                binaryReader.readBoolean(), binaryReader.readString()));
            binaryReader.endRecord();
        }
        binaryReader.expectRecord(391, 1792, 0);
        binaryReader.endRecord();
        return definition;
    }

    public void setObjectBounds(ReportObject2 reportObject2, Section2 section2, com.jalrolor.reports.core.Rectangle2 rectangle2)
    {
    }

    /**
     * Puts an object back into a section at the given index, with the given bounds (an object
     * command's undo of a clear).
     */
    public void placeObject(ReportObject2 reportObject2, Section2 section2, com.jalrolor.reports.core.Rectangle2 bounds, int index)
    {
        section2.insertObject(reportObject2, index);
        setObjectBounds(reportObject2, section2, bounds);
    }

    public void groupsChanged()
    {
    }

    /**
     * Gives the object the properties of their kind: format, border and font, or font colour.
     */
    public void updateProperties(ReportObject2 reportObject2, BaseProperties properties)
    {
        if (properties instanceof FormatProperties)
        {
            reportObject2.setFormatProperties((FormatProperties) properties);
        }
        else if (properties instanceof AdornmentProperties2)
        {
            reportObject2.setFontProperties((AdornmentProperties2) properties);
        }
        else if (properties instanceof FontColourProperties2)
        {
            reportObject2.setFontColourProperties((FontColourProperties2) properties);
        }
    }

    public void updateObject(ReportObject2 reportObject2, boolean flag)
    {
    }

    /**
     * Gives the object the formatting attributes of its format, border and font properties: each
     * of them that takes one of the attributes is replaced by a copy with the attributes applied.
     */
    public void setFormattingAttributes(ReportObject2 reportObject2, Collection collection)
    {
        List attributes = new java.util.ArrayList(collection);
        for (BaseProperties properties : new BaseProperties[] {reportObject2.getFormatProperties(),
            reportObject2.getAdornmentProperties(), reportObject2.getFontColourProperties()})
        {
            if (properties == null)
            {
                continue;
            }
            BaseProperties changed = properties.createInstance(false);
            changed.copyFrom(properties);
            if (changed.applyChanges(attributes, this, reportObject2))
            {
                updateProperties(reportObject2, changed);
            }
        }
    }

    public DateTimeValue getReportDate()
    {
        return this.reportDocument2.getReportDateTime();
    }

    public boolean isDateTimeLocked()
    {
        return this.reportDocument2.isReportDateTimeMarked();
    }

    /**
     * The date the report prints as its date, and whether it stays at it (locked) when the
     * report is refreshed: the document's, which its report file keeps.
     */
    public void setReportDate(DateTimeValue dateTimeValue, boolean flag)
    {
        this.reportDocument2.setReportDateTime(dateTimeValue, flag);
    }

    public void setNeedsSave(boolean needsSave)
    {
        this.needsSave = needsSave;
    }

    public void refreshSections()
    {
    }

    public void setPageMargins(Insets2 pageMargins)
    {
        this.pageMargins = pageMargins;
    }

    public void notifyChange(Object object, ReportObjectNotification reportObjectNotification)
    {
    }

    /**
     * Takes the object out of its section and puts it at the point into the given section, at the
     * index there (last for -1).
     */
    public void moveObject(ReportObject2 reportObject2, AbstractSection abstractSection, Point2 point2, int value)
    {
        reportObject2.getSection().removeObject(reportObject2);
        reportObject2.setPosition(new com.jalrolor.reports.common.Position(point2.x, point2.y));
        abstractSection.insertObject(reportObject2, value < 0 ? abstractSection.getObjectCount() : value);
    }

    /**
     * Gives the object the name unless another object of the report has it.
     */
    public boolean renameObject(ReportObject2 reportObject2, String text)
    {
        Object named = getNamedObject(text);
        if (named != null && named != reportObject2)
        {
            return false;
        }
        reportObject2.setName(text);
        return true;
    }

    public boolean isTemplateMode()
    {
        return false;
    }


    public boolean useObjectNames()
    {
        return false;
    }


    public void registerFormatName(String text)
    {
    }


    /**
     * The text followed by the first number from 1 that no object of the report is named with.
     */
    public String makeUniqueName(String text, boolean flag)
    {
        int n = 1;
        while (getNamedObject(text + n) != null)
        {
            n++;
        }
        return text + n;
    }


    public ReportObjectReference2 findReference(ReportObject2 reportObject2)
    {
        return null;
    }


    public void removeSubreportObject(SubreportObject2 subreportObject2)
    {
        this.subreportObjects.remove(subreportObject2);
    }


    public Object findField(String text)
    {
        return null;
    }


    public void addField(FormulaField3 formulaField3)
    {
    }


    public void removeField(String text)
    {
    }


    public boolean isReadOnly()
    {
        return false;
    }


    public ReportObjectReference2 createReference(ReportObject2 reportObject2)
    {
        return null;
    }


    public ReportObject2 resolveReference(ReportObjectReference2 reportObjectReference2)
    {
        return null;
    }


    public SqlExpressionFieldList getSqlExpressionFields()
    {
        return null;
    }


    /**
     * The report options that say when the database is verified.
     */
    public com.jalrolor.reports.commands.ReportOptions getVerifyOptions()
    {
        return getOptions();
    }


    public boolean isFieldInUse(FormulaField3 field)
    {
        return field != null && field.isInUse();
    }


    public void beginVerify()
    {
    }


    public void endVerify()
    {
    }


    public void prepareForProcessing()
    {
    }



    public SubreportObject2 getSubreportObject(int index)
    {
        return this.subreportObjects.get(index);
    }




    public int getAreaCount()
    {
        return 0;
    }


    public AreaPair2 getArea(int value)
    {
        return null;
    }


    public boolean isServerProcessing()
    {
        return false;
    }


    public boolean isClientProcessing()
    {
        return false;
    }

    private Formats formats;

    public Formats getFormats()
    {
        return this.formats;
    }

    private VisibilityOptions.VisibilityState visibilityState;
    private Rank dataSource;
    private EventHandlers handlers;

    public LayoutInfo getLayout()
    {
        return null;
    }

    /**
     * The data read so far is stale: a new snapshot tells the state tracker so, and the summaries
     * are rebuilt on the next pass.
     */
    public void invalidate()
    {
        this.dataSnapshot = new com.jalrolor.reports.common.DataSnapshot();
        this.summaryRebuildRequired = true;
    }

    public boolean isFlagged()
    {
        return false;
    }

    public AreaPair2 findObject(SectionKind paramSectionKind, int paramInt)
    {
        return null;
    }

    public AreaPair2 getLine(int paramInt)
    {
        return null;
    }

    public ReportCursor getCursor()
    {
        return null;
    }

    public int getFlags()
    {
        return 0;
    }

    public ReportArea getFormulaByName(String paramString)
    {
        return null;
    }

    public AbstractSection getSubreportAt(int paramInt)
    {
        return null;
    }

    public AbstractSection getSubreportNamed(String paramString)
    {
        return null;
    }

    public List<ChildList> getChildren()
    {
        return null;
    }

    public FormatObject getTextFormat()
    {
        return null;
    }

    public FormatObject getDateFormat()
    {
        return null;
    }

    public FormatObject getNumberFormat()
    {
        return null;
    }

    public FormatObject getCurrencyFormat()
    {
        return null;
    }

    public FormatObject getBooleanFormat()
    {
        return null;
    }

    public FormatObject getStringFormat()
    {
        return null;
    }

    public int getRecordCount()
    {
        return 0;
    }

    public SortField2 getSortFieldAt(int paramInt)
    {
        return null;
    }

    public int getSortCount()
    {
        return 0;
    }

    public SortField2 getSortAt(int paramInt)
    {
        return null;
    }

    public SortField2 getSummaryAt(int paramInt)
    {
        return null;
    }

    public int getSummaryCount()
    {
        return 0;
    }

    public CrossTab getBorderAt(int paramInt)
    {
        return null;
    }

    public short getObjectType(ReportObject2 paramReportObject2)
    {
        return 0;
    }

    public int getSpacing()
    {
        return 0;
    }

    public SubreportObject2 getSubreport(int paramInt)
    {
        return getSubreportObject(paramInt);
    }

    public SubreportObject2 getSubreportByName(String paramString)
    {
        for (SubreportObject2 subreportObject : this.subreportObjects)
        {
            if (paramString != null && paramString.equals(subreportObject.getSubreportName()))
            {
                return subreportObject;
            }
        }
        return null;
    }

    public SubreportObject2 getSubreportFor(ReportDocument2 paramReportDocument2)
    {
        return findSubreportObject(paramReportDocument2);
    }

    public SubreportLink2 getLinkFor(ReportDocument2 paramReportDocument2)
    {
        return null;
    }

    public int indexOfField(AbstractSection paramAbstractSection)
    {
        return 0;
    }

    public AbstractSection addField(SectionKind paramSectionKind, int paramInt1, int paramInt2, boolean paramBoolean)
    {
        return null;
    }

    public AbstractSection addFieldFrom(SectionCode2 paramSectionCode2)
    {
        return null;
    }

    public ReportArea addFormula(AreaCode2 paramAreaCode2)
    {
        return null;
    }

    public List getFields()
    {
        return null;
    }

    public List getSubreports()
    {
        return null;
    }

    public List getGroups()
    {
        return null;
    }

    public List getSummaries()
    {
        return null;
    }

    public List getSortedFields(boolean paramBoolean)
    {
        return null;
    }

    public void addObject(FormulaField3 paramFormulaField3)
    {
    }

    public boolean removeObject(FormulaField3 paramFormulaField3)
    {
        return false;
    }

    public void clearSelection()
    {
    }

    public void collectSelection(Set paramSet)
    {
    }

    public void notifyChanged()
    {
    }

    public boolean containsObject(FormulaField3 paramFormulaField3)
    {
        return false;
    }

    public ObjectSelection getSelection()
    {
        return null;
    }

    public boolean isEmpty()
    {
        return false;
    }

    public Renderer getRenderer()
    {
        return null;
    }

    public CornerEllipse getPrintInfo()
    {
        return null;
    }

    public CornerEllipse getFontMetrics()
    {
        return null;
    }

    public MeasurementUnits getUnits()
    {
        return null;
    }

    public Comparator getComparator()
    {
        return null;
    }

    public ObjectFormatOptions getStyle()
    {
        return null;
    }

    public Anchor getPrintSettings()
    {
        return null;
    }

    public boolean isAvailable()
    {
        return false;
    }

    public boolean isLocked()
    {
        return false;
    }

    public boolean isVisible()
    {
        return false;
    }

    public com.jalrolor.reports.core.Insets2 getFormatSettings()
    {
        return null;
    }

    public com.jalrolor.reports.core.Insets2 getNumberSettings()
    {
        return null;
    }

    public VisibilityOptions.VisibilityState getVisibilityState()
    {
        return this.visibilityState;
    }

    public void setVisibilityState(VisibilityOptions.VisibilityState paramVisibilityState)
    {
        this.visibilityState = paramVisibilityState;
    }

    public Rank getDataSource()
    {
        return this.dataSource;
    }

    public void setDataSource(Rank paramRank)
    {
        this.dataSource = paramRank;
    }

    public MultiColumnInfo2 getProperties()
    {
        return null;
    }

    public boolean hasParent()
    {
        return false;
    }

    public ParameterField2 getParameter(String paramString)
    {
        return null;
    }

    public ParameterField2 getParameterAt(int paramInt, boolean paramBoolean)
    {
        return null;
    }

    public boolean isGrouped()
    {
        return false;
    }

    public boolean containsAll(Set paramSet)
    {
        return false;
    }

    public boolean addFormulaWith(ReportArea paramReportArea, Set paramSet)
    {
        return false;
    }

    public List<DependencyInfo> getDependencies()
    {
        return null;
    }

    public int getDependencyCount()
    {
        return 0;
    }

    public ReportObject2 getObjectFor(ReportObjectReference2 paramReportObjectReference2)
    {
        return null;
    }

    public ReportObjectReference2 getObjectReference(ReportObject2 paramReportObject2)
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }

    public CrossTabObject2 getFormulaType(short paramShort)
    {
        return null;
    }

    public CrossTab getTypeInfo(short paramShort)
    {
        return null;
    }

    public OlapGridObject getRule(short paramShort)
    {
        return null;
    }

    public FieldHeading getFieldHeading(String paramString)
    {
        return null;
    }

    public Collection filter(Collection paramCollection)
    {
        return null;
    }

    public Collection filterBy(Collection paramCollection, com.jalrolor.reports.core.TextObject2 paramTextObject2)
    {
        return null;
    }

    public boolean isDirtyFlag()
    {
        return false;
    }

    public void writeIterator(EvalContext paramEvalContext, Iterator paramIterator) throws FormulaException2
    {
    }

    public void resetState()
    {
    }

    public void finish()
    {
    }

    public ObjectInfo getStatus()
    {
        return null;
    }

    public boolean isExportable()
    {
        return false;
    }

    public boolean isPrinted()
    {
        return false;
    }

    public boolean isHidden()
    {
        return false;
    }

    public PrintOptions getPrintOptions()
    {
        return null;
    }

    public boolean hasSelection()
    {
        return false;
    }

    public com.jalrolor.reports.core.Insets2 getPadding()
    {
        return null;
    }

    public DataCache getDataCache()
    {
        return null;
    }

    public CornerEllipse getFormatProvider()
    {
        return null;
    }

    public int getMaxLength()
    {
        return 0;
    }

    public boolean isTruncated()
    {
        return false;
    }

    public boolean getEventInfo()
    {
        return false;
    }

    public FormulaBase createChild(String paramString1, FormulaBase.Message2 paramMessage2, FormatProperty2 paramFormatProperty2, String paramString2, FormulaOptions.FormulaSyntax paramFormulaSyntax, FormulaOptions.NullTreatment paramNullTreatment, ReportObject2 paramReportObject2, String paramString3) throws FormulaException2
    {
        return null;
    }

    public SqlExpressionField getSqlExpressionField(String paramString) throws ReportingException
    {
        return this.fieldManager.getSqlExpressionField(paramString);
    }

    public AreaPair2.GroupAreaPair getAreaFor(FormulaField3 paramFormulaField3, int paramInt)
    {
        return null;
    }

    public Set filterSet(Set paramSet)
    {
        return null;
    }

    public ReportObject2 getObjectNamed(String paramString)
    {
        return null;
    }

    public void setFlag(boolean paramBoolean)
    {
    }

    public void loadMap(Map<String, Object> paramMap, boolean paramBoolean)
    {
    }

    public Map<String, Object> getMap()
    {
        return null;
    }

    public void setOtherFlag(boolean paramBoolean)
    {
    }

    public EventHandlers getHandlers()
    {
        return this.handlers;
    }

    public void setHandlers(EventHandlers paramEventHandlers)
    {
        this.handlers = paramEventHandlers;
    }

    public void setName(String paramString)
    {
    }

    public String getNameValue()
    {
        return null;
    }

    public FieldFilter getFieldFilter()
    {
        return null;
    }

    public int indexOf(AreaPair2 areaPair)
    {
        return this.indexOf((Object) areaPair);
    }

    private final Set usedFields = new HashSet();
    private FormatObject selectionFormula;
    private FormatObject groupSelectionFormula;
    private FormatObject savedDataSelectionFormula;
    private LoadContext loadContext;

    public AreaPair2.GroupAreaPair findGroup(FormulaField3 field, int condition)
    {
        return null;
    }

    public ReportDocument2 getReportDocument()
    {
        return this.getDocument();
    }

    public Set getUsedFields()
    {
        return this.usedFields;
    }

    public boolean isReferenced(FormulaField3 field)
    {
        return this.usedFields.contains(field);
    }

    public void removeFieldReferences(DatabaseField field)
    {
        this.usedFields.remove(field);
    }

    public void clearFieldUsage(DatabaseField field)
    {
        this.usedFields.remove(field);
    }

    public void remapDatabaseField(DatabaseField field, Object tableAlias)
    {
    }

    public void prepareGroupNames()
    {
    }

    public void setSelectionFormula(FormatObject formula)
    {
        this.selectionFormula = formula;
    }

    /**
     * The record selection formula; a report always has one, empty until it is given a text.
     */
    public FormatObject getSelectionFormula()
    {
        if (this.selectionFormula == null && this.fieldManager != null)
        {
            this.selectionFormula = new FormatObject(this.fieldManager, "", FormulaFieldBase.Message2.CONDITION);
        }
        return this.selectionFormula;
    }

    public void setGroupSelectionFormula(FormatObject formula)
    {
        this.groupSelectionFormula = formula;
    }

    /**
     * The group selection formula, of the kind GroupOptions2.createGroupSelectionFormula makes;
     * a report always has one, empty until it is given a text.
     */
    public FormatObject getGroupSelectionFormula()
    {
        if (this.groupSelectionFormula == null && this.fieldManager != null)
        {
            this.groupSelectionFormula = new FormatObject(this.fieldManager, "", FormulaFieldBase.Message2.GROUP_SELECTION_FORMULA);
        }
        return this.groupSelectionFormula;
    }

    public void setSavedDataSelectionFormula(FormatObject formula)
    {
        this.savedDataSelectionFormula = formula;
    }

    /**
     * The saved data selection formula; a report always has one, empty until it is given a text.
     */
    public FormatObject getSavedDataSelectionFormula()
    {
        if (this.savedDataSelectionFormula == null && this.fieldManager != null)
        {
            this.savedDataSelectionFormula = new FormatObject(this.fieldManager, "", FormulaFieldBase.Message2.CONDITION);
        }
        return this.savedDataSelectionFormula;
    }

    public void renameField(String oldName, String newName, FieldDefinitionType type)
    {
    }

    /**
     * Renames a formula, and the references to it in the report's formulas (kind 1).
     */
    public void renameFormulaField(FormatObject field, String newName)
    {
        String oldName = field.getName();
        field.setName(newName);
        getFieldManager().renameField(oldName, newName, FieldDefinitionType.fromInt(1));
    }

    /**
     * Sets the SQL text of a SQL expression of the report.
     */
    public void setSqlExpressionText(SqlExpressionField field, String text)
    {
        field.setText(text);
    }

    /**
     * Renames a SQL expression, and the references to it in the report's formulas (kind 10).
     */
    public void renameSqlExpression(SqlExpressionField field, String newName)
    {
        String oldName = field.getName();
        field.setName(newName);
        getFieldManager().renameField(oldName, newName, FieldDefinitionType.fromInt(10));
    }

    public void replaceFieldName(String oldName, String newName, boolean databaseField, boolean updateSummaries, boolean updateGroups, boolean qualified)
    {
    }

    public void updateFieldReferences(String oldFormulaForm, String newFormulaForm, boolean databaseField)
    {
    }

    public void setLoadContext(LoadContext loadContext)
    {
        this.loadContext = loadContext;
    }

    /**
     * Where none was set, objects read back (a deleted section's, for undo) resolve their formulas'
     * fields against the report's field manager.
     */
    public LoadContext getLoadContext()
    {
        if (this.loadContext == null && this.fieldManager != null)
        {
            this.loadContext = new LoadContext(this.fieldManager);
        }
        return this.loadContext;
    }

    public void removeParameter(ParameterDefinition parameter)
    {
        this.fieldManager.removeParameterField(parameter);
    }

    public void removeRunningTotalField(RunningTotalField field)
    {
        getFieldManager().removeRunningTotalField(field);
    }

    public void fireChange(Object kind, TextObjectChange change)
    {
    }

    private final DataCache dataCache = new DataCache();

    public AbstractSection findSection(SectionCode2 sectionCode)
    {
        return getSection(sectionCode);
    }

    /**
     * The objects listed in the section, in their order there.
     */
    public ObjectCollection getObjectsInSection(AbstractSection section)
    {
        ObjectCollection objects = new ObjectCollection();
        for (int i = 0; i < section.getObjectCount(); i++)
        {
            objects.add(section.getObjectAt(i));
        }
        return objects;
    }

    public void setSectionAttributes(ReportArea area, java.util.Collection sectionAttributes)
    {
    }

    /**
     * Gives the section's properties the values and format formulas of the formatting attributes
     * that name them.
     */
    public void setSectionAttributes(AbstractSection section, java.util.Collection sectionAttributes)
    {
        section.getSectionFormat().applyChanges(new java.util.ArrayList(sectionAttributes), this, null);
    }

    /**
     * Gives the properties (a field's format of a kind of value) the values and format formulas of
     * the formatting attributes that name them, the formulas for the object that shows the field.
     */
    public void setFormatAttributes(BaseProperties properties, java.util.Collection attributes, ReportObject2 owner)
    {
        properties.applyChanges(new java.util.ArrayList(attributes), this, owner);
    }



    public CrossTabCollection getCrossTabs()
    {
        return this;
    }

    public CrossTab get(int index)
    {
        return this.crossTabs.get(index);
    }

    /**
     * The order of a cross-tab is its position in the report's list of cross-tabs; -1 for one the
     * report does not hold.
     */
    public short indexOf(CrossTab crossTab)
    {
        return (short) this.crossTabs.indexOf(crossTab);
    }

    public CrossTabObject2 getObject(short order)
    {
        return order < 0 || order >= this.crossTabs.size() ? null : this.crossTabs.get(order);
    }

    public short getOrder(CrossTab crossTab)
    {
        return indexOf(crossTab);
    }

    public com.jalrolor.reports.formulas.FormulaEngine getEngine()
    {
        return getDocument().getFormulaEngine();
    }

    public com.jalrolor.reports.formulas.FormulaEngine getFormulaEngine()
    {
        return getEngine();
    }

    public FormatObject getRecordSelectionFormula()
    {
        return getSelectionFormula();
    }

    public FormatObject getSavedDataFormula()
    {
        return this.savedDataSelectionFormula;
    }

    public com.jalrolor.reports.reportdefinition.AreaPair.PageAreas getPageAreas()
    {
        return getSectionList();
    }

    /**
     * The groups kept in the order their records came in, outermost first.
     */
    private List<AreaPair2.GroupAreaPair> originalOrderGroups()
    {
        List<AreaPair2.GroupAreaPair> groups = new java.util.ArrayList<AreaPair2.GroupAreaPair>();
        for (AreaPair2.GroupAreaPair group : getGroupAreaPairs())
        {
            GroupOptions2 options = group.getGroupOptionsInternal();
            if (options != null && options.getSortDirection() == SortDirection2.ORIGINAL_ORDER)
            {
                groups.add(group);
            }
        }
        return groups;
    }

    public int getOriginalOrderGroupCount()
    {
        return originalOrderGroups().size();
    }

    public AreaPair2.GroupAreaPair getOriginalOrderGroup(int index)
    {
        return originalOrderGroups().get(index);
    }

    /**
     * The report's parameters, in the order the field manager keeps them.
     */
    public List<ParameterField> getParameters()
    {
        List<ParameterField> parameters = new java.util.ArrayList<ParameterField>();
        FieldManager fields = getFieldManager();
        for (int i = 0, n = fields.getParameterCount(); i < n; i++)
        {
            parameters.add(new ParameterField(fields.getParameterField(i)));
        }
        return parameters;
    }

    /**
     * What the report's summaries are read and written through; read-only as the report is.
     */
    public com.jalrolor.reports.groups.SummaryContext getSummaryContext()
    {
        return new com.jalrolor.reports.groups.SummaryContext(this, isReadOnly());
    }

    private com.jalrolor.reports.common.DataSnapshot dataSnapshot = new com.jalrolor.reports.common.DataSnapshot();
    private boolean summaryRebuildRequired = true;
    private DateSortMode dateSortMode;
    private final List<PagingRule> pagingRules = new java.util.ArrayList<PagingRule>();
    private final ReportTree tree = new ReportTree();

    /**
     * The data the report holds now; replaced whenever the data is invalidated.
     */
    public com.jalrolor.reports.common.DataSnapshot getDataSnapshot()
    {
        return this.dataSnapshot;
    }

    /**
     * How dates are sorted; null sorts them as dates.
     */
    public DateSortMode getDateSortMode()
    {
        return this.dateSortMode;
    }

    public void setDateSortMode(DateSortMode mode)
    {
        this.dateSortMode = mode;
    }

    public int getPagingRuleCount()
    {
        return this.pagingRules.size();
    }

    public PagingRule getPagingRule(int index)
    {
        return this.pagingRules.get(index);
    }

    /**
     * The selection formula handed to the database server is the record selection formula.
     */
    public FormatObject getServerSelectionFormula()
    {
        return getRecordSelectionFormula();
    }

    public boolean isServerSortAllowed()
    {
        return true;
    }

    /**
     * Groups in specified order, top N or bottom N are sorted here, not by the server.
     */
    public boolean hasClientSideSort()
    {
        for (AreaPair2.GroupAreaPair group : getGroupAreaPairs())
        {
            GroupOptions2 options = group.getGroupOptionsInternal();
            if (options == null)
            {
                continue;
            }
            SortDirection2 direction = options.getSortDirection();
            if (direction != SortDirection2.ASCENDING && direction != SortDirection2.DESCENDING
                && direction != SortDirection2.ORIGINAL_ORDER)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a data source of the report's document holds saved records.
     */
    public boolean hasSavedData()
    {
        return getDocument() != null && getDocument().hasSavedData();
    }

    /**
     * The saved data of the report's document.
     */
    public SavedDataContainer getSavedDataRecords()
    {
        return getDocument().getSavedDataContainer();
    }

    public boolean isSummaryRebuildRequired()
    {
        return this.summaryRebuildRequired;
    }

    public void resetSummaries()
    {
        this.summaryRebuildRequired = false;
    }

    /**
     * Cross-tab summaries that only hold a place (operation PLACE_HOLDER).
     */
    public void collectPlaceholderSummaries(Set placeholders)
    {
        FieldManager fields = getFieldManager();
        for (int i = 0, n = fields.getSummaryCount(); i < n; i++)
        {
            SummaryField2 summary = fields.getSummary(i);
            if (summary.getOperation() == SummaryOperation2.PLACE_HOLDER)
            {
                placeholders.add(summary);
            }
        }
    }

    public void collectAreaPlaceholders(ReportArea area, Set placeholders)
    {
        Set all = new HashSet();
        collectPlaceholderSummaries(all);
        for (Object summary : all)
        {
            if (((SummaryField2) summary).belongsTo(area))
            {
                placeholders.add(summary);
            }
        }
    }

    /**
     * Lower group levels are printed unless the report is drilled down.
     */
    public boolean printsLowerLevels()
    {
        return true;
    }

    /**
     * Whether the report uses the total page count, itself or through Page N of M.
     */
    public boolean hasTotalPageCount()
    {
        FieldManager fields = getFieldManager();
        for (int i = 0, n = fields.getSpecialVarCount(); i < n; i++)
        {
            SpecialVarField field = fields.getSpecialVarField(i);
            SpecialFieldKind kind = field.getSpecialVarType();
            if ((kind == SpecialFieldKind.TOTAL_PAGE_COUNT || kind == SpecialFieldKind.PAGE_N_OF_M)
                && isFieldUsed(field))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The report's formulas, as the field manager counts and reaches them.
     */
    public com.jalrolor.reports.reportdefinition.FormulaFieldList getFormulaFields()
    {
        final FieldManager manager = getFieldManager();
        return new com.jalrolor.reports.reportdefinition.FormulaFieldList()
        {
            public FormatObject get(int i, boolean flag, boolean flag2)
            {
                return manager.getFormula(i, flag, flag2);
            }

            public int getCount(boolean flag, boolean flag2)
            {
                return manager.getFormulaCount(flag, flag2);
            }
        };
    }

    public ReportTree getTree()
    {
        return this.tree;
    }

    public void setOptions(com.jalrolor.reports.commands.ReportOptions options)
    {
        this.reportOptions = options;
    }

    public void addChangeAction(Object key, Object action)
    {
    }

    // The report's layout: its area pairs in print order (report, page, groups, detail). The
    // commands and the engine reach the group pairs by index, which is the group level.

    private final List<AreaPair2> allAreaPairs = new java.util.ArrayList<AreaPair2>();
    private final List<CrossTab> crossTabs = new java.util.ArrayList<CrossTab>();
    private final List<AlertDefinition> alerts = new java.util.ArrayList<AlertDefinition>();
    private final List<SortField2> sortFields = new java.util.ArrayList<SortField2>();

    public List<AreaPair2> getAllAreaPairs()
    {
        return this.allAreaPairs;
    }

    /**
     * The group pairs as the group commands hand them after an insert; the report's pairs keep
     * their places.
     */
    public void setAreaPairs(AreaPair2[] areaPairs)
    {
        this.areaPairs = areaPairs;
    }

    public List<AreaPair2.GroupAreaPair> getGroupAreaPairs()
    {
        List<AreaPair2.GroupAreaPair> groups = new java.util.ArrayList<AreaPair2.GroupAreaPair>();
        for (AreaPair2 pair : this.allAreaPairs)
        {
            if (pair instanceof AreaPair2.GroupAreaPair)
            {
                groups.add((AreaPair2.GroupAreaPair) pair);
            }
        }
        return groups;
    }

    public int getGroupCount()
    {
        return getGroupAreaPairs().size();
    }

    public int getGroupLevelCount()
    {
        return getGroupCount();
    }

    /**
     * The deepest summary level: level 0 is the report, levels 1 to n its n groups (ReportGroups
     * makes getMaxLevel() + 1 summary levels); 0 without groups.
     */
    public int getMaxLevel()
    {
        return getGroupCount();
    }

    public AreaPair2.GroupAreaPair getGroupPair(int level)
    {
        List<AreaPair2.GroupAreaPair> groups = getGroupAreaPairs();
        return level < 0 || level >= groups.size() ? null : groups.get(level);
    }

    public AreaPair2.GroupAreaPair getGroupAreaPair(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2.GroupAreaPair getGroupAt(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2.GroupAreaPair getGroupArea(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2.GroupAreaPair getGroup(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2.GroupAreaPair getIndexedObject(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2.GroupAreaPair getObjectTypeAt(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2.GroupAreaPair getAreaPair(int level)
    {
        return getGroupPair(level);
    }

    public AreaPair2 getAreaPairAt(int level)
    {
        return getGroupPair(level);
    }

    public int getAreaPairCount()
    {
        return getGroupCount();
    }

    public int indexOfAreaPair(AreaPair2 areaPair)
    {
        return getGroupAreaPairs().indexOf(areaPair);
    }

    private <T extends AreaPair2> T findPair(Class<T> kind)
    {
        for (AreaPair2 pair : this.allAreaPairs)
        {
            if (kind.isInstance(pair))
            {
                return kind.cast(pair);
            }
        }
        return null;
    }

    public AreaPair2.ReportAreaPair getReportAreaPair()
    {
        return findPair(AreaPair2.ReportAreaPair.class);
    }

    /**
     * The pair of the report header and footer, where the grand totals go.
     */
    public AreaPair2 getDefaultAreaPair()
    {
        return getReportAreaPair();
    }

    public AreaPair2.ReportAreaPair getFieldList()
    {
        return getReportAreaPair();
    }

    public AreaPair2.PageAreaPair getPageAreaPair()
    {
        return findPair(AreaPair2.PageAreaPair.class);
    }

    public AreaPair2.PageAreaPair getSectionList()
    {
        return getPageAreaPair();
    }

    public AreaPair2.DetailAreaPair getDetailAreaPair()
    {
        return findPair(AreaPair2.DetailAreaPair.class);
    }

    public AreaPair2.DetailAreaPair getGroupList()
    {
        return getDetailAreaPair();
    }

    public AreaPair2.DetailAreaPair getDetailArea()
    {
        return getDetailAreaPair();
    }

    /**
     * Inserts a group pair at the given group level: before the group now at that level, or
     * after the last group.
     */
    public void insertGroupPair(AreaPair2.GroupAreaPair groupAreaPair, int level, boolean flag)
    {
        AreaPair2.GroupAreaPair before = getGroupPair(level);
        int position;
        if (before != null)
        {
            position = this.allAreaPairs.indexOf(before);
        }
        else
        {
            AreaPair2 detail = getDetailAreaPair();
            position = detail == null ? this.allAreaPairs.size() : this.allAreaPairs.indexOf(detail);
        }
        this.allAreaPairs.add(position, groupAreaPair);
    }

    public void removeGroupPair(AreaPair2.GroupAreaPair groupAreaPair)
    {
        this.allAreaPairs.remove(groupAreaPair);
    }

    // The sections, numbered through the area pairs in order: each pair's primary sections, then
    // its secondary ones.

    private List<AbstractSection> collectSections()
    {
        List<AbstractSection> sections = new java.util.ArrayList<AbstractSection>();
        for (AreaPair2 pair : this.allAreaPairs)
        {
            for (int i = 0, n = pair.getPrimaryCount(); i < n; i++)
            {
                sections.add(pair.getPrimaryArea(i));
            }
            for (int i = 0, n = pair.getSecondaryCount(); i < n; i++)
            {
                sections.add(pair.getSecondaryArea(i));
            }
        }
        return sections;
    }

    public int getSectionCount()
    {
        return collectSections().size();
    }

    public AbstractSection getSectionAt(int index)
    {
        List<AbstractSection> sections = collectSections();
        return index < 0 || index >= sections.size() ? null : sections.get(index);
    }

    public AbstractSection getSection(int index)
    {
        return getSectionAt(index);
    }

    public int indexOfSection(Section2 section)
    {
        return collectSections().indexOf(section);
    }

    public boolean hasNoSections()
    {
        return getSectionCount() == 0;
    }

    // The crosstabs of the report, in the order they were registered.

    public void registerCrossTab(CrossTab crossTab)
    {
        if (!this.crossTabs.contains(crossTab))
        {
            this.crossTabs.add(crossTab);
        }
    }

    public void addReportObject(CrossTab crossTab)
    {
        registerCrossTab(crossTab);
    }

    /**
     * Registers an object a crosstab holds.
     */
    public void addReportObject(ReportObject2 reportObject)
    {
        if (!this.gridObjects.contains(reportObject))
        {
            this.gridObjects.add(reportObject);
        }
    }

    /**
     * Registers the crosstab; its registration is its index among the report's crosstabs.
     */
    public Object register(CrossTab crossTab)
    {
        registerCrossTab(crossTab);
        return Integer.valueOf(this.crossTabs.indexOf(crossTab));
    }

    private final List<ReportObject2> gridObjects = new java.util.ArrayList<ReportObject2>();

    public void removeReportObject(CrossTab crossTab)
    {
        this.crossTabs.remove(crossTab);
    }

    public int getCrossTabCount()
    {
        return this.crossTabs.size();
    }

    public int getCount()
    {
        return getCrossTabCount();
    }

    public CrossTab getCrossTab(int index)
    {
        return index < 0 || index >= this.crossTabs.size() ? null : this.crossTabs.get(index);
    }

    public int indexOfCrossTab(CrossTab crossTab)
    {
        return this.crossTabs.indexOf(crossTab);
    }

    public CrossTab findCrossTabByTypeCode(short typeCode)
    {
        for (CrossTab crossTab : this.crossTabs)
        {
            if (crossTab.getBaseTypeCode() == typeCode)
            {
                return crossTab;
            }
        }
        return null;
    }

    // The alerts of the report; only enabled ones count unless all are asked for.

    public AlertDefinition findAlert(String name)
    {
        for (AlertDefinition alert : this.alerts)
        {
            if (alert.getName() != null && alert.getName().equals(name))
            {
                return alert;
            }
        }
        return null;
    }

    private List<AlertDefinition> alerts(boolean includeAll)
    {
        List<AlertDefinition> result = new java.util.ArrayList<AlertDefinition>();
        for (AlertDefinition alert : this.alerts)
        {
            if (includeAll || alert.isEnabled())
            {
                result.add(alert);
            }
        }
        return result;
    }

    public int getAlertCount(boolean includeAll)
    {
        return alerts(includeAll).size();
    }

    public AlertDefinition getAlert(int index, boolean includeAll)
    {
        return alerts(includeAll).get(index);
    }

    // The record sort fields; a sort on a summary orders the groups.

    public List<SortField2> getSortFields()
    {
        return this.sortFields;
    }

    public int getSortFieldCount()
    {
        return this.sortFields.size();
    }

    public SortField2 getSortField(int index)
    {
        return this.sortFields.get(index);
    }

    private List<SortField2> sorts(boolean groupSorts)
    {
        List<SortField2> result = new java.util.ArrayList<SortField2>();
        for (SortField2 sort : this.sortFields)
        {
            if ((sort.getField() instanceof SummaryField2) == groupSorts)
            {
                result.add(sort);
            }
        }
        return result;
    }

    public int getRecordSortCount()
    {
        return sorts(false).size();
    }

    public SortField2 getRecordSort(int index)
    {
        return sorts(false).get(index);
    }

    public int getGroupSortCount()
    {
        return sorts(true).size();
    }

    public SortField2 getGroupSort(int index)
    {
        return sorts(true).get(index);
    }

    // Fields and summaries.

    /**
     * The field manager creates the report's formula fields.
     */
    public FieldManager getContext()
    {
        return getFieldManager();
    }

    /**
     * 0 for the main report, 1 for a subreport.
     */
    public int getNestingLevel()
    {
        ReportDocument2 document = getDocument();
        return document == null || document.getMainDocument() == document ? 0 : 1;
    }

    public boolean isFieldUsed(com.jalrolor.reports.reportdefinition.FieldDefinition field)
    {
        return field instanceof FormulaField3 && getFieldManager().isInUse((FormulaField3) field);
    }

    public boolean containsField(com.jalrolor.reports.reportdefinition.FieldDefinition field)
    {
        return isFieldUsed(field);
    }

    /**
     * A summary belongs to this report when it totals one of the report's area pairs.
     */
    public boolean accepts(SummaryField2 field)
    {
        return field != null && this.allAreaPairs.contains(field.getSourceField());
    }

    public boolean isIncluded(SummaryField2 field)
    {
        return accepts(field);
    }

    public ReportDocument2 getDocumentInfo()
    {
        return getDocument();
    }

    public int getSubreportObjectCount()
    {
        return this.subreportObjects.size();
    }

    public void addAlert(String name, boolean enabled, String description, FormulaInfo2 condition, FormulaInfo2 message)
    {
        this.alerts.add(new AlertDefinition(name, enabled, description, condition, message));
    }

    public void removeAlert(String name)
    {
        this.alerts.remove(findAlert(name));
    }

    public AlertDefinition getAlert(String name)
    {
        return findAlert(name);
    }

    /**
     * Changes the named alert, renaming it to newName.
     */
    public void updateAlert(String name, String newName, boolean enabled, String description, FormulaInfo2 condition, FormulaInfo2 message)
    {
        AlertDefinition alert = findAlert(name);
        alert.setName(newName);
        alert.setEnabled(enabled);
        alert.setDescription(description);
        alert.setFormat1(condition);
        alert.setFormat2(message);
    }

    // The commands reach the document through its definition: the members below pass on to the
    // document, and those about fields to the field manager.

    public StateHolder getStateHolder()
    {
        return getDocument().getStateHolder();
    }

    public void putSqlExpression(String name, Object text, boolean notify)
    {
        getDocument().putSqlExpression(name, text, notify);
    }

    public com.jalrolor.reports.core.PrinterInfo getPrinter()
    {
        return getDocument().getPrinter();
    }

    public void setPrinter(com.jalrolor.reports.core.PrinterInfo printer, boolean notify)
    {
        getDocument().setPrinter(printer, notify);
    }

    public Rank getReportKind()
    {
        return getDocument().getReportKind();
    }

    public void setReportKind(Rank rank)
    {
        getDocument().setReportKind(rank);
    }

    public void setAreaFormat(ReportArea area, SectionProperties2 properties)
    {
        getDocument().setAreaFormat(area, properties);
    }

    public void setProperty(com.jalrolor.reports.core.PropertyKeys key, Object value)
    {
        getDocument().setProperty(key, value);
    }

    public void fireEvent(com.jalrolor.reports.core.EventType eventType, Object source)
    {
        getDocument().fireEvent(eventType, source);
    }

    public ReportDocument2 createSubreport()
    {
        return getDocument().createSubreport();
    }

    public void removeSubreport(com.jalrolor.reports.core.ReportDocument subreport)
    {
        getDocument().removeSubreport((ReportDocument2) subreport);
    }

    public void addCustomFunction(String name, String text, com.jalrolor.reports.formula.Formula.SyntaxType syntax) throws ReportModificationException2
    {
        getFieldManager().addCustomFunction(name, text, syntax);
    }

    public CustomFunctionField findCustomFunction(String name)
    {
        return getFieldManager().findCustomFunction(name);
    }

    public NamedObject findObject(String name)
    {
        Object found = getNamedObject(name);
        return found instanceof NamedObject ? (NamedObject) found : null;
    }
}
