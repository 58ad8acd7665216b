package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public interface IDFMConnection
{
    void close();
    List getCatalogItems(Object object, boolean flag, DFBrowseDBOptions dFBrowseDBOptions);
    IDFConnectionAuditInfo getConnectionAuditInfo();
    DataSourceLanguageLevel getDataSourceLanguageLevel();
    String getDatabaseDriverName();
    Object getDatabaseType();
    Collection getForeignKeyInfo(IDFMTable iDFMTable, IDFMTable iDFMTable2);
    Collection getLogonProperties();
    IDFMProperty getLogonProperty(String name);
    String getLogonToken();
    String getName();
    Object getParameters();
    Collection getProperties();
    Collection<DatabaseConnectivityKind> getSupportedConnectivityList();
    boolean isOpen();
    boolean isUsed();
    void logoff();
    boolean matchesConnection(IDFMConnection iDFMConnection, MatchLogonInfoOptions matchLogonInfoOptions);
    void open();
    void release();
    LinkedHashSet resyncNavigationHierarchy(List list);
    String getDatabaseDriverName();
    void acquire();
    IDFMProperty addLogonProperty(String name, CrystalValue crystalValue, ValueType valueType);
    IDFMProperty addLogonProperty(String name, StringValue stringValue, ValueType valueType);
    IDFMProperty addLogonProperty(String name, boolean flag, ValueType valueType);
    void addUIPropertyForLogon(UIProperty uIProperty);
}
