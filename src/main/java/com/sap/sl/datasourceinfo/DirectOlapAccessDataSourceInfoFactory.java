/*
 * Builds DataSourceInfo objects through the shared INSTANCE. Of its three overloads, only the one
 * taking a CmsItemInfo builds an object; the other two, one taking a host and an instance number
 * and one taking a ConnectionSpecification, return null.
 */
package com.sap.sl.datasourceinfo;

import com.sap.sl.datasourceinfo.impl.DirectOlapAccessDataSourceInfoImpl;
import com.sap.sl.olap.ConnectionSpecification;
import com.sap.sl.repository.item.info.CmsItemInfo;

public class DirectOlapAccessDataSourceInfoFactory
{
    public static final DirectOlapAccessDataSourceInfoFactory INSTANCE = new DirectOlapAccessDataSourceInfoFactory();
    public DataSourceInfo createDirectOlapAccessDataSourceInfo(CmsItemInfo cmsItemInfo, String jcoHost, String instanceNumber) { return null; }
    /**
     * Passes the CMS item info straight to the DirectOlapAccessDataSourceInfoImpl constructor and
     * returns the new object.
     */
    public DataSourceInfo createDirectOlapAccessDataSourceInfo(CmsItemInfo cmsItemInfo) { return new DirectOlapAccessDataSourceInfoImpl(cmsItemInfo); }
    public DataSourceInfo createDirectOlapAccessDataSourceInfo(ConnectionSpecification connectionSpecification) { return null; }
}
