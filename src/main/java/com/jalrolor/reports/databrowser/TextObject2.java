/*
 * Models a data source for one report part, built from a collection used as its document, a nested
 * part-data object, a manager and a storage directory entry. The part data also serves as the key,
 * the context and the layout key: getKey, getContext and getLayoutKey each inspect that single
 * object and yield null when it is absent or of another type. A delegate set by initFrom receives
 * the sub-section, subreport-opening and character-style calls; without a delegate those calls
 * give an empty list or null. Child nodes added by link are counted by getLevel and fetched by
 * getChild, and each instance draws its own storage id from a shared counter when it is created.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.DisplaySettings;
import com.jalrolor.reports.core.binary.BinaryBuffer;
import com.jalrolor.reports.core.io.OutputArchive;
import com.jalrolor.reports.core.tree.GroupTreeBuilder;
import com.jalrolor.reports.dataengine.RecordIndex;
import com.jalrolor.reports.grouping.GroupInfo;
import com.jalrolor.reports.savedata.ReportChanges;
import com.jalrolor.reports.commands.SubreportObject2;
import java.util.List;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.EvaluationContext;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportLink;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.summary.SummaryInfo;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.paging.ReadProgress;
import com.jalrolor.reports.core.storage.SerialContext;
import com.jalrolor.reports.format.ViewOptions;
import com.jalrolor.reports.records.GroupProcessingException;
import com.jalrolor.reports.records.RecordCursor;
import com.jalrolor.reports.records.RecordKey;
import com.jalrolor.reports.records.Section2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.reportdefinition.ReportDataSource;

/**
 * A data source of a report part: its document, part, manager and storage. Plain stand-in for the
 * record engine behind it (fetching, grouping, paging and saving records), which is not here: it
 * keeps what it is given, passes calls on to the part it stands for, and makes up no records.
 */
public class TextObject2 implements CachingDataSource, ReportDataSource, ReportNode {
    /**
     * Leaves the document, part data, manager and entry null, so getKey, getContext, getLayoutKey
     * and getManager return null until setPartData is called; the storage id, cache and link list
     * are still set by their field initialisers, which run for this constructor too.
     */
    protected TextObject2() {
    }

    public SubreportContext groupContext;

    public void applyChanges(ReportChanges d) throws DataSourceException {
    }

    public void buildGroupTree(GroupTreeBuilder builder, GroupPath groupPath, int start, int count, int[] levels) {
    }

    public void commit() {
    }

    /**
     * Saves the source's records into the storage; the records are the record engine's, which is
     * not here, so there are none to save.
     */
    public void save(DirectoryEntry storage) {
    }

    public DataSourceParameter createParameter(GroupPath groupPath) {
        return null;
    }

    public void fetchAll() {
    }

    public CrossTabCollection getCollection() {
        // Returns the same object as getReportDocument: the collection passed to the four-argument
        // constructor.
        return this.document;
    }

    public int getColumnCount() {
        return 0;
    }

    ReportContainer getContext() {
        // Null when the part data is null, because instanceof is false for null, and also when the
        // part data does not implement ReportContainer; otherwise it is the same object, seen
        // through that interface.
        return this.partData instanceof ReportContainer ? (ReportContainer) this.partData : null;
    }

    public DataDefinition getDataDefinition() {
        return null;
    }

    public DataSourceManager2 getDataManager() {
        // Returns the same manager as getManager; the two getters cannot disagree.
        return this.dataManager;
    }

    public DateTimeValue getDateValue() {
        return null;
    }

    public int getDepth() {
        return 0;
    }

    public Object getFieldKind() {
        return null;
    }

    public int getFinalLevel() {
        return 0;
    }

    public List getFormulasFor(AbstractSection area) {
        return null;
    }

    public GroupInfo getGroupInfo(GroupPath result) {
        return null;
    }

    public GroupInfo getGroupInfo(int level, int start, int count) {
        return null;
    }

    public GroupInfo getGroupInfoAt(int groupLevel, int relativeRecord) {
        return null;
    }

    public SourceKey getKey() {
        // Non-null only when the part data is a SourceKey, such as the key RootDataSource passes
        // to this constructor; null for any other part data and for none.
        return this.partData instanceof SourceKey ? (SourceKey) this.partData : null;
    }

    public DataSourceManager2 getManager() {
        return this.dataManager;
    }

    public Object getOriginal() {
        return null;
    }

    public NestedPartData getPartData() {
        return this.partData;
    }

    void setPartData(NestedPartData partData) {
        // Replaces the single object that getKey, getContext and getLayoutKey inspect, so all
        // three answers can change with one call.
        this.partData = partData;
    }

    /**
     * Makes this part stand for the given one: calls are passed on to it.
     */
    void initFrom(TextObject2 source) {
        this.delegate = source;
    }

    /**
     * The number under which the part's records are stored.
     */
    long getStorageId() {
        return this.storageId;
    }

    Object getLayoutKey() {
        // Guards against missing part data by returning null instead of throwing; for a SourceKey
        // this is the same path that its getGroupPath returns.
        return this.partData == null ? null : this.partData.getPathKey();
    }

    int getRecordCount() {
        return 0;
    }

    public RecordIndex getRecordIndex(int groupNumber, int gfIndex) {
        return null;
    }

    public int getRecordLimit() {
        return 0;
    }

    public int getRecordOffset() {
        return 0;
    }

    public TextObject2 getReplacement() {
        return null;
    }

    public CrossTabCollection getReportDocument() {
        return this.document;
    }

    public int getRowCount() {
        return 0;
    }

    public DirectoryEntry getStorageDirectory() {
        return this.entry;
    }

    public String getTextValue() {
        return null;
    }

    public boolean hasGroupPath() {
        return false;
    }

    public boolean hasParentSource() {
        return false;
    }

    public boolean hasPendingChanges() {
        return false;
    }

    public boolean hasSavedRecords() {
        return false;
    }

    public void invalidate(boolean flag) {
    }

    public boolean isAttached() {
        return false;
    }

    public boolean isComplete() {
        return false;
    }

    public boolean isDuplicate() {
        return false;
    }

    public boolean isFetching() {
        return false;
    }

    public boolean isFirstPassDone() {
        return false;
    }

    public boolean isPersistent() {
        return false;
    }

    public boolean isStale() {
        return false;
    }

    public boolean isStandalone() {
        return false;
    }

    public void open(int value, boolean flag) {
    }

    public void readRecords(int value, boolean flag) {
    }

    public void release() {
    }

    public void updateDisplay(DisplaySettings dd) {
    }

    public void write(OutputArchive z, BinaryBuffer binaryBuffer) {
    }

    public static void buildSubreportContext(ReportSource reportSource, DataEngine dataEngine, SubreportObject2 field, SubreportContext context) {
    }

    protected boolean accept(ReadState state) throws DataEngineException {
        return false;
    }

    int getMaxRecordCount() {
        return 0;
    }

    int getSize() {
        return 0;
    }

    void setLocked(boolean locked) {
    }

    boolean isCompleted() {
        return false;
    }

    ReportFormatter getOwner() {
        return null;
    }

    void setListener(ReportContainer.Listener listener) {
    }

    void flush() {
    }

    public boolean isEmpty() {
        return false;
    }

    boolean isReadOnly() {
        return false;
    }

    RecordCursor createRecord(int column, int row) {
        return null;
    }

    RecordCursor createRecordAt(int column, int row, int limit) {
        return null;
    }

    RecordCursor findRecord(GroupPath path) {
        return null;
    }

    GroupPath getGroupPath(int column, int row) {
        return null;
    }

    void loadGroup(GroupPath path, Section2 section) throws GroupProcessingException {
    }

    SectionRange findSection(GroupPath path) throws DataEngineException {
        return null;
    }

    ReportContainer.Listener findListener(ReportContainer.Listener.ListenerKey key) {
        return null;
    }

    int readRows(int row, ReadState state, boolean unchecked, int lastRow, boolean bounded, ReadProgress progress) throws DataEngineException {
        return 0;
    }

    boolean matches(SummaryField2 field) {
        return false;
    }

    EvaluationContext getChild(EvaluationContext context, int index) throws EvaluationException {
        return null;
    }

    EvaluationContext getParent(EvaluationContext context, int index) throws EvaluationException {
        return null;
    }

    List getChildren(AbstractSection section) {
        return null;
    }

    public java.util.Collection<SubSectionIndex.Entry> getSubSections() throws EvaluationException {
        // Without a delegate this returns an immutable empty list, and adding to it throws
        // UnsupportedOperationException. With a plain TextObject2 delegate the call follows the
        // chain of delegates to the first source that has none, so a cycle, including
        // initFrom(this), recurses until StackOverflowError.
        return this.delegate == null ? java.util.Collections.<SubSectionIndex.Entry>emptyList() : this.delegate.getSubSections();
    }

    public RecordKey openSubReport(CrossTab crossTab, int index) throws EvaluationException {
        // Follows the same pattern as getSubSections: null without a delegate, else the delegate's
        // result for the same crossTab and index.
        return this.delegate == null ? null : this.delegate.openSubReport(crossTab, index);
    }

    public com.jalrolor.reports.locale.ReportLocation getCharacterStyle() {
        // Null without a delegate; otherwise the delegate's answer, found along the same chain.
        return this.delegate == null ? null : this.delegate.getCharacterStyle();
    }

    TextObject2 getDelegate() {
        // Package-private read of the part set by initFrom; null until initFrom is called.
        return this.delegate;
    }

    boolean isOpen() {
        return false;
    }

    void setVisible(int index, boolean visible) throws DataEngineException {
    }

    protected RecordKey openSubReportWithState(int row, CrossTab crossTab, SubReportState state, RecordProcessor processor) throws EvaluationException {
        return null;
    }

    protected RecordKey openSubReportAt(int row, CrossTab crossTab, RecordProcessor processor) throws DataEngineException {
        return null;
    }

    public int getStartOffset() {
        return 0;
    }

    int toAbsoluteIndex(int row) {
        return 0;
    }

    SummaryInfo getSummaryInfo() {
        return null;
    }

    public void close() throws DataEngineException {
    }

    public void writeRange(BinaryWriter writer, GroupPath path, int start, int end, int[] columns) throws SerializationException2 {
    }

    public void applyOptions(ViewOptions options) throws DataEngineException {
    }

    void setSelected(boolean selected) {
    }

    void writeBody(BinaryWriter writer, SerialContext context) throws FormatException {
    }

    void readBody(BinaryReader reader, SerialContext context, ReportDocument2 document) throws FormatException, SerializationException2 {
    }

    void reset() {
    }

    boolean isLoaded() {
        return false;
    }

    /**
     * A source saved by write: write saves none, so none is read.
     */
    public static TextObject2 read(InputArchive f, BinaryBuffer h, ReportDocument2 reportDocument, Object object, DataSourceManager2 dataSourceManager2) {
        return null;
    }

    /**
     * Returned by both getCollection and getReportDocument.
     */
    private CrossTabCollection document;
    /**
     * The one object from which the key, the context and the layout key are all derived; it may be
     * any NestedPartData subtype, or null.
     */
    private NestedPartData partData;
    private DataSourceManager2 dataManager;
    private DirectoryEntry entry;
    /**
     * The part this one stands for, if any.
     */
    protected TextObject2 delegate;
    /**
     * Created for each instance and final, so getCache returns the same object for the whole life
     * of the source.
     */
    private final com.jalrolor.reports.core.storage.DataCache cache = new com.jalrolor.reports.core.storage.DataCache();
    /**
     * Shared by all instances in the JVM; because it is an AtomicLong, constructions on different
     * threads still draw distinct values.
     */
    private static final java.util.concurrent.atomic.AtomicLong STORAGE_IDS = new java.util.concurrent.atomic.AtomicLong();
    /**
     * Drawn once per instance by incrementAndGet, so the first source created gets 1, the next 2,
     * and so on; both constructors take an id, even when an object is only built and then dropped.
     */
    private final long storageId = STORAGE_IDS.incrementAndGet();
    /**
     * Stores all four arguments as given, with no null checks; a null part data makes getKey,
     * getContext and getLayoutKey return null.
     */
    public TextObject2(CrossTabCollection document, NestedPartData partData, DataSourceManager2 dataManager, DirectoryEntry entry) {
        this.document = document;
        this.partData = partData;
        this.dataManager = dataManager;
        this.entry = entry;
    }

    public void addSubreportDataSource(ReportDataSource reportDataSource) {
    }

    public String getTitle() {
        return null;
    }

    public String[] getNames() {
        return null;
    }

    public DateTimeValue getDateTime() {
        // Goes through getDateValue, so a subclass that overrides getDateValue changes this result
        // too.
        return getDateValue();
    }

    public String getText() {
        // Goes through getTextValue in the same way, so overriding that method also changes
        // getText.
        return getTextValue();
    }

    public int getCount() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /**
     * The parameters the source reads with; they are the record engine's, which is not here.
     */
    public ReportSectionHost getFormat() {
        return null;
    }

    /**
     * The number of subreport sources linked to this one.
     */
    public int getLevel() {
        return this.linked.size();
    }

    public ReportNode getChild(int index) {
        // Indexes children in link order; an index outside 0 to getLevel() - 1 throws
        // IndexOutOfBoundsException.
        return this.linked.get(index);
    }

    public com.jalrolor.reports.core.ReportLocation getLocation() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public void link(ReportNode child) {
        // Appends without checking for null or duplicates, so linking one node twice raises
        // getLevel by two and makes it reachable at both indexes.
        this.linked.add(child);
    }

    public List<ReportLink> getLinks() {
        // Returns an immutable empty list on every call, whatever link has added, and callers
        // cannot add to it.
        return java.util.Collections.<ReportLink>emptyList();
    }

    /**
     * Initialised at its declaration, so it exists before either constructor body runs; a new
     * source has no children, and getLevel returns 0 until link is called.
     */
    private final List<ReportNode> linked = new java.util.ArrayList<ReportNode>();

    public com.jalrolor.reports.core.storage.DataCache getCache() {
        // Returns the per-instance cache created with the source, never a new one.
        return this.cache;
    }
}
