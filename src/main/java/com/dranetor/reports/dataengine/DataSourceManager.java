package com.dranetor.reports.dataengine;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.A.L;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.dataengine.saveddata.rdpstate.RDPProcessingState;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.List;

/**
 * The data source manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataSourceManager
{
    private GridLoader valueGridLoader;

    public ReportDocument getReportDocument()
    {
        return null;
    }

    public RDPProcessingState getProcessingState()
    {
        return null;
    }

    public ReportProcessingPlanBuilder getProcessingPlanBuilder() throws CrystalException
    {
        return null;
    }

    public boolean isUsingDummyValues()
    {
        return false;
    }

    public ValueGridManager getValueGridManager()
    {
        return null;
    }

    public RDPQuery getRDPQuery()
    {
        return null;
    }

    public static L getInputArchive(StreamBuilder.StreamOptions streamOptions, DirectoryEntry directoryEntry, String text)
    {
        return null;
    }

    public int findDataSourceIndex(IDataSource dataSource)
    {
        return 0;
    }

    public int getNDataSources()
    {
        return 0;
    }

    public IDataSource getNthDataSource(int value)
    {
        return null;
    }

    public boolean shouldKeepOrphanDataSources()
    {
        return false;
    }

    public DataSourceManagerCoordinator getManagerCoordinator()
    {
        return null;
    }

    public void removeDataSource(ReportDataSource reportDataSource)
    {
    }

    public ViewStateController getViewStateController()
    {
        return null;
    }

    public Object getStorage()
    {
        return null;
    }

    public void handleReportParametersChangesHelper(ViewState viewState)
    {
    }

    public void recompileFormulasAndSQLExpressionsIfNeeded(boolean flag, boolean flag2)
    {
    }

    public void resetDataSourceFastLookupCache()
    {
    }

    public Object getSession()
    {
        return null;
    }

    public Object getEncryptionInfo()
    {
        return null;
    }

    public void reportChanged()
    {
    }

    public IDataSourceParameters[] loadPostV12SavedDataIndexes(DirectoryEntry directoryEntry)
    {
        return null;
    }

    public void setPostV12SavedDataIndex(ReportDataSource reportDataSource, IDataSourceParameters[] dataSourceParameterss)
    {
    }

    public ReportDataSource createDataSource(DataSourceParameters dataSourceParameters, boolean flag)
    {
        return null;
    }

    public boolean isReportParametersChanged(ReportParameters reportParameters)
    {
        return false;
    }

    public void handleReportParametersChanges(ViewState viewState)
    {
    }

    public void checkForDataSourceChanges(ReportDataSource reportDataSource, boolean flag, boolean flag2)
    {
    }

    public void setupViewStates(List<ReportParameters> list)
    {
    }

    public Object getParameterManager()
    {
        return null;
    }

    public Object getDataSource()
    {
        return null;
    }

    public ReportDataSource findSharableDataSource(ReportDataSource reportDataSource)
    {
        return null;
    }

    public QueryDataSourceManager getQueryDataSourceManager()
    {
        return null;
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

    public boolean hasSavedData()
    {
        return false;
    }
}
