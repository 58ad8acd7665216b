/*
 * Keeps the helper managers behind one report document's DataSourceManager and decides which of
 * them are per document and which are shared. The query manager, query data source manager,
 * processing plan builder manager, view state controller and page formatter helper live only on
 * the main document's coordinator, where they are created on first use. A subreport's coordinator
 * forwards those calls through getMainManagerCoordinator. Parameter checks and cleanups recurse
 * from a coordinator into those of its subreports through getNthChildManagerCoordinator. Each
 * store method writes a header record of flags, then the parts it flagged, then a closing record,
 * and the matching load method must read the same sequence in the same order.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.dpom.DataProcessingException;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.Document;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.NeedsVerifyOnFirstRefreshException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.reportdefinition.CRPromptingUtils;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IObjectInstanceManager;
import com.dranetor.reports.reportdefinition.IPageFormatterHelper;
import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Coordinates the manager classes a DataSourceManager delegates to.
 * Subreport documents share the query, view state and processing plan managers of the main document.
 */
public class DataSourceManagerCoordinator
{
    /**
     * Owning manager; the report document, storage, session, processing state and encryption info
     * all come from it.
     */
    private final DataSourceManager dataSourceManager;

    /**
     * Created with the coordinator and never shared with other documents, unlike the lazily
     * created managers below.
     */
    private final ObjectInstanceManager objectInstanceManager = new ObjectInstanceManager();
    private final ValueGridManager valueGridManager = new ValueGridManager();
    private final TempFileManager2 tempFileManager = new TempFileManager2();

    /**
     * Null until initialize runs; the parameter checks and cleanupParameterManager dereference it
     * without a null check.
     */
    private ParameterManager parameterManager;
    /**
     * Null until createDynamicGraphicInstanceManager or loadDynamicGraphicInstanceManager sets it,
     * and reset to null by cleanup and dispose.
     */
    private DynamicGraphicInstanceManager dynamicGraphicInstanceManager;
    /**
     * On a subreport coordinator this and the next three fields are normally null, because their
     * getters forward to the main coordinator; setupQueryManagerForSaving can fill queryManager
     * for a while.
     */
    private QueryManager queryManager;
    private QueryDataSourceManager queryDataSourceManager;
    private ProcessingPlanBuilderManager processingPlanBuilderManager;
    private ViewStateController viewStateController;
    private GeneralDataSourceManager generalDataSourceManager;
    /**
     * Only ever set on the main coordinator, because setPageFormatterHelper forwards for
     * subreports.
     */
    private IPageFormatterHelper pageFormatterHelper;

    private static final Logger logger = Logger.getLogger(DataSourceManagerCoordinator.class.getName());

    /**
     * Only stores the owner; parameterManager stays null until initialize is called.
     */
    DataSourceManagerCoordinator(DataSourceManager dataSourceManager)
    {
        this.dataSourceManager = dataSourceManager;
    }

    ReportDocument getReportDocument()
    {
        return this.dataSourceManager.getReportDocument();
    }

    DataSourceManager getDataSourceManager()
    {
        return dataSourceManager;
    }

    IObjectInstanceManager getObjectInstanceManager()
    {
        return objectInstanceManager;
    }

    ValueGridManager getValueGridManager()
    {
        return valueGridManager;
    }

    TempFileManager2 getTempFileManager()
    {
        return tempFileManager;
    }

    IParameterManager getParameterManager()
    {
        return parameterManager;
    }

    DynamicGraphicInstanceManager getDynamicGraphicInstanceManager()
    {
        return dynamicGraphicInstanceManager;
    }

    /**
     * Builds the manager from the report definition and the owner's storage on the first call,
     * then returns that same instance until cleanup or dispose drops it.
     */
    DynamicGraphicInstanceManager createDynamicGraphicInstanceManager()
    {
        if (dynamicGraphicInstanceManager == null)
        {
            dynamicGraphicInstanceManager = new DynamicGraphicInstanceManager(
                getReportDocument().getReportDefinition(), 
                dataSourceManager.getStorage());
        }
        return dynamicGraphicInstanceManager;
    }

    /**
     * On the main document the manager is created on first call; on a subreport the main
     * coordinator's manager is returned, even while this coordinator's own queryManager field is
     * set.
     */
    QueryManager getQueryManager()
    {
        if (getReportDocument().isMainDocument())
        {
            if (queryManager == null)
            {
                queryManager = new QueryManager();
            }
            return queryManager;
        }
        else
        {
            return getMainManagerCoordinator().getQueryManager();
        }
    }

    /**
     * Same sharing rule as getQueryManager: one instance per main document, created on first call.
     */
    QueryDataSourceManager getQueryDataSourceManager()
    {
        if (getReportDocument().isMainDocument())
        {
            if (queryDataSourceManager == null)
            {
                queryDataSourceManager = new QueryDataSourceManager();
            }
            return queryDataSourceManager;
        }
        else
        {
            return getMainManagerCoordinator().getQueryDataSourceManager();
        }
    }

    /**
     * Same sharing rule as getQueryManager; the processing plan builder manager exists only on the
     * main coordinator.
     */
    ProcessingPlanBuilderManager getProcessingPlanBuilderManager()
    {
        if (getReportDocument().isMainDocument())
        {
            if (processingPlanBuilderManager == null)
            {
                processingPlanBuilderManager = new ProcessingPlanBuilderManager();
            }
            return processingPlanBuilderManager;
        }
        else
        {
            return getMainManagerCoordinator().getProcessingPlanBuilderManager();
        }
    }

    /**
     * All view states of a report, including those of subreports, live in the main coordinator's
     * controller.
     */
    ViewStateController getViewStateController()
    {
        if (getReportDocument().isMainDocument())
        {
            if (viewStateController == null)
            {
                viewStateController = new ViewStateController();
            }
            return viewStateController;
        }
        else
        {
            // A subreport must hold no controller of its own; handleImportSubreport and
            // cleanUpAfterLoading clear it. The check runs only when assertions are enabled.
            assert viewStateController == null;
            return getMainManagerCoordinator().getViewStateController();
        }
    }

    /**
     * Not shared: each document, main or subreport, gets its own manager, built around this
     * coordinator.
     */
    public GeneralDataSourceManager getGeneralDataSourceManager()
    {
        if (generalDataSourceManager == null)
        {
            generalDataSourceManager = new GeneralDataSourceManager(this);
        }
        return generalDataSourceManager;
    }

    /**
     * Subreports forward the helper to the main coordinator, so every document of one report reads
     * the same helper.
     */
    void setPageFormatterHelper(IPageFormatterHelper pageFormatterHelper)
    {
        if (getReportDocument().isMainDocument())
        {
            this.pageFormatterHelper = pageFormatterHelper;
        }
        else
        {
            getMainManagerCoordinator().setPageFormatterHelper(pageFormatterHelper);
        }
    }

    IPageFormatterHelper getPageFormatterHelper()
    {
        if (getReportDocument().isMainDocument())
            return pageFormatterHelper;
        else
            return getMainManagerCoordinator().getPageFormatterHelper();
    }

    /**
     * Builds the parameter manager over the given document; parameter checks on this coordinator
     * fail until this has run.
     */
    void initialize(ReportDocument rdMain)
    {
        parameterManager = new ParameterManager(rdMain);
    }

    private boolean isEmptyConnection(IDataSourceManager idsm)
    {
        // True when the data foundation returns no connection list or an empty one.
        Collection connInfos = idsm.getReportDataFoundation().fetchConnectionList();
        return connInfos == null || connInfos.size() == 0;
    }

    /** Whether the caller pushes the records, through the push data driver: no database is queried. */
    boolean isPushData()
    {
        // Reads the connections of this document's own data source manager; returns true at the
        // first connection whose driver name matches exactly, and false for an empty list.
        for (Object connection : getReportDocument().getDataSourceManager().getReportDataFoundation().fetchConnectionList())
        {
            if ("PushDataDriver".equals(((IDFMConnection) connection).getDatabaseDriverName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The given document is the one being imported; its coordinator still owns its own view state
     * controller and query managers, which are moved into this report here.
     */
    void handleImportSubreport(ReportDocument reportDocument) throws CrystalException
    {
        // Cast because only the concrete DataSourceManager exposes getManagerCoordinator.
        DataSourceManager sourceDSM = (DataSourceManager) reportDocument.getDataSourceManager();
        DataSourceManagerCoordinator sourceDSMC = sourceDSM.getManagerCoordinator();

        // remove all drilldown and alert viewstates
        sourceDSMC.getViewStateController().removeDrillDownAndAlertViewStates();
        getViewStateController().removeDrillDownAndAlertViewStates();

        // save the parameter values in parent
        ViewState savedDD = sourceDSMC.getViewStateController().findRootViewState(reportDocument);
        if (savedDD != null)
        {
            ReportParameters repParam = savedDD.getReportParameters();
            // Takes only the data source parameters that belong to the imported document out of
            // its root view state's report parameters.
            DataSourceParameters savedParam = repParam.fetchDataSourceParameters(reportDocument);

            ViewState root = getViewStateController().findRootViewState(getReportDocument());
            if (root != null)
            {
                // The imported values are added to this document's root view state, so they live
                // in the main controller from here on.
                root.addDataSourceParameters(savedParam, null);
                ReportDataSource sourceRDS = savedDD.findDataSource();
                ReportDataSource destRDS = root.findDataSource();
                // The subreport's data source is attached only when both root view states have
                // one.
                if (destRDS != null && sourceRDS != null)
                {
                    destRDS.addSubreportDataSource(sourceRDS);
                }
            }
        }

        // The field is accessed directly rather than through the getter, so it is the source's own
        // controller that is emptied. Nulling it lets later getViewStateController calls on the
        // subreport forward to the main controller and satisfy that method's assertion.
        sourceDSMC.viewStateController.discardAllViewStates();
        sourceDSMC.viewStateController = null;

        // store the originating report name in the subreport reportDocument
        reportDocument.setReportReimportDocPathByPathName();

        // store whether to save data with subreport in subreport
        ReportDocument rdMain = getReportDocument();
        // The imported subreport takes the main report's setting rather than keeping its own.
        reportDocument.setSaveDataWithReport(rdMain.getSaveDataWithReport());

        // Made a child before the merge below, which acts only on a coordinator whose document is
        // not a main document.
        rdMain.enlistChild(reportDocument);

        // query managers have to be merged into the main one
        sourceDSMC.mergeQueryManagers();
    }

    /**
     * Releases instance data: value grids, object instances, parameter state, dynamic graphics,
     * general and query data sources. Unlike dispose it leaves the temp file manager and the view
     * states alone, and only the dynamic graphic manager is set to null.
     */
    void cleanup()
    {
        valueGridManager.cleanup();
        objectInstanceManager.deleteAllInstances();

        if (parameterManager != null)
        {
            parameterManager.cleanup();
        }

        if (dynamicGraphicInstanceManager != null)
        {
            dynamicGraphicInstanceManager.destroy();
            // Set to null so the next createDynamicGraphicInstanceManager builds a fresh manager.
            dynamicGraphicInstanceManager = null;
        }

        if (generalDataSourceManager != null)
        {
            generalDataSourceManager.dispose();
        }

        if (queryDataSourceManager != null)
        {
            queryDataSourceManager.dispose();
        }
    }

    /**
     * Does what cleanup does, and also disposes temp files and the value grid manager and discards
     * every view state this coordinator holds.
     */
    void dispose()
    {
        tempFileManager.dispose();
        valueGridManager.dispose();

        if (viewStateController != null)
        {
            viewStateController.discardAllViewStates();
        }

        objectInstanceManager.deleteAllInstances();

        if (parameterManager != null)
        {
            parameterManager.cleanup();
        }

        if (dynamicGraphicInstanceManager != null)
        {
            dynamicGraphicInstanceManager.destroy();
        }

        // Cleared even when already null, so no destroyed manager can be reached afterwards.
        dynamicGraphicInstanceManager = null;

        if (generalDataSourceManager != null)
        {
            generalDataSourceManager.dispose();
        }

        if (queryDataSourceManager != null)
        {
            queryDataSourceManager.dispose();
        }
    }

    /**
     * Checks this document first, then each subreport coordinator in order, each of which recurses
     * into its own subreports; the first true ends the search. Example: a main report with two
     * subreports where only the second has new values gives false, false, then true.
     */
    private boolean doParametersHaveNewValuesSet()
    {
        // Normal case -- check this document's parameters
        if (parameterManager.haveNewValuesBeenSet())
        {
            return true;
        }

        // might have changed in a child
        int n = getReportDocument().getSubreports().size();
        for (int i = 0; i < n; i++)
        {
            DataSourceManagerCoordinator mcChild = getNthChildManagerCoordinator(i);
            if (mcChild.doParametersHaveNewValuesSet())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same recursion as doParametersHaveNewValuesSet; only the document where missing values are
     * first found is logged, with its list of parameters.
     */
    private boolean doParametersNeedValues()
    {
        // Normal case
        if (parameterManager.doParametersNeedValues())
        {
            logger.info("doParametersNeedValues() missing parameter" + parameterManager.getParametersThatNeedValues());
            return true;
        }

        // might be missing values in a child
        int n = getReportDocument().getSubreports().size();
        for (int i = 0; i < n; i++)
        {
            DataSourceManagerCoordinator mcChild = getNthChildManagerCoordinator(i);
            if (mcChild.doParametersNeedValues())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Cleans this document's parameter manager and then, recursively, those of all its subreports,
     * so no document keeps its new-value state.
     */
    void cleanupParameterManager()
    {
        parameterManager.cleanup();

        int n = getReportDocument().getSubreports().size();
        for (int i = 0; i < n; i++)
        {
            DataSourceManagerCoordinator mcChild = getNthChildManagerCoordinator(i);
            mcChild.cleanupParameterManager();
        }
    }

    /**
     * Works on the main controller whatever coordinator it is called on, because all view states
     * live there.
     */
    void cleanupOrphanViewStates()
    {
        ReportDocument rdMain = getReportDocument().getMainReportDocument();
        DataSourceManagerCoordinator mdcMain = getMainManagerCoordinator();
        ViewStateController vscMain = mdcMain.getViewStateController();
        List l = vscMain.getViewStates();

        // remove all viewstates whose document is neither the main report nor one of its subreports
        for (int i = l.size() - 1; i >= 0; i--)
        {
            ViewState vs = (ViewState) l.get(i);
            if (vs.getViewDocument() == rdMain)
            {
                continue;
            }

            boolean toBeRemoved = true;

            // Compares documents by identity, and only against the main report's own subreports
            // list.
            for (Document doc : rdMain.getSubreports())
            {
                if (vs.getViewDocument() == doc)
                {
                    toBeRemoved = false;
                    break;
                }
            }

            if (toBeRemoved)
            {
                vscMain.remove(vs);
            }
        }
    }

    /**
     * Uses the main controller, as cleanupOrphanViewStates does, so every view state of the report
     * is checked.
     */
    void cleanupInvalidViewStates()
    {
        DataSourceManagerCoordinator mdcMain = getMainManagerCoordinator();
        ViewStateController vscMain = mdcMain.getViewStateController();
        List l = vscMain.getViewStates();

        // remove all invalid viewstates except the main view state of the main document
        for (int i = l.size() - 1; i >= 0; i--)
        {
            ViewState vs = (ViewState) l.get(i);
            // The main view state of the main document is kept even when its parameters are
            // invalid; every other view state with invalid parameters is removed.
            if (vs.getViewDocument().isMainDocument() && vs.isMainViewState())
            {
                continue;
            }

            ReportParameters reportParams = vs.getReportParameters();
            if (reportParams.isValid() == false)
            {
                vscMain.remove(vs);
            }
        }
    }

    /**
     * Always false for a subreport. On the main document the check runs in order: broken subreport
     * links, then each view state's parameters, then new values anywhere in the document tree; the
     * last check runs even when an earlier one already returned true.
     */
    boolean isReportParametersChanged()
    {
        ReportDocument rdMain = this.getReportDocument();
        if (rdMain.isMainDocument() == false || getViewStateController() == null)
        {
            return false;
        }

        // getViewStateController has just created the controller if it was missing.
        assert viewStateController != null;

        boolean reportParametersChanged = false;

        // linked parameter sets in subreports changed?
        if (rdMain.isValidSubreportLinks() == false)
        {
            reportParametersChanged = true;
        }

        // get report parameters for this document
        if (!reportParametersChanged)
        {
            // early out on invalid params, or on a parameter in use that is not optional and has no
            // value, also one that a formula first read with the records reads, as a Top N's
            for (Iterator it = viewStateController.getViewStates().iterator(); it.hasNext();)
            {
                ViewState viewState = (ViewState) it.next();
                ReportParameters reportParameters = viewState.getReportParameters();
                // makeValid fills this list with the parameters that still need values; a single
                // entry counts as a change.
                List needValues = new ArrayList();
                for (int i = 0; i < reportParameters.getNDataSourceParameters(); i++)
                {
                    ((DataSourceParameters) reportParameters.getNthDataSourceParameter(i)).makeValid(false, needValues, null);
                }
                if (reportParameters.isValid() == false || !needValues.isEmpty())
                {
                    reportParametersChanged = true;
                    break;
                }
            }
        }

        // might have new values in this documents, or any child documents
        if (doParametersHaveNewValuesSet())
        {
            if (logger.isInfoEnabled())
            {
                logger.info("Detected new parameter values - report parameters has changed");
            }

            reportParametersChanged = true;
        }

        return reportParametersChanged;
    }

    /**
     * Wraps the two checked exceptions in GeneralException with an empty message, so callers need
     * not declare them.
     */
    void handleReportParametersChanges()
    {
        try
        {
            handleReportParametersChangesInternal();
        }
        catch (DataEngineException e)
        {
            throw new GeneralException("", e);
        }
        catch (MissingParameterValuesException e)
        {
            throw new GeneralException("", e);
        }
    }

    /**
     * Runs on the main coordinator only. Subreport links are repaired first so every view state
     * works with consistent links; then each view state is handed to the DataSourceManager of its
     * own document; last, the parameter managers of the whole tree are cleaned once, after all
     * view states.
     */
    void handleReportParametersChangesInternal() throws DataEngineException, MissingParameterValuesException
    {
        ReportDocument rdMain = getReportDocument();
        assert rdMain.isMainDocument() && viewStateController != null;

        // make sure that the parameters link to subreports makes sense
        rdMain.makeValidSubreportLinks();

        assert viewStateController != null;

        // handle parameter changes for each view state
        if (viewStateController != null)
        {
            for (Iterator it = viewStateController.getViewStates().iterator(); it.hasNext();)
            {
                ViewState viewState = (ViewState) it.next();

                ReportDocument rd = viewState.getViewDocument();
                DataSourceManager mdi = (DataSourceManager) rd.getDataSourceManager();
                // The view state's document may be a subreport, so its manager, not this one,
                // applies the changes.
                mdi.handleReportParametersChangesHelper(viewState);
            }
        }

        // reports parameters have been handled all at once above
        cleanupParameterManager();
    }

    /**
     * A null argument returns false before anything is recompiled. Otherwise formulas and SQL
     * expressions are recompiled first, as the processing state asks, and then three checks run,
     * each only while the earlier ones found no change: subreport links, validity of the given
     * parameters, new values in the document tree.
     */
    boolean isReportParametersChanged(ReportParameters reportParametersSavedSaved) throws DataEngineException
    {
        if (reportParametersSavedSaved == null)
        {
            return false;
        }

        boolean rebuildPlans = dataSourceManager.getProcessingState().hasStringComparisonChanged();
        boolean rebuildSQL = dataSourceManager.getProcessingState().hasPVLChanged();
        dataSourceManager.recompileFormulasAndSQLExpressionsIfNeeded(rebuildPlans, rebuildSQL);

        boolean reportParametersChanged = false;

        // linked parameter sets in subreports changed?
        if (getReportDocument().isValidSubreportLinks() == false)
        {
            reportParametersChanged = true;
        }

        // report parameter invalid?
        if (!reportParametersChanged)
        {
            if (reportParametersSavedSaved.isValid() == false)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Report parameters is not valid");
                }

                reportParametersChanged = true;
            }
        }

        // might have new values in this documents, or any child documents
        if (reportParametersChanged == false)
        {
            if (doParametersHaveNewValuesSet())
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Detected new parameter values - report parameters has changed");
                }

                reportParametersChanged = true;
            }
        }

        return reportParametersChanged;
    }

    /**
     * Returns false at once when no value differs. Otherwise it is true only if some changed field
     * is a data parameter. Example: if two fields changed and only one of them is a data
     * parameter, the result is true.
     */
    boolean doesDatasourceParameterChangeRequireRefresh(DataSourceParameters oldDSParams, DataSourceParameters newDSParams)
    {
        Set changedFields = new HashSet();
        if (oldDSParams.hasDifferentParameterValues(newDSParams, changedFields) == false)
        {
            return false;
        }

        Iterator itr = changedFields.iterator();
        while (itr.hasNext())
        {
            final ParameterFieldDefinition paramField = (ParameterFieldDefinition) itr.next();
            if (fieldValueChangeRequiresRefresh(paramField))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: links are repaired and the view state's parameters made valid, then a missing
     * value throws before the data source is touched. Only after that are the data source
     * parameters made valid, the lookup cache dropped and the data source invalidated when needed.
     */
    void handleReportParametersChanges(ViewState viewState) throws DataEngineException, MissingParameterValuesException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Data Source Manager handling report changes");
        }

        // make sure that the parameters link to subreports makes sense
        getReportDocument().makeValidSubreportLinks();

        // handle parameter changes
        if (logger.isInfoEnabled())
        {
            logger.info("Validating report parameters");
        }

        viewState.makeValidReportParameters();
        ReportParameters reportParameters = viewState.getReportParameters();
        if (reportParameters == null)
        {
            if (logger.isInfoEnabled())
            {
                logger.info("Report parameters is null, nothing changed");
            }
        }

        // May be null, in which case only the validation and missing-value check above take
        // effect.
        ReportDataSource rds = viewState.findDataSource();

        // check whether any parameters need values
        checkIfParametersAreMissingValues();

        if (rds != null)
        {
            // copy the parameters so they can be compared after they are made valid
            DataSourceParameters oldParams = new DataSourceParameters(rds.getDataSourceParameters());

            rds.makeValidDataSourceParameters(reportParameters);

            // change in data source parameter value => drop the data source lookup cache
            dataSourceManager.resetDataSourceFastLookupCache();

            // the plan takes the new values, and the records are processed again with them
            if (oldParams.hasDifferentParameterValues(rds.getDataSourceParameters(), null))
            {
                // A new parameters object is set instead of keeping the instance that makeValid
                // changed in place.
                rds.setDataSourceParameters(new DataSourceParameters(rds.getDataSourceParameters()));
            }

            // Only a change in a data parameter requires the data source to be refreshed.
            if (doesDatasourceParameterChangeRequireRefresh(oldParams, rds.getDataSourceParameters()))
            {
                // no invalidation while database connections are disallowed, nor of the records
                // that the caller pushed: they are all kept, and read again with the new values
                if (!Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.DISALLOW_DB_CONNECTIONS) && !isPushData())
                {
                    rds.invalidate();
                }
            }
        }
    }

    /**
     * The exception carries whether any document of the report needs an extended verify, as found
     * by checkIfVerifyNeededInAllReportDocuments.
     */
    private void checkIfParametersAreMissingValues() throws DataEngineException, MissingParameterValuesException
    {
        if (doParametersNeedValues())
        {
            boolean extendedVerifyNeeded = checkIfVerifyNeededInAllReportDocuments(getReportDocument());
            throw new MissingParameterValuesException("JRC00000169", extendedVerifyNeeded);
        }
    }

    /**
     * The main document and each subreport that is not on demand are checked; an on-demand
     * subreport is checked only when it is the given document. The |= operator evaluates every
     * check rather than stopping at the first true. Example: for an on-demand subreport, the main
     * document and the other subreports are checked in the loop, then the given subreport at the
     * end.
     */
    public static boolean checkIfVerifyNeededInAllReportDocuments(ReportDocument rd) throws DataEngineException
    {
        // check main report document first
        ReportDocument rdMain = rd.getMainReportDocument();
        boolean extendedVerifyNeeded = checkIfVerifyNeededInReportDocument(rdMain);

        for (int i = 0; i < rdMain.getNSubreportDocuments(); i++)
        {
            final ReportDocument sub = rdMain.getNthSubreportDocument(i);

            if (!rdMain.getReportDefinition().getSubreportByDocument(sub).isOnDemandSubreport())
            {
                // on-demand subreports are only checked below, when they are the given document
                extendedVerifyNeeded |= checkIfVerifyNeededInReportDocument(sub);
            }
        }

        // if an on-demand report document is encountered, check it too
        if (rd != rdMain && rdMain.getReportDefinition().getSubreportByDocument(rd).isOnDemandSubreport())
        {
            extendedVerifyNeeded |= checkIfVerifyNeededInReportDocument(rd);
        }

        return extendedVerifyNeeded;
    }

    /**
     * The && skips needVerifyParameters when no verification on first refresh is pending. A
     * non-empty result from checkDatabase throws; otherwise the result reports whether the
     * verifier copied changed default values into parameter field definitions.
     */
    private static boolean checkIfVerifyNeededInReportDocument(ReportDocument rd) throws DataEngineException
    {
        try
        {
            IDataSourceManager idsm = rd.getDataSourceManager();
            IDFDesign df = idsm.getReportDataFoundation().getDFDesign();
            ParameterVerifier verifier = new ParameterVerifier(rd);

            if (df.isVerifyOnFirstRefreshNeeded() && df.needVerifyParameters(verifier))
            {
                if (!df.checkDatabase(false, false).isEmpty())
                {
                    throw new NeedsVerifyOnFirstRefreshException("JRC00005567",
                        ReportDocument.getReportName(rd));
                }
                assert idsm.isVerifyOnFirstRefreshDone();
            }
            return verifier.haveParameterFieldsBeenUpdated();
        }
        catch (CrystalException e)
        {
            // The caught checked exception is rethrown as GeneralException with this key, so the
            // method declares only DataEngineException.
            throw new GeneralException("DataSourceManagerCoordinator.checkIfVerifyNeeded", e);
        }
    }

    /**
     * Fields that are not parameters never need a refresh; parameter fields need one only when
     * they are data parameters.
     */
    private boolean fieldValueChangeRequiresRefresh(final FieldDefinition field)
    {
        if (field.isParameterField() == false)
        {
            return false;
        }

        final ParameterFieldDefinition paramField = (ParameterFieldDefinition) field;
        return paramField.isDataParameter();
    }

    /**
     * Subreports forward to the main coordinator. An empty collection returns before any
     * controller is created. Each set of report parameters is passed to the controller's
     * getViewState; the first failure throws SaveLoadException and leaves the earlier view states
     * in place.
     */
    void setupViewStates(Collection<ReportParameters> rps) throws SaveLoadException
    {
        if (getReportDocument().isMainDocument() == false)
        {
            getMainManagerCoordinator().setupViewStates(rps);
            return;
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("Setting up view states");
        }

        int nReportParameters = rps.size();

        if (logger.isDebugEnabled())
        {
            logger.debug("The number of report parameters is " + nReportParameters);
        }

        if (nReportParameters == 0)
        {
            return;
        }

        if (viewStateController == null)
        {
            viewStateController = new ViewStateController();
        }

        for (ReportParameters reportParameters : rps)
        {
            assert reportParameters != null;

            try
            {
                viewStateController.getViewState(reportParameters);
            }
            catch (CrystalException e)
            {
                logger.error("FailedToSetUpViewStates: get view state failed.");
                throw new SaveLoadException("JRC00000174", "", DataEngineResources.getFactory(), "FailedToSetUpViewStates", e);
            }
        }
    }

    /**
     * On the main document each view state's parameters are made valid and its data source looked
     * up, and formulas in the plans are rebuilt unless updateRetrievalData is set. A subreport
     * drops its own shared-manager fields so that the getters forward to the main coordinator.
     */
    void cleanUpAfterLoading(boolean updateRetrievalData) throws SaveLoadException
    {
        if (getReportDocument().isMainDocument())
        {
            if (viewStateController != null)
            {
                // handle this document, and subreports (if needed)
                for (Iterator it = viewStateController.getViewStates().iterator(); it.hasNext();)
                {
                    ViewState viewState = (ViewState) it.next();
                    try
                    {
                        viewState.makeValidReportParameters();
                        viewState.findDataSource();
                    }
                    catch (DataEngineException e)
                    {
                        throw new SaveLoadException("", e);
                    }
                }
            }

            if (!updateRetrievalData)
            {
                try
                {
                    // rebuild formulas everywhere
                    getProcessingPlanBuilderManager().rebuildFormulasInPlans();
                }
                catch (DataProcessingException e)
                {
                    throw new SaveLoadException("", e);
                }
            }
        }
        else
        {
            // subreports use the managers of the main document
            queryManager = null;
            queryDataSourceManager = null;
            processingPlanBuilderManager = null;
            viewStateController = null;
        }
    }

    void storeDefinition(ReportArchive reportArchive, DirectoryEntry de) throws SaveLoadException
    {
        storeDefinition(reportArchive, de, false);
    }

    /**
     * The header record holds only a flag saying whether a query manager follows; the closing
     * record is always written. loadDefintion reads the same sequence.
     */
    void storeDefinition(ReportArchive reportArchive, DirectoryEntry de, boolean saveData) throws SaveLoadException
    {
        // store the query
        reportArchive.startRecord(6602, 3072, 1);

        // For a subreport this is null after mergeQueryManagers, unless setupQueryManagerForSaving
        // has filled it for the save.
        boolean storeQueries = queryManager != null;
        reportArchive.storeBoolean(storeQueries);
        reportArchive.endRecord();

        if (storeQueries)
        {
            this.storeQueryManager(reportArchive, de, saveData);
        }

        // end of queries
        reportArchive.startRecord(6603, 3072, 0);
        reportArchive.endRecord();
    }

    void loadDefintion(RecordReader recordReader, DirectoryEntry de) throws SaveLoadException
    {
        loadDefintion(recordReader, de, false);
    }

    /**
     * Mirrors storeDefinition: the flag read here decides whether a query manager follows before
     * the closing record.
     */
    void loadDefintion(RecordReader recordReader, DirectoryEntry de, boolean saveData) throws SaveLoadException
    {

        // load the query
        recordReader.startRecord(6602, 3072, 6001);

        boolean loadQueries = recordReader.loadBoolean();
        recordReader.endRecord();

        if (loadQueries)
        {
            loadQueryManager(recordReader, de, saveData);
        }

        // end query reading
        recordReader.startRecord(6603, 3072, 6001);
        recordReader.endRecord();
    }

    /**
     * The header stores the dynamic graphics flag before the query data sources flag, while the
     * sections follow in another order: query data sources, report parameters, object instances,
     * value grids, dynamic graphics. loadSavedData reads both in exactly this order.
     */
    void storeSavedData(ReportArchive reportArchive) throws SaveLoadException
    {
        reportArchive.startRecord(6604, 3072, 1);

        // save data manager
        boolean storeDynamicGraphics = dynamicGraphicInstanceManager != null;
        reportArchive.storeBoolean(storeDynamicGraphics);

        boolean storeQueryDataSources = queryDataSourceManager != null;
        reportArchive.storeBoolean(storeQueryDataSources);

        reportArchive.endRecord();

        if (storeQueryDataSources)
        {
            storeQueryDataSourceManager(reportArchive);
        }
        // Writes nothing for a subreport, and loadReportParameters reads nothing for one, so the
        // two stay in step.
        storeReportParameters(reportArchive);
        storeObjectInstances(reportArchive);
        storeValueGrids(reportArchive);

        if (storeDynamicGraphics)
        {
            storeDynamicGraphicInstanceManager(reportArchive);
        }
        reportArchive.startRecord(6605, 3072, 0);
        reportArchive.endRecord();
    }

    /**
     * The flags are read in the order storeSavedData wrote them.
     */
    void loadSavedData(RecordReader recordReader) throws SaveLoadException
    {
        recordReader.startRecord(6604, 3072, 6001);

        boolean loadDynamicGraphics = recordReader.loadBoolean();
        boolean loadQueryDataSources = recordReader.loadBoolean();
        recordReader.endRecord();

        if (loadQueryDataSources)
        {
            // loadQueryDataSourceManager expects queryManager to be set already by loadDefintion.
            loadQueryDataSourceManager(recordReader);
        }

        loadReportParameters(recordReader);
        loadObjectInstances(recordReader);
        loadValueGrids(recordReader);

        if (loadDynamicGraphics)
        {
            loadDynamicGraphicInstanceManager(recordReader);
        }
        recordReader.startRecord(6605, 3072, 6001);
        recordReader.endRecord();
    }

    /**
     * A query manager held by this coordinator, such as the one set by setupQueryManagerForSaving,
     * takes precedence; otherwise the getter is used, which forwards to the main coordinator for a
     * subreport.
     */
    int getQueryIndex(RDPQuery query)
    {
        if (queryManager != null)
        {
            return queryManager.getQueryIndex(query);
        }
        return getQueryManager().getQueryIndex(query);
    }

    /**
     * Uses the same lookup order as getQueryIndex, so an index from one maps back to the same
     * query through the other.
     */
    RDPQuery getQueryByIndex(int n)
    {
        if (queryManager != null)
        {
            return queryManager.getQueryByIndex(n);
        }
        return getQueryManager().getQueryByIndex(n);
    }

    /**
     * Acts only on a subreport that still has its own query manager. Its queries are appended to
     * the main manager and each query's data source is copied to the main query data source
     * manager; the main managers are created if absent. Then the three shared-manager fields are
     * dropped.
     */
    void mergeQueryManagers()
    {
        if (!getReportDocument().isMainDocument() && queryManager != null)
        {
            // Find the main query manager
            DataSourceManagerCoordinator mainManagerCoordinator = getMainManagerCoordinator();
            QueryManager qmMain = mainManagerCoordinator.getQueryManager();
            QueryDataSourceManager qdmMain = mainManagerCoordinator.getQueryDataSourceManager();

            // enlist the queries
            List queries = queryManager.getQueries();
            for (Iterator it = queries.iterator(); it.hasNext();)
            {
                RDPQuery query=  (RDPQuery) it.next();
                qmMain.addRDPQuery(query);
            }

            // enlist any query data sources
            int nQueries = queries.size();
            if (queryDataSourceManager != null)
            {
                // Indexes 0 to nQueries - 1 over the local manager; queries without a data source
                // are skipped.
                for (int i = 0; i < nQueries; i++)
                {
                    RDPQuery query = queryManager.getQueryByIndex(i);
                    if (queryDataSourceManager.get(query) != null)
                    {
                        qdmMain.put(query, queryDataSourceManager.get(query));
                    }
                }
            }

            // discard query manager, queryDataSourceManager and processing plan builder manager
            queryManager = null;
            queryDataSourceManager = null;
            processingPlanBuilderManager = null;
        }
    }

    /**
     * For a subreport, reached through the main document's data source manager, which must be the
     * concrete DataSourceManager.
     */
    private DataSourceManagerCoordinator getMainManagerCoordinator()
    {
        if (getReportDocument().isMainDocument())
        {
            return this;
        }
        else
        {
            DataSourceManager dsmMain = (DataSourceManager) getReportDocument().getMainReportDocument().getDataSourceManager();

            return dsmMain.getManagerCoordinator();
        }
    }

    /**
     * i indexes the document's subreports list, which must hold ReportDocument instances with a
     * concrete DataSourceManager.
     */
    private DataSourceManagerCoordinator getNthChildManagerCoordinator(int i)
    {
        DataSourceManager mgrChild = (DataSourceManager) ((ReportDocument) getReportDocument().getSubreports().get(i)).getDataSourceManager();
        return mgrChild.getManagerCoordinator();
    }

    private void storeQueryManager(ReportArchive reportArchive, DirectoryEntry de, boolean saveData) throws SaveLoadException
    {
        if (queryManager != null)
        {
            queryManager.store(reportArchive, de, saveData);
        }
    }

    /**
     * Data sources are written against the query manager passed in, using the report document's
     * storage rather than a directory entry given by the caller.
     */
    private void storeQueryDataSourceManager(ReportArchive reportArchive) throws SaveLoadException
    {
        if (queryDataSourceManager != null)
        {
            assert queryManager != null;
            DirectoryEntry de = getReportDocument().getStorage();
            queryDataSourceManager.store(reportArchive, de, queryManager);
        }
    }

    /**
     * Replaces any existing query manager with the loaded one, built for the owner's session.
     */
    private void loadQueryManager(RecordReader recordReader, DirectoryEntry de, boolean loadData) throws SaveLoadException
    {
        queryManager = QueryManager.Load(recordReader, de, dataSourceManager.getSession(), loadData);
    }

    /**
     * The query manager must be loaded first, because data sources are read against its queries.
     */
    private void loadQueryDataSourceManager(RecordReader recordReader) throws SaveLoadException
    {
        assert queryManager != null;

        queryDataSourceManager = QueryDataSourceManager.Load(recordReader, getReportDocument().getStorage(), getTempFileManager(), queryManager, getReportDocument().getWorkerProgress(), getDataSourceManager().getSession());
    }

    private void storeObjectInstances(ReportArchive reportArchive) throws SaveLoadException
    {
        objectInstanceManager.store(reportArchive, getReportDocument(), dataSourceManager.getEncryptionInfo());
    }

    private void loadObjectInstances(RecordReader recordReader) throws SaveLoadException
    {
        objectInstanceManager.load(recordReader, getReportDocument(), dataSourceManager.getEncryptionInfo());
    }

    private void storeValueGrids(ReportArchive reportArchive) throws SaveLoadException
    {
        valueGridManager.store(reportArchive, getReportDocument());
    }

    private void loadValueGrids(RecordReader recordReader) throws SaveLoadException
    {
        getValueGridManager().load(recordReader, getReportDocument());
    }

    /**
     * Main document only. The count record comes first, then each view state's report parameters,
     * then a closing record. Without a controller the count is 0; the loader then calls
     * setupViewStates with an empty list, which returns without creating a controller.
     */
    private void storeReportParameters(ReportArchive reportArchive) throws SaveLoadException
    {
        ReportDocument rdMain = getReportDocument();
        if (rdMain.isMainDocument() == false)
        {
            return;
        }

        // report parameters
        reportArchive.startRecord(8960, 3072, 4);

        // save the report parameters in the main document
        List list = new ArrayList();

        if (viewStateController != null)
        {
            for (Iterator it = viewStateController.getViewStates().iterator(); it.hasNext();)
            {
                ViewState viewState = (ViewState) it.next();

                ReportParameters reportParameters = viewState.getReportParameters();

                list.add(reportParameters);
            }
        }

        reportArchive.storeInt32(list.size());
        reportArchive.endRecord();

        for (Iterator it = list.iterator(); it.hasNext(); /* done */)
        {
            ReportParameters reportParameters = (ReportParameters) it.next();
            reportParameters.store(reportArchive, rdMain);
        }

        // end of report parameters
        reportArchive.startRecord(8961, 3072, 0);
        reportArchive.endRecord();
    }

    /**
     * Mirrors storeReportParameters. Every loaded set, valid or not, becomes a view state before
     * the closing record is read.
     */
    private void loadReportParameters(RecordReader recordReader) throws SaveLoadException
    {
        ReportDocument rdMain = getReportDocument();
        if (rdMain.isMainDocument() == false)
        {
            return;
        }

        if (logger.isInfoEnabled())
        {
            logger.info("Loading report parameters");
        }

        // report parameters
        recordReader.startRecord(8960, 3072, 8961);

        int nReportParameters = recordReader.loadInt32();

        recordReader.endRecord();

        if (logger.isDebugEnabled())
        {
            logger.debug("The number of report parameters loaded is " + nReportParameters);
        }

        List list = new ArrayList();

        for (int i = 0; i < nReportParameters; i++)
        {
            ReportParameters reportParameters = null;

            reportParameters = ReportParameters.Load(recordReader, rdMain);

            assert reportParameters != null;

            // always add them, even if they are not valid
            list.add(reportParameters);
        }

        // set up view states for the document.
        setupViewStates(list);

        // end of report parameters
        recordReader.startRecord(8961, 3072, 8961);
        recordReader.endRecord();
    }

    private void storeDynamicGraphicInstanceManager(ReportArchive reportArchive) throws SaveLoadException
    {
        if (dynamicGraphicInstanceManager != null)
        {
            dynamicGraphicInstanceManager.store(reportArchive);
        }
    }

    /**
     * Replaces any existing manager with the loaded one, bound to this document's report
     * definition and storage.
     */
    private void loadDynamicGraphicInstanceManager(RecordReader recordReader) throws SaveLoadException
    {
        dynamicGraphicInstanceManager = DynamicGraphicInstanceManager.Load(recordReader, getReportDocument().getReportDefinition(), getReportDocument().getStorage());
    }

    /**
     * Only managers this coordinator holds are cleaned; on a subreport both fields are normally
     * null, so nothing happens.
     */
    void cleanUpBeforeSaving()
    {
        // remove unused query data sources
        if (queryDataSourceManager != null)
        {
            queryDataSourceManager.cleanUpBeforeSaving();
        }

        if (viewStateController != null)
        {
            viewStateController.cleanUpBeforeSaving();
        }
    }

    /**
     * On a subreport getViewStateController forwards, so drill-down and alert view states of the
     * whole report are removed.
     */
    void reportChanged()
    {
        getViewStateController().removeDrillDownAndAlertViewStates();

        if (generalDataSourceManager != null)
        {
            generalDataSourceManager.reportChanged();
        }
    }

    /**
     * Orphan view states are removed first, then the general data sources of this document and its
     * subreports are cleaned.
     */
    void cleanupBeforeCheckingSavedDataForSaving()
    {
        cleanupOrphanViewStates();
        cleanupGeneralDataSources();
    }

    /**
     * Discards all rowsets of this document. When the general data source manager needs cleanup it
     * is disposed and the owner is told the report changed; the same then happens in each
     * subreport, recursively.
     */
    private void cleanupGeneralDataSources()
    {
        getReportDocument().getReportDefinition().getRowsetManager().discardAllRowsets();
        boolean invalidate = false;
        if (generalDataSourceManager != null)
        {
            if (generalDataSourceManager.needCleanupBeforeSaving())
            {
                invalidate = true;
                generalDataSourceManager.dispose();
            }
        }

        if (invalidate)
        {
            // data sources may have been disposed -- force recreation
            dataSourceManager.reportChanged();
        }

        int n = getReportDocument().getSubreports().size();

        for (int i = 0; i < n; i++)
        {
            DataSourceManagerCoordinator mcChild = getNthChildManagerCoordinator(i);
            mcChild.cleanupGeneralDataSources();
        }
    }


    /**
     * Subreport only: gives the coordinator a temporary manager holding just its own query, so
     * storeDefinition writes that query. resetQueryManager clears it again.
     */
    void setupQueryManagerForSaving()
    {
        assert(!getReportDocument().isMainDocument() && queryManager == null);

        queryManager = new QueryManager();
        queryManager.addRDPQuery(dataSourceManager.getRDPQuery());
    }

    void resetQueryManager()
    {
        assert(!getReportDocument().isMainDocument());

        queryManager = null;
    }

    boolean isOptionalParameterField(String paramName) throws ParameterException
    {
        // Looks up the parameter field definition by name in this document's report definition.
        return getReportDocument().getReportDefinition().findParameterFieldDefinitionByName(paramName).isOptional();
    }

    /**
     * Decides whether changed data foundation parameters need verification. Parameters whose only
     * change is in their default values are copied into the report's parameter field definitions
     * and replaced instead.
     */
    private static class ParameterVerifier implements IDFParameter.IVerifier
    {
        /**
         * Property changes that can be copied into the report without verification; only default
         * values qualify.
         */
        private static final Set<IDFParameter.Property> updatableChanges = EnumSet.noneOf(IDFParameter.Property.class);
        static
        {
            updatableChanges.add(IDFParameter.Property.defaultValues);
        }

        private final ReportDocument reportDocument;
        private boolean haveParameterFieldsBeenUpdated = false;

        ParameterVerifier(ReportDocument reportDocument)
        {
            this.reportDocument = reportDocument;
        }

        public boolean haveParameterFieldsBeenUpdated()
        {
            return haveParameterFieldsBeenUpdated;
        }

        /**
         * Returns true when the counts differ, and pairs the two collections by iteration order.
         * Any changed property outside updatableChanges returns true before any update is applied.
         * Otherwise each parameter whose only change is its default values is copied and replaced.
         * Example: with three parameters where one changed only its defaults, that one is updated
         * and false is returned; if another also changed a different property, true is returned
         * and nothing is updated.
         */
        public boolean needVerifyParameters(Collection<? extends IDFParameter> mParameters, Collection<? extends IDFParameter> parameters, IDFParameter.IReplacer replacer)
        {
            if (mParameters.size() != parameters.size())
                return true;
            
            Set<IDFParameter> parametersToUpdate = new HashSet<IDFParameter>();

            Iterator<? extends IDFParameter> itParameters = parameters.iterator();
            for (IDFParameter param : mParameters)
            {
                IDFParameter p = itParameters.next();
                
                Set<IDFParameter.Property> changedProperties = IDFParameter.Util.findChangedProperties(param, p);
                if (!changedProperties.isEmpty())
                {
                    if (updatableChanges.containsAll(changedProperties))
                    {
                        parametersToUpdate.add(p);
                    }
                    else
                    {
                        return true;
                    }
                }
            }
            
            for (IDFParameter p : parametersToUpdate)
            {
                try
                {
                    updateParameterFieldDefinition(p);
                    replacer.replaceParameter(p);
                    haveParameterFieldsBeenUpdated = true;
                }
                catch (ParameterException e)
                {
                    // A failed lookup or update means verification is needed; parameters updated
                    // earlier in this loop stay updated.
                    return true;
                }
            }
            
            return false;
        }

        /**
         * Converts the data foundation parameter's default values to prompt values and sets them
         * as the initial values of the report's parameter field definition with the same name.
         */
        private void updateParameterFieldDefinition(IDFParameter p) throws ParameterException
        {
            reportDocument.getReportDefinition().findParameterFieldDefinitionByName(p.getName()).setInitialValues(
                CRPromptingUtils.getIPromptValuesFromCrystalValues(p.getDefaultValues()));
        }
    }
}
