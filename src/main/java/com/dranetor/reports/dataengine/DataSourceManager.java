package com.dranetor.reports.dataengine;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.A.DataSourceArchiveReader;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.records.RecordArchive;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.dranetor.reports.datalayer.ExecuteOptions;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.dataengine.saveddata.rdpstate.RDPProcessingState;
import com.dranetor.reports.queryengine.Session;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IObjectInstanceManager;
import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.IReportParameters;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.dpom.processingplan.Field;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data source manager of a report document: it keeps the document's data sources, its data
 * foundation on a query engine session, its processing state, and the blob field pictures read
 * with the report, and hands the rest to the managers that its coordinator holds.
 * What reads or writes the engine's saved data streams, checks a data source against its
 * database, compiles formulas again or decides which data sources share their records is a plain
 * stand-in: that part of the engine is not here.
 */
public class DataSourceManager implements IDataSourceManager, IAdvancedDataSourceManager
{
    private final DataSourceManagerCoordinator managerCoordinator = new DataSourceManagerCoordinator(this);

    private RDPProcessingState processingState;

    private final List<ReportDataSource> dataSources = new ArrayList<ReportDataSource>();

    private static final int SavedRecordsRecordType = 6010;

    private final Map<FieldDefinition, BinaryValue> blobFieldPictures = new HashMap<FieldDefinition, BinaryValue>();

    private final Session session = SessionFactory.createNewSession();

    private ReportDocument reportDocument;

    private IDFDesign dataFoundation;

    private IReportDataFoundation reportDataFoundation;

    private ReportProcessingPlanBuilder processingPlanBuilder;

    private RDPQuery rdpQuery;

    private boolean verifyOnFirstRefreshDone;

    private GridLoader valueGridLoader;

    /** What the report asked of its records when its plan was built. */
    private Map<FieldDefinition, String> plannedUse;

    /**
     * The rows that the caller pushed, or that the report was opened with from a file saved with
     * its data, held to be read again once the report asks other things of them.
     */
    private final ListRowSet pushedRows = new ListRowSet(new ArrayList<Field>());

    private IValueGridProvider valueGridProvider;

    private IDynamicInstanceValueProvider dynamicInstanceValueProvider;

    /**
     * Binds the manager to the document whose data it keeps; the document hands itself over when
     * it is created.
     */
    public void initialize(ReportDocument reportDocument)
    {
        this.reportDocument = reportDocument;
        this.processingState = new RDPProcessingState(reportDocument);
        this.managerCoordinator.initialize(reportDocument);
    }

    public ReportDocument getReportDocument()
    {
        return this.reportDocument;
    }

    public RDPProcessingState getProcessingState()
    {
        return this.processingState;
    }

    public ReportProcessingPlanBuilder getProcessingPlanBuilder() throws CrystalException
    {
        if (this.processingPlanBuilder == null)
        {
            this.processingPlanBuilder = ReportProcessingPlanBuilder.createProcessingPlanBuilder(this, this.managerCoordinator.getProcessingPlanBuilderManager());
        }
        return this.processingPlanBuilder;
    }

    public boolean isUsingDummyValues()
    {
        return false;
    }

    public ValueGridManager getValueGridManager()
    {
        return this.managerCoordinator.getValueGridManager();
    }

    public RDPQuery getRDPQuery()
    {
        if (this.rdpQuery == null)
        {
            this.rdpQuery = new RDPQuery(this);
        }
        return this.rdpQuery;
    }

    /**
     * A plain stand-in: the archive reader of the engine's saved data streams is not here.
     */
    public static DataSourceArchiveReader getInputArchive(StreamBuilder.StreamOptions streamOptions, DirectoryEntry directoryEntry, String text)
    {
        return null;
    }

    public int findDataSourceIndex(IDataSource dataSource)
    {
        return this.dataSources.indexOf(dataSource);
    }

    public int getNDataSources()
    {
        return this.dataSources.size();
    }

    public IDataSource getNthDataSource(int value)
    {
        return this.dataSources.get(value);
    }

    public boolean shouldKeepOrphanDataSources()
    {
        return false;
    }

    public DataSourceManagerCoordinator getManagerCoordinator()
    {
        return this.managerCoordinator;
    }

    public void removeDataSource(ReportDataSource reportDataSource)
    {
        this.dataSources.remove(reportDataSource);
    }

    public ViewStateController getViewStateController()
    {
        return this.managerCoordinator.getViewStateController();
    }

    public Object getStorage()
    {
        return this.reportDocument.getStorage();
    }

    public void handleReportParametersChangesHelper(ViewState viewState) throws DataEngineException, MissingParameterValuesException
    {
        this.managerCoordinator.handleReportParametersChanges(viewState);
    }

    /**
     * A plain stand-in: compiling the formulas and SQL expressions of the plans again is the
     * formula and query engines' work, which is not here.
     */
    public void recompileFormulasAndSQLExpressionsIfNeeded(boolean flag, boolean flag2)
    {
    }

    /**
     * The data sources are looked up in their list each time, so no cache is kept to drop.
     */
    public void resetDataSourceFastLookupCache()
    {
    }

    public Object getSession()
    {
        return this.session;
    }

    public Object getEncryptionInfo()
    {
        return this.reportDocument.getEncryptionInfo();
    }

    public void reportChanged()
    {
        this.managerCoordinator.reportChanged();
    }

    /**
     * A plain stand-in: the index of the post-V12 saved data is in the engine's saved data stream,
     * whose reader is not here; the loader takes no index then.
     */
    public IDataSourceParameters[] loadPostV12SavedDataIndexes(DirectoryEntry directoryEntry)
    {
        return null;
    }

    /**
     * The data source takes the position of its parameters among the saved ones, and that entry is
     * cleared so that no other data source takes it.
     */
    public void setPostV12SavedDataIndex(ReportDataSource reportDataSource, IDataSourceParameters[] dataSourceParameterss)
    {
        if (dataSourceParameterss == null)
        {
            return;
        }
        for (int i = 0; i < dataSourceParameterss.length; i++)
        {
            if (dataSourceParameterss[i] != null && reportDataSource.getDataSourceParameters().equals((DataSourceParameters) dataSourceParameterss[i], true, true, true))
            {
                reportDataSource.setPostV12SavedDataIndex(i);
                dataSourceParameterss[i] = null;
                return;
            }
        }
    }

    public void setPostV12SavedDataIndex(IDataSource ds, IDataSourceParameters[] dssp)
    {
        setPostV12SavedDataIndex((ReportDataSource) ds, dssp);
    }

    public ReportDataSource createDataSource(DataSourceParameters dataSourceParameters, boolean flag)
    {
        ReportDataSource dataSource = new ReportDataSource(this, dataSourceParameters, this.reportDocument.getStorage());
        this.dataSources.add(dataSource);
        return dataSource;
    }

    public boolean isReportParametersChanged(ReportParameters reportParameters) throws DataEngineException
    {
        return this.managerCoordinator.isReportParametersChanged(reportParameters);
    }

    public void handleReportParametersChanges(ViewState viewState) throws DataEngineException, MissingParameterValuesException
    {
        this.managerCoordinator.handleReportParametersChanges(viewState);
    }

    /**
     * Checks the data source against the report: the report's processing plans are built for it
     * when its query has none. Checking its tables and fields against the database needs the
     * database drivers, which are not here.
     */
    public void checkForDataSourceChanges(ReportDataSource reportDataSource, boolean flag, boolean flag2)
    {
        if (reportDataSource == null)
        {
            return;
        }
        try
        {
            getProcessingPlanBuilder().buildProcessingPlans(reportDataSource);
            this.plannedUse = reportUse();
        }
        catch (CrystalException e)
        {
            throw new GeneralException("", e);
        }
    }

    public void checkForDataSourceChanges(IDataSource data, boolean discardSavedDataIfTruncated)
    {
        checkForDataSourceChanges((ReportDataSource) data, discardSavedDataIfTruncated, false);
    }

    /**
     * The data source whose records the report reads: the one it keeps, else that of the view of
     * its root. It takes the parameter values given since it was made, and is checked against the
     * report while the report has no plan for it, as after a check refused for a missing value, or
     * once the report asks for other fields or records than its plan: the plan is then built again,
     * and the records read again with it, from the database or from the rows that the caller pushed.
     */
    public ReportDataSource getCheckedDataSource() throws DataEngineException
    {
        ReportDataSource dataSource = (ReportDataSource) getDataSource();
        if (dataSource == null)
        {
            dataSource = getViewStateController().getViewState(this.reportDocument, true, false).findDataSource();
        }
        if (this.managerCoordinator.isReportParametersChanged())
        {
            this.managerCoordinator.handleReportParametersChanges();
        }
        checkPlannedUse(dataSource);
        return dataSource;
    }

    /**
     * The plan is built for a data source that has none; once the report asks for other fields or
     * records than the plan that its records were read with, or that plan is gone, as after a
     * build refused for a missing value, the plan is built again and the records read again with
     * it: from the database when next asked for, the pushed rows now.
     */
    private void checkPlannedUse(ReportDataSource dataSource) throws DataEngineException
    {
        boolean planned = dataSource.getContextDefinition() != null;
        if (this.plannedUse != null && (!planned || !reportUse().equals(this.plannedUse)))
        {
            getRDPQuery().plansChanged();
            checkForDataSourceChanges(dataSource, true, false);
            dataSource.invalidate();
            if (this.managerCoordinator.isPushData())
            {
                this.pushedRows.seek(-1);
                readPushedRows(dataSource, this.pushedRows);
            }
        }
        else if (!planned)
        {
            checkForDataSourceChanges(dataSource, true, false);
        }
    }

    /** What the report asks of its records: the fields in use, and the texts of its formulas and selections. */
    private Map<FieldDefinition, String> reportUse()
    {
        IReportDefinition definition = this.reportDocument.getReportDefinition();
        Map<FieldDefinition, String> use = new HashMap<FieldDefinition, String>();
        for (FieldDefinition field : definition.getFieldsInUseSnapShot())
        {
            use.put(field, field instanceof FormulaFieldDefinition ? ((FormulaFieldDefinition) field).getText() : null);
        }
        for (FormulaFieldDefinition selection : Arrays.asList(definition.getRecordSelectionFormula(), definition.getGroupSelectionFormula()))
        {
            use.put(selection, selection.getText());
        }
        return use;
    }

    public void setupViewStates(List<ReportParameters> list) throws SaveLoadException
    {
        this.managerCoordinator.setupViewStates(list);
    }

    public IParameterManager getParameterManager()
    {
        return this.managerCoordinator.getParameterManager();
    }

    /**
     * The main data source: the first that the manager made.
     */
    public IDataSource getDataSource()
    {
        return this.dataSources.isEmpty() ? null : this.dataSources.get(0);
    }

    /**
     * A plain stand-in: which data sources can share their records is decided by the data
     * engine's processing, which is not here; none is shared.
     */
    public ReportDataSource findSharableDataSource(ReportDataSource reportDataSource)
    {
        return null;
    }

    public QueryDataSourceManager getQueryDataSourceManager()
    {
        return this.managerCoordinator.getQueryDataSourceManager();
    }

    public void setValueGridLoader(GridLoader gridLoader)
    {
        this.valueGridLoader = gridLoader;
    }

    public Object getFormatSettings()
    {
        return null;
    }

    public Object getReportObject()
    {
        return null;
    }

    /**
     * The report has saved data when one of its data sources holds records, or the saved data it
     * was loaded with: also one that is to read its records again, as after new parameter values.
     */
    public boolean hasSavedData()
    {
        for (ReportDataSource dataSource : this.dataSources)
        {
            if (dataSource.isReady() || dataSource.hasExternalSavedDataInfo()
                || (dataSource.realDataSource != null && dataSource.realDataSource.getNUnfilteredRecords() > 0))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isPartialResultSet()
    {
        IDataSource dataSource = getDataSource();
        return dataSource != null && ((ReportDataSource) dataSource).isPartialResultSet();
    }

    /**
     * The data foundation on the manager's session, as the document's report definition sees it;
     * a definition that a loader puts in place of the first sees the same data foundation.
     */
    public IReportDataFoundation getReportDataFoundation()
    {
        if (this.reportDocument == null || this.reportDocument.getReportDefinition() == null)
        {
            return null;
        }
        if (this.dataFoundation == null)
        {
            this.dataFoundation = DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, this.session);
        }
        if (this.reportDataFoundation == null || this.reportDataFoundation.getReportDefinition() != this.reportDocument.getReportDefinition())
        {
            this.reportDataFoundation = DFAdapter.Create(this.reportDocument.getReportDefinition(), this.dataFoundation);
        }
        return this.reportDataFoundation;
    }

    public RDPProcessingState getRDPProcessingState()
    {
        return this.processingState;
    }

    public IObjectInstanceManager getObjectInstanceManager()
    {
        return this.managerCoordinator.getObjectInstanceManager();
    }

    public TempFileManager2 getTempFileManager()
    {
        return this.managerCoordinator.getTempFileManager();
    }

    /**
     * The report parameters of every view state of the document's report.
     */
    public List<IReportParameters> getReportParameters()
    {
        List<IReportParameters> reportParameters = new ArrayList<IReportParameters>();
        for (ViewState viewState : getViewStateController().getViewStates())
        {
            reportParameters.add(viewState.getReportParameters());
        }
        return reportParameters;
    }

    public boolean isVerifyOnFirstRefreshDone()
    {
        return this.verifyOnFirstRefreshDone;
    }

    public void setVerifyOnFirstRefreshDone(boolean newVerifyFirstRefreshDone)
    {
        this.verifyOnFirstRefreshDone = newVerifyFirstRefreshDone;
    }

    public boolean hasBlobFieldPicture(FieldDefinition fd)
    {
        return this.blobFieldPictures.containsKey(fd);
    }

    public BinaryValue getBlobFieldPicture(FieldDefinition fd)
    {
        return this.blobFieldPictures.get(fd);
    }

    public void addBlobFieldPicture(FieldDefinition fd, BinaryValue handle)
    {
        this.blobFieldPictures.put(fd, handle);
    }

    public void removeBlobFieldPicture(DatabaseFieldDefinition toBeMappedField)
    {
        this.blobFieldPictures.remove(toBeMappedField);
    }

    /**
     * The rowset given becomes the records of the main data source, and its rows are held; a
     * report that has none yet gets it from the view of its root, checked against the report, and
     * one that has reads its held rows again first where the report changed since its plan.
     */
    public void addProvidedRowset(IRowSet rowset)
    {
        try
        {
            ReportDataSource dataSource = getCheckedDataSource();
            ListRowSet rows = new ListRowSet(new ArrayList<Field>());
            while (rowset.next())
            {
                rows.add(rowset.getRow());
            }
            this.pushedRows.addAll(rows);
            readPushedRows(dataSource, rows);
        }
        catch (DataEngineException e)
        {
            throw new GeneralException("", e);
        }
    }

    /**
     * The data source takes the rows, then reads its records again, so that the rows added go
     * through the report's groups and summaries.
     */
    private static void readPushedRows(ReportDataSource dataSource, IRowSet rows) throws DataEngineException
    {
        try
        {
            dataSource.addProvidedRowset(rows);
        }
        catch (MissingDBDriverException e)
        {
            throw new DataEngineException("", e);
        }
        dataSource.setIsReady(false);
        dataSource.finishFirstPass();
    }

    /**
     * The records of the main data source, as a report saved with its data keeps them among the
     * streams of its file: the database fields of the report that the records hold (by their
     * formula form and value type), then the records' values in the order that the report reads
     * them. None while the main data source has not read its records, as once the report asks for
     * other fields or records of its database than it read; pushed rows are read again then.
     */
    public byte[] storeSavedRecords() throws SaveLoadException
    {
        ReportDataSource dataSource = (ReportDataSource) getDataSource();
        if (dataSource == null || !dataSource.isReady())
        {
            return null;
        }
        try
        {
            // Records read before the report changed are read again: the pushed rows now, a
            // database's when next asked for.
            if (this.managerCoordinator.isPushData())
            {
                checkPlannedUse(dataSource);
            }
            else if (!getCheckedDataSource().isReady())
            {
                return null;
            }
            IFieldManager fields = this.reportDocument.getReportDefinition().getFieldManager();
            List<FieldDefinition> recordFields = new ArrayList<FieldDefinition>();
            for (int i = 0; i < fields.getNDatabaseFields(); i++)
            {
                if (this.reportDocument.getReportDefinition().fieldIsInUse(fields.getNthDatabaseField(i)))
                {
                    recordFields.add(fields.getNthDatabaseField(i));
                }
            }
            IRARowSet records = dataSource.getRowSet(dataSource.getRootContext());
            RecordArchive archive = new RecordArchive();
            archive.startRecord(SavedRecordsRecordType, 3072, 4);
            archive.storeInt32(recordFields.size());
            for (FieldDefinition field : recordFields)
            {
                archive.storeString(field.getFormulaForm());
                archive.storeInt32(field.getFullValueType().value());
            }
            archive.storeInt32(records.getNRows());
            for (int r = 0; r < records.getNRows(); r++)
            {
                records.seek(r);
                for (FieldDefinition field : recordFields)
                {
                    CrystalValue value = records.getRow().getValue(field.getDPOMObject());
                    archive.storeBoolean(value != null);
                    if (value != null)
                    {
                        CrystalValue.StoreToArchive(value, field.getFullValueType(), archive);
                    }
                }
            }
            archive.endRecord();
            return archive.toByteArray();
        }
        catch (CrystalException e)
        {
            throw new SaveLoadException("", e);
        }
    }

    /**
     * The records that storeSavedRecords kept in the storage of a report's file become the records
     * of the main data source, held as pushed rows are, and those kept under each subreport's
     * number the records of the subreport's, with no query of their databases; a file without
     * them gives none.
     */
    public void loadSavedRecords(DirectoryEntry storage) throws SaveLoadException
    {
        loadSavedRecords(storage, SavedRecordsStreamName);
        for (int i = 0; i < this.reportDocument.getNSubreportDocuments(); i++)
        {
            ((DataSourceManager) this.reportDocument.getNthSubreportDocument(i).getDataSourceManager()).loadSavedRecords(storage, StreamBuilder.makeStreamName(i, SavedRecordsStreamName));
        }
    }

    private void loadSavedRecords(DirectoryEntry storage, String streamName) throws SaveLoadException
    {
        if (storage == null || !StreamBuilder.hasStream(storage, streamName))
        {
            return;
        }
        try
        {
            RecordReader archive = StreamBuilder.getArchive(StreamBuilder.getStream(storage, streamName, 0, (StreamBuilder.StreamOptions) null), 3072, 3072, null);
            archive.openRecord(SavedRecordsRecordType, 3072, SavedRecordsRecordType);
            IFieldManager fields = this.reportDocument.getReportDefinition().getFieldManager();
            int nFields = archive.loadInt32();
            List<Field> recordFields = new ArrayList<Field>(nFields);
            List<ValueType> valueTypes = new ArrayList<ValueType>(nFields);
            for (int i = 0; i < nFields; i++)
            {
                recordFields.add(fields.decodeFieldSpec(archive.loadString()).getDPOMObject());
                valueTypes.add(ValueType.fromInt(archive.loadInt32()));
            }
            ListRowSet records = new ListRowSet(recordFields);
            int nRecords = archive.loadInt32();
            for (int r = 0; r < nRecords; r++)
            {
                List<CrystalValue> values = new ArrayList<CrystalValue>(nFields);
                for (ValueType valueType : valueTypes)
                {
                    values.add(archive.loadBoolean() ? CrystalValue.LoadFromArchive(valueType, archive) : null);
                }
                records.add(records.makeRow(values));
            }
            archive.closeRecord();
            this.pushedRows.addAll(records);
            // The records are read into the data source of the report's view as given rows are,
            // without its query, then pass through the report's groups and summaries.
            ReportDataSource dataSource = (ReportDataSource) getDataSource();
            if (dataSource == null)
            {
                dataSource = getViewStateController().getViewState(this.reportDocument, true, false).findDataSource();
                checkForDataSourceChanges(dataSource, true, false);
            }
            dataSource.initDataSource();
            dataSource.realDataSource.addProvidedDataSource(records);
            dataSource.realDataSource.execute(ExecuteOptions.ForceRefresh, Integer.MAX_VALUE);
            dataSource.realDataSource.finishProcessingProvidedDataSource();
            dataSource.finishFirstPass();
        }
        catch (IOException e)
        {
            throw new SaveLoadException("", e);
        }
        catch (CrystalException e)
        {
            throw new SaveLoadException("", e);
        }
    }

    public void finishLoadingMainReportFromExternalData()
    {
        for (ReportDataSource dataSource : new ArrayList<ReportDataSource>(this.dataSources))
        {
            dataSource.finishLoadingFromExternalData();
        }
    }

    public void discardSubreportDataSources()
    {
        for (ReportDataSource dataSource : new ArrayList<ReportDataSource>(this.dataSources))
        {
            dataSource.discardSubreportDataSources();
        }
    }

    /**
     * Drops the data sources of the document with their value grids and instance data; with the
     * flag, those of its subreports too.
     */
    public void discardAllDataSources(boolean flag)
    {
        for (ReportDataSource dataSource : new ArrayList<ReportDataSource>(this.dataSources))
        {
            getValueGridManager().deleteValueGridsByDataSource(dataSource);
            dataSource.discardSubreportDataSources();
        }
        this.dataSources.clear();
        this.pushedRows.clear();
        this.managerCoordinator.cleanup();
        if (flag)
        {
            for (int i = 0; i < this.reportDocument.getNSubreportDocuments(); i++)
            {
                this.reportDocument.getNthSubreportDocument(i).discardAllDataSources(flag);
            }
        }
    }

    public void cleanUpAfterLoading(boolean updateRetrievalData) throws SaveLoadException
    {
        this.managerCoordinator.cleanUpAfterLoading(updateRetrievalData);
    }

    /**
     * A plain stand-in: the information of the post-V12 data providers is in the engine's saved
     * data streams, whose reader and writer are not here.
     */
    public void loadPostV12DataProviderInfo(DirectoryEntry entry)
    {
    }

    /**
     * A plain stand-in, as loadPostV12DataProviderInfo.
     */
    public void storePostV12DataProviderInfo(DirectoryEntry postV12Dir) throws SaveLoadException
    {
    }

    /**
     * A plain stand-in, as loadPostV12DataProviderInfo.
     */
    public void storePostV12SavedData(DirectoryEntry mixedDataDir, int formatVersion) throws SaveLoadException, IOException
    {
    }

    public void setValueGridProvider(IValueGridProvider valueGridProvider)
    {
        this.valueGridProvider = valueGridProvider;
    }

    public void setDynamicGraphicInstanceProvider(IDynamicInstanceValueProvider dynamicInstanceValueProvider)
    {
        this.dynamicInstanceValueProvider = dynamicInstanceValueProvider;
    }
}
