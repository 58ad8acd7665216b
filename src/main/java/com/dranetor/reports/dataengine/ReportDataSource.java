/*
 * Supplies report data to one report document by wrapping a realDataSource and adding group
 * selection, triggered report alerts, value grids for cross tabs and charts, saved-data
 * persistence and subreport bookkeeping on top of it. Data comes from an external record provider
 * or from external saved data info, and startProcessingRecords uses it up once.
 * finishProcessingRecords then counts rows, restores the first-pass formula state and evaluates
 * group alerts. Readers step through records with getRecurringRecord, which applies group
 * selection, while updateGroupStartEndLevels derives group and hierarchy levels by climbing the
 * context node tree. The nested DrillDownDataSource reuses its parent's realDataSource and shifts
 * record numbers by the drilled group's first print-time record.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IDataReceiverFactory;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.TriggeredAlertInfo;
import com.torvevia.reports.dpom.processingplan.changes.BDPStateChange;
import com.torvevia.reports.dpom.processingplan.changes.ContextStateChange;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.A.DataSourceArchiveReader;
import com.dranetor.reports.common.A.DataSourceArchiveWriter;
import com.dranetor.reports.common.B.HierarchyProvider;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.HierarchyLevels;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TimeZoneUtil;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.encapsulation.DebugInformation;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.enums.StorageType;
import com.dranetor.reports.common.filemanagement.MultiplexedInputStream;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempOutputStream;
import com.dranetor.reports.common.mutablevalue.MutableBoolean;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.saveddata.rdpstate.RDPProcessingState;
import com.dranetor.reports.dataengine.saveddata.rdpstate.RDPStateChange;
import com.dranetor.reports.datalayer.DataLayerException;
import com.dranetor.reports.datalayer.IAdvancedDLDataSource;
import com.dranetor.reports.datalayer.MDDataSource;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.reportdefinition.AnalysisObject;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FlashObject;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GroupValueGridDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportOptions;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.IAnalysisTotaller;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.IRequestMoreRecords;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.totaller90.TotallerFactory;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.dranetor.reports.valuegrid.AnalysisObjectTotallerFactory;
import com.dranetor.reports.valuegrid.AnalysisObjectTotallerInfo;
import com.dranetor.reports.valuegrid.AnalysisObjectValueGridBuilder;
import com.dranetor.reports.valuegrid.AnalysisTotallerFactory;
import com.dranetor.reports.valuegrid.CrossTabTotallerFactory;
import com.dranetor.reports.valuegrid.CrossTabTotallerInfo;
import com.dranetor.reports.valuegrid.CrossTabValueGridBuilder;
import com.dranetor.reports.valuegrid.IGridDataProcessor;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.IValueGridRW;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Each instance is tied to one DataSourceManager and to the report definition of that manager's
 * document, which is fixed at construction. Readiness, the context definition ID and
 * realDataSource are handled through base class calls such as setIsReady, getContextDefinitionID
 * and getRealDataSource, which the methods below combine.
 */
public class ReportDataSource extends AbstractDataSource implements IDataSource, IDependeeChangedListener
{
	private static final boolean USE_NEW_GROUP_SELECTION = false;
    private static final Logger logger = Logger.getLogger("com.dranetor.reports.dataengine.ReportDataSource");
    
    /**
     * Separate logger under its own name prefix, so the triggered alert details written after
     * loading external data can be switched on without the general data source logging.
     */
    private static final Logger reportLoadingSavingLogger = Logger.getLogger("reportloadingsaving.com.dranetor.reports.dataengine.ReportDataSource");
        
    /**
     * LinkedHashSet keeps listeners in registration order and ignores a listener that is added
     * twice.
     */
    private final Set<IDataEngineStatusListener> eventListeners = new LinkedHashSet<>();
    private final IReportDefinition reportDefinition; // Reference to my report definition 

	/**
	 * Shared manager that supplies the processing state, the value grid manager, the processing
	 * plan builder and the sibling data sources that setDataDateTime walks.
	 */
	private final DataSourceManager dataSourceManager;
	/**
	 * load asserts that this equals the main document's storage, and setStorage asserts that a new
	 * value differs from the current one.
	 */
	private DirectoryEntry storage;
    /**
     * setDataSourceParameters replaces this with a copy of the caller's object, and load replaces
     * it with the parameters read from the archive.
     */
    private DataSourceParameters parameters;

    // This field is used for detecting orphan subreport data sources: it is set
    // from the generation number of the data source that uses this subreport data source.
    private int ownerGenerationNumber;
    
    // This field is used for detecting orphan subreport data sources. It contains the
    // last generation number of the owner report document.
    private int generationNumber;
    
    // Cached top hierarchy level; Integer.MIN_VALUE means it has not been computed yet.
    protected int topHierarchyLevel = Integer.MIN_VALUE;
    
    /**
     * Each entry was acquired in addSubreportDataSource and has this data source registered as its
     * dependent, so every removal path below also calls removeDependent and release on it.
     */
    private Set<IDataSource> subreportDataSources = new LinkedHashSet<>(); // Set of ReportDataSources (for subreports) that are dependent on this data source.
        
    /**
     * Set before processing and cleared in the finally block of startProcessingRecords, so it is
     * only non-null while external data is waiting to be loaded.
     */
    private IRecordProvider externalDataProvider = null;
    /**
     * Same lifetime as externalDataProvider; when both are set, startProcessingRecords and
     * buildTriggeredAlertInfosFromExternalData choose differently, the former favouring the
     * provider and the latter the saved info.
     */
    private IExternalSavedDataInfo.DataSourceInfo externalSavedDataInfo = null;

	// Processing state taken from the data source manager.
	private RDPProcessingState processingState = null;
	
 	// Normally the special fields relating to the data are set from 
 	// either an external data provider or external saved data info 
 	private DateTimeValue dataDateTime = null;
 	/**
 	 * Always written together with dataDateTime, through setDataDateTime or checkDataDateTime, and
 	 * stored right after it in store.
 	 */
 	private String dataTimeZone = null;
    /**
     * Stays 0 until updateLocales copies it from the external provider or the external saved data
     * info.
     */
    private int databaseDataLocale = 0;
    private int calculatedDataLocale = 0;
 	
	// Tells if two passes are needed for this data source.
    private boolean bTwoPassesNeeded = false;
    
    // Number of rows in the root detail rowset.
    private int totalRecordsInRowset = 0;
    
    /**
     * Rewound to the snapshot the real data source recorded for this context definition at the end
     * of first-pass processing, and to any snapshot passed to setGlobalFormulaState.
     */
    private GlobalFormulaState formulaState = new GlobalFormulaState();
    
    /**
     * Created lazily by getDataReceiverFactories and emptied each time buildDataReceiverFactories
     * rebuilds it.
     */
    private DataReceiverFactoryCollection dataReceiverFactories = null;
    
    /**
     * Sized by the number of group area pairs; handleStateChanges replaces it with a new cache so
     * parent lookups never reuse nodes from the older context tree.
     */
    private ParentContextNodeCache parentContextNodeCache;
    
    /**
     * Gates hasTriggeredAlerts and getTriggeredAlertInfos. It becomes true after
     * evaluateGroupAlerts or after alerts are taken from external data, and false after
     * removeAllTriggeredReportAlerts, invalidate and relevant state changes.
     */
    private boolean validTriggeredAlertInfos = false;
    
    // Stores information for currently triggered report alerts.
    private Map<ReportAlert, TriggeredAlertInfo> triggeredAlertInfos = new HashMap<>();
    
    /**
     * Rebuilt by resetGroupSelectionMetadata from the current group selection formula.
     */
    private GroupSelectionMetadata groupSelectionMetadata;
    
    // Index of this data source in the post v12 saved data; negative if there is none to load.
    private int postV12SavedDataIndex = -1;
        
    /**
     * Holds the start and end group levels of the groups which are using the
     * current record as their first/last record, and the hierarchy levels of
     * the record. This class is used by the method which determines the start
     * and end levels for the current record.
     */		
    private class GroupStartEndLevelsUpdater
    {
        /**
         * Together with nRecords this defines the span of the innermost group holding the record;
         * the level fields record which enclosing groups share its first or last record.
         */
        private int firstPrintTimeRecordN = -1;   // The print time record number of the first record in the group
        private int nRecords = 0;                 // Number of records in the group
		/**
		 * Holds the level of the outermost group, within the data source's limit, that starts at
		 * firstPrintTimeRecordN; getGroupStartEndLevelsUpdater overwrites it on the way up the
		 * tree.
		 */
		private int firstRecordGroupStartLevel = 0;
		/**
		 * Holds the level of the outermost group that ends at the last record of the span, filled
		 * the same way as the start level.
		 */
		private int lastRecordGroupEndLevel = 0;
		/**
		 * Starts from the default levels, and each ancestor visited adds its hierarchy level for
		 * its own group level.
		 */
		private HierarchyLevels hierarchyLevels = HierarchyLevels.DEFAULT;
        
        GroupStartEndLevelsUpdater(int firstPrintTimeRecordN, int nRecords)
        {
            this.firstPrintTimeRecordN = firstPrintTimeRecordN;
            this.nRecords = nRecords;
        }
        
        int getFirstPrintTimeRecordN()
        {
            return this.firstPrintTimeRecordN;
        }
            
        /**
         * Inclusive last record of the span, for example a first record of 10 with 5 records gives
         * 14.
         */
        int getLastPrintTimeRecordN()
        {
            return this.firstPrintTimeRecordN + this.nRecords - 1;
        }
        
		int getFirstRecordGroupStartLevel()
		{
			return this.firstRecordGroupStartLevel;
		}
		
		int getLastRecordGroupEndLevel()
		{
			return this.lastRecordGroupEndLevel;
		}

		void setFirstRecordGroupStartLevel(int level)
		{
			this.firstRecordGroupStartLevel = level;
		}
		
		void setLastRecordGroupEndLevel(int level)
		{
			this.lastRecordGroupEndLevel = level;
		}
		
		HierarchyLevels getHierarchyLevels()
		{
			return this.hierarchyLevels;
		}
		
		void updateHierarchyLevel(int targetGroupLevel, int targetHierarchyLevel)
		{
			// updateHierarchyLevel returns a HierarchyLevels value, so the result has to be
			// assigned back for the change to be kept.
			this.hierarchyLevels = this.hierarchyLevels.updateHierarchyLevel(targetGroupLevel, targetHierarchyLevel);
		}
    }

    
    /**
     * Represents a data source that is used by a drill down tab. A drill down tab
     * uses exactly the same data as its parent tab, thus calls to some of its
     * methods are redirected to the root data source.
     */		
    private static class DrillDownDataSource extends ReportDataSource
    {
        /**
         * The data source this tab was drilled from, which may itself be a drill-down; the root is
         * reached by following these links.
         */
        private final ReportDataSource parentDataSource;
        
        /**
         * The constructor reuses the parent's manager and storage, shares its realDataSource and
         * date and time, and marks itself ready because no records of its own have to be
         * processed.
         */
        DrillDownDataSource(ReportDataSource parentDataSource, DataSourceParameters parameters)
        {
			super(parentDataSource.getDataSourceManager(), parameters, parentDataSource.getStorage());
			assert parentDataSource != null;
			this.parentDataSource = parentDataSource;
			// Registers this drill-down as a dependent of its parent; release removes it again
			// once the drill-down is no longer used.
			this.parentDataSource.addDependent(this);
			// share the real data source of the parent
			this.realDataSource = parentDataSource.realDataSource;
			
			// setDataDateTime also pushes the value to the manager's alert and drill-down data
			// sources whose rules match, not only to this one.
			this.setDataDateTime(parentDataSource.getDataDateTime(), parentDataSource.getDataTimeZoneString());
            this.setContextDefinitionID(parentDataSource.getContextDefinitionID());
            // Ready straight away, because all data already lives in the parent's realDataSource.
            this.setIsReady(true);
        }
        
        public boolean isRootDataSource()
        {
            return false;
        }
        
        public ReportDataSource getRootDataSource()
        {
            // Recurses through the parent chain until a plain ReportDataSource returns itself.
            return this.parentDataSource.getRootDataSource();
        }
        
        ReportDataSource getParentDataSource()
        {
            return this.parentDataSource;
        }
        
        int getRecordNumberOffset()
        {
            // For more info check the overwritten method
            return getDataSourceParameters().getDrillDownParameters().getFirstPrintTimeRecordN();
        }
        
        /**
         * A drill down data source shares its saved data with the root data source
         * and cannot start background processing itself.
         */
        public int startBackgroundProcessing(int nRecords) throws DataEngineException, LogonFailureException
        {
            // Background processing is only possible when the root has finished loading, since
            // this data source has no records of its own.
            if (this.getRootDataSource().isReady() == false)
            {
                throw new DataEngineException("JRC00003181", "", DataEngineResources.getFactory(), "CannotStartBackgroundProcessingOnDDDS");
            }
            
            this.setIsReady(true);
            // Takes the root's realDataSource again in case the root obtained a new one after this
            // drill-down was created, and reports the total record count instead of starting any
            // work.
            this.realDataSource = this.getRootDataSource().realDataSource;
            return this.getTotalRecords();
        }
        
        void handleStateChanges(ContextStateChange analysisChange, BDPStateChange bdpChange, RDPStateChange rdpChange) throws DataEngineException
        {
            // State changes are handled by the root only, so all drill-downs see a single
            // consistent state.
            this.getRootDataSource().handleStateChanges(analysisChange, bdpChange, rdpChange);
        }

        /**
         * Drill down data sources build no data receiver factories.
         */
        void buildDataReceiverFactories() throws DataEngineException
        {
        }

        /**
         * The drill down data source does not maintain triggered alert infos.
         */
        public boolean hasTriggeredAlerts()
        {
        	return false;
        }

        /**
         * The drill down data source does not maintain triggered alert infos.
         */
        public List<ITriggeredAlertInfo> getTriggeredAlertInfos()
        	throws CrystalException 
        {
        	return Collections.emptyList();
        }					
        
        /** see base class comment */
        Context getContext(int groupLevel, int recordN, int hierarchyLevel) throws DataEngineException
        {		
            // for the drilled down group return null for hierarchy levels above the current one
            if (groupLevel == this.getDataSourceParameters().getDataSourceGroupPath().getGroupLevel() &&
                hierarchyLevel >= 0)
            {
                try
                {
                    // When the requested group level is the drilled group's level and a hierarchy
                    // level is given, any level above the drilled node's own hierarchy level lies
                    // outside the drilled data, so no context is returned, for example a node at
                    // hierarchy level 2 and a request for level 1 gives null.
                    if (hierarchyLevel < this.getContextNode(this.getRootContext()).getHierarchyInfo().getLevel())
                    {
                        return null;
                    }
                }
                catch(DataEngineException e)
                {
                    // Passed through unchanged; any other CrystalException from the node lookup is
                    // wrapped in a DataEngineException.
                    throw e;
                }
                catch (CrystalException e)
                {
                    throw new DataEngineException(null, e);
                }
            }
            
            // A negative hierarchy level, or a different group level, uses the normal lookup,
            // which adds this drill-down's record offset.
            return super.getContext(groupLevel, recordN, hierarchyLevel);
        }

        void release()
        {
        	// The base release runs first and decides through isUsed whether the drill-down is
        	// still referenced.
        	super.release();
        	
        	if (!isUsed())
        	{
        		// Detach from the parent now that the drill down data source is no longer used.
        		this.parentDataSource.removeDependent(this);
        	}
        }
    }
    
	ReportDataSource(DataSourceManager dataSourceManager, DataSourceParameters dataSourceParameters, DirectoryEntry storage)
	{
		// Setup reads the manager's document, its processing state and its worker progress, so the
		// manager must already belong to a document with a report definition.
		this.dataSourceManager = dataSourceManager;
		this.parameters = dataSourceParameters;
        this.reportDefinition = dataSourceManager.getReportDocument().getReportDefinition();
		this.storage = storage;
		this.processingState = dataSourceManager.getProcessingState();
        IWorkerProgress wp = dataSourceManager.getReportDocument().getWorkerProgress();		
		// One cache slot per group area pair, matching the group levels the parent lookups climb
		// through.
		this.parentContextNodeCache = new ParentContextNodeCache(this.getReportDefinition().getNGroupAreaPairs(), wp);
		
		this.resetGroupSelectionMetadata();
	}
    
    public IReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }
	
	/**
	 * Equal parameters leave this data source untouched. Otherwise the new parameters are copied,
	 * so later changes by the caller have no effect here. The processing plan is updated from this
	 * data source, and readiness is cleared so the data is processed again.
	 */
	void setDataSourceParameters(DataSourceParameters newParameters) throws DataEngineException
	{
		if (this.parameters.equals(newParameters)) return;
		this.parameters = new DataSourceParameters(newParameters);
		try
		{
			// update the processing plan with the new parameters
			dataSourceManager.getProcessingPlanBuilder().updateParametersInPlan(this);
		}
		catch(CrystalException e)
		{
			throw new DataEngineException(null, e);
		}
		this.setIsReady(false);
	}    
    
	public DataSourceParameters getDataSourceParameters()
	{
		return this.parameters;
	}

	public ReportDocument getDocument()
	{
		return this.reportDefinition.getDocument();
	}
    
	public DataSourceManager getDataSourceManager()
	{
		return this.dataSourceManager;
	}

	/**
	 * Returns a drill down data source that is a subordinate of this data source.
	 */		
	ReportDataSource getDrillDownDataSource(GroupPath groupPath, DataSourceParameters dataSourceParameters) throws DataEngineException
	{
		// The caller's parameter object is changed in place to carry the drill-down parameters
		// before a copy of it is given to the new data source.
		dataSourceParameters.setDrillDownParameters(this.createDrillDownParameters(groupPath));
		ReportDataSource result = new DrillDownDataSource(this, new DataSourceParameters(dataSourceParameters));
        // The drill-down's row count is the number of records in the drilled group, taken from its
        // hierarchy info in createDrillDownParameters.
        result.totalRecordsInRowset = dataSourceParameters.getDrillDownParameters().getNRecords();
		return result;
	}
	
	public EvaluationType getActualFieldEvaluationType(FieldDefinition fieldDefinition)
	{
		return this.processingState.getActualFieldEvaluationType(fieldDefinition);
	}
	
	/**
	 * Returns true if external saved data info is set. It is normally null and
	 * set only when loading saved data.
	 */
	boolean hasExternalSavedDataInfo()
	{
		return this.externalSavedDataInfo != null;
	}
	
	IExternalSavedDataInfo.DataSourceInfo getExternalSavedDataInfo()
	{
		return this.externalSavedDataInfo;
	}
	
	boolean hasExternalRecordProvider()
	{
		return this.externalDataProvider != null;
	}

	IRecordProvider getExternalRecordProvider()
	{
		return this.externalDataProvider;
	}
	
	public void setExternalSavedDataInfo(IExternalSavedDataInfo.DataSourceInfo externalSavedDataInfo)
	{
		this.externalSavedDataInfo = externalSavedDataInfo;
	}
	
	public void setExternalRecordProvider(IRecordProvider externalDataProvider)
	{
		// Assigning the same provider does nothing. Replacing a provider, or clearing it with
		// null, clears the fields in use and disposes the old one first, so a provider is disposed
		// at most once through this setter.
		if (this.externalDataProvider == externalDataProvider) return;
        if(this.externalDataProvider != null)
        {
            // clear the fields in use before disposing the old provider
            this.reportDefinition.getSavingLoadingSupportInfo().clearFieldsInUse();
            this.externalDataProvider.dispose();
        }
		this.externalDataProvider = externalDataProvider;
	}
	
	protected IParameterValueProvider.IParameterValues getParameterValues(String name) throws ParameterException
	{
	    // The parameter definition is looked up by name, and its ID then selects the value set
	    // held in this data source's parameters.
	    ParameterFieldDefinition pfd = this.reportDefinition.findParameterFieldDefinitionByName(name);
	    
	    return this.getDataSourceParameters().findParameterValue(pfd.getID());
	}
	
	public void finishLoadingFromExternalData()
	{
		try
		{
			// Background processing starts only while not ready and while external data is still
			// waiting, because startProcessingRecords reads that data and then drops it.
			if (!this.isReady() && (hasExternalRecordProvider() || hasExternalSavedDataInfo()) )
			{
				startBackgroundProcessing();
			}
			
			this.realDataSource.finishLoadingFromExternalData();
		}
		catch (DataLayerException e)
		{
			// Each checked failure is rethrown as GeneralException because this public method
			// declares no exceptions.
			throw new GeneralException(null, e);
		}
		catch (LogonFailureException e)
		{
			throw new GeneralException(null, e);
		}
		catch (MissingDBDriverException e)
		{
			throw new GeneralException(null, e);
		}
		catch(DataEngineException e)
		{
			throw new GeneralException(null, e);
		}
	}	
	
	/**
	 * The external provider takes priority over external saved data info. Each path takes a
	 * formula state snapshot for use before printing, loads the real data source from it,
	 * optionally takes the triggered group alerts, and loads any post v12 saved data before the
	 * base processing runs.
	 */
	boolean startProcessingRecords() throws DataEngineException
	{
		try
		{
			// IF there is an external data provider then it makes sense to load from it
			if (this.externalDataProvider != null)
			{
                // The snapshot is taken before loading, so the real data source starts from the
                // current global formula state.
                GlobalFormulaState.Snapshot initSnapShot = this.makeFormulaStateSnapshot(GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting);
				this.realDataSource.loadFromExternalData(this.externalDataProvider, initSnapShot);
				
				// Triggered group alerts are taken from the external data only if no regen option is set.
                ReportOptions reportOptions = this.getReportDefinition().getReportOptions();
				// When any regeneration option is set, the saved alert results may not match the
				// regenerated data, so they are skipped and finishProcessingRecords evaluates the
				// alerts again because validTriggeredAlertInfos stays false.
				if (!reportOptions.getForceRegenFormulas()   &&
					!reportOptions.getForceRegenGroups()    &&
					!reportOptions.getForceRegenSummaries() &&
					!reportOptions.getForceRegenSelection()    )
				{
					this.buildTriggeredAlertInfosFromExternalData();
				}
                
				// Must run while externalDataProvider is still set, because loadPostV12SavedData
				// asserts an external source and reads the storage from the provider.
				this.loadPostV12SavedData();
			}
			else if ( this.externalSavedDataInfo != null )
			{
                GlobalFormulaState.Snapshot initSnapShot = this.makeFormulaStateSnapshot(GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting);
				this.realDataSource.loadFromExternalData(this.externalSavedDataInfo, initSnapShot);
				
				// Triggered group alerts are taken from the external data only if no regen option is set.
                ReportOptions reportOptions = this.getReportDefinition().getReportOptions();
				if (!reportOptions.getForceRegenFormulas()   &&
					!reportOptions.getForceRegenGroups()    &&
					!reportOptions.getForceRegenSummaries() &&
					!reportOptions.getForceRegenSelection()    )
				{
					this.buildTriggeredAlertInfosFromExternalData();
				}
				
                this.loadPostV12SavedData();
			}
		}
		catch(DataLayerException e)
		{
			throw new DataEngineException(null, e);
		}
		finally
		{
			// this is stuff is no longer needed
			this.externalDataProvider = null;
			// Both references are dropped even when loading fails, so afterwards
			// hasExternalRecordProvider, hasExternalSavedDataInfo and needRefresh behave as for
			// data that is processed normally.
			this.externalSavedDataInfo = null;
		}
		
		return super.startProcessingRecords();
	}
	
	void finishProcessingRecords() throws DataEngineException
	{
		// The base processing runs first; when it is only adding new records, none of the
		// counting, limit checks or alert evaluation below is repeated.
		super.finishProcessingRecords();
        if (this.addingNewRecords)
        {
            return;
        }
        
        ReportDocument document = this.getDocument();
        // The root detail rowset's row count becomes the total reported to worker progress and
        // later used by getTotalRecords.
        this.totalRecordsInRowset = this.getRootDetailRowSet().getNRows();
        document.getWorkerProgress().setStatus("total_records", this.totalRecordsInRowset);
        try
        {
	        // The partial result flag comes from the root's real data source, so a drill-down
	        // reports the state of the shared data.
	        boolean isPartialResultSet = this.getRootDataSource().getRealDataSource().isPartialResultSet();
	        document.getWorkerProgress().setStatus("partial_result_set", isPartialResultSet);
	        // With a partial result while loaded by the server, the saved data is discarded
	        // through a document command before the query limit error is thrown, so no truncated
	        // data stays attached to the document.
	        if (isPartialResultSet && Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.LOADED_BY_SERVER))
	        {
	        	document.performCommand(DiscardSavedDataCommand.CreateCommand(document, true));
	        	throw new DataEngineException("JRC00005414", null, DataEngineResources.getFactory(), "QueryLimitReached");
	        }
        }
        catch(LogonFailureException e)
        {
        	throw new DataEngineException("", e);
        }
        catch (MissingDBDriverException e)
        {
        	throw new DataEngineException("", e);
        }
        
		// The global formula state is rewound to the state the real data source recorded for this
		// context definition after the first pass.
		this.formulaState.resetTo(this.realDataSource.getFormulaStateSnapshot(this.getContextDefinitionID()));
		
		// Alerts already taken from external data are kept; otherwise they are evaluated over the
		// freshly processed groups.
		if (!this.validTriggeredAlertInfos)
		{
			this.evaluateGroupAlerts();
		}
	}
	
	private DrillDownParameters createDrillDownParameters(GroupPath rootGP) throws DataEngineException
	{
		// Returns null when no context node exists for the group path, and in that case the
		// drill-down gets no drill-down parameters.
		ContextNode drilledDownNode = this.fetchContextNode(rootGP);
		if (drilledDownNode == null) return null;
		
		CrystalValue primaryGroupValue = null;
		CrystalValue secondaryGroupValue = null;
		FieldDefinition primaryGroupFD = null;
		FieldDefinition secondaryGroupFD = null;
		
		// Group level 0 has no group area pair, so both condition fields and values stay null.
		// Deeper levels take the primary and secondary condition values from the drilled node.
		if (rootGP.getGroupLevel() > 0)
		{
			AreaPair.GroupAreaPair gap = (AreaPair.GroupAreaPair)this.reportDefinition.getAreaPairFromGroupingLevel(rootGP.getGroupLevel());
			primaryGroupFD = gap.getGroupOptions().getPrimaryConditionField();
			secondaryGroupFD = gap.getGroupOptions().getSecondaryConditionField();
			if (primaryGroupFD != null) primaryGroupValue = drilledDownNode.getValue(primaryGroupFD);
			if (secondaryGroupFD != null) secondaryGroupValue = drilledDownNode.getValue(secondaryGroupFD);
		}
	
        // The record count of the drilled group comes from its hierarchy info and becomes the
        // drill-down's record count.
        int nDrillDownRecords = drilledDownNode.getHierarchyInfo().getNRows();
		
		return new DrillDownParameters(drilledDownNode.fetchGroupPath(), 
            drilledDownNode.getFirstPrintTimeRecordN(), nDrillDownRecords,
            primaryGroupFD, primaryGroupValue, 
			secondaryGroupFD, secondaryGroupValue, 
			false);
	}
	
	List<FormulaFieldDefinition> getFormulasToEvaluateInSection(Section section)
	{
		return this.processingState.getFormulasToEvaluateInSection(section);
	}
	
    public void encapsulateTotaller(DataSourceArchiveWriter ar, GroupPath groupPath, 
								    int groupRecordNumberFrom, int groupRecordNumberTo, 
								    int[] recurringOffsets, 
								    DebugInformation debugInfo)
            throws ArchiveException, DataEngineException
    {
		if (ReportDataSource.logger.isInfoEnabled())
        {
            ReportDataSource.logger.info("Encapsulating totaller");
        }
        
        // Only the encapsulator does the work; this data source passes itself as the source of the
        // group tree.
        GroupTreeEncapsulator.encapsulate(this, ar, groupPath, 
            groupRecordNumberFrom, groupRecordNumberTo, 
            recurringOffsets, debugInfo);
    }
			
	boolean isAlertDataSource()
	{
		// A data source is an alert data source when its parameters say so; such sources filter
		// records by alert conditions instead of collecting triggered alerts.
		return this.getDataSourceParameters().isAlertDataSourceParameters();
	}
	
	private void evaluateGroupAlerts() throws DataEngineException
	{
		// Alert data sources collect no triggered alerts, since their group selection already
		// applies the alert conditions.
		if (this.isAlertDataSource()) return;
		
		IReportDefinition reportDef = this.getReportDefinition();
        DataSourceManager dataSourceManager = this.getDataSourceManager();
		int maxGroupLevel = reportDef.getNGroupAreaPairs();
		// Levels are visited from the innermost group level down to 0, and only levels that have
		// active alerts fetch any nodes.
		for (int groupLevel = maxGroupLevel; groupLevel >= 0; --groupLevel)
		{
			List levelActiveAlerts = reportDef.getActiveReportAlertsByGroupLevel(groupLevel);
			if (levelActiveAlerts.size() > 0)
			{
				ContextNode myNode;
				try
				{
					// Node 0 is the first node at this level, and getNextNode walks its siblings
					// in record order until none are left.
					myNode = this.fetchContextNode(groupLevel, 0);
				}
				catch (LogonFailureException e)
				{
					throw new DataEngineException("", e);
				}
				catch (MissingDBDriverException e)
				{
					throw new DataEngineException("", e);
				}

				while (myNode != null)
				{
					RecurringRecord currentRecord = new RecurringRecord(myNode);
					DataContext dataContext = new DataContext(currentRecord, this, null, null);
                    // With dummy values every group is kept; otherwise a group counts only if it
                    // passes the group selection formula, and for alert data sources the alert
                    // filter too.
                    boolean keepRecord = dataSourceManager.isUsingDummyValues() || this.evaluateGroupSelectionFormula(dataContext);
					if (keepRecord)
					{
			            Iterator itAlerts = levelActiveAlerts.iterator();
			            while (itAlerts.hasNext())
			            {
			                this.evaluateReportAlert( (ReportAlert)itAlerts.next(), dataContext);
			            }
					}
					myNode = myNode.getNextNode();
				}
			}
		}
		// Set after all levels are done, so an exception part way through leaves the infos marked
		// invalid.
		this.validTriggeredAlertInfos = true;
	}
	
	private void evaluateReportAlert(ReportAlert reportAlert, FormulaContext context) throws DataEngineException
	{
		// Inactive alerts are skipped, and an empty condition formula, which skipEvaluation
		// reports, means the alert never triggers.
		if (!reportAlert.isActive()) return;
		
		boolean needTrigger = false;
		FormulaFieldDefinition triggerFF = reportAlert.getAlertConditionFormula();
        if (FormulaUtils.skipEvaluation(triggerFF) == false)
        {
            try
            {
            	needTrigger = triggerFF.evaluateToBoolean(context);
            }
            catch (CrystalException e)
            {
                logger.error("Failed to evaluate alert condition formula.", e);
                throw new DataEngineException("", e);
            }
        }
		
		if (needTrigger)
		{
			// The default message is used unless a message formula is present, whose result for
			// this group replaces it.
			String aMessage = reportAlert.getDefaultMessage();
			triggerFF = reportAlert.getAlertMessageFormula();
            if (FormulaUtils.skipEvaluation(triggerFF) == false)
            {
                try
                {
					aMessage = triggerFF.evaluateToString(context);
                }
                catch (CrystalException e)
                {
                    logger.error("Failed to evaluate alert message formula.", e);
                    throw new DataEngineException("", e);
                }
            }
			this.addTriggeredAlert(reportAlert, aMessage);
		}
	}
	
	private void addTriggeredAlert(ReportAlert reportAlert, String aMessage)
	{
		// Each ReportAlert has at most one info. Each trigger adds one instance and overwrites the
		// message, so three triggering groups give three instances and the third group's message.
		TriggeredAlertInfo info = this.triggeredAlertInfos.get(reportAlert);
		if (info == null)
		{
			info = new TriggeredAlertInfo(reportAlert.getName());
			this.triggeredAlertInfos.put(reportAlert, info);
		}
		info.addInstance();
		info.setMessage(aMessage);
	}
	
	void removeAllTriggeredReportAlerts()
	{
		// Also marks the infos invalid, so the next finishProcessingRecords evaluates the group
		// alerts again.
		this.triggeredAlertInfos.clear();
		this.validTriggeredAlertInfos = false;
	}
	
    public boolean hasTriggeredAlerts()
    {
        // Nothing is reported before processing finishes and alerts are valid. Group alerts kept
        // here are checked first, then other alerts held by the real data source for this context
        // definition.
        if (this.isReady() && this.validTriggeredAlertInfos)
        {
            if (this.triggeredAlertInfos.size() > 0)
            {
                return true;
            }
            try
            {
                return this.getRealDataSource().hasTriggeredAlerts(this.getContextDefinitionID());
            }
            catch (CrystalException e)
            {
                // It is OK to fail silently for now.                                    
            }
        }
        return false;
    }
	
	public List<ITriggeredAlertInfo> getTriggeredAlertInfos()
			throws CrystalException 
	{
		List infos;
        if (this.isReady() && this.validTriggeredAlertInfos)
        {
	        // The real data source's infos come first and the group alerts kept here follow.
	        infos = this.getRealDataSource().getTriggeredAlertInfos(this.getContextDefinitionID());
	        infos.addAll(this.triggeredAlertInfos.values());
        }
        else
        {
            infos = Collections.emptyList();
        }
		return infos;
	}			
	
	boolean hasTriggeredAlertsEx()
	{
		// True if this data source or any directly registered subreport data source reports
		// triggered alerts; deeper subreports are only reached through their own
		// hasTriggeredAlerts.
		if (this.hasTriggeredAlerts())
		{
			return true;
		}
		// May have triggered alerts in subreports.
		Iterator iter = this.subreportDataSources.iterator();
		while (iter.hasNext())
		{
			IDataSource subDS = (IDataSource)iter.next();
			if (subDS.hasTriggeredAlerts())
			{
				return true;
			}
		}
		return false;
	}	

	/**
	* This is an extended version of getTriggeredAlertInfos. It does the following:
	*   - For all the TriggeredAlert infos relating to this data source, maps from
	*     ReportAlert to TriggeredAlertInfo.
	*   - If this is the data source of the main document, do the following for
	*     each subreport data source:
	*       - Call this method on the subreport data source
	* Across the subreports, if an alert is triggered, the message is taken from the
	* last subreport that has the alert in question, and the number of instances
	* is the sum.
	*/		
	Map<ReportAlert, TriggeredAlertInfo> getTriggeredAlertInfosEx() throws CrystalException
	{
        // Returning the shared empty map spares building copies when nothing was triggered
        // anywhere.
        if (!this.hasTriggeredAlertsEx())
        {
            return Collections.emptyMap();
        }
        
		Map ex_infos = new HashMap();
		TriggeredAlertInfo aInfo = null;
		
		Iterator itInfos = this.getTriggeredAlertInfos().iterator();
		while (itInfos.hasNext())
		{
			ITriggeredAlertInfo ai = (ITriggeredAlertInfo)itInfos.next();
            
			// Infos are copied, so the merging below does not change the infos held by this or any
			// other data source.
			TriggeredAlertInfo info = new TriggeredAlertInfo(ai);
			ReportAlert alert = this.getReportDefinition().getReportAlertByName(ai.getName());
			ex_infos.put(alert, info);
		}
				
		// Only the main document merges subreports. For example an alert with 2 instances here and
		// 3 in a subreport ends with 5 instances and the subreport's message, and with several
		// subreports the one visited last, in insertion order, supplies the message.
		if (this.getDocument().isMainDocument())
		{
			Iterator itSubreps = this.subreportDataSources.iterator();
			while (itSubreps.hasNext())
			{
				ReportDataSource subDS = (ReportDataSource)itSubreps.next();
				// Recursion also merges any subreports of the subreport when its document is the
				// main document.
				Map subInfos = subDS.getTriggeredAlertInfosEx();
				Iterator itShema = subInfos.entrySet().iterator();
				while (itShema.hasNext())
				{
					Map.Entry entry = (Map.Entry)itShema.next();
					aInfo = (TriggeredAlertInfo)ex_infos.get(entry.getKey());
					if (aInfo == null)
					{
						TriggeredAlertInfo newInfo = new TriggeredAlertInfo((ITriggeredAlertInfo) entry.getValue());
						ex_infos.put(entry.getKey(), newInfo);
					}
					else
					{
						aInfo.setMessage(((TriggeredAlertInfo)entry.getValue()).getMessage());
						aInfo.setNInstances(aInfo.getNInstances() + ((TriggeredAlertInfo)entry.getValue()).getNInstances());
					}
				}
			}
		}
		
		return ex_infos;		
	}

    private void buildTriggeredAlertInfosFromExternalData()
    {
        if (this.externalSavedDataInfo != null)
        {
            // A null or empty list returns before validTriggeredAlertInfos is set, so
            // finishProcessingRecords evaluates the group alerts from the data.
            if (this.externalSavedDataInfo.triggeredAlertInfo == null || this.externalSavedDataInfo.triggeredAlertInfo.size() == 0)
            {
                return;
            }
        	Iterator iter = this.externalSavedDataInfo.triggeredAlertInfo.iterator();
        	while (iter.hasNext())
        	{
        		TriggeredAlertInfo aInfo = (TriggeredAlertInfo)iter.next();
                ReportAlert reportAlert = this.getReportDefinition().getReportAlertByName(aInfo.getName());
        		
        		assert( reportAlert != null );
        		// Only group alerts whose name matches an alert in the report definition are kept;
        		// other entries are dropped.
        		if ( (reportAlert != null) && reportAlert.isGroupAlert() )
        		{
        			this.triggeredAlertInfos.put(reportAlert, aInfo);
        		}
        	}
        }
        else
        {
        	// There is an external data provider 
            IRecordProvider.RecordProviderInfo meta = this.externalDataProvider.getMetaInfo();
            // As with saved data, returning here leaves the alerts invalid so they are evaluated
            // later.
            if (meta.triggeredAlertInfos == null)
            {
                return;
            }
        	Iterator iter = meta.triggeredAlertInfos.iterator();
        	while (iter.hasNext())
        	{
        		TriggeredAlertInfo aInfo = (TriggeredAlertInfo)iter.next();
                ReportAlert reportAlert = this.getReportDefinition().getReportAlertByName(aInfo.getName());
        		
        		assert( reportAlert != null );
        		if ( (reportAlert != null) && reportAlert.isGroupAlert() )
        		{
        			this.triggeredAlertInfos.put(reportAlert, aInfo);
        		}
        	}
        }
        // Marked valid after either source has been read, so finishProcessingRecords will not
        // evaluate the group alerts again.
        this.validTriggeredAlertInfos = true;
        this.logTriggeredAlertInfos();
    }

    private void logTriggeredAlertInfos()
    {
        // Nothing is computed unless info logging is on for the loading and saving logger, and
        // per-alert lines need debug as well.
        if (ReportDataSource.reportLoadingSavingLogger.isInfoEnabled())
        {
            List groupAlerts = this.getReportDefinition().getAllActiveGroupAlerts();

            if (groupAlerts.isEmpty())
            {
                return;
            }

            ReportDataSource.reportLoadingSavingLogger.info("Number of active group alerts: " + groupAlerts.size());
    		
            if (ReportDataSource.reportLoadingSavingLogger.isDebugEnabled())
            {
                Iterator iter = groupAlerts.iterator();
                while (iter.hasNext())
                {
                    ReportAlert ra = (ReportAlert)iter.next();
                    ReportDataSource.reportLoadingSavingLogger.debug("Group Alert: " + ra.getName());
                }
            }

            ReportDataSource.reportLoadingSavingLogger.info("Number of triggered group alerts: " + this.triggeredAlertInfos.size());

            if (ReportDataSource.reportLoadingSavingLogger.isDebugEnabled())
            {
                Iterator iter = this.triggeredAlertInfos.values().iterator();
                while (iter.hasNext())
                {
                    TriggeredAlertInfo aInfo = (TriggeredAlertInfo)iter.next();
                    ReportDataSource.reportLoadingSavingLogger.debug("Triggered group alert name : " + aInfo.getName() + ", number of instances: " + aInfo.getNInstances() + ", message: " + aInfo.getMessage());
                }
            }
        }
    }    
    
    public void addSubreportDataSource(IDataSource dataSource)
    {
        // The cast requires a ReportDataSource; other IDataSource implementations fail here.
        assert(dataSource instanceof ReportDataSource);
        ReportDataSource reportDataSource = (ReportDataSource)dataSource;
		// The owner generation number is stamped on every call, including for a subreport already
		// in the set, which keeps it from being treated as an orphan by
		// releaseOrphanSubreportDataSources.
		reportDataSource.setOwnerGenerationNumber(this.generationNumber);
        // Only the first addition registers this data source as the subreport's dependent and
        // acquires it, so adding it again does not need a second release.
        if (!this.subreportDataSources.contains(reportDataSource))
        {
            reportDataSource.addDependent(this);
            this.subreportDataSources.add(reportDataSource);
            reportDataSource.acquire();
        }
    }
	
	public void addDataEngineStatusListener(IDataEngineStatusListener listener)
	{
		this.eventListeners.add(listener);
	}
	
	public void removeDataEngineStatusListener(IDataEngineStatusListener listener)
	{
		this.eventListeners.remove(listener);
	}
    
    /**
     * Fetch a value grid for the given report object.
     * 
     * @param recordN - print-time record number.
     * 
     */		
    protected IValueGrid fetchValueGrid(int recordN, ReportObject reportObject, DataContext context, IDataProcessor dataProcessor) throws FieldFetchException
    {
		try
		{
			ValueGridManager manager = this.getDataSourceManager().getValueGridManager();

			if (context == null)
			{
				// Without a data context the grid key can only be derived from the record number,
				// which requires an object whose grid can be calculated in the first pass.
				CrystalAssert.ASSERT( ValueGridKey.CanCalculateInFirstPass(reportObject) );
				
				ValueGridKey key = ValueGridManager.calculateGridKey(recordN, reportObject, this);
				return manager.fetchValueGrid(key, recordN, reportObject, dataProcessor, context);
			}
			else
			{
				// With a context, the manager finds or builds the grid for the context's position
				// itself.
				return manager.fetchValueGrid(context, recordN, reportObject, dataProcessor);
			}
		}
		catch (LogonFailureException e)
		{
			throw new FieldFetchException("", e);
		}
		catch (MissingDBDriverException e)
		{
			throw new FieldFetchException("", e);
		}
		catch (DataEngineException e)
		{
			throw new FieldFetchException("", e);
		}
    }
    
    protected void processValueGridForSaving(int recordN, ReportObject reportObject, DataContext context, IDataProcessor dataProcessor) throws FieldFetchException
    {
		try
		{
		    ValueGridManager manager = this.getDataSourceManager().getValueGridManager();
	        // Checked failures from the manager are wrapped in FieldFetchException, as in
	        // fetchValueGrid.
	        manager.processValueGridForSaving(context, recordN, reportObject, dataProcessor);
		}
		catch (LogonFailureException e)
        {
            throw new FieldFetchException("", e);
        }
        catch (MissingDBDriverException e)
        {
            throw new FieldFetchException("", e);
        }
        catch (DataEngineException e)
        {
            throw new FieldFetchException("", e);
        }
    }
    
	/**
	 * Builds an analysis object's detail grid the way a cross tab is built: separate row and
	 * column totallers read the same records, and their results are combined with the outer
	 * grouping values.
	 */
	private IValueGrid calculateCrossTabValueGrid(int recordNumber, AnalysisObject anaObj, IDataProcessor dataProcessor) throws CrystalException
	{
        DetailValueGridDefinition dvgd = (DetailValueGridDefinition) anaObj.getGridDefinition();
		IGridDataProcessor cdp = dataProcessor.fetchGridDataProcessor(dvgd, recordNumber);
		assert( cdp != null );
        
        AnalysisObjectTotallerInfo rti = AnalysisObjectTotallerInfo.NewAnalysisObjectRowTotallerInfo(anaObj, dataProcessor);
		AnalysisObjectTotallerInfo cti = AnalysisObjectTotallerInfo.NewAnalysisObjectColTotallerInfo(anaObj, dataProcessor);
        
		IHierarchyProvider hierarchyProvider = null;
		// A hierarchy provider is passed only for multidimensional data sources; others totalise
		// with none.
		if (this.realDataSource instanceof MDDataSource)
		{
			hierarchyProvider = ((MDDataSource) this.realDataSource).getHierarchyProvider();
		}
		int numberOfRecurringDimensions = 0;
		
		IFetchGroupName fetchGroupName = null;
		IRequestMoreRecords callback = null;
		// Both totallers share one aggregate store, keyed by the grid's ID and the ANALYSIS_BG
		// type.
		IFetchAggregateValue aggregateStore = cdp.getAggregateStore(
            new GridContextDefinitionID(dvgd.getGridID(), GridContextDefinitionID.Type.ANALYSIS_BG));
		IAnalysisTotaller rt = AnalysisTotallerFactory.NewTotaller(rti, false, callback, fetchGroupName, hierarchyProvider, aggregateStore);
		IAnalysisTotaller ct = AnalysisTotallerFactory.NewTotaller(cti, false, callback, fetchGroupName, hierarchyProvider, aggregateStore);
		
		// Every section in the group is fed to both totallers, and noMoreRecords finishes each
		// before the grid is built.
		while (cdp.moveToNextSectionInGroup())
		{
			rt.oneMoreRecord(cdp);
			ct.oneMoreRecord(cdp);
		}
		rt.noMoreRecords();
		ct.noMoreRecords();
		
		IValueGrid vg =AnalysisObjectValueGridBuilder.CreateSecondPassBGValueGrid(anaObj, rt, ct, cdp, this.getGroupingValues(anaObj.getContainingGroupLevel(), recordNumber));
		return vg;
	}	
	
	private IValueGrid calculateCrossTabValueGrid(int recordNumber, CrossTabObject crossTabObj, IDataProcessor dataProcessor) throws CrystalException
	{
		// A null data processor gives a null grid instead of an error.
		if (dataProcessor == null)
		{
			return null;
		}
		
		IGridDataProcessor cdp = dataProcessor.fetchGridDataProcessor(crossTabObj, recordNumber);
		assert( cdp != null );
                
		// Row and column totaller infos read constant values from this data source's constant
		// record.
		TotallerInfo rti = CrossTabTotallerInfo.NewCrossTabRowTotallerInfo(crossTabObj, this.getReportDefinition(), this.getConstantRecord());
		TotallerInfo cti = CrossTabTotallerInfo.NewCrossTabColumnTotallerInfo(crossTabObj, this.getReportDefinition(), this.getConstantRecord());
	
		IFetchGroupName fetchGroupName = null;
		IRequestMoreRecords callback = null;
		// Unlike the analysis variant, the hierarchy provider is taken from any real data source.
		IHierarchyProvider hierarchyProvider = this.realDataSource.getHierarchyProvider();
		IFetchAggregateValue aggregateStore = cdp.getAggregateStore(
            new GridContextDefinitionID(crossTabObj.getGridID(), GridContextDefinitionID.Type.CROSSTAB));
		ITotaller rt = TotallerFactory.NewTotaller(rti, false, callback, fetchGroupName, hierarchyProvider, aggregateStore);
		ITotaller ct = TotallerFactory.NewTotaller(cti, false, callback, fetchGroupName, hierarchyProvider, aggregateStore);
		
		while (cdp.moveToNextSectionInGroup())
		{
			rt.oneMoreRecord(cdp);
			ct.oneMoreRecord(cdp);		
		}
		rt.noMoreRecords();
		ct.noMoreRecords();
		
		// Grouping values are fetched from the context nodes before the data processor is rewound.
		CrystalValue[] groups = this.getGroupingValues(crossTabObj.getContainingGroupLevel(), recordNumber);
		
		// Rewind data processor.
		cdp.restoreDataPosition();
		// The builder reads the rewound data processor again, and cleanup runs only after the grid
		// is built.
		IValueGridRW vg = CrossTabValueGridBuilder.CreateSecondPassValueGrid(crossTabObj, rt, ct, cdp, groups);
		cdp.cleanup();
		return vg;
	}
	
	/**
	 * Returns grouping values. Grouping values are used in runtime as parameters
	 * to calculate summary and cross table fields.
	 * @param targetGroupLevel grouping level. This is the level of the outer
	 *   summary or cross table. 
	 * @param recordNumber specifies the record number at which grouping values are
	 *   calculated.
	 * @return grouping values at the specified print time record number. The first 
	 *   CrystalValue[0] has the value of the first group and so on.
	 */		
	private CrystalValue[] getGroupingValues(int targetGroupLevel, int recordNumber) throws FieldFetchException, MissingDBDriverException, DataEngineException, LogonFailureException
	{
		// For each group level above the target, the condition field of the group area pair with
		// index groupLevel is read from the node at level groupLevel + 1. For example, a target
		// level of 2 gives the values of the first and second groups at this record, and level 0
		// gives an empty array.
		List groupingValues = new ArrayList();
		for (int groupLevel = 0; groupLevel < targetGroupLevel; groupLevel++)
		{
			FieldDefinition fieldDef = this.getReportDefinition().getNthGroupAreaPair(groupLevel).getGroupOptions().getConditionField();
            ContextNode node = this.fetchContextNode(groupLevel + 1, recordNumber);
			CrystalValue fieldValue = node.getValue(fieldDef);
			groupingValues.add(fieldValue);
		}
		return (CrystalValue[])groupingValues.toArray(new CrystalValue[groupingValues.size()]);
	}

	private IValueGrid calculateAnalysisObjectValueGrid(int recordNumber, AnalysisObject anaObj, IDataProcessor dataProcessor) throws CrystalException
	{	
        ValueGridDefinition gridDefinition = anaObj.getGridDefinition();
        
        ValueGridType valueGridType = gridDefinition.getGridType();
        // The cast requires the analysis object to be a VisualizationObject, whatever its grid
        // type.
        boolean bCVOM = ((VisualizationObject)anaObj).getVisualizationDefinition().isCVOMChart();
        
        if(valueGridType == ValueGridType.detail)
        {
            DetailValueGridDefinition dvgd = (DetailValueGridDefinition)gridDefinition;
            
            // Per-record grids hold one entry per record and use no grouping values.
            boolean bIsPerRecordValues = dvgd.getCalculateValueOnChangeOfRecord();
            // CVOM charts that neither use all records nor per-record values are built like a cross tab
            if (bCVOM && !dvgd.getCalculateValueForAllRecords() && !bIsPerRecordValues)
            {
            	// A chart of this kind without all-records or per-record values is totalled with
            	// row and column totallers as for a cross tab.
            	return this.calculateCrossTabValueGrid(recordNumber, anaObj, dataProcessor);
            }
            
                IGridDataProcessor dataSource = dataProcessor.fetchGridDataProcessor(dvgd, recordNumber);
                assert( dataSource != null );
                
                AnalysisObjectTotallerInfo rti = AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(anaObj, dataProcessor);
                IFetchGroupName fetchGroupName = null;
                IRequestMoreRecords callback = null;
                IHierarchyProvider hierarchyProvider = null;
                if (this.realDataSource instanceof MDDataSource)
                {
                    hierarchyProvider = ((MDDataSource) this.realDataSource).getHierarchyProvider();
                }
                int numberOfRecurringDimensions = 0;

                // This aggregate store is keyed by the grid ID with the ANALYSIS_OBJECT type,
                // apart from the ANALYSIS_BG store of the cross tab path.
                IFetchAggregateValue aggregateStore = dataSource.getAggregateStore(
								new GridContextDefinitionID(gridDefinition.getGridID(), GridContextDefinitionID.Type.ANALYSIS_OBJECT));
                IAnalysisTotaller rt = AnalysisTotallerFactory.NewTotaller(rti, false, callback, fetchGroupName, hierarchyProvider, aggregateStore);
                
                while (dataSource.moveToNextSectionInGroup())
                {
                    rt.oneMoreRecord(dataSource);
                }
                rt.noMoreRecords();
                
                List groupingValues = new ArrayList();
                for (int groupLevel = 0; groupLevel < anaObj.getContainingGroupLevel(); groupLevel++)
                {
                	FieldDefinition fieldDef = this.getReportDefinition().getNthGroupAreaPair(groupLevel).getGroupOptions().getConditionField();
                	Field dpomField = fieldDef.getDPOMObject();
					// A grouping value is added only when the group's condition field is not one
					// of the grid's own condition fields, compared as DPOM fields, so a field
					// already on an axis is not also fixed by its group value.
					boolean toAdd = true;
                	ValueGridDefinition valueGridDefinition = anaObj.getDefinition().getGridDefinition();
					for (int i = 0; i < valueGridDefinition.getNConditionFields(); i++)
					{
						Field dpomFieldInANAObj = valueGridDefinition.getNthConditionField(i).getDPOMObject();
						if (dpomField.equals(dpomFieldInANAObj))
						{
							toAdd = false;
							break;	
						}
					}
                	if (toAdd)
                	{
						ContextNode node = this.fetchContextNode(groupLevel + 1, recordNumber);
						CrystalValue fieldValue = node.getValue(fieldDef);
						groupingValues.add(fieldValue);
                	}
                }

            	// Per-record grids ignore the grouping values collected above; regular detail
            	// grids get them in group order.
            	if (bIsPerRecordValues)
						return AnalysisObjectValueGridBuilder.CreateForEachRecordDetailAnalysisValueGrid(anaObj, rt);
                else
						return AnalysisObjectValueGridBuilder.CreateRegularDetailAnalysisValueGrid(anaObj, dataSource, rt, 
                        (CrystalValue[])groupingValues.toArray(new CrystalValue[groupingValues.size()]));
                    }
            
            else if (valueGridType == ValueGridType.crossTab)
                    {
                // The nested cross tab grid is computed in full; a null result from the cross tab
                // path is passed on unchanged.
                CrossTabObject ct = ((CrossTabValueGridDefinition)gridDefinition).getCrossTab();
                IValueGrid nestedValueGrid = this.calculateCrossTabValueGrid(recordNumber, ct, dataProcessor);
            	//CVOM charts can deal with the cross tab directly
            	if(bCVOM)
            	{
            		return nestedValueGrid;
            	}
            	//other charts need the cross tab value grid converted into an analysis one
            	return AnalysisObjectValueGridBuilder.CreateCrossTabAnalysisValueGrid(anaObj, nestedValueGrid);
            }
            
         else if (valueGridType == ValueGridType.group)
            {
                // For the group value grid we don't have to do any calculations.  All that 
                // is needed is to fetch the appropriate group node.  For the upper group that 
                // we fetch from we take the upper group level - 1.
                int upperGroupLevel = ((GroupValueGridDefinition)gridDefinition).getUpperGroupLevel();
                int targetGroupLevel;
                // The grid reads the group node one level above the upper group level, for example
                // an upper level of 3 gives level 2, and 0 or less gives level 0.
                if (upperGroupLevel > 0)
                {
                    targetGroupLevel = upperGroupLevel - 1;
                }
                else
                {
                    targetGroupLevel = 0;
                }
                // The node is looked up in the root data source, so the local record number is
                // converted to a print-time number, for example 5 in a drill-down with offset 100
                // becomes 105.
                int printTimeRecordN = recordNumber + this.getRecordNumberOffset();
            ContextNode targetNode = this.getRootDataSource().fetchContextNode(targetGroupLevel, printTimeRecordN);
            
            // Build the group value grid for this object from the node
                return AnalysisObjectValueGridBuilder.CreateGroupAnalysisValueGrid(anaObj, targetNode);
            }
        
        // Reached for any other grid type.
        throw new CrystalIllegalArgumentException("JRC00004292", /*i18n[*/"Programming error, unsupported value grid type!"/*]*/);
    }
    
    private boolean canCalculateValueGrid(AnalysisObject analysisObject)
    {
        // A grid definition that fails its own validity check gets no grid and no data receiver
        // factory.
        return analysisObject.getGridDefinition().checkIfValid();
    }

    protected IValueGrid calculateValueGrid(int recordNumber, ReportObject reportObject, IDataProcessor dataProcessor) throws DataEngineException
    {
        // An analysis object whose grid definition is invalid leaves this null, and null is
        // returned.
        IValueGrid vg = null;
        try
		{
			if (reportObject instanceof CrossTabObject)
			{
				vg = this.calculateCrossTabValueGrid(recordNumber, (CrossTabObject)reportObject, dataProcessor);
            }
			else if (reportObject instanceof AnalysisObject)
			{
				AnalysisObject anaObj = (AnalysisObject)reportObject;
                if (this.canCalculateValueGrid(anaObj))
                {
                    vg = this.calculateAnalysisObjectValueGrid(recordNumber, anaObj, dataProcessor);
                }
			}
			else
			{
				throw new CrystalIllegalArgumentException("JRC00004293", /*i18n[*/"Programming error, unsupported report object!"/*]*/);
			}
            
            return vg;
		}
		catch (CrystalException e)
		{
			// Failures while building the grid are logged only at debug level and give a null
			// grid, so the object is rendered without values instead of failing the report.
			if (ReportDataSource.logger.isDebugEnabled())
        	{
            	ReportDataSource.logger.debug("Encountered exception (" + e + ") while building second pass value grid, the exception is igored.");
        	}
        	// do not fail the report, in case this is a CrossTab or Analysis for which the totaller had failed
			return null;
		}
    }
    
    ContextNode fetchContextNode(GroupPath groupPath) throws DataEngineException
	{
        // All three lookups delegate to ContextNode, passing this data source so drill-down
        // offsets and caches apply.
        return ContextNode.getContextNode(this, groupPath);
	}
    
    ContextNode fetchContextNode(int groupLevel, int recordN) throws DataEngineException, LogonFailureException, MissingDBDriverException
	{
        return ContextNode.getContextNode(this, groupLevel, recordN);
	}

    ContextNode fetchContextNode(int groupLevel, int recordN, int hierarchyLevel) throws DataEngineException, LogonFailureException, MissingDBDriverException
	{
        return ContextNode.getContextNode(this, groupLevel, recordN, hierarchyLevel);
	}
	
	int fetchFirstPrintTimeRecordNInGroup(int recordN, int groupLevel) throws DataEngineException
	{
        try
        {
			// The node at the given group level that contains the record supplies the first
			// print-time record of its group.
			ContextNode node = this.fetchContextNode(groupLevel, recordN);
            return node.getFirstPrintTimeRecordN();
        }
        catch (LogonFailureException e)
        {
            throw new DataEngineException(null , e);
        }
        catch (MissingDBDriverException e)
        {
            throw new DataEngineException(null , e);
        }
	}
    
    boolean isSavedDataLoaded()
    {
    	// Saved data counts as loaded only when a real data source exists and processing has
    	// finished.
    	return (this.realDataSource != null) && this.isReady();
    }
    
     /**
     * Reads the record specified by recordN from the saved data (or no-data environment)
     * 
     * @param recordN - print-time record number of the saved data
     * @param outRecord - receives the current record information
     * @param useGroupSelection - use the group selection or not
     * @param stopRecordN - record number at which to stop
     * @param searchForward - move forward or backward to get the next record
     * @param pOutbWrappedAround - set to true if the stop record was passed
	 * @return the record that actually was loaded. It may be different from the 
	 *  specified record number if the group selection formula skips records before
     *  stopRecordN
     */		
    int getRecurringRecord(int recordN, RecurringRecord outRecord, boolean useGroupSelection, int stopRecordN, boolean searchForward, MutableBoolean pOutbWrappedAround) throws DataEngineException
    {
        try
        {
        	// The wrap flag is cleared first, so the caller sees true only if this call ran past
        	// the stop record or record 0.
        	if (pOutbWrappedAround != null)
        	{
        		pOutbWrappedAround.setValue(false);
        	}
        	
	        if (ReportDataSource.logger.isDebugEnabled())
	        {
	            ReportDataSource.logger.debug("Getting recurring record for record number: " + recordN);
	        }
	        
	        // With no countable records, the record is marked as the end straight away and the
	        // requested number is returned unchanged.
	        if (this.getTotalRecords() == 0)
	        {
	            if (ReportDataSource.logger.isDebugEnabled())
	            {
	                ReportDataSource.logger.debug("No saved records object, the report is using no database or formula fields.");
	            }
	
	            if (ReportDataSource.logger.isDebugEnabled())
	            {
	                ReportDataSource.logger.debug("End of records: the record number is " + recordN);
	            }
	
	            outRecord.setEndOfRecords(true);
	            
	            return recordN;
	        }
	        
	        // These carry a group start from a record that group selection rejected onto the next
	        // candidate, so the group's start is not lost when its first record is skipped.
	        boolean maintainGroupStartValues = false;
	        int maintainGroupStartLevelN = 0;
	        
	        while (true)
	        {
	        	// Running past the last record marks the end, and the record keeps the number that
	        	// was asked for.
	        	if (recordN >= this.getTotalRecords())
	        	{
	        		if (ReportDataSource.logger.isDebugEnabled())
	        		{
	        			ReportDataSource.logger.debug("End of records: the record number is " + recordN + ". The number of total records is " + this.getTotalRecords());
	        		}
	        		outRecord.setEndOfRecords(true);
					outRecord.setPrintTimeRecNum(recordN);
	        	}
	    	        	
	            if (outRecord.endOfRecords())
	            {
	    			// At the end every hierarchy level is reset to 0, so no stale levels from the
	    			// last real record remain.
	    			this.resetHierarchicalLevels(outRecord);
	            	return recordN;
	            }
	
	            // Loads the record at this number, including its group start and end levels.
	            outRecord.update(recordN);
				
	            boolean currentRecordShouldBeSelected = true;
	            // Group selection is skipped with dummy values or when the caller does not ask for
	            // it, so every record is kept.
	            if (this.getDataSourceManager().isUsingDummyValues() == false && useGroupSelection)
	            {
					// Obtain the group selection formula value 
					currentRecordShouldBeSelected = this.evaluateGroupSelectionFormula(outRecord);
	            }
				
				// A start carried from a rejected record forces this record to start a group at
				// that level or an outer one. For example, record 4 starts level 1 and is
				// rejected; record 5 starting level 2 is lowered to level 1, and a record 5 that
				// starts no group is made to start level 1.
				if (maintainGroupStartValues)
				{
					if (outRecord.isStartOfGroup())
					{
						if (outRecord.getGroupStartLevel() > maintainGroupStartLevelN)
						{
							outRecord.setGroupStartLevel(maintainGroupStartLevelN);
						}
					}
					else
					{
						outRecord.setStartOfGroup(true);
						outRecord.setGroupStartLevel(maintainGroupStartLevelN);
					}
				}
				
				// The start level is passed on only when this record starts a group, so a rejected
				// record without a start clears the carry.
				maintainGroupStartValues = outRecord.isStartOfGroup();
				if (maintainGroupStartValues)
				{
					maintainGroupStartLevelN = outRecord.getGroupStartLevel();
				}
				
	            if (currentRecordShouldBeSelected)
	            {
	                return recordN;
	            }
				
	            // record should not be kept
	            if (searchForward)
	            {
	            	// Searching forward, a non-negative stop record bounds the search, for example
	            	// stop 20 ends the search when record 21 is reached; a negative stop record
	            	// searches up to the total record count.
	            	++recordN;
	            	if (stopRecordN >= 0 && recordN > stopRecordN)
	            	{	// reached the last print-time record for the drilled down group
	                    if (ReportDataSource.logger.isDebugEnabled())
            	        {
                	        ReportDataSource.logger.debug("End of records: the record number is " + recordN + ". The stop record number is " + stopRecordN);
                    	}
	                    outRecord.setEndOfRecords(true);
	                    if (pOutbWrappedAround != null)
	                    {
	                    	pOutbWrappedAround.setValue(true);
	                    }
	                    return recordN;
	            	}
	            }
	            else
	            {
	            	// Searching backward checks before stepping, so with stop 10 a rejected record
	            	// 10 ends the search without trying 9, and record 0 always ends it.
	            	if (recordN == 0 || (stopRecordN >= 0 && recordN <= stopRecordN) )
	            	{
	                    if (ReportDataSource.logger.isDebugEnabled())
            	        {
                	        ReportDataSource.logger.debug("End of records: the record number is " + recordN + ". The stop record number is " + stopRecordN);
                    	}
	                    outRecord.setEndOfRecords(true);
	                    if (pOutbWrappedAround != null)
	                    {
	                    	pOutbWrappedAround.setValue(true);
	                    }
	                    return recordN;
	            	}
	            	// The record is cleared after the step, so the next pass loads the new number
	            	// from scratch.
	            	--recordN;
	            }
	            
	            /*
	             * The current record was not selected, clear it for the next iteration. 
	             */
	            outRecord.clearRecord();
	        }
        }
        catch(CrystalException e)
        {
            throw new DataEngineException("", e);
        }
    }
    	
    GlobalFormulaState.Snapshot makeFormulaStateSnapshot(GlobalFormulaState.Snapshot.WhenUsed whenUsed)
    {
        // Snapshots are taken from the live global formula state, so the result depends on when
        // during processing this is called.
        return this.formulaState.makeSnapshot(whenUsed);
    }
    
	void invalidate()
	{
		// Besides the base invalidation, all cached value grids of this data source are deleted
		// and the row count, external sources, data date and time and alert validity are reset.
		super.invalidate();
		
		// Invalidates the value grids
		this.dataSourceManager.getValueGridManager().deleteValueGridsByDataSource(this);
		
		this.totalRecordsInRowset = 0;
		// Dropping the provider through the setter also disposes it and clears the fields in use.
		this.setExternalRecordProvider(null);
		this.setExternalSavedDataInfo(null);
		// Clearing the date and time lets checkDataDateTime choose a new one on next use.
		this.dataDateTime = null;
		this.dataTimeZone = null;
		this.validTriggeredAlertInfos = false;
	}
        
    /**
     * Resets the global formula state to the state after the first pass
     * processing, if there is a real data source.
     */        
    void resetToFirstPassFormulaState()
    {
        // Without a real data source there is no first-pass snapshot, so the current formula state
        // is kept.
        if (this.realDataSource != null)
        {
	    	this.formulaState.resetTo(this.getFirstPassFormulaStateSnapshop());
        }
    }
	
    public GlobalFormulaState getGlobalFormulaState()
    {
        return this.formulaState;
    }
    
    public GlobalFormulaState.Snapshot getFirstPassFormulaStateSnapshop()
    {
    	// The snapshot the real data source recorded for this context definition; a real data
    	// source must exist.
    	return this.realDataSource.getFormulaStateSnapshot(this.getContextDefinitionID());
    }
        
    void setGlobalFormulaState(GlobalFormulaState.Snapshot formulaState)
    {
        // A null snapshot means the first-pass state; any other snapshot replaces the current
        // state directly.
        if (formulaState == null)
        {
            this.resetToFirstPassFormulaState();
        }
        else
        {
            this.formulaState.resetTo(formulaState);
        }
    }

	int getTotalRecords()
    {
        // No rows means no records, whatever fields are in use.
        if (this.totalRecordsInRowset == 0)
        {
            return 0;
        }
        
        boolean hasDatabaseOrSQLExpressionFields = false;
        // Records count only if a database field or SQL expression field is in use on the canvas.
        // For example, a report using only formula fields over 50 rows reports 0, and
        // getRecurringRecord then returns end-of-records at once.
        Iterator it = this.reportDefinition.getFieldsInUseByCanvasSnapShot().iterator();
        
        while (it.hasNext())
        {
            FieldDefinition field = (FieldDefinition) it.next();
            if (field instanceof DatabaseFieldDefinition || field instanceof SQLExpressionFieldDefinition)
            {
                hasDatabaseOrSQLExpressionFields = true;
                break;
            }
        }
        
        if (hasDatabaseOrSQLExpressionFields == true)
        {
            return this.totalRecordsInRowset;
        }
        else
        {
            return 0;
        }
    }
    
    public int getNUnfilteredRecords()
    {
		// While external data is still pending, asking for the real data source makes it load, so
		// the count reflects that data.
		if (this.hasExternalRecordProvider() || this.hasExternalSavedDataInfo())
		{
			try
			{
				this.getRealDataSource(); // Causes the external provider to be used, if available.
			}
			catch (CrystalException e)
			{
				throw new GeneralException(null, e);
			}
		}
		
    	// If the real data source is null; we have no data!
    	if (this.realDataSource == null)
    	{
    		// Still no real data source means there is no saved data to count, which is reported
    		// as an error instead of 0.
    		throw new GeneralException("JRC00003857", null, DataEngineResources.getFactory(), "NoSavedData");
    	}
    	
    	return this.realDataSource.getNUnfilteredRecords();
    }
    
    public boolean isPartialResultSet()
    {
		// Same loading step as getNUnfilteredRecords, so the partial flag reflects pending
		// external data.
		if (this.hasExternalRecordProvider() || this.hasExternalSavedDataInfo())
		{
			try
			{
				this.getRealDataSource(); // Causes the external provider to be used, if available.
			}
			catch (CrystalException e)
			{
				throw new GeneralException(null, e);
			}
		}
		
    	// If the real data source is null; we have no data!
    	if (this.realDataSource == null)
    	{
    		throw new GeneralException("JRC00005365", null, DataEngineResources.getFactory(), "NoSavedData");
    	}
    	
    	return this.realDataSource.isPartialResultSet();
    }    
    
    void removeAllStreams()
    {
		// This class currently owns no streams.
    }
		
    /**
     *  Handles changes for this data source only.
     */		
    void handleStateChanges(ContextStateChange contextStateChange, BDPStateChange bdpStateChange, RDPStateChange rdpStateChange)
            throws DataEngineException
    {
        if (ReportDataSource.logger.isInfoEnabled())
        {
            ReportDataSource.logger.info("Data Source handling report changes.");
        }
		
        // Returns early only when a context definition exists, the change sets report nothing
        // relevant, a context change is given and unchanged, and the data is ready; a null context
        // change always goes on to the reset.
        if (this.getContextDefinition() != null  && !bdpStateChange.hasAnythingChanged()     &&
		    !rdpStateChange.hasNonPrintTimeChanged() && contextStateChange != null && !contextStateChange.hasAnythingChanged() &&
            this.isReady())
        {
            if (ReportDataSource.logger.isInfoEnabled())
            {
                ReportDataSource.logger.info("Everything is valid and there is nothing of interest left then can return.");
            }
            return;
        }
		
        // Any relevant change marks the data as not ready, so it has to be processed again.
        this.setIsReady(false);
        // A change that needs a refresh clears the data date and time here and in the matching
        // alert and drill-down data sources, since new data will get a new timestamp.
        if (bdpStateChange.doesChangeRequireRefresh())
        {
            this.setDataDateTime(null, null);
        }
        
        this.determineIfTwoPassesNeeded();
		//Clear the context node cache of parent nodes.
        this.parentContextNodeCache = new ParentContextNodeCache(this.getReportDefinition().getNGroupAreaPairs(), this.getReportDefinition().getDocument().getWorkerProgress());		
        
        // Triggered alerts become stale when group alerts or group selection change, when the
        // totaller must be invalidated, or on refresh, so they are cleared and evaluated again
        // later.
        if (rdpStateChange.areGroupAlertsChanged() ||
			rdpStateChange.isGroupSelectionChanged() ||
			(contextStateChange != null && contextStateChange.needInvalidateTotaller()) ||
			bdpStateChange.doesChangeRequireRefresh())
        {
            this.removeAllTriggeredReportAlerts();
            this.validTriggeredAlertInfos = false;
        }
    }

    /**
     * Fetches directly the value of the aggregated field from the constant
     * record without going through the value grid.
     */		
    CrystalValue fetchConstantFieldValue(IField field) throws FieldFetchException
	{   
        try
        {
            IRow constantRecord = this.getConstantRecord();
            // The field is mapped to its constant value counterpart; a field with none is reported
            // as a failed fetch.
            IField constField = FieldDefinition.getConstantValueField(field);

            if (constField == null)
            {
                throw new FieldFetchException("JRC00003190", "", DataEngineResources.getFactory(), "FailedToFetchFieldValues");
            }
			
            return constantRecord.getValue(constField);
        }
        catch (CrystalException e)
        {
            throw new FieldFetchException("", e);
        }
	}	
	
	private boolean evaluateGroupSelectionFormula(RecurringRecord record) throws DataEngineException 
	{
		// Optimization: If the group selection formula is empty and this is not an alert data source, 
		// we can assume the data are selected and don't need to create DataContext
		if (FormulaUtils.skipEvaluation(this.getReportDefinition().getGroupSelectionFormula()) && !this.isAlertDataSource())
		{
			return true;
		}
		DataContext dataContext = new DataContext(record, this, null, null);
		return evaluateGroupSelectionFormula(dataContext);
	}
	
	public boolean evaluateGroupSelectionFormula(DataContext dataContext) throws DataEngineException
	{    
		if (ReportDataSource.logger.isDebugEnabled())
		{
		    ReportDataSource.logger.debug("Evaluating group selection");
		}
		// Records are kept by default; the group selection formula is evaluated if present, and
		// the alert filter runs only for records that formula keeps.
		boolean keepRecord = true;
		try
		{
			//Evaluate group selection formula for all data sources
            FormulaFieldDefinition gsf = this.getReportDefinition().getGroupSelectionFormula();
            if (FormulaUtils.skipEvaluation(gsf) == false)
            {
				keepRecord = gsf.evaluateToBoolean(dataContext);
			}			

			if (keepRecord)
			{
				//Group alert data source
				keepRecord = this.filterGroupAlerts(dataContext);
			}
			if (ReportDataSource.logger.isDebugEnabled())
			{
				ReportDataSource.logger.debug("Can Keep record: " + keepRecord + " The print time record number is " + dataContext.getCurrentRecordNumber());
			}
		}
		catch (CrystalException e)
		{
		    // Failures are logged without the cause and rethrown wrapped, so a failed selection
		    // never silently keeps or drops a record.
		    logger.error("Failed to evaluate group selection formula.");
		    throw new DataEngineException("", e);
		}
		return keepRecord;
	}		
	
	/**
	 * @param dataContext context for evaluation
	 */		
	private boolean filterGroupAlerts(DataContext dataContext) throws DataEngineException
	{
		// Non-alert data sources keep every record here. For alert data sources, every group alert
		// with a condition must evaluate to true, and checking stops at the first false.
		boolean result = true;
		
		DataSourceParameters dsParameters = this.getDataSourceParameters();
		
		if (dsParameters.isAlertDataSourceParameters())
		{
			try
			{
				//Evaluate the group alerts selection formulas.
				Iterator itAlerts = dsParameters.getReportAlerts().iterator();
				while (itAlerts.hasNext())
				{
					ReportAlert ra = (ReportAlert)itAlerts.next();

					FormulaFieldDefinition rafd = ra.getAlertConditionFormula();
                    if (ra.isGroupAlert() && (FormulaUtils.skipEvaluation(rafd) == false))
                    {
						result = rafd.evaluateToBoolean(dataContext);
						if (result == false)
						{
							// do not continue checking if this is already false.
							break;
						}	
					}
				}				
			}
			catch (CrystalException e)
			{
			    logger.error("Failed to evaluate alert selection formula.");
			    throw new DataEngineException("", e);
			}
		}

		return result;
	}
	
	/**
	 * Decides if two passes are needed or not for this data source.
	 */		
	private void determineIfTwoPassesNeeded()
	{
		this.bTwoPassesNeeded = true;

		if (this.getDataSourceManager().isUsingDummyValues())
		{
			if (ReportDataSource.logger.isDebugEnabled())
			{
			    ReportDataSource.logger.debug("Two passes are needed.  Using dummy values");
			}
		}
		else if (!this.isReady())
		{
			return;
		}
	      
	}
    
    public int getOuterMostGroupingLevel()
    {
        // The outermost grouping level is taken from the data source parameters.
        return this.parameters.getGroupLevel();
    }
	
	void setStorage(DirectoryEntry storage)
	{
		// The assertion rejects setting the storage it already holds.
		CrystalAssert.ASSERT(this.storage != storage);
		this.storage = storage;
	}

	/**
	 * Gets the storage. It is only used internally.
	 */		
	DirectoryEntry getStorage()
	{
		return this.storage;
	}
	
	boolean isDrillDownDataSource()
	{
		// Drill-down status comes from the parameters; null parameters count as not drill-down.
		if (parameters == null)
		{
			return false;
		}

		return (parameters.getDrillDownParameters() != null);
	}
	
    RDPQuery getRDPQuery()
    {
        return this.dataSourceManager.getRDPQuery();
    }
    
    //
    // Methods for internal data engine use
    //
	
	/**
	 * Gets the root context. 
	 * @return the root context.
	 */	
	protected Context getRootContext() 
	{
		// The root context is the context of the group path in the data source parameters.
		return this.getContext(this.getDataSourceParameters().getDataSourceGroupPath());
	}
	
	/**
	 * Gets the rowset for the root details section. The section whose grouping
	 * level is equal to the grouping level specified by the DataSourceParameters.
	 * @condition The context definition and the context definition id are needed
	 *  before calling this method.
	 */		
	private IRowSet getRootDetailRowSet() throws DataEngineException
	{
		IRowSet rootDetailRowSet;
		Context rootDetailContext = this.getRootDetailContext();
		try
		{
			rootDetailRowSet = null;
			// When no root detail context exists, the rowset is null.
			if (rootDetailContext != null)
			{
				rootDetailRowSet = this.getRowSet(rootDetailContext);
			}
		}
		catch (CrystalException e)
		{
			throw new DataEngineException(null, e);
		}
		
		return rootDetailRowSet;
	}
		
	/**
	 * Resets the metadata of the group selection formula.
	 */		
	void resetGroupSelectionMetadata()
	{
        // Built from the report definition's current group selection formula, so it must be
        // rebuilt whenever that formula changes.
        this.groupSelectionMetadata = new GroupSelectionMetadata(this, this.getReportDefinition().getGroupSelectionFormula());
	}
		
	public IRow getConstantRecord() throws DataEngineException
	{
        try
        {
            // Asking for the constant record before a real data source is set up throws an
            // IllegalStateException.
            if (this.realDataSource == null)
            {
                throw new IllegalStateException("No real data source!");
            }
            return this.realDataSource.getConstantRecord(this.getContextDefinitionID());
        }
        catch (CrystalException e)
        {
            throw new DataEngineException("", e);
        }
	}
	
	Context getContext(int groupLevel, int recordNumber) throws DataEngineException
	{
		// A hierarchy level of -1 means no hierarchy level is requested; the drill-down override
		// only restricts levels of 0 or more.
		return this.getContext(groupLevel, recordNumber, -1);
	}
	
	Context getContext(int groupLevel, int recordNumber, int hierarchyLevel) throws DataEngineException
	{
		ContextDefinition contextDef = this.getContextDefinition();
		if (contextDef != null)
		{
			// The offset turns a drill-down's local record number into a root print-time number;
			// without a context definition the result is null.
			return contextDef.getContext(groupLevel, recordNumber + this.getRecordNumberOffset(),
                                         hierarchyLevel);
		}
		return null;
	}
    
    /**
     * Returns an offset that needs to be added to the record number passed in
     * by the user to arrive at a print time record number of the root data
     * source. For the root data source it is 0; drill down data sources
     * override it.
     */		
	int getRecordNumberOffset()
	{
		return 0;
	}
   
	IContextNode getContextNode(Context context) throws DataEngineException
	{
		try
		{
			// The real data source resolves the context, and its checked failures are wrapped in
			// DataEngineException.
			return this.getRealDataSource().getContextNode(context);
		}
		catch(DataLayerException e)
		{
			throw new DataEngineException("", e);
		}
		catch (LogonFailureException e)
		{
			throw new DataEngineException("", e);
		}
		catch (MissingDBDriverException e)
		{
			throw new DataEngineException("", e);
		}
	}
	
	IHierarchyInfo getHierarchyInfo(Context context) throws DataEngineException
	{
		try
		{
			return this.getRealDataSource().getHierarchyInfo(context);
		}
		catch(DataLayerException e)
		{
			throw new DataEngineException("", e);
		}
		catch (LogonFailureException e)
		{
			throw new DataEngineException("", e);
		}
		catch (MissingDBDriverException e)
		{
			throw new DataEngineException("", e);
		}
	}
	
	/**
	 * Only drill down data sources may not start with hierarchy level 0, i.e the
	 * level of the top dimension.
	 */		
	int getTopHierarchyLevel() throws DataEngineException
	{
		// Integer.MIN_VALUE marks the value as not yet computed. It is computed once as -1 for
		// data sources that are not drill-downs or have no hierarchy info, otherwise as the
		// hierarchy level of the drill-down's root context.
		if (this.topHierarchyLevel == Integer.MIN_VALUE)
		{
			this.topHierarchyLevel = -1;
			if (this.isDrillDownDataSource())
			{
				IHierarchyInfo hInfo = this.getHierarchyInfo(this.getRootContext());
				if (hInfo != null)
				{
					this.topHierarchyLevel = hInfo.getLevel(); 
				}
			}
		}
		return this.topHierarchyLevel;
	}
	
	/**
	 * @return true if any hierarchy value store of the multi-dimensional data
	 *  source has linked nodes; false for other data sources.
	 */			
	boolean hasLinkedNodes()
    {
        // Only multidimensional data sources have hierarchy stores, and the first store with
        // linked nodes ends the search.
        if (this.realDataSource instanceof MDDataSource)
        {
            Iterator itrStores = ((MDDataSource) this.realDataSource).getHierarchyProvider().getAllStores().values().iterator();
            while (itrStores.hasNext())
            {
                IHierarchyValueStore store = (IHierarchyValueStore) itrStores.next();
                if (store.hasLinkedNodes() == true)
                {
                    return true;
                }
            }
        }
        return false;
    }
		
	InputStream storePostV12SavedData(DataSourceArchiveWriter outStream) throws SaveLoadException
	{
		// The record is opened before anything else, and the finally block closes it even when
		// fetching or casting the real data source fails, so the archive's record nesting stays
		// balanced.
		outStream.startRecord(6300, 3072, 4);
		try
		{
            // The real data source must implement IAdvancedDLDataSource; it writes its own post
            // v12 data and returns a stream for the caller.
            IAdvancedDLDataSource advancedDLDataSource = (IAdvancedDLDataSource)this.getRealDataSource();
            return advancedDLDataSource.storePostV12SavedData(outStream, this.getContextDefinitionID());
		}
        catch (LogonFailureException e)
        {
            throw new SaveLoadException("Failed to retrieve IDLDataSource in ReportDataSource.storePostV12SavedData().", e);
        }
        catch (MissingDBDriverException e)
        {
            throw new SaveLoadException("Failed to retrieve IDLDataSource in ReportDataSource.storePostV12SavedData().", e);
        }
        catch (DataEngineException e)
        {
            throw new SaveLoadException("Failed to retrieve IDLDataSource in ReportDataSource.storePostV12SavedData().", e);
        }
		catch (DataLayerException dle)
		{
			throw new SaveLoadException("Failed in ReportDataSource.storePostV12SavedData().", dle);
		}
		finally
		{
			outStream.endRecord();
		}
	}
	
	/**
	 * Loads the post v12 saved data of this data source from the report storage, if any was saved.
	 * @throws DataEngineException
	 */
	private void loadPostV12SavedData() throws DataEngineException
	{
		assert(this.externalDataProvider != null || this.externalSavedDataInfo != null);
		
		// A negative index means nothing was saved for this data source, which is the default.
		if (this.postV12SavedDataIndex < 0)
		{
			// Indicates post v12 data was not saved.
			return;
		}
		
		DirectoryEntry mainDocumentStorage;
		// When loading from a provider, the saved data lives in the provider's report storage,
		// otherwise in this data source's own storage.
		if (this.externalDataProvider != null)
		{
			mainDocumentStorage = this.externalDataProvider.getReportStorage();
		}
		else
		{
			mainDocumentStorage = this.getStorage();
		}
		
		// Open the non-packed version of the file first.
		if (mainDocumentStorage != null)
		{		
			try
			{
				// The non-packed entry is tried first, and a missing entry falls back to the
				// packed one; if both are missing, nothing is loaded and no error is raised.
				this.readStorageFromStream((DirectoryEntry)mainDocumentStorage.getEntry(StorageType.PostV12Data.toString()));
			}
			catch (FileNotFoundException e1)
			{
				// Ignore failure and attempt to open the packed version.
				try
				{
					this.readStorageFromStream((DirectoryEntry)mainDocumentStorage.getEntry(StorageType.PostV12MixedData.toString()));
				}
				catch (FileNotFoundException e)
				{
					// Ignore this exception here; we'll just return from the method
				}
			}
		}
	}
	
	/**
	 * Reads the post v12 saved data of this data source from the given storage entry.
	 */
	private void readStorageFromStream(DirectoryEntry storage) throws DataEngineException
	{
		//Iterate through the data source parameters to the correct offset in the iostream.
		try
		{
			String mainStreamName = "PostV12DataSrcMgrSvdDataArchive";
            DataSourceArchiveReader postV12DataArchive = DataSourceManager.getInputArchive(new StreamBuilder.StreamOptions(), storage, mainStreamName);	  
			try
			{
				// The archive's leading record holds nothing used here and is only passed over.
				postV12DataArchive.startRecord(6000, 3584, 6001);
				postV12DataArchive.endRecord();

                // Seek saved parameter information 
                for (int i = 0; i <= this.postV12SavedDataIndex; i++)
                {
                    // Parameter blocks are read in turn and discarded to move the archive forward,
                    // for example index 2 reads three blocks, the last one being this data
                    // source's.
                    DataSourceParameters.Load(postV12DataArchive, this.getDocument());
                }
                
				//Load the data from the correct offset in the iostream.
				this.loadPostV12SavedData(postV12DataArchive, storage);
			}
			finally
			{
				// Clearing the index even on failure makes post v12 data load at most once, and
				// the archive is always closed.
				this.postV12SavedDataIndex = -1;
				postV12DataArchive.close();
			}
		}
		catch(SaveLoadException e)
		{
			logger.error("Load data sources failed: invalid data source stream - failed to read data from data source stream");
			throw new DataEngineException("JRC00004299", "", DataEngineResources.getFactory(), "InvalidDataSourceStream", e);
		}
		
	}	
	
	void loadPostV12SavedData(DataSourceArchiveReader postV12DataArchive, DirectoryEntry postV12Storage) throws SaveLoadException
	{
		// Callers must have checked that an index was saved; it picks the stream inside the
		// multiplexed data.
		assert(this.postV12SavedDataIndex >= 0);
		
		postV12DataArchive.startRecord(6300, 3072, 6301);
		
		InputStream demuxedStream = null;
		TempOutputStream demuxOutStream = null;
		InputStream demuxInStream = null;
		
		try
		{
           	StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
			// The multiplexed stream is opened without compression or encryption, and a cache size
			// of 0 selects the default.
			options.isCompressed = false;
			options.encryptionInfo.E = false;
			demuxInStream = StreamBuilder.getStream(postV12Storage, "PostV12DataSrcMgrSvdData", 0 /* use default cache size */, options);

			// Demux (in memory) the appropriate stream.
			demuxOutStream = new TempOutputStream();
			// Only the sub-stream matching this data source's index is copied into a temporary
			// stream, which the real data source then reads.
			MultiplexedInputStream.Demux(demuxInStream, this.postV12SavedDataIndex, demuxOutStream);
			demuxedStream = demuxOutStream.getInputStream();
			
			IAdvancedDLDataSource advancedDLDataSource = (IAdvancedDLDataSource)this.realDataSource;
			advancedDLDataSource.loadPostV12SavedData(postV12DataArchive, demuxedStream, this.getContextDefinitionID());	
			// The record is only closed on success; a failure leaves it open and raises
			// SaveLoadException.
			postV12DataArchive.endRecord();
		}
		catch (DataLayerException dle)
		{
			throw new SaveLoadException("Failed in ReportDataSource.loadPostV12SavedData().", dle);
		}
		catch(IOException ioe)
		{
			throw new SaveLoadException("JRC00004301", "Failed in ReportDataSource.loadPostV12SavedData().", ioe);
		}
		finally
		{
			// All three streams are closed in reverse order of creation, and close failures are
			// only logged, so they never hide an earlier error.
			try
			{
				if (demuxedStream != null)
				{
					demuxedStream.close();
				}
				if (demuxOutStream != null)
				{
					demuxOutStream.close();
				}
				if (demuxInStream != null)
				{
					demuxInStream.close();
				}
			}
			catch(IOException ioe)
			{
				logger.error("[JLin]", ioe);
			}
		}
	}
	
	void store(DataSourceArchiveWriter outStream) throws SaveLoadException
	{
		// Field order here must match load: base data, data date and time, time zone and alert
		// count in the first record, then parameters, subreport references, one block per alert,
		// and a trailing empty record.
		outStream.startRecord(6300, 3072, 4);

		super.store(outStream);

		CrystalValue.StoreToArchive(this.dataDateTime, ValueType.dateTime, outStream);
		outStream.storeString(this.dataTimeZone);
		// The count is written before the alert blocks, so load knows how many to read.
		outStream.storeInt32(this.triggeredAlertInfos.size());
		outStream.endRecord();
        
        this.getDataSourceParameters().store(outStream, this.getDocument());
        this.storeSubreportDataSources(outStream);
                
		for (Iterator iter = this.triggeredAlertInfos.values().iterator(); iter.hasNext(); )
		{
			TriggeredAlertInfo triggerInfo = (TriggeredAlertInfo)iter.next();
			triggerInfo.store(outStream);
		}
		
		// After a normal save this data source points at the document's storage; a save copy as
		// keeps the old storage so the open document still reads its own data.
		if (!this.getDocument().doingSaveCopyAs())
		{
			this.setStorage(this.getDocument().getStorage());
		}
        
		outStream.startRecord(6301, 3072, 0);
		outStream.endRecord();
	}
    
    private void storeSubreportDataSources(DataSourceArchiveWriter outStream) throws ArchiveException
    {
        outStream.startRecord(6302, 3072, 4);
        int subDSCount = this.subreportDataSources.size();
        // The count is followed by one pair per subreport: the subreport document's ID and the
        // data source's index in that document's manager.
        outStream.storeInt32(subDSCount);
        if (subDSCount > 0)
        {
            Iterator iterator = this.subreportDataSources.iterator();
            while (iterator.hasNext())
            {
                IDataSource dataSource = (IDataSource) iterator.next();
                ReportDocument reportDoc = dataSource.getDocument();
                int subreportIndex = reportDoc.getID();
                int dataSourceIndex = ((DataSourceManager) reportDoc.getDataSourceManager()).findDataSourceIndex(dataSource);
                outStream.storeInt32(subreportIndex);
                outStream.storeInt32(dataSourceIndex);
            }
        }
        outStream.endRecord();
    }
    
    private void loadSubreportDataSources(DataSourceArchiveReader inStream) throws ArchiveException
	{
		inStream.startRecord(6302, 3072, 6001);
		
		// Every pair is read even when nothing is resolved, so the archive stays aligned for the
		// records that follow.
		int subDSCount = inStream.loadInt32();
        if (subDSCount > 0)
        {
        	for (int i = 0; i < subDSCount; i++)
        	{
        		int subReportIndex = inStream.loadInt32();
        		int dataSourceIndex = inStream.loadInt32();
                ReportDocument mainDocument = this.reportDefinition.getDocument();
                ReportDataSource dataSourceFound = null;
                // Only the main document resolves subreport references. An index beyond the
                // subreport manager's data sources is skipped, and resolved ones are acquired
                // through addSubreportDataSource.
                if (mainDocument.isMainDocument())
                {
                	ReportDocument subDoc = mainDocument.subreportDocumentFromID(subReportIndex);
                	DataSourceManager subDM = (DataSourceManager)subDoc.getDataSourceManager();
                	if (dataSourceIndex < subDM.getNDataSources())
                	{
                		dataSourceFound = (ReportDataSource)subDM.getNthDataSource(dataSourceIndex);
                	}
                }
                if (dataSourceFound != null)
                {
                	this.addSubreportDataSource(dataSourceFound);
                }
	        }
        }
		
		inStream.endRecord();
	}
    
    static ReportDataSource Load(DataSourceArchiveReader inStream, HierarchyProvider hierchyProvider, ReportDocument mainDocument, DataSourceParameters dsp, DataSourceManager dsm) throws SaveLoadException
    {
        // The new data source starts from the main document's storage, which load then asserts.
        ReportDataSource dataSource = new ReportDataSource(dsm, dsp, mainDocument.getStorage());
        dataSource.load(inStream, hierchyProvider, mainDocument);
        return dataSource;
    }
    
	protected void load(DataSourceArchiveReader inStream, HierarchyProvider hierchyProvider, ReportDocument mainDocument) throws SaveLoadException
	{
		if (ReportDataSource.logger.isInfoEnabled())
        {
            ReportDataSource.logger.info("Loading data source");
        }
		
		// The storage must be the main document's, as set by the static Load.
		CrystalAssert.ASSERT(this.storage == mainDocument.getStorage());

		inStream.startRecord(6300, 3072, 6001);
		super.load(inStream);
		this.dataDateTime = (DateTimeValue)CrystalValue.LoadFromArchive(ValueType.dateTime, inStream);
		this.dataTimeZone = inStream.loadString();
		int cTriggeredAlertInfos = inStream.loadInt32();
		inStream.endRecord();
        
		// The parameters read from the archive replace those passed to the constructor.
		this.parameters = DataSourceParameters.Load(inStream, mainDocument);
        this.loadSubreportDataSources(inStream);
		
		for (int i = 0; i < cTriggeredAlertInfos; ++i)
		{
			TriggeredAlertInfo triggerInfo = TriggeredAlertInfo.Load(inStream);
			ReportAlert reportAlert = this.getReportDefinition().getReportAlertByName(triggerInfo.getName());
			// Alerts are matched by name; a name missing from the report definition trips the
			// assertion and is otherwise stored under a null key.
			assert(reportAlert != null);
			this.triggeredAlertInfos.put(reportAlert, triggerInfo);
		}
		inStream.startRecord(6301, 3072, 6001);
		inStream.endRecord();

        // The processing state is read again from the manager, since loading may have replaced it.
        this.processingState = this.dataSourceManager.getProcessingState();
	}

	
	void setupAfterLoading() throws SaveLoadException
	{
		// Only a data source saved as ready but lacking a real data source is set up here, after
		// which its root detail row count is taken.
		if (this.isReady() && this.realDataSource == null)
		{
			try
			{
				this.initDataSource();
				this.totalRecordsInRowset = this.getRootDetailRowSet().getNRows();
			}
			catch(CrystalException e)
			{
				throw new SaveLoadException("", e);
			}
		}
	}

	public void dependeeChanged(Object dependee, ChangeType changeDescription, Object hint)
	{
	}
	
	void discardSubreportDataSources()
	{
        // Each subreport has this data source removed as its dependent and is released, balancing
        // the acquire in addSubreportDataSource, before the set is emptied.
        Iterator iter = this.subreportDataSources.iterator();
        while (iter.hasNext())
        {
            IDataSource subDataSource = (IDataSource)iter.next();
            assert(subDataSource instanceof ReportDataSource);
            ReportDataSource dataSource = (ReportDataSource)subDataSource;
            dataSource.removeDependent(this);
            dataSource.release();
        }
        this.subreportDataSources.clear();
	}
    
    /**
     * Returns true if the given subreport data source is used by this data source.
     */		
    boolean usesSubreportDataSource(ReportDataSource dataSource)
    {
        return this.subreportDataSources.contains(dataSource);
    }

	/**
	 * The method is called by DataSourceManager to force update generation number
	 * of all subreport data sources.
	 */		
	void updateSubreportDataSourcesGenerationNumber()
	{
		// Stamps every registered subreport with this data source's current generation, so none of
		// them counts as an orphan.
		Iterator iterator = this.subreportDataSources.iterator();
		while (iterator.hasNext())
		{
			ReportDataSource dataSource = (ReportDataSource)iterator.next();
			dataSource.setOwnerGenerationNumber(this.generationNumber);
		}		
	}

	/**
	 * Takes the next generation number from the owner report document.
	 */
	void incrementGenerationNumber()
	{
		// The number comes from the document's counter, so it rises with each call across all data
		// sources of that document.
		this.generationNumber = this.getDocument().incrementGenerationNumber();
	}

	/**
	 * Generation numbers are used to detect orphan subreport data sources.
	 */		
	int getGenerationNumber()
	{
		return this.generationNumber;
	}

	int getOwnerGenerationNumber()
	{
		return this.ownerGenerationNumber;
	}
	
	void setOwnerGenerationNumber(int generationNumber)
	{
		this.ownerGenerationNumber = generationNumber;
	}
    
    private GroupStartEndLevelsUpdater getGroupStartEndLevelsUpdater(int printTimeRecordNumber) throws DataEngineException
    {
		IReportContextNode gNode = null;
    	
    	// Fetch the innermost node of the record; its ancestors are visited
    	// up to the group level of the data source.
    	int totalGroups = ReportHelper.getGroupAreaPairs(this.getReportDefinition()).size();
    	try
        {
    		// The node at the deepest group level containing the record is fetched, and its group
    		// defines the span; a missing node means the record number is out of range.
    		gNode = this.fetchContextNode(totalGroups, printTimeRecordNumber);
        }
    	catch (LogonFailureException e)
        {
            throw new DataEngineException(null, e);
        }
    	catch (MissingDBDriverException e)
        {
            throw new DataEngineException(null, e);
        }
		if (gNode == null)
        {
            throw new CrystalIllegalArgumentException("JRC00004302", /*i18n[*/"Invalid print time record number"/*]*/);
        }
		
		int firstPrintTimeRecordN = gNode.getFirstPrintTimeRecordN();
		int nRecords = gNode.getNRecords();
		int lastPrintTimeRecordN = firstPrintTimeRecordN + nRecords - 1;

		GroupStartEndLevelsUpdater levelsInfo = new GroupStartEndLevelsUpdater(firstPrintTimeRecordN, nRecords);
        
        // Ascending on the tree
        while (gNode != null)
        {
			// The walk stops at the data source's own group level, so drill-down data sources
			// never report groups above the drilled group.
			int groupLevel = this.getDataSourceParameters().getDataSourceGroupPath().getGroupLevel();
			int nodeGrpLevel = gNode.fetchGroupPath().getGroupLevel();

			if (groupLevel > nodeGrpLevel)
			{	// We cannot go above the limit specified by the data source parameters
				break;
			}
			
			nRecords = gNode.getNRecords();
			int firstRecordN = gNode.getFirstPrintTimeRecordN();
			// Because the walk goes outward, the last match wins. For example, record 7 opening a
			// level 2 group over 7..9 and a level 1 group over 7..20 gets start level 1, and
			// record 9 gets end level 2 since the level 1 group ends at 20.
			if (firstPrintTimeRecordN == firstRecordN)
			{
				levelsInfo.setFirstRecordGroupStartLevel(nodeGrpLevel);
			}
			if (lastPrintTimeRecordN == firstRecordN + nRecords - 1)
			{
				levelsInfo.setLastRecordGroupEndLevel(nodeGrpLevel);
			}
			
			// Each ancestor sets the hierarchy level for its own group level.
			levelsInfo.updateHierarchyLevel(nodeGrpLevel, gNode.getHierarchyInfo().getLevel());
            
			// Parents come from the shared cache, which handleStateChanges rebuilds.
			gNode = this.parentContextNodeCache.getParent(gNode);
        }
		
		assert(levelsInfo != null);
        
		return levelsInfo;
    }
    
	/**
	 * Updates the following fields of record:
	 *    - endOfRecords
	 *    - startOfGroup
	 *    - endOfGroup
	 *    - groupStartLevel
	 *    - groupEndLevel
	 *    - hierarchy levels
	 * The print time record number of the record must be updated before calling this method.
	 */		
    void updateGroupStartEndLevels(RecurringRecord record) throws DataEngineException
    {
		// The print-time record number must already be set on the record, because it is the record
		// looked up here.
		int recordN = record.getPrintTimeRecNum();
		GroupStartEndLevelsUpdater groupStartEndLevelsUpdater = this.getGroupStartEndLevelsUpdater(recordN);
		
		// All flags are cleared first, and only the first or last record of the innermost group
		// sets a start or end.
		record.setEndOfRecords(false);
		record.setStartOfGroup(false);
		record.setEndOfGroup(false);

        if (recordN == groupStartEndLevelsUpdater.getFirstPrintTimeRecordN())
        {
			if (groupStartEndLevelsUpdater.getFirstRecordGroupStartLevel() != -1)
			{
				record.setStartOfGroup(true);
			record.setGroupStartLevel(groupStartEndLevelsUpdater.getFirstRecordGroupStartLevel());
			}
        }
        
        if (recordN == groupStartEndLevelsUpdater.getLastPrintTimeRecordN())
        {
			if (groupStartEndLevelsUpdater.getLastRecordGroupEndLevel() != -1)
			{
				record.setEndOfGroup(true);
			record.setGroupEndLevel(groupStartEndLevelsUpdater.getLastRecordGroupEndLevel());
			}
        }

		// copy the hierarchy information
		for (int i = 1; i <= groupStartEndLevelsUpdater.getHierarchyLevels().getLastGroupLevel(); i++)
		{
			record.updateHierarchyLevel(i, groupStartEndLevelsUpdater.getHierarchyLevels().getHierarchyLevel(i));
		}
    }
    
    public boolean isRootDataSource()
    {
        // Overridden by drill-down data sources.
        return true; 
    }
    
    public ReportDataSource getRootDataSource()
    {
        return this;
    }
    
    ReportDataSource getParentDataSource()
    {
        return null;
    }
    
    /**
     * Returns the data receiver factory collection, creating it on first use.
     */		
    DataReceiverFactoryCollection getDataReceiverFactories()
    {
        if (this.dataReceiverFactories == null)
        {
            this.dataReceiverFactories = new DataReceiverFactoryCollection();
        }
        return this.dataReceiverFactories;
    }
    
    void releaseDataReceiverFactories()
    {
        if (this.dataReceiverFactories != null)
        {
            // Drops the collection; the next getDataReceiverFactories call creates a new, empty
            // one.
            this.dataReceiverFactories = null;
        }
    }

    /**
	 * Rebuilds the data receiver factories for the cross tabs and charts of all
	 * sections. Nothing is built when the data comes from an external provider
	 * or external saved data.
	 */		
    void buildDataReceiverFactories() throws DataEngineException
    {
		// Data from external sources is not totalled again, so no factories are built for it.
		if (this.hasExternalRecordProvider() || this.hasExternalSavedDataInfo())
		{
			return;
		}
    	
        DataReceiverFactoryCollection factories = this.getDataReceiverFactories();
        // Factories are rebuilt from scratch each time.
        factories.clear();
        
        Iterator iterSections = this.reportDefinition.getSections().iterator();
        while (iterSections.hasNext())
        {
            Section sectionIndex = (Section)iterSections.next();
            int groupLevel = sectionIndex.getGroupLevel();
            
            Iterator iterObjs = sectionIndex.getReportObjects().iterator();
            while (iterObjs.hasNext())
            {
                ReportObject crtReportObject = (ReportObject)iterObjs.next();
                IDataReceiverFactory dataReceiver = null;
                try
                {
                    if (crtReportObject instanceof CrossTabObject)
                    {
                        dataReceiver = this.buildCrossTabDataReceiverFactories((CrossTabObject)crtReportObject);
                    }
                    else if (crtReportObject instanceof FlashObject)
                    {
                        FlashObject flashObject = (FlashObject) crtReportObject;
                        // Flash objects take part only when they use an internal cross tab.
                        if (flashObject.isUsingInternalCrossTab())
                        {
                            CrossTabObject fo_ct = flashObject.getCrossTabObject();
                            dataReceiver = this.buildCrossTabDataReceiverFactories(fo_ct);
                        }
                    }
                    else if (crtReportObject instanceof VisualizationObject)
                    {
                        VisualizationObject cvomChart = (VisualizationObject) crtReportObject;
                        if (this.canCalculateValueGrid(cvomChart))
                        {
                        	dataReceiver = this.buildChartDataReceiverFactories(cvomChart);	
                        }                                                
                    }
                }
                catch (TotallerException e)
                {                                                         
                    throw new DataEngineException("", e);            
                }
                // Objects that need no factory return null and are not registered; the others are
                // registered under their section's group level.
                if (dataReceiver != null)
                {
                    factories.addDataReceiverFactory(groupLevel, dataReceiver);
                }
            }
        }
    }

    private IDataReceiverFactory buildCrossTabDataReceiverFactories(CrossTabObject ctObject) throws TotallerException, DataEngineException
    {
       ValueGridManager valueGridManager = this.dataSourceManager.getValueGridManager();
       // A factory is built only for cross tabs that can be calculated in the first pass and have
       // no value grids yet, so existing grids are not calculated again.
       if (ctObject.canCalculateInFirstPass() && !valueGridManager.hasValueGrids(this, ctObject))
       {
            return CrossTabTotallerFactory.GetDataReceiverFactory(ctObject, this, valueGridManager);
       }
       
       return null;
    }
    
    /**
     * Builds the data receiver factory for a visualization object: detail grids
     * get an analysis object totaller, cross tab grids a cross tab totaller.
     */		
    private IDataReceiverFactory buildChartDataReceiverFactories(VisualizationObject cvomChart) throws TotallerException, DataEngineException
    {
       ValueGridManager valueGridManager = this.dataSourceManager.getValueGridManager();
       
       ValueGridType vgType = cvomChart.getGridType();
       // Detail grids get an analysis object factory under the same first-pass and no-grid rule;
       // cross tab grids are handed to the cross tab path; other grid types get none.
       if (vgType == ValueGridType.detail)
       {
            if (cvomChart.canCalculateInFirstPass() && !valueGridManager.hasValueGrids(this, cvomChart))
            {
                return AnalysisObjectTotallerFactory.GetDataReceiverFactory(cvomChart, this, valueGridManager);
            }
       }
	   else if (vgType == ValueGridType.crossTab) 
	   {
	       CrossTabValueGridDefinition ctGridDef = (CrossTabValueGridDefinition) cvomChart.getGridDefinition();
           return buildCrossTabDataReceiverFactories(ctGridDef.getCrossTab());
	   }
       
       return null;
    }
	
    /**
     * A subreport data source is orphan if its owner generation number is less than
     * the generation number of this data source; it is released unless its data
     * source manager keeps orphan data sources.
     */		
    void releaseOrphanSubreportDataSources()
    {
		int releaseCount = 0;
        Iterator iterator = this.subreportDataSources.iterator();
        while (iterator.hasNext())
        {
            ReportDataSource dataSource = (ReportDataSource)iterator.next();
            DataSourceManager dataSourceManager = dataSource.getDataSourceManager();
            // A subreport stamped with an older generation was not added again since this data
            // source took its current number. For example, generation 8 here and owner generation
            // 7 releases it unless its manager keeps orphans.
            if (dataSource.getOwnerGenerationNumber() < this.generationNumber &&
				dataSourceManager.shouldKeepOrphanDataSources() == false)
            {
            	++releaseCount;
                // The iterator removes the entry before it is released, so the set is never
                // changed while the loop is still iterating.
                iterator.remove();
                dataSource.removeDependent(this);
                dataSource.release();
            }
        }
		
		if (ReportDataSource.logger.isDebugEnabled())
        {
            ReportDataSource.logger.debug("Released " + releaseCount + " orphan subreport data sources");
        }		
    }
	
	void releaseInvalidSubreportDataSources()
	{
		int releaseCount = 0;
		Iterator iterator = this.subreportDataSources.iterator();
        while (iterator.hasNext())
        {
            ReportDataSource dataSource = (ReportDataSource)iterator.next();
			// A subreport whose saved data is not loaded is released, whatever its generation.
			if (dataSource.isSavedDataLoaded() == false)
            {
            	++releaseCount;
                iterator.remove();
                dataSource.removeDependent(this);
                dataSource.release();
            }
        }
		
        if (ReportDataSource.logger.isDebugEnabled())
        {
            ReportDataSource.logger.debug("Released " + releaseCount + " invalid subreport data sources");
        }
	}
    
    public DateValue getDataDate()
    {
        // Both parts come from dataDateTime, which must already be set, for example through
        // checkDataDateTime.
        return this.getDataDateTime().getDateValue();
    }
    
    public TimeValue getDataTime()
    {
        return this.getDataDateTime().getTimeValue();
    }
    
    public DateTimeValue getDataDateTime()
    {
    	return this.dataDateTime;
    }
    
    public String getDataTimeZoneString()
    {
		return this.dataTimeZone;
    }
    
    public int getPrefViewLocale()
    {
        // Without a processing state the preferred view locale is 0.
        if (this.processingState!=null)
        {
            return this.processingState.getPrefViewLocale();
        }
        
        return 0;
    }
    
    public int getDatabaseDataLocale()
    {
    	return this.databaseDataLocale;
    }
    
    public int getCalculatedDataLocale()
    {
        return this.calculatedDataLocale;
    }
    
    void updateLocales()
    {
        // The provider wins over saved data info. Both need a processing state, and with neither
        // source the locales stay unchanged.
        if (this.externalDataProvider != null && this.processingState!=null)
        {
            int prefLocale = this.externalDataProvider.getMetaInfo().prefViewLocale;
            this.processingState.setPrefViewLocale(prefLocale);
            this.databaseDataLocale = this.externalDataProvider.getMetaInfo().databaseDataLocale; 
            this.calculatedDataLocale = this.externalDataProvider.getMetaInfo().calculatedDataLocale;
        }
        else if (this.externalSavedDataInfo != null && this.processingState != null)
        {
            int prefViewLocale = this.externalSavedDataInfo.offsetMgrInfo.prefViewLocale;
            this.processingState.setPrefViewLocale(prefViewLocale);
            this.databaseDataLocale = this.externalSavedDataInfo.databaseDataLocale;
            this.calculatedDataLocale = this.externalSavedDataInfo.calculatedDataLocale;
        }
    }    
    
    public boolean checkDataDateTime()
    {
        boolean defaultDateUsed = false;
        
        // A missing data date and time is taken from saved data info, then from the provider, and
        // otherwise set to now with the machine's time zone. The result is true whenever it had to
        // be filled in, even from external data.
        if (this.dataDateTime == null)
        {
            if (this.hasExternalSavedDataInfo())
            {
				// These branches set the fields directly and, unlike the last branch, do not pass
				// the value on to other data sources.
				this.dataDateTime = this.externalSavedDataInfo.dataDateTime;
				this.dataTimeZone = this.externalSavedDataInfo.dataTimeZone;
            }
            else if (this.hasExternalRecordProvider())
            {
                this.dataDateTime = this.externalDataProvider.getMetaInfo().dataDateTime;
				this.dataTimeZone = this.externalDataProvider.getMetaInfo().dataTimeZoneString;
            }
            else
            {
				this.setDataDateTime(DateTimeValue.now(), TimeZoneUtil.getMachineTimeZoneString());
            }
            
            defaultDateUsed = true;
        }
        
        return defaultDateUsed;
    }
    
    void setDataDateTime(DateTimeValue dataDateTime, String dataTimeZone)
    {
        this.dataDateTime = dataDateTime;
        this.dataTimeZone = dataTimeZone;
        // The value is passed on to alert data sources whose parameters match this one's, as
        // tested by the three-flag equals, and to drill-down data sources rooted here; each of
        // them passes it on in turn.
        int nDataSources = this.dataSourceManager.getNDataSources();
        for (int i = 0; i < nDataSources; ++i)
        {
			ReportDataSource et = (ReportDataSource)this.dataSourceManager.getNthDataSource(i);
            if (et != this)
            {
                if ((et.isAlertDataSource() && et.getDataSourceParameters().equals(this.parameters, true, true, true))  ||
					(et.isDrillDownDataSource() && (et.getRootDataSource() == ReportDataSource.this)))
                {
                    et.setDataDateTime(this.dataDateTime, this.dataTimeZone);
    			}
            }
        }
    }
	
	void resetHierarchicalLevels(RecurringRecord record) throws DataEngineException
	{
		HierarchyLevels hLevels = record.getHierarchyLevels();
		// Every hierarchy level from group level 1 to the last is set to 0, and the updated levels
		// are stored back on the record.
		for (int i = 1; i <= hLevels.getLastGroupLevel(); ++i)
		{			
			hLevels = hLevels.updateHierarchyLevel(i, 0);			
		}
		
		record.setHierarchyLevels(hLevels);
	}
	
    public Set<IDataSource> getSubreportDataSources()
    {
		// Callers get a read-only view of the live set, so later additions show through it.
		return Collections.unmodifiableSet(this.subreportDataSources);
    }	
    
    public IRecordProvider getRecordProvider(IRecordProvider.RecordProviderOptions options) throws DataEngineException
    {
        try
        {
            // The real data source must implement IAdvancedDLDataSource; its record provider
            // covers this data source's context definition.
            IAdvancedDLDataSource advancedDLDataSource = (IAdvancedDLDataSource)this.getRealDataSource();
            return advancedDLDataSource.getRecordProvider(this.getContextDefinitionID(), options);
        }
        catch (DataLayerException dle)
        {
            throw new DataEngineException("", dle);
        }
        catch (LogonFailureException e)
        {
            throw new DataEngineException("", e);
        }
        catch (MissingDBDriverException e)
        {
            throw new DataEngineException("", e);
        }
    }
	
	@SuppressWarnings("unchecked")
	public Collection<Field> getDatabaseFieldsWithData()
    {
		// Null, not an empty collection, when there is no real data source yet.
		Collection<Field> result = null;
        if (this.realDataSource != null)
        {
			IAdvancedDLDataSource advancedDLDataSource = (IAdvancedDLDataSource)this.realDataSource;
            result = advancedDLDataSource.getDatabaseFieldsWithData();
        }
        return result;
    }
	
    void makeValidDataSourceParameters(ReportParameters refParameters)
    {
        // The parameters of every registered subreport are made valid against the same reference
        // parameters, recursively.
        this.getDataSourceParameters().makeValid(false, null, refParameters);
        
        this.makeValidSubreportDataSourceParameters(refParameters);
    }
	
    private void makeValidSubreportDataSourceParameters(ReportParameters refParameters)
    {
        Iterator subDataSourcesIterator = this.subreportDataSources.iterator();
        while (subDataSourcesIterator.hasNext())
        {
            ((ReportDataSource)subDataSourcesIterator.next()).makeValidDataSourceParameters(refParameters);
        }
    }        
    
    //
    // overridden functions 
    //
    /**
     * @see AbstractDataSource#needRefresh 
     */		
    boolean needRefresh() throws DataEngineException 
    {
        // No refresh is needed while external data is waiting to be loaded; otherwise the base
        // class decides.
        if (this.externalDataProvider != null || this.externalSavedDataInfo != null)
        {
            return false;
        }
    	
        return super.needRefresh();
    }

    DataSourceManagerCoordinator getManagerCoordinator()
    {
        return this.dataSourceManager.getManagerCoordinator();
    }

	/**
	 * Removes the data source from the data source manager's collection
	 * of data sources if it is not used. Also releases all subreport data sources
	 * referenced by this data source.
	 */		
	void release()
	{
		// The base release decides usage first. Once unused, value grids are deleted before the
		// data source leaves the manager, subreports are released, and a pending provider is
		// disposed.
		super.release();
		if (this.isUsed() == false)	
		{
			// Delete the value grids first.
			this.dataSourceManager.getValueGridManager().deleteValueGridsByDataSource(this);
			
			this.dataSourceManager.removeDataSource(this);
			this.discardSubreportDataSources();
			this.setExternalRecordProvider(null);
			this.setExternalSavedDataInfo(null);
		}
	}
	
    int getPostV12SavedDataIndex()
    {
    	// -1 means no post v12 saved data is waiting to be loaded.
    	return this.postV12SavedDataIndex;
    }
    
    public void setPostV12SavedDataIndex(int index)
    {
    	// A non-negative index set here makes the next load from external data read post v12 data,
    	// after which the index is reset to -1.
    	this.postV12SavedDataIndex = index;
    }
}
