/*
 * Describes a data source opened directly on one repository item, holding that item's info and
 * always reporting DIRECT_ACCESS as its type.
 */
package com.sap.sl.datasourceinfo.impl;

import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.datasourceinfo.DataSourceType;
import com.sap.sl.repository.item.info.CmsItemInfo;

import java.io.Serializable;

/**
 * A data source opened directly on an item of the repository.
 */
public class DirectOlapAccessDataSourceInfoImpl implements DataSourceInfo, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Set once by the constructor and never reassigned, so getCmsItemInfo returns the object the
     * caller passed in.
     */
    private final CmsItemInfo cmsItemInfo;

    public DirectOlapAccessDataSourceInfoImpl(CmsItemInfo cmsItemInfo)
    {
        this.cmsItemInfo = cmsItemInfo;
    }

    public DataSourceType getDataSourceType()
    {
        // Constant whatever item is held.
        return DataSourceType.DIRECT_ACCESS;
    }

    public CmsItemInfo getCmsItemInfo()
    {
        return cmsItemInfo;
    }
}
