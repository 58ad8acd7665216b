/*
 * Keeps the data sources of one report document in step with the report's state and serializes
 * them. Sources are TextObject2 instances held in a list: a level-0 key yields a RootDataSource,
 * and a deeper key yields a NestedReportPart built over a matching root, which is created, brought
 * up to date and read first if needed. checkDataSourceChanges and checkBeforeSave compile in-use
 * fields, turn what the ReportState tracker detects into a ReportChanges set, drop the cached
 * results it names and hand it to the sources. View states live only on the main report's manager,
 * and a subreport's manager forwards to it; verification, resets, cancelling and parameter updates
 * recurse into subreport managers. Sources, parameters and related caches are written to and read
 * from archives in matching record order.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.commands.AnalysisObject;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.BinaryOperation;
import com.jalrolor.reports.commands.ConditionSettings;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.commands.DataFetchException;
import com.jalrolor.reports.commands.DataSourceManager;
import com.jalrolor.reports.commands.DependencyFlags;
import com.jalrolor.reports.commands.DisplaySettings;
import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.FormulaField;
import com.jalrolor.reports.commands.FormulaFieldDefinition;
import com.jalrolor.reports.commands.ItemLayouter;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ParameterField;
import com.jalrolor.reports.commands.ParameterSet;
import com.jalrolor.reports.commands.ParameterType;
import com.jalrolor.reports.commands.ReportDefinition;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.ReportObjectSet;
import com.jalrolor.reports.commands.ReportingException;
import com.jalrolor.reports.commands.SqlExpressionField;
import com.jalrolor.reports.commands.SqlExpressionFieldList;
import com.jalrolor.reports.commands.database.DataInterfaceException;
import com.jalrolor.reports.commands.database.DatabaseConnectionException;
import com.jalrolor.reports.commands.database.DatabaseVerifier;
import com.jalrolor.reports.commands.database.VerifyResult;
import com.jalrolor.reports.commands.database.mapping.FieldMapping;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.binary.BinaryBuffer;
import com.jalrolor.reports.core.collections.ValueList;
import com.jalrolor.reports.core.debug.Debug;
import com.jalrolor.reports.core.format.FormatSettings;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;
import com.jalrolor.reports.core.storage.DataCache;
import com.jalrolor.reports.core.storage.StorageFormat;
import com.jalrolor.reports.formula.FieldReference;
import com.jalrolor.reports.queryengine.BlobKey;
import com.jalrolor.reports.queryengine.ParameterBinding;
import com.jalrolor.reports.queryengine.QueryEngineException;
import com.jalrolor.reports.queryengine.util.ValueArrayList;
import com.jalrolor.reports.savedata.ReportChanges;
import com.jalrolor.reports.savedata.ReportState;
import com.jalrolor.reports.savedata.SavedDataException;
import com.jalrolor.reports.crosstab.ReportStateTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Subreport managers are reached through getDataSourceManager() and cast to this class, so every
 * document in a report tree is expected to use this implementation.
 */
public class DataSourceManager2 implements DataSourceManager {
    private ReportDocument2 reportDocument;
    /**
     * Raw list of TextObject2 sources, in insertion order. getStorage and isMainReportRefreshing
     * read index 0 as the root, so order matters. Entries enter only through addDataSource, which
     * asserts non-null. Only attachDataSource checks for duplicates.
     */
    private final List dataSources = new ArrayList();
    private final ObjectInstanceCache instanceCache = new ObjectInstanceCache();
    private final StateStore stateStore = new StateStore();
    private DataLayer dataLayer;
    private OlapGridStream gridStream;
    /**
     * Stays null until createDataSource, loadDataSources or checkBeforeSave creates a
     * ReportStateTracker. checkDataSourceChanges, getSortOrdersFor and writeDataSources (when
     * sources exist) use it without a null check, so one of those creators must run first.
     */
    private ReportState reportState = null;
    /**
     * Starts true so that the first change check calls detectChanges. It is cleared right after
     * detection and set again by markNeedsRefresh, by resetDataSources and after an automatic
     * database verification.
     */
    private boolean needsRefresh = true;
    /**
     * Set once checkDataSourceChanges has run verifyDatabase, which limits that automatic
     * verification to once per manager.
     */
    private boolean databaseVerified = false;
    private final DataCache cache = new DataCache();
    /**
     * Used only on the main report's manager; getViewStates asserts that it stays null on a
     * subreport and forwards to the main report instead.
     */
    private ViewStateCache viewStates = null;
    private BinaryBuffer binaryBuffer = new BinaryBuffer();
    private ReportObjectSet reportObjects;
    private BlobValueCache blobCache;
    /**
     * Built lazily by getStorageHelper or replaced by readDataSources; resetDataSources closes and
     * drops it. Whether it is non-null decides the storage flag that writeDataSources writes.
     */
    private DataSourceStorage storage = null;
    /**
     * Volatile so that isCancelling, which is not synchronized, sees values written under
     * setCancelling's lock by another thread.
     */
    private volatile boolean cancelling;
    /**
     * Set by readDataSources when a saved block's end level lies below the group count plus one;
     * this class never clears it.
     */
    private boolean hasLevelChanges = false;
    private final SourceResolver resolver = new SourceResolver();
    private final RunnerFactory runnerFactory = new RunnerFactory();
    private final GroupTreeFactory groupTreeFactory = new GroupTreeFactory();
    private final Presentation presentation = new Presentation();
    /**
     * Replaced as a whole by commit(Collection) and read by index through getReportParameters.
     */
    private final List groupLevels = new ArrayList();
    private static final Logger log;
    
    /**
     * dataLayer and gridStream start null and are created on first use by getDataLayer and
     * getGridStream.
     */
    public DataSourceManager2() {
        this.dataLayer = null;
        this.gridStream = null;
    }
    
    /**
     * Must be called before most other methods: reportObjects and blobCache are built here, and
     * the blob methods, the parameter checks and resetDataSources dereference them.
     */
    public void setReportDocument(final ReportDocument2 reportDocument) {
        this.reportDocument = reportDocument;
        // Both helpers are rebuilt on every call, so blob values and recorded report-object
        // changes held for a previous document are no longer reachable from this manager.
        this.reportObjects = new ReportObject2(reportDocument);
        this.blobCache = new BlobValueCache(reportDocument);
    }
    
    ReportDocument2 getReportDocument() {
        return this.reportDocument;
    }
    
    /**
     * Both parameter methods go through getViewStates, so on a subreport they report the main
     * report's shared view states. index must be below getParameterCount().
     */
    public int getParameterCount() {
        return this.getViewStates().getCount();
    }
    
    public ParameterSet getParameterState(final int index) {
        return this.getViewStates().get(index).getParameters();
    }
    
    /**
     * All four blob methods delegate to blobCache, which exists only after setReportDocument;
     * calling them earlier throws NullPointerException.
     */
    public BinaryValue getValue(final BlobKey key) {
        return this.blobCache.getValue(key);
    }
    
    public boolean isBound(final BlobKey key) {
        return this.blobCache.hasValue(key);
    }
    
    public void putValue(final BlobKey key, final BinaryValue binaryValue) {
        this.blobCache.putValue(key, binaryValue);
    }
    
    public void removeValue(final BlobKey key) {
        this.blobCache.removeValue(key);
    }
    
    /**
     * The instance cache also serves as the layouter; writeObjectInstances and readObjectInstances
     * cast the result back to ObjectInstanceCache.
     */
    public ItemLayouter getLayouter() {
        return this.instanceCache;
    }

    public SourceResolver getResolver() {
        return this.resolver;
    }

    public RunnerFactory getRunnerFactory() {
        return this.runnerFactory;
    }

    public GroupTreeFactory getGroupTreeFactory() {
        return this.groupTreeFactory;
    }

    public Presentation getPresentation() {
        return this.presentation;
    }
    
    /**
     * Built on first use from the definition and from the first source's storage directory. If no
     * source exists yet, getStorage returns null, and the helper is built with that null and kept
     * until resetDataSources drops it.
     */
    DataSourceStorage getStorageHelper() {
        if (this.storage == null) {
            this.storage = new DataSourceStorage(this.reportDocument.getDefinition(), this.getStorage());
        }
        return this.storage;
    }
    
    /**
     * Values and names come from the lazily built helper, so the first call fixes which storage
     * directory the helper uses.
     */
    public BinaryValue getStorageValue(final String name) throws FormatException {
        return this.getStorageHelper().getValue(name);
    }
    
    public Set<String> getStorageNames() {
        return this.getStorageHelper().getNames();
    }
    
    public StateStore getStateStore() {
        return this.stateStore;
    }
    
    /**
     * Looks only at the first source; with an empty list it returns false. The cast expects index
     * 0 to be a TextObject2.
     */
    public boolean isMainReportRefreshing() {
        TextObject2 textObject2 = null;
        if (this.getDataSourceCount() > 0) {
            textObject2 = (TextObject2)this.getDataSource(0);
        }
        return textObject2 != null && textObject2.hasSavedRecords() && !textObject2.isStale();
    }
    
    public DirectoryEntry getStorage() {
        // Expects the first source to be a RootDataSource. That holds when createDataSource filled
        // the list, because it registers a root before any nested part or alert root built on it.
        final RootDataSource rootDataSource = (this.getDataSourceCount() > 0) ? (RootDataSource)this.getDataSource(0) : null;
        if (rootDataSource != null) {
            return rootDataSource.getStorageDirectory();
        }
        return null;
    }
    
    /**
     * Public entry point that wraps DataSourceException in ReportingException. node must be a
     * TextObject2, or the cast throws.
     */
    public void refreshDataSources(final ReportNode node) throws ReportingException {
        try {
            this.checkDataSourceChanges((TextObject2)node);
        }
        catch (DataSourceException ex) {
            throw new ReportingException(ex);
        }
    }
    
    /**
     * Brings the sources up to date before textObject2 is read. Fields are compiled for the whole
     * subreport tree first. detectChanges runs only when a refresh is pending, and saved-data
     * changes or pending edits on a non-fetching textObject2 force a refresh. Caches named by the
     * set are dropped, and the set is then applied to every source or only to textObject2. A
     * SavedDataException is logged and rethrown as DataSourceException.
     */
    void checkDataSourceChanges(final TextObject2 textObject2) throws DataSourceException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            if (this.reportDocument.isMainReport()) {
                DataSourceManager2.log.info("Checking for data source changes in MainReport");
            }
            else {
                DataSourceManager2.log.info("Checking for data source changes in Subreport");
            }
        }
        final ReportDefinition definition = this.reportDocument.getDefinition();
        // The print date is stamped only on the first check; later checks keep that value.
        if (this.reportDocument.getPrintDate() == null) {
            this.reportDocument.setPrintDate(DateTimeValue.now(), false);
        }
        try {
            // Compiles the SQL expression fields in use here and in every subreport before any
            // change set is built. A compile failure therefore surfaces as DataSourceException
            // before any source is touched.
            this.propagateChanges(this.reportState.hasSettingsChanged(), true);
            final boolean savedDataChanged = this.reportState.hasSavedDataChanges();
            // Early exit when there are no sources. A main report also returns when no refresh is
            // pending, no saved-data change is reported and textObject2 has no pending changes. A
            // subreport with sources never returns here, so it always applies a change set.
            if (this.dataSources.isEmpty() || (!this.needsRefresh && !savedDataChanged && this.reportDocument.isMainReport() && !textObject2.hasPendingChanges())) {
                return;
            }
            ReportChanges changes = new ReportChanges();
            // Clearing needsRefresh right after detectChanges means a later check in the same
            // state skips detection unless markNeedsRefresh or a reset sets the flag again.
            if (this.needsRefresh) {
                changes = this.reportState.detectChanges(false, this.isMainReportRefreshingNow());
                this.needsRefresh = false;
            }
            if (savedDataChanged) {
                changes.setForceRefresh(true);
            }
            // Pending changes on a source that is still fetching do not force a refresh here.
            if (textObject2.hasPendingChanges() && !textObject2.isFetching()) {
                changes.setForceRefresh(true);
            }
            // Sort orders, the state store and the instance-cache and data-layer entries named in
            // the set are dealt with before any source applies the set.
            this.handleReportChanges(changes);
            // When the set holds changes, every source applies it. Otherwise only textObject2
            // receives the set, which may carry nothing but the force-refresh flag.
            if (changes.hasChanges() || textObject2 == null) {
                final Iterator<? extends TextObject2> iterator = ((List<? extends TextObject2>)this.dataSources).iterator();
                while (iterator.hasNext()) {
                    iterator.next().applyChanges(changes);
                }
            }
            else {
                textObject2.applyChanges(changes);
            }
            // The tracker is committed only after every receiver has applied the set; an exception
            // thrown above leaves it uncommitted.
            this.reportState.commit();
            // Automatic verification needs all of the following: it has not run yet; the database
            // is connected (isMainReportRefreshingNow false); textObject2 has no saved records and
            // is not fetching; it has no parent source or is standalone; at least one SQL
            // expression field is used; and the verify options ask for verification on every print
            // or for stored procedures.
            if (!this.databaseVerified && !this.isMainReportRefreshingNow() && !textObject2.hasSavedRecords() && !textObject2.isFetching() && (!textObject2.hasParentSource() || textObject2.isStandalone()) && definition.getSqlExpressionFields().getUsedCount() > 0 && (definition.getVerifyOptions().isVerifyOnEveryPrint() || definition.getVerifyOptions().isVerifyStoredProcedures())) {
                if (DataSourceManager2.log.isInfoEnabled()) {
                    DataSourceManager2.log.info("Should verify database");
                }
                // After verification the flags force a fresh detection in the recursive call.
                // Because databaseVerified is now true, that call cannot verify again, so the
                // recursion goes only one level deep.
                this.verifyDatabase(true, !this.databaseVerified, false);
                this.databaseVerified = true;
                this.needsRefresh = true;
                this.checkDataSourceChanges(textObject2);
            }
        }
        catch (SavedDataException ex) {
            DataSourceManager2.log.error("Saved Data error: check for data source changes failed", (Throwable)ex);
            throw new DataSourceException(ex);
        }
    }
    
    /**
     * Compiles in-use fields here and, when includeSubreports is true, in every subreport at any
     * depth.
     */
    private void propagateChanges(final boolean settingsChanged, final boolean includeSubreports) throws DataSourceException {
        this.recomputeFields();
        if (includeSubreports) {
            for (int subreportCount = this.reportDocument.getSubreportCount(), i = 0; i < subreportCount; ++i) {
                ((DataSourceManager2)this.reportDocument.getSubreport(i).getDataSourceManager()).propagateChanges(settingsChanged, includeSubreports);
            }
        }
    }
    
    /**
     * Compiles each SQL expression field that the definition reports in use and that is not yet
     * compiled, so repeated calls do no work for compiled fields. The first compile failure ends
     * the loop and is rethrown as DataSourceException, leaving later fields uncompiled.
     */
    private void recomputeFields() throws DataSourceException {
        final ReportDefinition definition = this.reportDocument.getDefinition();
        final SqlExpressionFieldList fields = definition.getSqlExpressionFields();
        for (int c = fields.getCount(), i = 0; i < c; ++i) {
            final SqlExpressionField field = fields.get(i);
            if (definition.isFieldInUse(field) && !field.isCompiled()) {
                try {
                    field.compile();
                }
                catch (ReportingException ex) {
                    throw new DataSourceException(ex);
                }
            }
        }
    }
    
    /**
     * Decides recursively whether a formula needs recompiling. A field not in use never does. A
     * compiled formula that is not in list and has no date-time, parameter, parameter-value or
     * grouping-level dependency needs it only if one of its formula operands does;
     * string-comparison dependence counts only when b is true. Every other in-use formula needs
     * it. Example: F is compiled and uses G, and G depends on a parameter, so G returns true and F
     * returns true.
     */
    private boolean needsRecompile(final FormulaField formula, final List list, final boolean b) {
        if (!this.reportDocument.getDefinition().isFieldInUse(formula)) {
            return false;
        }
        if (formula.isCompiled() && !formula.dependsOnDateTime() && !formula.dependsOnParameter() && !formula.dependsOnParameterValue() && !formula.dependsOnGroupingLevel() && (!b || !formula.dependsOnStringComparison()) && !list.contains(formula)) {
            final Iterator<FieldDefinition> iterator = formula.getDependencies().getOperands().iterator();
            while (iterator.hasNext()) {
                final FieldDefinition field = iterator.next();
                if (field instanceof FormulaField && this.needsRecompile((FormulaField)field, list, b)) {
                    if (DataSourceManager2.log.isDebugEnabled()) {
                        DataSourceManager2.log.debug(formula.toString() + " needs recompile");
                        DataSourceManager2.log.debug("One of the operands: " + field.toString() + " needs recompile");
                    }
                    return true;
                }
            }
            return false;
        }
        // The branches below only log the reasons; the result is true whichever of them apply.
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug(formula.toString() + " needs recompile");
            if (formula.dependsOnDateTime()) {
                DataSourceManager2.log.debug("The formula depends on date time field");
            }
            if (formula.dependsOnParameter()) {
                DataSourceManager2.log.debug("The formula depends on parameter field");
            }
            if (formula.dependsOnParameterValue()) {
                DataSourceManager2.log.debug("The formula depends on parameter field");
            }
            if (formula.dependsOnGroupingLevel()) {
                DataSourceManager2.log.debug("The formula depends on groupingLevel");
            }
            if (b && formula.dependsOnStringComparison()) {
                DataSourceManager2.log.debug("String comparison is changed and the formula depends on string comparison");
            }
        }
        return true;
    }
    
    /**
     * Verifies the database against a field mapping between beginVerify and endVerify. Each caught
     * failure is logged and calls endVerify before it is rethrown as DataSourceException. The flag
     * b is passed to verifyWithMapping unchanged, with null as the second argument.
     */
    public VerifyResult verifyDatabaseWithMapping(final FieldMapping mapping, final boolean b) throws DataSourceException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Verifying database (with mapping)");
        }
        final ReportDefinition definition = this.reportDocument.getDefinition();
        definition.beginVerify();
        final DatabaseVerifier database = definition.getDatabase();
        VerifyResult result = null;
        try {
            result = database.verifyWithMapping(mapping, null, b);
        }
        catch (DatabaseConnectionException e) {
            DataSourceManager2.log.error("DatabaseConnection error: verify database failed.");
            definition.endVerify();
            throw new DataSourceException(e);
        }
        catch (QueryEngineException ex) {
            DataSourceManager2.log.error("QueryEngine error: verify database failed.");
            definition.endVerify();
            throw new DataSourceException(ex);
        }
        // A result with changes resets the sources of the document's manager and, through
        // resetDataSources(true), of its subreports, then marks the document's data changed before
        // endVerify.
        if (result.hasChanges()) {
            ((DataSourceManager2)this.reportDocument.getDataSourceManager()).resetDataSources(true);
            this.reportDocument.setDataChanged(true);
        }
        definition.endVerify();
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("End verifying database");
        }
        return result;
    }
    
    /**
     * Verifies this report's database, then each subreport's with b forced to true. Parameter
     * values come from a view state entry: this document's, else the main report's, else a
     * temporary entry created for the main report. VERIFY and CONNECTION parameters become
     * bindings built from their first value, or from null when they have none. b2 and b3 pass
     * through to every level unchanged.
     */
    public void verifyDatabase(final boolean b, final boolean b2, final boolean b3) throws DataSourceException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Verifying database");
        }
        final ReportDefinition definition = this.reportDocument.getDefinition();
        definition.prepareForProcessing();
        definition.beginVerify();
        final DatabaseVerifier database = definition.getDatabase();
        final ViewStateCache viewStates = this.getViewStates();
        int createdEntry = 0;
        SourceEntry sourceEntry = viewStates.find(this.reportDocument, true, true);
        if (sourceEntry == null && !this.reportDocument.isMainReport()) {
            sourceEntry = viewStates.find(this.reportDocument.getMainReport(), true, true);
        }
        if (sourceEntry == null) {
            sourceEntry = viewStates.create(this.reportDocument.getMainReport(), true, true);
            // createdEntry marks the entry as temporary, so the exits below remove it from the
            // view states again.
            createdEntry = 1;
        }
        // The source key that the entry's parameter set holds for this document supplies the
        // parameter fields read below.
        final SourceKey sourceKey = sourceEntry.getParameters().getSourceKey(this.reportDocument);
        final ValueList verifyBindings = new ValueArrayList();
        final ValueList connectionBindings = new ValueArrayList();
        try {
            for (int v = sourceKey.getParameterFieldCount(), i = 0; i < v; ++i) {
                final ParameterField parameterField = sourceKey.getParameterField(i);
                final ParameterDefinition parameterDefinition = parameterField.getDefinition();
                // Only VERIFY and CONNECTION parameters take part; parameters of any other type
                // are ignored here.
                if (parameterDefinition.getParameterType() == ParameterType.VERIFY || parameterDefinition.getParameterType() == ParameterType.CONNECTION) {
                    CrystalValue firstValue = null;
                    if (parameterField.getValueCount() > 0) {
                        firstValue = parameterField.getValue(0);
                    }
                    final ParameterBinding binding = database.createBinding(parameterDefinition, firstValue);
                    if (parameterDefinition.getParameterType() == ParameterType.VERIFY) {
                        verifyBindings.add(binding);
                    }
                    else {
                        connectionBindings.add(binding);
                    }
                }
            }
            // Connection bindings are applied before verify runs; verify bindings are passed to
            // verify instead.
            if (connectionBindings.size() > 0) {
                database.applyBindings(connectionBindings);
            }
        }
        catch (DataInterfaceException ex) {
            definition.endVerify();
            if (createdEntry != 0) {
                viewStates.remove(sourceEntry);
            }
            throw new DataSourceException(ex);
        }
        int n2 = 0;
        int n3 = -1;
        final boolean b6 = false;
        final DatabaseVerifier.VerifyStatus status = database.new VerifyStatus();
        try {
            // With b true, a connection failure is only logged and the method continues; with b
            // false, it ends verification and is rethrown. The verify bindings, b, b2 and b3 are
            // passed to verify as received.
            database.verify(b, status, verifyBindings, n3, b6, b2, b3);
        }
        catch (DatabaseConnectionException e) {
            DataSourceManager2.log.error("DatabaseConnection error: verify database failed.");
            if (!b) {
                definition.endVerify();
                if (createdEntry != 0) {
                    viewStates.remove(sourceEntry);
                }
                throw new DataSourceException(e);
            }
        }
        catch (DataInterfaceException ex) {
            DataSourceManager2.log.error("DataInterface error: verify database failed.");
        }
        catch (QueryEngineException ex) {
            DataSourceManager2.log.error("QueryEngine error: verify database failed.");
        }
        // DataInterface and QueryEngine failures above are only logged, so these steps still run.
        // A nonzero change count or a structure change counts as changed; for example, changeCount
        // 0 with structureChanged true still resets all sources.
        final boolean changed = status.changeCount != 0 || status.structureChanged;
        if (changed && DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("Verify database: change detected. Report may be not be shown correctly.");
        }
        // The SQL expression fields are marked verified whether verify succeeded or failed with a
        // failure that was only logged.
        definition.getSqlExpressionFields().setVerified(true);
        if (changed) {
            ((DataSourceManager2)this.reportDocument.getDataSourceManager()).resetDataSources(true);
            this.reportDocument.setDataChanged(true);
        }
        // Subreports are verified with b true, so a connection failure there is logged rather than
        // thrown.
        for (int subreportCount = this.reportDocument.getSubreportCount(), j = 0; j < subreportCount; ++j) {
            ((DataSourceManager2)this.reportDocument.getSubreport(j).getDataSourceManager()).verifyDatabase(true, b2, b3);
        }
        definition.endVerify();
        if (createdEntry != 0) {
            viewStates.remove(sourceEntry);
        }
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("End verifying database");
        }
    }
    
    /**
     * Null parameters count as unchanged. Otherwise a change is reported when the document has no
     * parameter values yet, when the set is invalid, or when the report objects hold new values;
     * the first check that holds returns true.
     */
    boolean parametersChanged(final ReportParameterSet parameters) {
        if (parameters == null) {
            return false;
        }
        if (!this.reportDocument.hasParameterValues()) {
            return true;
        }
        if (!parameters.isValid()) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Report parameters is not valid");
            }
            return true;
        }
        if (((ReportObject2)this.reportObjects).hasNewValues()) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Detected new parameter values - report parameters has changed");
            }
            return true;
        }
        return false;
    }
    
    /**
     * Acts only on the main report. applyParameter(null) updates every source key here and in
     * every subreport with a null parameter set, and then each view state entry is reset.
     */
    public void resetViewStates() {
        if (this.getReportDocument().isMainReport()) {
            this.applyParameter((ReportParameterSet)null);
            if (this.viewStates != null) {
                for (int count = this.viewStates.getCount(), i = 0; i < count; ++i) {
                    this.viewStates.get(i).reset();
                }
            }
        }
    }
    
    /**
     * Validates one view state entry's parameters and pushes them to its source and to the
     * subreports. After validation, a main report throws ParameterException when any subreport
     * object still has missing values, and any report throws it for its own missing values. The
     * key update and the clearing of recorded changes happen only when no value is missing.
     */
    void handleParameterChanges(final SourceEntry sourceEntry) throws DataSourceException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Handling report parameters changes");
        }
        final ReportParameterSet parameters = sourceEntry.getParameters();
        if (parameters == null) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Report parameters is null, nothing changed");
            }
            return;
        }
        // The document's parameter state is reset before the set is validated.
        this.reportDocument.resetParameterState();
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Validating report parameters");
        }
        parameters.validate();
        if (this.reportDocument.isMainReport()) {
            final ReportDefinition definition = this.reportDocument.getDefinition();
            for (int i = 0; i < definition.getSubreportObjectCount(); ++i) {
                if (definition.getSubreportObject(i).getSubreport().getDataSourceManager().getReportObjects().hasMissingValues()) {
                    throw new ParameterException();
                }
            }
        }
        if (this.reportObjects.hasMissingValues()) {
            throw new ParameterException();
        }
        // An entry without a source skips the key update; the subreports are still updated.
        final TextObject2 dataSource = sourceEntry.getDataSource();
        if (dataSource != null) {
            dataSource.getKey().update(false, null, parameters);
        }
        // applyParameterToViews updates subreport managers only. This report's other sources keep
        // their keys; only the entry's own source was updated above.
        this.applyParameterToViews(parameters);
        ((ReportObject2)this.reportObjects).clearChanges();
    }
    
    /**
     * Commits each source in list order and, unless the document is read-only, saves it into the
     * document's storage directory. Then it commits the data layer and the grid stream.
     * getDataLayer creates the layer on demand, so the assertion holds once a document is set.
     */
    public void commit() {
        for (int i = 0; i < this.dataSources.size(); ++i) {
            final TextObject2 textObject2 = (TextObject2)this.dataSources.get(i);
            textObject2.commit();
            if (!this.reportDocument.isReadOnly()) {
                textObject2.save(this.reportDocument.getStorageDirectory());
            }
        }
        final DataLayer dataLayer = this.getDataLayer();
        Debug.assertTrue(dataLayer != null);
        dataLayer.commit();
        this.getGridStream().commit();
    }

    /**
     * Takes the given groups as the report's groups, then commits the sources as commit() does.
     */
    public void commit(final Collection<GroupLevel> groups) {
        // clear followed by addAll replaces the groups; an empty collection leaves none.
        this.groupLevels.clear();
        this.groupLevels.addAll(groups);
        this.commit();
    }

    /**
     * The number of report parameter groups committed last (GroupManager.commitAll); the saved
     * data hands them out by index.
     */
    public int getReportParameterCount() {
        return this.groupLevels.size();
    }

    /**
     * index must lie below getReportParameterCount(); otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public com.jalrolor.reports.commands.ReportElementSource getReportParameters(final int index) {
        return (GroupLevel)this.groupLevels.get(index);
    }
    
    /**
     * Drops the cached results that the change set names. Sort changes refresh the tracker's sort
     * orders, and state changes clear the whole state store. Changed crosstabs leave the instance
     * cache and the data layer. Changed analysis objects leave the state store and the instance
     * cache. Changed analysis images leave the state store, and their instance-cache target is
     * reset rather than removed. b is false for every cache call.
     */
    private void handleReportChanges(final ReportChanges changes) {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Data Source Manager handling report changes");
        }
        if (changes.hasSortChanges()) {
            this.reportState.refreshSortOrders();
        }
        if (changes.hasStateChanges()) {
            this.getStateStore().clear();
        }
        final boolean b = false;
        if (changes.getCrossTabCount() > 0) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Handle crosstab changes. " + changes.getCrossTabCount() + " crosstab objects are changed");
            }
            for (int crossTabCount = changes.getCrossTabCount(), i = 0; i < crossTabCount; ++i) {
                final CrossTab crossTab = changes.getCrossTab(i);
                this.instanceCache.removeByTarget(crossTab, b);
                this.getDataLayer().remove(crossTab);
            }
        }
        if (changes.getAnalysisObjectCount() > 0) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Handle analysis object changes. " + changes.getAnalysisObjectCount() + " analysis objects are changed");
            }
            for (int analysisObjectCount = changes.getAnalysisObjectCount(), j = 0; j < analysisObjectCount; ++j) {
                final AnalysisObject analysisObject = changes.getAnalysisObject(j);
                this.stateStore.remove(analysisObject);
                this.instanceCache.removeByTarget(analysisObject, b);
            }
        }
        if (changes.getAnalysisImageCount() > 0) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Handle analysis object images changes. " + changes.getAnalysisImageCount() + " analysis object images are changed");
            }
            for (int imageCount = changes.getAnalysisImageCount(), k = 0; k < imageCount; ++k) {
                final AnalysisObject image = changes.getAnalysisImage(k);
                this.stateStore.remove(image);
                this.instanceCache.resetTarget(image, b);
            }
        }
    }
    
    /**
     * n is passed on to the area suppression checks; the result is the lowest level that must be
     * formatted.
     */
    int getFormatLevel(final int n) {
        return this.computeDetailLevel(n);
    }
    
    /**
     * Starts from the lowest unsuppressed level and widens it while fields on the visited levels
     * reach deeper. Example with 2 groups (detail level 3): detail is suppressed and group 2
     * shows, so n is 2. A level-1 formula whose field reference is also used by a level-3 formula
     * raises n to 3, and the loop stops at the detail level.
     */
    private int computeDetailLevel(int n) {
        final int detailLevel = this.reportDocument.getDefinition().getGroupCount() + 1;
        n = this.getLowestGroupLevel(n);
        final Set[] levelSets = this.buildLevelSets();
        final Map levelMap = this.buildLevelMap(levelSets);
        // n can grow inside the loop, and the loop bound grows with it, so levels reached by
        // earlier widening are scanned too.
        for (int i = 0; i <= n; ++i) {
            n = Math.max(n, this.maxLevelOfSet(i, levelSets, levelMap));
            if (n >= detailLevel) {
                break;
            }
        }
        // A subreport that has not reached the detail level also includes the deepest level
        // holding a formula with an OUTER field reference; a main report skips this step.
        if (n != detailLevel && !this.getReportDocument().isMainReport()) {
            n = Math.max(n, this.findOuterLevel(levelSets));
        }
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("The detail level to format is " + detailLevel);
            DataSourceManager2.log.debug("The lowest level to format is " + n);
        }
        return n;
    }
    
    /**
     * Returns the detail level (group count plus one) when the detail area shows for n. Otherwise
     * it scans the group areas from the innermost outward and returns the group level of the first
     * one that shows, or 0 when all are suppressed. Example: 3 groups, detail and getGroupArea(2)
     * suppressed, getGroupArea(1) shown: returns getGroupArea(1).getGroupLevel().
     */
    private int getLowestGroupLevel(final int n) {
        final ReportDefinition definition = this.reportDocument.getDefinition();
        if (!definition.getDetailArea().isSuppressed(n)) {
            return definition.getGroupCount() + 1;
        }
        for (int i = definition.getGroupCount(); i > 0; --i) {
            final AreaPair2.GroupAreaPair groupArea = definition.getGroupArea(i - 1);
            if (!groupArea.isSuppressed(n)) {
                return groupArea.getGroupLevel();
            }
        }
        return 0;
    }
    
    // Index 0 collects report-level fields, the last index detail-level fields.
    private Set[] buildLevelSets() {
        final ReportDefinition definition = this.reportDocument.getDefinition();
        final int detailLevel = definition.getGroupCount() + 1;
        final int areaCount = definition.getAreaCount();
        // detailLevel + 1 sets make indices 0 through the detail level valid. Group areas index by
        // their own group level, which must therefore lie within that range.
        final HashSet[] sets = new HashSet[detailLevel + 1];
        for (int i = 0; i < sets.length; ++i) {
            sets[i] = new HashSet();
        }
        // A single DependencyFlags object is shared by the collectFields calls of all areas.
        final DependencyFlags dependencyFlags = new DependencyFlags();
        for (int j = 0; j < areaCount; ++j) {
            final AreaPair2 area = definition.getArea(j);
            HashSet set;
            if (area.isReportArea()) {
                set = sets[0];
            }
            else if (area.isDetailArea()) {
                set = sets[detailLevel];
            }
            else {
                set = sets[area.getGroupLevel()];
            }
            area.collectFields(set, dependencyFlags);
        }
        return sets;
    }
    
    /**
     * Maps each field reference used by a non-constant formula to the level set it was found in.
     * Sets are walked from 0 upward and later puts overwrite earlier ones, so a reference used on
     * several levels maps to the highest. Example: reference R used by formulas at levels 1 and 3
     * maps to 3.
     */
    private Map buildLevelMap(final Set[] levelSets) {
        final HashMap<FieldReference, Integer> hashMap = new HashMap<FieldReference, Integer>();
        for (int i = 0, length = levelSets.length; i < length; ++i) {
            for (Iterator iterator = levelSets[i].iterator(); iterator.hasNext(); ) {
                final FieldDefinition field = (FieldDefinition)iterator.next();
                if (field instanceof FormulaFieldDefinition) {
                    if (!field.isConstant()) {
                        final FormulaFieldDefinition formula = (FormulaFieldDefinition)field;
                        if (formula.hasFieldReferences()) {
                            final Iterator<FieldReference> iterator2 = formula.getDependencies().getFieldReferences().iterator();
                            while (iterator2.hasNext()) {
                                hashMap.put(iterator2.next(), new Integer(i));
                            }
                        }
                    }
                }
            }
        }
        return (Map<FieldReference, Integer>)hashMap;
    }
    
    /**
     * The parameter is both the index of the set to scan and the running maximum. The iterator is
     * taken before the loop, so raising the value inside the loop does not switch to another set.
     */
    private int maxLevelOfSet(int maxLevelOfFormula, final Set[] levelSets, final Map levelMap) {
        final Iterator iterator = levelSets[maxLevelOfFormula].iterator();
        while (iterator.hasNext()) {
            final FieldDefinition field = (FieldDefinition)iterator.next();
            maxLevelOfFormula = Math.max(maxLevelOfFormula, this.levelOfFormula(maxLevelOfFormula, field, levelSets, levelMap));
        }
        return maxLevelOfFormula;
    }
    
    /**
     * Returns max raised by what field needs. For a non-constant formula, that is the mapped level
     * of any field reference above max. For a BinaryOperation, it is the levels of both operands
     * and of each side's condition scope: scope value 2 adds that condition's group level, values
     * 0, 1 and 3 set max to the detail level, and other values leave it. Any other field kind
     * returns max unchanged.
     */
    private int levelOfFormula(int max, final FieldDefinition field, final Set[] levelSets, final Map levelMap) {
        if (field instanceof FormulaFieldDefinition) {
            if (!field.isConstant()) {
                final Iterator<FieldReference> iterator = ((FormulaFieldDefinition)field).getDependencies().getFieldReferences().iterator();
                while (iterator.hasNext()) {
                    final Integer level = (Integer)levelMap.get(iterator.next());
                    if (level != null && level > max) {
                        max = (int)level;
                    }
                }
            }
        }
        else if (field instanceof BinaryOperation) {
            final BinaryOperation operation = (BinaryOperation)field;
            max = Math.max(max, this.levelOfFormula(max, operation.getLeftOperand(), levelSets, levelMap));
            max = Math.max(max, this.levelOfFormula(max, operation.getRightOperand(), levelSets, levelMap));
            final ConditionSettings leftCondition = operation.getLeftCondition();
            switch (leftCondition.getScope().getValue()) {
                case 2: {
                    max = Math.max(max, leftCondition.getGroupLevel());
                    break;
                }
                case 0:
                case 1:
                case 3: {
                    max = this.reportDocument.getDefinition().getGroupCount() + 1;
                    break;
                }
            }
            final ConditionSettings rightCondition = operation.getRightCondition();
            switch (rightCondition.getScope().getValue()) {
                case 2: {
                    max = Math.max(max, rightCondition.getGroupLevel());
                    break;
                }
                case 0:
                case 1:
                case 3: {
                    max = this.reportDocument.getDefinition().getGroupCount() + 1;
                    break;
                }
            }
        }
        return max;
    }
    
    /**
     * Scans from the detail level down to the report level and returns the first, and so deepest,
     * index holding a non-constant formula with an OUTER field reference. The result is 0 when
     * none is found, the same as when the only one sits at level 0.
     */
    private int findOuterLevel(final Set[] levelSets) {
        for (int i = levelSets.length - 1; i >= 0; --i) {
            for (final Iterator iterator = levelSets[i].iterator(); iterator.hasNext(); ) {
                final FieldDefinition field = (FieldDefinition)iterator.next();
                if (field instanceof FormulaFieldDefinition) {
                    if (!field.isConstant()) {
                        final FormulaFieldDefinition formula = (FormulaFieldDefinition)field;
                        if (formula.hasFieldReferences()) {
                            final Iterator<FieldReference> iterator2 = formula.getDependencies().getFieldReferences().iterator();
                            while (iterator2.hasNext()) {
                                if (iterator2.next().getKind() == FieldReference.Kind.OUTER) {
                                    return i;
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * The argument is not consulted; every source gets the tracker's sort orders, so reportState
     * must already exist.
     */
    List getSortOrdersFor(final TextObject2 textObject2) {
        return this.reportState.getSortOrders();
    }
    
    void noop() {
    }
    
    public boolean isLevelChanged() {
        return this.hasLevelChanges;
    }
    
    /**
     * True when the definition has no database object or the database reports that it is
     * disconnected.
     */
    public boolean isMainReportRefreshingNow() {
        final DatabaseVerifier database = this.reportDocument.getDefinition().getDatabase();
        return (database != null) ? database.isDisconnected() : true;
    }
    
    /**
     * Debug.assertTrue rejects null; there is no duplicate check here, unlike in attachDataSource.
     */
    void addDataSource(final TextObject2 textObject2) {
        Debug.assertTrue(textObject2 != null);
        this.dataSources.add(textObject2);
    }

    /**
     * Registers the source a processor reads from, unless it is registered already.
     */
    public void attachDataSource(final TextObject2 textObject2) {
        // contains uses equals, so a source equal to one already registered is not added again.
        if (!this.dataSources.contains(textObject2)) {
            this.addDataSource(textObject2);
        }
    }
    
    /**
     * Existing sources are searched only when the key has a parameter or sits at level 0. Other
     * drilldown keys always reach createDataSource when create is true, and always get null when it
     * is false.
     */
    TextObject2 findOrCreateSource(final SourceKey sourceKey, final boolean create) throws DataSourceException {
        if (sourceKey.getParameter() != null || sourceKey.getGroupPath().getGroupLevel() == 0) {
            final Iterator<? extends TextObject2> iterator = ((List<? extends TextObject2>)this.dataSources).iterator();
            while (iterator.hasNext()) {
                final TextObject2 textObject2 = iterator.next();
                // SourceKey.equals decides the match, and the first equal key in list order wins.
                if (sourceKey.equals(textObject2.getKey())) {
                    return textObject2;
                }
            }
        }
        if (!create) {
            return null;
        }
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Fetching new Subreport DataSource: " + sourceKey.getReport().toString());
            if (DataSourceManager2.log.isDebugEnabled()) {
                if (sourceKey != null) {
                    DataSourceManager2.log.debug("Key:");
                    DataSourceManager2.log.debug("DSParameter: " + sourceKey.toString());
                }
                DataSourceManager2.log.debug("Suitors: ");
                if (sourceKey.getParameter() != null || sourceKey.getGroupPath().getGroupLevel() == 0) {
                    final Iterator<? extends TextObject2> iterator2 = ((List<? extends TextObject2>)this.dataSources).iterator();
                    while (iterator2.hasNext()) {
                        final SourceKey sourceKey2 = iterator2.next().getKey();
                        DataSourceManager2.log.debug("DSParameters " + sourceKey2.toString());
                    }
                }
            }
        }
        return this.createDataSource(sourceKey);
    }
    
    /**
     * The part data is cast to SourceKey and only looked up, never created; an argument of another
     * type fails the cast.
     */
    public TextObject2 find(final NestedPartData partData) throws DataSourceException {
        return this.findSource((SourceKey)partData);
    }
    
    TextObject2 findSource(final SourceKey sourceKey) throws DataSourceException {
        return this.findOrCreateSource(sourceKey, false);
    }
    
    /**
     * Creates and registers a source for key. Level 0 yields a RootDataSource; for an alert key, a
     * base source is found or created first and attached to it. A deeper level yields a
     * NestedReportPart over a matching root or over a newly created plain root. That root is
     * brought up to date, gets its first pass read if needed, and must hold records before the
     * nested part is built.
     */
    TextObject2 createDataSource(final SourceKey key) throws DataSourceException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Creating new data source");
        }
        final ReportDocument4 document = this.reportDocument.getDefinition();
        // A manager used before loadDataSources gets its tracker here, because the
        // checkDataSourceChanges call below needs it.
        if (this.reportState == null) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Create new report state");
            }
            this.reportState = new ReportStateTracker(this.reportDocument.getDefinition());
        }
        Debug.assertTrue(key != null);
        final GroupPath groupPath = key.getGroupPath();
        final int groupLevel = groupPath.getGroupLevel();
        final boolean isAlert = key.isAlert();
        // The copy is taken before key is changed. On the drilldown path, this copy is cleared to
        // describe the root, while key keeps its group path.
        final SourceKey sourceKey = new SourceKey(key);
        if (groupLevel == 0) {
            if (DataSourceManager2.log.isDebugEnabled()) {
                if (isAlert) {
                    DataSourceManager2.log.debug("Create an alert data source");
                }
                else {
                    DataSourceManager2.log.debug("Create a regular data source");
                }
            }
            final RootDataSource rootDataSource = new RootDataSource(document, sourceKey, this, this.reportDocument.getStorageDirectory());
            if (isAlert) {
                // The base comes from a matching source or from a recursive call with parameter
                // and group path cleared, so it is registered before the alert root added below.
                TextObject2 textObject2 = this.findMatchingSource(key);
                if (textObject2 == null) {
                    final SourceKey sourceKey2 = new SourceKey(key);
                    sourceKey2.setParameter((DataSourceParameter)null);
                    sourceKey2.clearGroupPath();
                    textObject2 = this.createDataSource(sourceKey2);
                    Debug.assertTrue(textObject2 != null);
                }
                rootDataSource.setBaseSource(textObject2);
                if (DataSourceManager2.log.isDebugEnabled()) {
                    DataSourceManager2.log.debug("Create an alert data source");
                }
            }
            this.addDataSource(rootDataSource);
            return rootDataSource;
        }
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("Create a drilldown data source");
        }
        // findMatchingSource follows a match to its latest replacement, so the nested part is
        // built over the current root.
        TextObject2 textObject3 = this.findMatchingSource(key);
        if (textObject3 == null) {
            sourceKey.setParameter((DataSourceParameter)null);
            sourceKey.clearGroupPath();
            if (DataSourceManager2.log.isDebugEnabled()) {
                DataSourceManager2.log.debug("Create root data source");
            }
            textObject3 = this.createDataSource(sourceKey);
            Debug.assertTrue(textObject3 != null);
        }
        // The root must reflect the current report changes before its records are read or counted.
        this.checkDataSourceChanges(textObject3);
        if (!textObject3.isFirstPassDone()) {
            if (DataSourceManager2.log.isDebugEnabled()) {
                DataSourceManager2.log.debug("Root data source has not finished first pass yet.");
            }
            // Reads the root's records so that the record count below is known.
            textObject3.readRecords(0, false);
        }
        // A root without records cannot back a drilldown: DataSourceException is thrown and the
        // nested part is not added, while a root created above stays registered.
        if (textObject3.getRecordCount() == 0) {
            DataSourceManager2.log.error("There are no records in the root data source, not allow drilldown views to be created");
            throw new DataSourceException(Messages.getBundle(), "FailedToCreateDataSource");
        }
        // key itself is modified: it receives the parameter the root builds from the group path,
        // and the nested part stores a copy of it.
        key.setParameter(textObject3.createParameter(groupPath));
        final NestedReportPart nestedReportPart = new NestedReportPart(textObject3, new SourceKey(key), textObject3.getStorageDirectory());
        this.addDataSource(nestedReportPart);
        return nestedReportPart;
    }
    
    /**
     * Returns the first source whose key matches, followed to the end of its replacement chain.
     * Matching is relaxed for an alert key with no parameter and alert index 0. The chain ends at
     * a source whose replacement is itself or null, so a source without a replacement is returned
     * as is.
     */
    private TextObject2 findMatchingSource(final SourceKey sourceKey) {
        final boolean relaxed = sourceKey.isAlert() && sourceKey.getParameter() == null && sourceKey.getAlertIndex() == 0;
        for (final Object element : this.dataSources) {
            TextObject2 textObject2 = (TextObject2)element;
            if (sourceKey.matches(textObject2.getKey(), true, relaxed)) {
                // Follow the replacement chain to the current source.
                TextObject2 textObject3;
                while ((textObject3 = textObject2.getReplacement()) != textObject2 && textObject3 != null) {
                    textObject2 = textObject3;
                }
                return textObject2;
            }
        }
        return null;
    }
    
    /**
     * Reads all sources from the document's data source stream. The tracker is created first
     * because readDataSources reads its state into it. A missing stream or an IOException becomes
     * FormatException InvalidDataSourceStream, and the archive is closed in finally on either
     * outcome.
     */
    public void loadDataSources() throws FormatException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Loading data sources");
        }
        if (this.reportState == null) {
            this.reportState = new ReportStateTracker(this.reportDocument.getDefinition());
        }
        InputArchive archive = null;
        try {
            final DocumentInputStream stream = this.reportDocument.getDataSourceStream();
            if (stream == null) {
                DataSourceManager2.log.error("Load data sources failed: invalid data source stream - failed to create data source stream");
                throw new FormatException(Messages.getBundle(), "InvalidDataSourceStream");
            }
            final StorageFormat.ReadInfo readInfo = new StorageFormat.ReadInfo();
            // The reader fills readInfo, whose buffer is handed on to the source readers.
            archive = StorageFormat.openReader(stream, 1793, 1793, readInfo);
            this.readDataSources(archive, readInfo.buffer);
        }
        catch (IOException ex) {
            DataSourceManager2.log.error("Load data sources failed: invalid data source stream - failed to read data from data source stream");
            throw new FormatException(Messages.getBundle(), "InvalidDataSourceStream", ex);
        }
        finally {
            if (archive != null) {
                archive.close();
            }
        }
    }
    
    /**
     * Writes this manager's sources into a stream in the document's storage directory, named from
     * n; for example, n 3 gives "DataSourceManager 3l". The archive is closed only after a
     * successful write; an IOException is logged and wrapped in FormatException.
     */
    public void saveDataSources(final int n) throws FormatException {
        final DirectoryEntry directory = this.reportDocument.getStorageDirectory();
        try {
            final OutputArchive archive = StorageFormat.openWriter(directory, "DataSourceManager " + n + "l", 1793, this.getBinaryCache());
            this.writeDataSources(archive);
            archive.close();
        }
        catch (IOException ex) {
            DataSourceManager2.log.error((Object)ex);
            throw new FormatException(ex);
        }
    }
    
    /**
     * Reads the layout that writeDataSources produces: a header with the block count and an
     * optional storage flag, then per block a record with the source count and optional start and
     * end levels, the tracker state, a typed record plus body per source and a closing record;
     * then optional storage and an end record. Optional fields are read only when the record has
     * bytes left, so shorter records load with defaults.
     */
    void readDataSources(final InputArchive archive, final BinaryBuffer buffer) throws FormatException {
        final ReportDefinition definition = this.reportDocument.getDefinition();
        archive.readRecordHeader(1, 1793, 2);
        final int blockCount = archive.readInt();
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("The number of saved data blocks is " + blockCount);
        }
        boolean hasStorage = false;
        if (archive.getRemainingBytes() > 0) {
            hasStorage = archive.readBoolean();
        }
        archive.skipRestOfRecord();
        for (int k = 0; k < blockCount; ++k) {
            archive.readRecordHeader(3, 1793, 2);
            final int dataSourceCount = archive.readInt();
            if (DataSourceManager2.log.isDebugEnabled()) {
                DataSourceManager2.log.debug("The number of data sources is " + dataSourceCount);
            }
            int startLevel;
            int endLevel;
            if (archive.getRemainingBytes() > 0) {
                startLevel = archive.readInt();
                endLevel = archive.readInt();
            }
            else {
                startLevel = 0;
                endLevel = definition.getGroupCount() + 1;
            }
            // Example: with 3 groups the detail level is 4, so a saved end level of 2 sets
            // hasLevelChanges.
            if (endLevel < definition.getGroupCount() + 1) {
                this.hasLevelChanges = true;
            }
            if (DataSourceManager2.log.isDebugEnabled()) {
                DataSourceManager2.log.debug("Group start level for the data source manager is " + startLevel);
                DataSourceManager2.log.debug("Group end level for the data source manager is " + endLevel);
            }
            archive.skipRestOfRecord();
            this.reportState.read(archive);
            for (int j = 0; j < dataSourceCount; ++j) {
                archive.readRecordHeader(54, 1793, 2);
                final DataSourceType type = DataSourceType.fromValue(archive.readShort());
                final int n3 = 0;
                if (archive.getRemainingBytes() > 0) {
                    archive.readBoolean();
                }
                archive.skipRestOfRecord();
                Object dataSource = null;
                // Type value 1 reads a RootDataSource and 2 a NestedReportPart; both readers
                // receive this manager and the shared buffer.
                switch (type.getValue()) {
                    case 1: {
                        dataSource = RootDataSource.read(archive, buffer, this.reportDocument, null, this);
                        break;
                    }
                    case 2: {
                        dataSource = NestedReportPart.read(archive, buffer, this.reportDocument, null, this);
                        break;
                    }
                    default: {
                        Debug.assertTrue(false, "Unsupported new data source type");
                        break;
                    }
                }
                // Sources with neither saved records nor the persistent flag are read, to advance
                // the archive, and then dropped. An unknown type leaves dataSource null and is
                // skipped too.
                if (dataSource != null && (((TextObject2)dataSource).hasSavedRecords() || ((TextObject2)dataSource).isPersistent())) {
                    this.addDataSource((TextObject2)dataSource);
                }
            }
            archive.readRecordHeader(4, 1793, 2);
            archive.skipRestOfRecord();
        }
        // Storage is read after all blocks, matching the write order, and replaces any helper held
        // before.
        if (hasStorage) {
            this.storage = DataSourceStorage.read(archive, this.reportDocument.getDefinition(), this.getStorage());
        }
        archive.readRecordHeader(2, 1793, 2);
        archive.skipRestOfRecord();
    }
    
    /**
     * Writes at most one block: 1 when any source exists, else 0, so an empty manager writes only
     * the header, optional storage and the end record. Record ids and field order must stay in
     * step with readDataSources. When sources exist, reportState must be non-null.
     */
    public void writeDataSources(final OutputArchive archive) throws FormatException {
        archive.startRecord(1, 1793, 1);
        int blockCount = 0;
        if (this.dataSources.size() > 0) {
            blockCount = 1;
        }
        archive.writeInt(blockCount);
        // The flag follows whether a helper object exists, so a helper created by getStorageHelper
        // is written even if nothing was stored through it.
        final boolean hasStorage = this.storage != null;
        archive.writeBoolean(hasStorage);
        archive.endRecord();
        for (int block = 0; block < blockCount; ++block) {
            archive.startRecord(3, 1793, 1);
            final int dataSourceCount = this.getDataSourceCount();
            archive.writeInt(dataSourceCount);
            final int startLevel = this.reportState.getGroupStartLevel();
            final int endLevel = this.reportState.getGroupEndLevel();
            archive.writeInt(startLevel);
            archive.writeInt(endLevel);
            archive.endRecord();
            this.reportState.write(archive);
            // Sources are written in list order with the shared binary buffer; readDataSources
            // restores them in the same order.
            for (int k = 0; k < dataSourceCount; ++k) {
                ((TextObject2)this.getDataSource(k)).write(archive, this.binaryBuffer);
            }
            archive.startRecord(4, 1793, 0);
            archive.endRecord();
        }
        if (hasStorage) {
            this.storage.write(archive);
        }
        archive.startRecord(2, 1793, 0);
        archive.endRecord();
    }
    
    /**
     * Each write method below has a read counterpart that also takes the document. Both sides
     * reach the same delegate, and getDataLayer and getGridStream create it on first use.
     */
    public void writeDataLayer(final OutputArchive archive) throws FormatException {
        this.getDataLayer().write(archive);
    }
    
    public void writeGridStream(final OutputArchive archive) throws FormatException {
        this.getGridStream().write(archive);
    }
    
    public void readDataLayer(final InputArchive archive, final ReportDocument2 document) throws FormatException {
        this.getDataLayer().read(archive, document);
    }
    
    public void readGridStream(final InputArchive archive, final ReportDocument2 document) throws FormatException {
        this.getGridStream().read(archive, document);
    }
    
    /**
     * The instance cache is reached through getLayouter and cast back; writing and reading both
     * use this manager's binary buffer.
     */
    public void writeObjectInstances(final OutputArchive archive, final ReportDocument2 document) throws FormatException {
        ((ObjectInstanceCache)this.getLayouter()).writeObjectInstances(archive, document, this.binaryBuffer);
    }
    
    public void readObjectInstances(final InputArchive archive, final ReportDocument2 document) throws FormatException {
        ((ObjectInstanceCache)this.getLayouter()).readObjectInstances(archive, document, this.binaryBuffer);
    }
    
    public void writeStateCache(final OutputArchive archive) throws FormatException {
        this.getStateStore().write(archive, this.reportDocument);
    }
    
    public void readStateCache(final InputArchive archive, final ReportDocument2 document) throws FormatException {
        this.getStateStore().read(archive, document);
    }
    
    /**
     * Returns a new, empty manager: no sources, document, state or caches carry over, and
     * setReportDocument must be called on it before use.
     */
    public DataSourceManager createCopy() {
        return new DataSourceManager2();
    }
    
    ReportState getReportState() {
        return this.reportState;
    }
    
    /**
     * Only sets the flag; the next checkDataSourceChanges or checkBeforeSave then calls
     * detectChanges.
     */
    public void markNeedsRefresh() {
        this.needsRefresh = true;
    }
    
    public boolean isNeedsRefresh() {
        return this.needsRefresh;
    }
    
    public DataCache getCache() {
        return this.cache;
    }
    
    public void clearCache() {
        this.cache.clear();
    }
    
    public ReportNode getDataSource(final int index) {
        return (ReportNode)this.dataSources.get(index);
    }
    
    /**
     * indexOf matches by equals and returns the first match; the assertion requires the node to be
     * registered.
     */
    public int indexOfDataSource(final ReportNode reportNode) {
        final int index = this.dataSources.indexOf(reportNode);
        Debug.assertTrue(index >= 0);
        return index;
    }
    
    public boolean hasSources() {
        return this.dataSources.size() > 0;
    }
    
    /**
     * Created on first use for the current document. The field stays null until then, so
     * refreshLevel and resetDataSources, which read the field directly, skip it.
     */
    DataLayer getDataLayer() {
        if (this.dataLayer == null) {
            this.dataLayer = new DataLayer(this.reportDocument);
        }
        return this.dataLayer;
    }
    
    OlapGridStream getGridStream() {
        if (this.gridStream == null) {
            this.gridStream = new OlapGridStream(this.reportDocument);
        }
        return this.gridStream;
    }
    
    public int getDataSourceCount() {
        return this.dataSources.size();
    }
    
    public boolean hasDataSources() {
        return this.getDataSourceCount() > 0;
    }

    /**
     * True when a data source holds saved records.
     */
    public boolean hasSavedData() {
        for (int i = 0; i < this.getDataSourceCount(); ++i) {
            if (((TextObject2)this.getDataSource(i)).hasSavedRecords()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only the main report owns view states, so a subreport forwards the whole collection to its
     * main report's manager. An empty collection returns before any cache is created. Sets are
     * added in iteration order; a failure raises FormatException FailedToSetUpViewStates and
     * leaves the sets added before it in place.
     */
    void setupViewStates(final Collection<ReportParameterSet> collection) throws FormatException {
        if (!this.reportDocument.isMainReport()) {
            ((DataSourceManager2)this.reportDocument.getMainReport().getDataSourceManager()).setupViewStates(collection);
            return;
        }
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("Setting up view states");
        }
        final int size = collection.size();
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("The number of report parameters is " + size);
        }
        if (size == 0) {
            return;
        }
        if (this.viewStates == null) {
            this.viewStates = new ViewStateCache();
        }
        for (final ReportParameterSet parameters : collection) {
            Debug.assertTrue(parameters != null);
            try {
                this.viewStates.add(parameters);
            }
            catch (ReportSource reportSource) {
                DataSourceManager2.log.error("FailedToSetUpViewStates: get view state failed.");
                throw new FormatException(Messages.getBundle(), "FailedToSetUpViewStates", reportSource);
            }
        }
    }
    
    /**
     * On the main report, the cache is created on first use. On a subreport, this asserts that its
     * own field is unused and returns the main report's cache, so all view states of a report tree
     * sit in one place.
     */
    ViewStateCache getViewStates() {
        if (this.reportDocument.isMainReport()) {
            if (this.viewStates == null) {
                this.viewStates = new ViewStateCache();
            }
            return this.viewStates;
        }
        Debug.assertTrue(this.viewStates == null);
        return ((DataSourceManager2)this.reportDocument.getMainReport().getDataSourceManager()).getViewStates();
    }
    
    /**
     * Main report only. Writes a header with the counts of plain and alert parameter sets, then
     * each plain set, then each alert set, then an end record. Entries are split by isAlert, and
     * an absent cache writes two zero counts.
     */
    public void writeParameters(final OutputArchive archive) throws FormatException {
        if (!this.reportDocument.isMainReport()) {
            return;
        }
        archive.startRecord(303, 1792, 1);
        final List parameterSets = new ArrayList();
        final List alertParameterSets = new ArrayList();
        final boolean flag = false;
        final int viewStateCount = (this.viewStates == null) ? 0 : this.viewStates.getCount();
        for (int i = 0; i < viewStateCount; ++i) {
            final SourceEntry sourceEntry = this.viewStates.get(i);
            final ReportParameterSet parameters = sourceEntry.getParameters();
            if (flag) {
                try {
                    if (sourceEntry.isChanged() || (sourceEntry.hasDataSource() && !sourceEntry.isStale())) {
                        parameterSets.add(parameters);
                    }
                }
                catch (DataSourceException ex) {
                    DataSourceManager2.log.error("Failed to save report parameters", (Throwable)ex);
                    throw new FormatException(Messages.getBundle(), "FailedToStoreReportParameters", ex);
                }
            }
            else if (parameters.isAlert()) {
                alertParameterSets.add(parameters);
            }
            else {
                parameterSets.add(parameters);
            }
        }
        final int parameterCount = parameterSets.size();
        archive.writeInt(parameterCount);
        final int alertParameterCount = alertParameterSets.size();
        archive.writeInt(alertParameterCount);
        archive.endRecord();
        for (int j = 0; j < parameterCount; ++j) {
            ((ReportParameterSet)parameterSets.get(j)).write(archive, this.reportDocument);
        }
        for (int k = 0; k < alertParameterCount; ++k) {
            ((ReportParameterSet)alertParameterSets.get(k)).write(archive, this.reportDocument);
        }
        archive.startRecord(304, 1792, 0);
        archive.endRecord();
    }
    
    /**
     * Mirrors writeParameters and is limited to the main report as well. Plain sets are collected
     * and handed to setupViewStates, while alert sets are read only to advance the archive and are
     * not kept.
     */
    public void readParameters(final InputArchive archive) throws FormatException {
        if (!this.reportDocument.isMainReport()) {
            return;
        }
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Main ReportDocument Loading report parameters");
        }
        archive.readRecordHeader(303, 1792, 304);
        final int n = 0;
        if (DataSourceManager2.log.isDebugEnabled()) {
            DataSourceManager2.log.debug("The number of report parameters loaded is " + n);
        }
        final int parameterCount = archive.readInt();
        int alertParameterCount = 0;
        // The alert count is optional: a header with no bytes left after the plain count reads as
        // zero alert sets.
        if (archive.getRemainingBytes() > 0) {
            alertParameterCount = archive.readInt();
            if (DataSourceManager2.log.isDebugEnabled()) {
                DataSourceManager2.log.debug("The number of alert report parameters loaded is " + alertParameterCount);
            }
        }
        archive.skipRestOfRecord();
        final List parameterSets = new ArrayList();
        for (int i = 0; i < parameterCount; ++i) {
            final ReportParameterSet parameters = ReportParameterSet.read(archive, this.reportDocument);
            Debug.assertTrue(parameters != null);
            parameterSets.add(parameters);
        }
        for (int j = 0; j < alertParameterCount; ++j) {
            final ReportParameterSet alertParameters = ReportParameterSet.read(archive, this.reportDocument);
            Debug.assertTrue(alertParameters != null);
        }
        // setupViewStates adds the sets to the existing cache without clearing it first.
        this.setupViewStates(parameterSets);
        archive.readRecordHeader(304, 1792, 304);
        archive.skipRestOfRecord();
    }
    
    /**
     * Together the two overloads do the work that handleReportChanges does for an analysis image:
     * this one resets the instance-cache target with b, and the other removes the state-store
     * entry.
     */
    public void updateBlobArea(final AnalysisObject analysisObject, final boolean b) {
        if (this.instanceCache != null) {
            this.instanceCache.resetTarget(analysisObject, b);
        }
    }
    
    public void updateBlobArea(final AnalysisObject analysisObject) {
        if (this.stateStore != null) {
            this.stateStore.remove(analysisObject);
        }
    }
    
    /**
     * Routes the crosstab to the data layer or the grid stream according to belongsToDataLayer. If
     * that structure has not been created yet, the update is dropped rather than creating it.
     */
    public void refreshLevel(final CrossTabObject2 crossTabObject) {
        if (crossTabObject.belongsToDataLayer()) {
            if (this.dataLayer != null) {
                this.dataLayer.update(crossTabObject);
            }
        }
        else if (this.gridStream != null) {
            this.gridStream.update(crossTabObject);
        }
    }
    
    public BinaryBuffer getBinaryCache() {
        return this.binaryBuffer;
    }
    
    public ReportObjectSet getReportObjects() {
        return this.reportObjects;
    }
    
    public ReportObjectSet getReportObject() {
        return this.reportObjects;
    }
    
    /**
     * Created on the first getDocumentObjects call and kept afterwards; neither resetDataSources
     * nor clearDataSources drops it.
     */
    private DocumentObjects documentObjects;
    
    /**
     * The document's data sources as its saved objects refer to them: one DocumentObjects over this
     * manager, so its data source cache is shared by the document's browsers.
     */
    public Object getDocumentObjects() {
        if (this.documentObjects == null) {
            this.documentObjects = new DocumentObjects(this);
        }
        return this.documentObjects;
    }
    
    /**
     * The format the data sources are stored in (see saveDataSources); charts write their options
     * with its version.
     */
    public FormatSettings getFormatSettings() {
        // A new settings object is built on each call, so a caller can change it without affecting
        // others. The version equals the one saveDataSources passes to openWriter.
        final FormatSettings settings = new FormatSettings();
        settings.version = 1793;
        return settings;
    }
    
    /**
     * Invalidates every source, empties the grid stream, data layer and instance cache, clears
     * recorded report-object changes, closes the storage helper, resets the tracker and marks a
     * refresh pending. With resetSubreports true, each subreport manager is reset with false, so
     * the reset reaches one level of subreports only. The sources stay in the list; only their
     * data is invalidated.
     */
    void resetDataSources(final boolean resetSubreports) {
        if (this.reportDocument.isMainReport()) {}
        this.reportDocument.setStatusMessage("");
        for (int size = this.dataSources.size(), i = 0; i < size; ++i) {
            ((TextObject2)this.dataSources.get(i)).invalidate(true);
        }
        if (this.gridStream != null) {
            this.gridStream.clear();
        }
        if (this.dataLayer != null) {
            this.dataLayer.clear();
        }
        if (this.instanceCache != null) {
            this.instanceCache.clear();
        }
        if (this.reportObjects != null) {
            ((ReportObject2)this.reportObjects).clearChanges();
        }
        // With storage null, the next getStorageHelper builds a new helper, and writeDataSources
        // writes no storage until one exists.
        if (this.storage != null) {
            this.storage.close();
            this.storage = null;
        }
        if (resetSubreports) {
            for (int subreportCount = this.reportDocument.getSubreportCount(), j = 0; j < subreportCount; ++j) {
                ((DataSourceManager2)this.reportDocument.getSubreport(j).getDataSourceManager()).resetDataSources(false);
            }
        }
        if (this.reportState != null) {
            this.reportState.reset();
        }
        this.markNeedsRefresh();
    }
    
    /**
     * The parameters of the source a processor opens have changed: every source key of this
     * report and of its subreports takes them (see applyParameter).
     */
    void setReportDocument(final SourceDefinition source) {
        this.applyParameter(source.getReportSource());
    }

    /**
     * Updates every source key of this manager with the given set, null included, then repeats for
     * each subreport; through applyParameterToViews this recurses through the whole subreport
     * tree.
     */
    void applyParameter(final ReportParameterSet parameters) {
        for (int size = this.dataSources.size(), i = 0; i < size; ++i) {
            final SourceKey sourceKey = ((TextObject2)this.dataSources.get(i)).getKey();
            sourceKey.update(false, null, parameters);
        }
        this.applyParameterToViews(parameters);
    }
    
    private void applyParameterToViews(final ReportParameterSet parameters) {
        for (int subreportCount = this.reportDocument.getSubreportCount(), i = 0; i < subreportCount; ++i) {
            ((DataSourceManager2)this.reportDocument.getSubreport(i).getDataSourceManager()).applyParameter(parameters);
        }
    }
    
    /**
     * Main report only. Prunes view states whose document is neither this report nor a direct
     * subreport, then reports staleness when the document has no parameter values or any remaining
     * entry's parameters are invalid. The pruning walks backwards, so a removal never shifts an
     * entry still to be visited, and count is re-read after each removal for the validity loop.
     */
    private boolean hasStaleParameters() {
        Debug.assertTrue(this.reportDocument != null);
        if (!this.reportDocument.isMainReport() || this.getViewStates() == null) {
            return false;
        }
        Debug.assertTrue(this.viewStates != null);
        int count = this.viewStates.getCount();
        // Drop view states that belong to neither this report nor one of its subreports.
        for (int i = count; i > 0; --i) {
            final SourceEntry entry = this.viewStates.get(i - 1);
            Debug.assertTrue(entry != null);
            if (entry.getReportDocument() != this.reportDocument) {
                boolean belongsToSubreport = false;
                for (int subreportCount = this.reportDocument.getSubreportCount(), j = 0; j < subreportCount; ++j) {
                    if (entry.getReportDocument() == this.reportDocument.getSubreport(j)) {
                        belongsToSubreport = true;
                        break;
                    }
                }
                if (!belongsToSubreport) {
                    this.viewStates.remove(entry);
                    count = this.viewStates.getCount();
                }
            }
        }
        boolean stale = false;
        if (!this.reportDocument.hasParameterValues()) {
            stale = true;
        }
        if (!stale) {
            for (int k = 0; k < count; ++k) {
                final SourceEntry entry = this.viewStates.get(k);
                Debug.assertTrue(entry != null);
                if (!entry.getParameters().isValid()) {
                    return true;
                }
            }
        }
        return stale;
    }
    
    /**
     * Resets the document's parameter state once, then runs handleParameterChanges for each view
     * state in order; the first exception ends the loop and reaches the caller.
     */
    private void refreshParameterStates() throws DataSourceException {
        Debug.assertTrue(this.reportDocument.isMainReport() && this.viewStates != null);
        this.reportDocument.resetParameterState();
        Debug.assertTrue(this.viewStates != null);
        if (this.viewStates != null) {
            for (int count = this.viewStates.getCount(), i = 0; i < count; ++i) {
                final SourceEntry entry = this.viewStates.get(i);
                Debug.assertTrue(entry != null);
                this.handleParameterChanges(entry);
            }
        }
    }
    
    /**
     * Brings sources up to date before saving. Stale parameters are handled first, the definition
     * is prepared, and fields are compiled across the tree. Detected changes then go to every
     * source, with no single target source. A main report returns early when no refresh is pending
     * and no saved-data change exists, or when the detected set holds no changes. Each failure is
     * rethrown as ReportingException.
     */
    public void checkBeforeSave() throws ReportingException {
        if (DataSourceManager2.log.isInfoEnabled()) {
            DataSourceManager2.log.info("Checking for saved data changes before saving");
        }
        if (this.reportState == null) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Create new report state");
            }
            this.reportState = new ReportStateTracker(this.reportDocument.getDefinition());
        }
        if (this.hasStaleParameters()) {
            if (DataSourceManager2.log.isInfoEnabled()) {
                DataSourceManager2.log.info("Report parameters is changed");
            }
            try {
                this.refreshParameterStates();
            }
            catch (DataSourceException ex) {
                throw new ReportingException(ex);
            }
        }
        this.reportDocument.getDefinition().prepareForProcessing();
        if (this.reportDocument.getPrintDate() == null) {
            this.reportDocument.setPrintDate(DateTimeValue.now(), false);
        }
        try {
            this.propagateChanges(this.reportState.hasSettingsChanged(), true);
        }
        catch (DataSourceException ex2) {
            DataSourceManager2.log.error("Data Engine error: check for saved data changes failed", (Throwable)ex2);
            throw new ReportingException(ex2);
        }
        final boolean savedDataChanged = this.reportState.hasSavedDataChanges();
        if (!this.needsRefresh && !savedDataChanged && this.reportDocument.isMainReport()) {
            return;
        }
        try {
            ReportChanges changes = new ReportChanges();
            if (this.needsRefresh) {
                changes = this.reportState.detectChanges(false, this.isMainReportRefreshingNow());
                this.needsRefresh = false;
            }
            if (savedDataChanged) {
                changes.setForceRefresh(true);
            }
            // Unlike checkDataSourceChanges, a main report with an empty set skips both the cache
            // clearing and the applying.
            if (!changes.hasChanges() && this.reportDocument.isMainReport()) {
                if (DataSourceManager2.log.isInfoEnabled()) {
                    DataSourceManager2.log.info("The document is main document, nothing has changed ");
                }
                return;
            }
            this.handleReportChanges(changes);
            final Iterator<? extends TextObject2> iterator = ((List<? extends TextObject2>)this.dataSources).iterator();
            while (iterator.hasNext()) {
                iterator.next().applyChanges(changes);
            }
        }
        catch (SavedDataException ex) {
            DataSourceManager2.log.error("Saved Data error: check for saved data changes failed", (Throwable)ex);
            throw new ReportingException(ex);
        }
        catch (DataSourceException ex3) {
            DataSourceManager2.log.error("Data Engine error: check for saved data changes failed", (Throwable)ex3);
            throw new ReportingException(ex3);
        }
    }
    
    /**
     * Main report only. For each view state entry, asks that entry's own manager to ensure a
     * complete saved source; the first false from checkSavedDataSource ends the walk.
     * verifyParameterSource runs per entry until it first returns false and is skipped after that.
     * Returns false only when there are no view states, otherwise true.
     */
    public boolean saveChanges(final boolean createMissing) throws ReportingException {
        Debug.assertTrue(this.reportDocument.isMainReport());
        final int viewStateCount = (this.viewStates == null) ? 0 : this.viewStates.getCount();
        if (viewStateCount == 0) {
            return false;
        }
        final ReportDefinition definition = this.reportDocument.getDefinition();
        int serverProcessing = 0;
        int clientProcessing = 0;
        if (definition.isServerProcessing()) {
            serverProcessing = 1;
        }
        else if (definition.isClientProcessing()) {
            clientProcessing = 1;
        }
        boolean flag = true;
        boolean checkParameterSource = true;
        for (int i = 0; i < viewStateCount; ++i) {
            final SourceEntry sourceEntry = this.viewStates.get(i);
            Debug.assertTrue(sourceEntry != null);
            final ReportDocument2 document = sourceEntry.getReportDocument();
            Debug.assertTrue(document != null);
            final DataSourceManager2 dataSourceManager2 = (DataSourceManager2)document.getDataSourceManager();
            Debug.assertTrue(dataSourceManager2 != null);
            try {
                flag = dataSourceManager2.checkSavedDataSource(sourceEntry, createMissing);
            }
            catch (DataSourceException ex) {
                throw new ReportingException(ex);
            }
            if (!flag) {
                break;
            }
            boolean verifyParameterSource = true;
            if (checkParameterSource) {
                verifyParameterSource = dataSourceManager2.verifyParameterSource(sourceEntry, createMissing);
            }
            if (!verifyParameterSource) {
                checkParameterSource = false;
            }
            if (!flag) {
                break;
            }
        }
        return true;
    }
    
    /**
     * With createMissing false, the entry must already own a complete source with saved records.
     * With createMissing true, a missing source is created, brought up to date and then read.
     * Returns false when the read ends by cancellation.
     */
    private boolean checkSavedDataSource(final SourceEntry sourceEntry, final boolean createMissing) throws DataSourceException {
        TextObject2 dataSource = sourceEntry.getDataSource();
        if (!createMissing && (dataSource == null || !dataSource.hasSavedRecords() || !dataSource.isComplete())) {
            return false;
        }
        boolean created = false;
        if (createMissing && dataSource == null) {
            dataSource = sourceEntry.getOrCreateDataSource();
            created = true;
        }
        Debug.assertTrue(dataSource != null);
        // A newly created source is first brought up to date; an existing incomplete source is
        // read as it stands.
        if (!dataSource.hasSavedRecords() || !dataSource.isComplete()) {
            if (created) {
                this.checkDataSourceChanges(dataSource);
            }
            dataSource.readRecords(0, false);
            // Cancellation is checked once, after readRecords returns.
            if (this.isCancelling()) {
                if (DataSourceManager2.log.isDebugEnabled()) {
                    DataSourceManager2.log.debug("User cancelling checking saved data");
                }
                return false;
            }
        }
        return true;
    }
    
    public boolean isCancelling() {
        return this.cancelling;
    }
    
    /**
     * Does nothing when the value is unchanged, which also ends propagation. Otherwise it sets the
     * flag and passes it to each direct subreport through startCancelling or stopCancelling, which
     * recurse further. The lock is per manager, so the parent's lock is taken before each child's
     * in turn.
     */
    private synchronized void setCancelling(final boolean cancelling) {
        if (cancelling == this.cancelling) {
            return;
        }
        this.cancelling = cancelling;
        final ReportDocument2 reportDocument = this.getReportDocument();
        for (int subreportCount = reportDocument.getSubreportCount(), i = 0; i < subreportCount; ++i) {
            final ReportDocument2 subreport = reportDocument.getSubreport(i);
            if (cancelling) {
                subreport.getDataSourceManager().startCancelling();
            }
            else {
                subreport.getDataSourceManager().stopCancelling();
            }
        }
    }
    
    public void startCancelling() {
        this.setCancelling(true);
    }
    
    public void stopCancelling() {
        this.setCancelling(false);
    }
    
    /**
     * Must run on the entry's own manager. Returns true when neither server nor client processing
     * is set, or when server processing is set. With client processing alone, a DataProcessor
     * processes the entry: a DataSourceException yields false, and any other outcome yields true.
     */
    private boolean verifyParameterSource(final SourceEntry sourceEntry, final boolean createMissing) {
        Debug.assertTrue(sourceEntry.getReportDocument() == this.reportDocument);
        final ReportDefinition definition = this.reportDocument.getDefinition();
        int serverProcessing = 0;
        int clientProcessing = 0;
        if (definition.isServerProcessing()) {
            serverProcessing = 1;
        }
        else if (definition.isClientProcessing()) {
            clientProcessing = 1;
        }
        if (serverProcessing == 0 && clientProcessing == 0) {
            return true;
        }
        if (serverProcessing == 0 && clientProcessing != 0) {
            try {
                final DataProcessor processor = DataProcessor.create(sourceEntry);
                Debug.assertTrue(processor != null);
                processor.process();
            }
            catch (DataSourceException ex) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Fetches all data of every source in list order; the first DataFetchException ends the loop
     * and leaves the later sources unfetched.
     */
    public void flushDataSources() throws DataFetchException {
        for (final TextObject2 textObject2 : (List<TextObject2>)this.dataSources) {
            textObject2.fetchAll();
        }
    }
    
    /**
     * With dropViewStates true the view states are dropped; with false they keep their parameters
     * but lose their sources. The same flag is passed to every subreport.
     */
    public void clearDataSources(final boolean dropViewStates) {
        // On a subreport, getViewStates returns the main report's cache, so recursing into
        // subreports clears or detaches that same shared cache again.
        final ViewStateCache viewStates = this.getViewStates();
        if (dropViewStates) {
            viewStates.clear();
        }
        else {
            for (int count = viewStates.getCount(), i = 0; i < count; ++i) {
                final SourceEntry entry = viewStates.get(i);
                entry.setDataSource((TextObject2)null);
            }
        }
        // The sources are dropped from the list without being released or invalidated; clearAll is
        // the method that releases them.
        this.dataSources.clear();
        for (int subreportCount = this.reportDocument.getSubreportCount(), j = 0; j < subreportCount; ++j) {
            ((DataSourceManager2)this.reportDocument.getSubreport(j).getDataSourceManager()).clearDataSources(dropViewStates);
        }
    }
    
    /**
     * Creates a view state entry for this document through the shared cache and returns its
     * source, creating the source if needed. A DataSourceException is logged together with the
     * document and becomes null, so callers must handle a null result.
     */
    public ReportNode getMainDataSource() {
        try {
            final SourceEntry entry = this.getViewStates().create(this.reportDocument, true, true);
            Debug.assertTrue(entry != null);
            return entry.getOrCreateDataSource();
        }
        catch (DataSourceException ex) {
            final StringBuilder sb = new StringBuilder("Failed to get main datasource: ");
            sb.append(this.reportDocument);
            DataSourceManager2.log.error((Object)sb);
            return null;
        }
    }
    
    /**
     * Releases every source and the data cache but leaves the sources in the list.
     */
    public void clearAll() {
        final Iterator<? extends TextObject2> iterator = ((List<? extends TextObject2>)this.dataSources).iterator();
        while (iterator.hasNext()) {
            iterator.next().release();
        }
        this.getCache().release();
    }
    
    /**
     * An exception from any source is logged and ends the loop, so later sources do not get the
     * new settings and nothing reaches the caller.
     */
    public void updateDisplay(final DisplaySettings displaySettings) {
        try {
            for (int dataSourceCount = this.getDataSourceCount(), i = 0; i < dataSourceCount; ++i) {
                ((TextObject2)this.getDataSource(i)).updateDisplay(displaySettings);
            }
        }
        catch (Exception ex) {
            DataSourceManager2.log.error((Object)"[ARowe]", (Throwable)ex);
        }
    }
    
    static {
        // The logger is assigned once in the static initializer under a fixed name, not one
        // derived from the class.
        log = Logger.getLogger("com.jalrolor.reports.E.M");
    }
}
