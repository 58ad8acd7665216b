/*
 * Declares opening, checking and closing a connection, acquire and release calls, catalog
 * browsing, logon and other properties, parameters, and keeping query info as a string.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import java.util.Collection;
import java.util.List;

/**
 * A connection of the data foundation to one data source.
 */
public interface IDFConnection
{
    void close() throws DFException;
    /**
     * options selects which object kinds are listed, through the include flags of
     * DFBrowseDBOptions.
     */
    List<IDFCatalogItem> getCatalogItems(String[] browseString, boolean ignoreCache, DFBrowseDBOptions options) throws DFException;
    DataSourceLanguageLevel getDataSourceLanguageLevel();
    String getDatabaseDriverName();
    String getDatabaseName();
    String getDatabaseType();
    /**
     * Both tables are passed as Object and the result is a raw Collection, so callers must cast.
     */
    Collection getForeignKeyInfo(Object primaryKeyTable, Object foreignKeyTable) throws DFException, LogonFailureException, MissingDBDriverException;
    <T extends IDFProperty> Collection<T> getLogonProperties();
    IDFMProperty getLogonProperty(String name);
    String getName();
    Collection<? extends IDFParameter> getParameters();
    <T extends IDFProperty> Collection<T> getProperties();
    String getServerName();
    String getUserID();
    boolean isOpen() throws DFException;
    QueryInfo createQueryInfo();
    QueryInfo loadQueryInfo(String query);
    void open() throws DFException, LogonFailureException, MissingDBDriverException;
    List<UIProperty> processConnectionUI(int uiStep, UIMessage message, List<UIProperty> uiProperties);
    /**
     * Gives a String, the type that loadQueryInfo accepts.
     */
    String storeQueryInfo(QueryInfo queryInfo);
    void acquire();
    void release();
}
