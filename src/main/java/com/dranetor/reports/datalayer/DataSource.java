/*
 * The data layer's data source over a data foundation runtime; its definitions are kept through
 * AbstractDataSource. Before queries run, openRequiredConnections builds the definition's required
 * tables and opens any of their connections not yet open. Saved-data and external-data calls cast
 * the current definition's BDP data source to IAdvancedBDPDataSource and rewrap its failures as
 * DataLayerException. A runtime is compatible when its set of connection names matches that of the
 * definition in use.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.BDPException;
import com.dranetor.reports.basicdataengine.IAdvancedBDPDataSource;
import com.dranetor.reports.common.A.DataSourceArchiveReader;
import com.dranetor.reports.common.A.DataSourceArchiveWriter;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The data layer's data source over a data foundation: before its queries run, it opens the
 * connections of the tables that its definition requires. It takes another data foundation over
 * the same connections. Data loaded from outside, and its saved data past v12, go to its BDP data
 * source.
 */
class DataSource extends AbstractDataSource
{
    DataSource(TempFileManager2 tempFileManager, IWorkerProgress progress)
    {
        super(tempFileManager, progress);
    }

    protected void openRequiredConnections(DLDefinition defn)
        throws DataLayerException, LogonFailureException, MissingDBDriverException
    {
        // buildRequiredTables must fill defn.requiredTables first, because the loop reads that
        // collection. A connection shared by several tables is checked for each table, and the
        // isOpen test skips it once it reports open.
        buildRequiredTables(defn);
        for (IDFTable table : defn.requiredTables)
        {
            IDFConnection connection = table.getConnection();
            if (!connection.isOpen())
            {
                connection.open();
            }
        }
    }

    public InputStream storePostV12SavedData(DataSourceArchiveWriter archive, int contextDefinitionID) throws SaveLoadException, DataLayerException
    {
        try
        {
            // The cast assumes the BDP source is an IAdvancedBDPDataSource. BDPException is
            // wrapped, while SaveLoadException passes through as declared.
            return ((IAdvancedBDPDataSource) getCurrentDefinition().bdp).storePostV12SavedData(archive, contextDefinitionID);
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
    }

    public void loadPostV12SavedData(DataSourceArchiveReader archive, InputStream data, int contextDefinitionID) throws DataLayerException
    {
        // Unlike storing, a SaveLoadException here is wrapped too, because this method declares
        // only DataLayerException.
        try
        {
            ((IAdvancedBDPDataSource) getCurrentDefinition().bdp).loadPostV12SavedData(archive, data, contextDefinitionID);
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
        catch (SaveLoadException e)
        {
            throw new DataLayerException(null, e);
        }
    }

    public boolean isDataSourceCompatible(IDFRuntime df) throws DataLayerException
    {
        IDFRuntime current = determineDefinition().getDF();
        // With no runtime in the definition yet, any runtime is accepted. Otherwise names are
        // compared as sets, so order and repeats do not matter: connections named A, B match B, A,
        // and also A, B, B.
        return current == null || connectionNames(current).equals(connectionNames(df));
    }

    private static Set<String> connectionNames(IDFRuntime df)
    {
        Set<String> names = new HashSet<String>();
        for (IDFConnection connection : df.getConnections())
        {
            names.add(connection.getName());
        }
        return names;
    }

    public void loadFromExternalData(IRecordProvider recordProvider, GlobalFormulaState.Snapshot snapshot) throws DataLayerException
    {
        try
        {
            // The plan is read after prepareBDPForExternalData, so it comes from the definition
            // just made current.
            prepareBDPForExternalData().loadFromExternalData(getCurrentDefinition().getPlan(), recordProvider, snapshot);
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
    }

    public void loadFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo, GlobalFormulaState.Snapshot snapshot) throws DataLayerException
    {
        try
        {
            prepareBDPForExternalData().loadFromExternalData(getCurrentDefinition().getPlan(), dataSourceInfo, snapshot);
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
    }

    /** The definition set last becomes the current one, with its BDP data source. */
    private IAdvancedBDPDataSource prepareBDPForExternalData() throws DataLayerException
    {
        // Order matters: the BDP source is created on the determined definition before promotion,
        // so the current definition read below already carries it.
        createBDPDataSource(determineDefinition());
        promoteNewToCurrent();
        return (IAdvancedBDPDataSource) getCurrentDefinition().bdp;
    }

    public void finishLoadingFromExternalData() throws DataLayerException
    {
        // This acts on the current definition's BDP source, the one that a preceding
        // loadFromExternalData set up and promoted.
        try
        {
            ((IAdvancedBDPDataSource) getCurrentDefinition().bdp).finishLoadingFromExternalData();
        }
        catch (BDPException e)
        {
            throw new DataLayerException(null, e);
        }
    }

    public IHierarchyProvider getHierarchyProvider()
    {
        // Returns null, rather than failing, when no BDP data source has been made for the current
        // definition.
        IAdvancedBDPDataSource bdp = (IAdvancedBDPDataSource) getCurrentDefinition().bdp;
        return bdp == null ? null : bdp.getHierarchyProvider();
    }
}
