package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.dblogoninfo.UIProperty;
import java.util.Collection;
import java.util.List;

public interface IDFConnection
{
    void close();
    List getCatalogItems(String[] strings, boolean flag, DFBrowseDBOptions dFBrowseDBOptions);
    int getDataSourceLanguageLevel();
    String getDatabaseDriverName();
    String getDatabaseName();
    String getDatabaseType();
    Collection<IDFForeignKeyInfo> getForeignKeyInfo(IDFTable iDFTable, IDFTable iDFTable2);
    List<IDFProperty> getLogonProperties();
    IDFProperty getLogonProperty(String name);
    String getName();
    List<IDFParameter> getParameters();
    Collection<IDFProperty> getProperties();
    String getServerName();
    String getUserID();
    boolean isOpen();
    Object loadQueryInfo(String name);
    void open();
    List<UIProperty> processConnectionUI(int value, Object object, Object object2);
    String storeQueryInfo(Object object);
    void acquire();
    void release();
}
