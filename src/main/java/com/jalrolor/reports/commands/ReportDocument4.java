package com.jalrolor.reports.commands;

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
import com.jalrolor.reports.core.serialization.BinaryReader;
import com.jalrolor.reports.core.serialization.BinaryWriter;
import java.util.Collection;
import com.jalrolor.reports.commands.notifications.ReportObjectNotification;
import com.jalrolor.reports.common.Point2;

public class ReportDocument4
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
    private MultiColumnInfo2 multiColumnInfo;
    private boolean autoUpdateMargins;

    public ReportDocument4(ReportDocument2 reportDocument2)
    {
        this.reportDocument2 = reportDocument2;
    }

    public ReadContext getParts()
    {
        return null;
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

    public boolean getObjectCache()
    {
        return false;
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

    public SubreportObject2 findSubreportObject(ReportDocument2 reportDocument2)
    {
        return null;
    }

    public boolean isReady()
    {
        return false;
    }

    public void dispose()
    {
    }

    public Set getFormulas()
    {
        return null;
    }

    public PictureObjectList getPictureObjects()
    {
        return null;
    }

    public void refreshState()
    {
    }

    public Object getFormulaManager()
    {
        return null;
    }

    public ReadContext getFieldManager()
    {
        return null;
    }

    public Object getFontFactory()
    {
        return null;
    }

    public int indexOfAreaPair(AreaPair2 areaPair2)
    {
        return 0;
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
        return null;
    }

    public ObjectFormatOptions getRankOptions()
    {
        return null;
    }

    public void addReportObject(CrossTab crossTab)
    {
    }

    public void register(CrossTab crossTab)
    {
    }

    public void removeReportObject(CrossTab crossTab)
    {
    }

    public Object getDefinition()
    {
        return null;
    }

    public Object getDeviceContext()
    {
        return null;
    }

    public Object getTextMeasurer(int value)
    {
        return null;
    }

    public ReadContext getReadContext()
    {
        return null;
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
        return null;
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

    public Object getStyleContext()
    {
        return null;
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

    public ReportOptions getOptions()
    {
        return null;
    }

    public int getPageHeight()
    {
        return 0;
    }

    public Object getGroupPaths()
    {
        return null;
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

    public boolean getCount(boolean flag)
    {
        return false;
    }

    public boolean isTemplate()
    {
        return false;
    }

    public void removeObject(Object object, boolean flag)
    {
    }

    public Object getObjectDefaults(int value)
    {
        return null;
    }

    public FontManager getFontManager()
    {
        return null;
    }

    public FontInfo getFont(int value)
    {
        return null;
    }

    public Object getContext()
    {
        return null;
    }

    public Object getFormatContext()
    {
        return null;
    }

    public void removeGrid(OlapGridObject olapGridObject)
    {
    }

    public Object getStyles()
    {
        return null;
    }

    public void addGrid(OlapGridObject olapGridObject)
    {
    }

    public Object findAlert(String text)
    {
        return null;
    }

    public FontSource getFontSource()
    {
        return null;
    }

    public void setSectionHeight(Section2 section2, int value, boolean flag)
    {
    }

    public Rank getLayoutRank()
    {
        return null;
    }

    public PageLayout getPageLayout()
    {
        return null;
    }

    public int indexOfSection(AbstractSection abstractSection)
    {
        return 0;
    }

    public AbstractSection getSectionAt(int value)
    {
        return null;
    }

    public Object findArea(AreaCode2 areaCode2)
    {
        return null;
    }

    public void flush()
    {
    }

    public AreaPair2 getAreaPairAt(int value)
    {
        return null;
    }

    public Object createParameter(String text, String text2, boolean flag, ValueSpec valueSpec, TextRun textRun)
    {
        return null;
    }

    public Object createParameter(String text, String text2, boolean flag, UUID uUID, UUID uUID2, ParameterDefinition.Options options)
    {
        return null;
    }

    public boolean getAlert(String text)
    {
        return false;
    }

    public ReportMetaInfo getMetaInfo()
    {
        return this.metaInfo;
    }

    public void setMetaInfo(ReportMetaInfo metaInfo)
    {
        this.metaInfo = metaInfo;
    }

    public int getSectionCount()
    {
        return 0;
    }

    public AbstractSection getSection(Object object)
    {
        return null;
    }

    public AreaPair2.GroupAreaPair getGroupAt(int value)
    {
        return null;
    }

    public void addItem(SummaryField2 summaryField2)
    {
    }

    public void registerObject(ContainerSection2 containerSection2)
    {
    }

    public int getCrossTabCount()
    {
        return 0;
    }

    public CrossTab getCrossTab(int value)
    {
        return null;
    }

    public AreaPair2.GroupAreaPair getGroupPair(int value)
    {
        return null;
    }

    public boolean visitObjects(ReportObjectFilter reportObjectFilter, DeleteGroupAreaPairCommand.GroupMatchKey groupMatchKey)
    {
        return false;
    }

    public Object getAllAreaPairs()
    {
        return null;
    }

    public int getGroupCount()
    {
        return 0;
    }

    public Object findDependents(Set set)
    {
        return null;
    }

    public Object getBorderedObjects(AbstractSection abstractSection)
    {
        return null;
    }

    public void deleteSection(AbstractSection abstractSection, boolean flag)
    {
    }

    public void addSection(AbstractSection abstractSection)
    {
    }

    public void updateLink(ParameterDefinition parameterDefinition, FormulaField3 formulaField3, FormulaField3 formulaField32, SubreportObject2 subreportObject2)
    {
    }

    public ReadContext getDataDefinition()
    {
        return null;
    }

    public Object getGroupSelectionHolder()
    {
        return null;
    }

    public Object getRecordSelectionHolder()
    {
        return null;
    }

    public void registerFlashObject(FlashObject2 flashObject2)
    {
    }

    public ReportDocument2 getStorage()
    {
        return null;
    }

    public void registerCrossTab(CrossTab crossTab)
    {
    }

    public void registerSummaryField(ValueRangeField valueRangeField)
    {
    }

    public List getGroupAreaPairs()
    {
        return null;
    }

    public void insertGroupPair(AreaPair2.GroupAreaPair groupAreaPair, int value, boolean flag)
    {
    }

    public void setAreaPairs(AreaPair2[] areaPairs)
    {
        this.areaPairs = areaPairs;
    }

    public TextFormat getTextFormat(int value)
    {
        return null;
    }

    public void refreshAreas()
    {
    }

    public void removeGroupPair(AreaPair2.GroupAreaPair groupAreaPair)
    {
    }

    public void insertSection(Section2 section2)
    {
    }

    public void refresh()
    {
    }

    public void removeSection(Object object, boolean flag)
    {
    }

    public ReportObject2 findObjectFor(FormulaField3 formulaField3)
    {
        return null;
    }

    public DataRecord getDataRecord(int value)
    {
        return null;
    }

    public AbstractSection getSectionFor(SectionCode2 sectionCode2)
    {
        return null;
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

    public AreaPair2 getAreaPair(int value)
    {
        return null;
    }

    public void setMultiColumnInfo(MultiColumnInfo2 multiColumnInfo)
    {
        this.multiColumnInfo = multiColumnInfo;
    }

    public Comparator getSortComparator()
    {
        return null;
    }

    public ReadContext getFieldRegistry()
    {
        return null;
    }

    public RunningTotalField createRunningTotalField(String text, FormulaField3 formulaField3, SummaryOperation2 summaryOperation2, FormulaField3 formulaField32, int value, RunningTotalConditionProperty runningTotalConditionProperty, RunningTotalConditionProperty runningTotalConditionProperty2)
    {
        return null;
    }

    public IFieldCollection getFieldCollection()
    {
        return null;
    }

    public void addSqlExpression(String text, String text2, boolean flag)
    {
    }

    public void removeSqlExpression(String text)
    {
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
        return null;
    }

    public boolean isAutoUpdateMargins()
    {
        return this.autoUpdateMargins;
    }

    public void setAutoUpdateMargins(boolean autoUpdateMargins)
    {
        this.autoUpdateMargins = autoUpdateMargins;
    }

    public AreaPair2.GroupAreaPair getGroupAreaPair(int value)
    {
        return null;
    }

    public List getSortFields()
    {
        return null;
    }

    public DataInterface getDataInterface()
    {
        return null;
    }

    private boolean modified;

    public FormulaFieldFactory getFormulaFactory()
    {
        return null;
    }

    public void updateFormula(FormatFormula formatFormula, boolean flag, Object object, Object object2)
    {
    }

    public Database getDatabase()
    {
        return null;
    }

    public BlobCache getBlobCache()
    {
        return null;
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

    public Object getRecordSource(int value)
    {
        return null;
    }

    public ReportDocument4 getReportDefinition()
    {
        return null;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    public Object getNamedObject(String text)
    {
        return null;
    }

    public void updateAlert(String text, String text2, boolean flag, String text3, FormulaInfo2 formulaInfo2, FormulaInfo2 formulaInfo22)
    {
    }

    public void attachSubreport(ReportDocument2 reportDocument2)
    {
    }

    public int getSectionIndex(AreaPair2 areaPair2)
    {
        return 0;
    }

    public int indexOf(Object object)
    {
        return 0;
    }

    public void markDirty()
    {
    }

    private DateTimeValue reportDate;
    private boolean needsSave;
    private Insets2 pageMargins;

    public void write(BinaryWriter binaryWriter)
    {
    }

    public static ReportDocument4 read(BinaryReader binaryReader, ReportDocument2 reportDocument2)
    {
        return null;
    }

    public void addAlert(String text, boolean flag, String text2, FormulaInfo2 formulaInfo2, FormulaInfo2 formulaInfo22)
    {
    }

    public void removeAlert(String text)
    {
    }

    public void setObjectBounds(ReportObject2 reportObject2, Section2 section2, Rectangle2 rectangle2)
    {
    }

    public void groupsChanged()
    {
    }

    public void updateObject(ReportObject2 reportObject2, boolean flag)
    {
    }

    public void setFormattingAttributes(ReportObject2 reportObject2, Collection collection)
    {
    }

    public DateTimeValue getReportDate()
    {
        return this.reportDate;
    }

    public boolean isDateTimeLocked()
    {
        return false;
    }

    public void setReportDate(DateTimeValue dateTimeValue, boolean flag)
    {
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

    public void moveObject(ReportObject2 reportObject2, AbstractSection abstractSection, Point2 point2, int value)
    {
    }

    public boolean renameObject(ReportObject2 reportObject2, String text)
    {
        return false;
    }
}
