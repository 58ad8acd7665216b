package com.sap.sl.sdk.standin;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.DataProviderCapability;
import com.sap.sl.datasource.DataSourceCapability;
import com.sap.sl.datasource.DataSourceHeader;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.parameter.Parameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A plain stand-in for a data provider of a workspace: its id, name, the universe it is opened on and its query
 * specification, kept as the XML of the query specification serializer. No query runs here: it has no rows and
 * was never refreshed.
 */
class StandInDataProvider implements DataProvider, Serializable
{
    private static final long serialVersionUID = 1L;

    final StandInWorkspace workspace;

    final String id;

    String name;

    final StandInUniverse universe;

    final DataSourceInfo dataSourceInfo;

    /** The XML of the query specification, null until one is set */
    String querySpec;

    StandInDataProvider(StandInWorkspace workspace, String id, String name, StandInUniverse universe,
            DataSourceInfo dataSourceInfo)
    {
        this.workspace = workspace;
        this.id = id;
        this.name = name;
        this.universe = universe;
        this.dataSourceInfo = dataSourceInfo;
    }

    public DataProviderCapability getCapability()
    {
        return new DataProviderCapability()
        {
            public boolean isQueryEditable()
            {
                return true;
            }
        };
    }

    public DataSourceHeader getDataSourceHeader()
    {
        return new DataSourceHeader()
        {
            public DataSourceCapability getCapability()
            {
                return new DataSourceCapability()
                {
                    public boolean isContextsSupported()
                    {
                        return false;
                    }

                    public boolean isTechnicalNameSupported()
                    {
                        return false;
                    }
                };
            }

            public String getIdentifier()
            {
                return universe.cuid;
            }

            public String getLongName()
            {
                return universe.name;
            }

            public DataSourceInfo getDataSourceInfo()
            {
                return dataSourceInfo;
            }

            public List<Parameter> getParameters()
            {
                return new ArrayList<Parameter>();
            }
        };
    }

    public int getDuration()
    {
        return 0;
    }

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Date getRefreshDate()
    {
        return null;
    }

    public int getRowCount()
    {
        return 0;
    }

    public boolean isPartialResult()
    {
        return false;
    }
}
