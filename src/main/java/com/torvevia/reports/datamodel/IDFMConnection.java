package com.torvevia.reports.datamodel;

import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public interface IDFMConnection extends IDFConnection
{
    List getCatalogItems(Object object, boolean flag, DFBrowseDBOptions dFBrowseDBOptions);
    IDFConnectionAuditInfo getConnectionAuditInfo();
    DataSourceLanguageLevel getDataSourceLanguageLevel();
    Collection getForeignKeyInfo(IDFMTable iDFMTable, IDFMTable iDFMTable2);
    Collection getLogonProperties();
    IDFMProperty getLogonProperty(String name);
    String getLogonToken();
    Collection getProperties();
    Collection<DatabaseConnectivityKind> getSupportedConnectivityList();
    boolean isUsed();
    void logoff();
    boolean matchesConnection(IDFMConnection iDFMConnection, MatchLogonInfoOptions matchLogonInfoOptions);
    LinkedHashSet resyncNavigationHierarchy(List list);
    IDFMProperty addLogonProperty(String name, CrystalValue crystalValue, ValueType valueType);
    IProperty addLogonProperty(String name, StringValue stringValue, ValueType valueType);
    IDFMProperty addLogonProperty(String name, boolean flag, ValueType valueType);
    void addUIPropertyForLogon(UIProperty uIProperty);
    IDFMProperty addProperty(String name, CrystalValue crystalValue, ValueType valueType);
    Object getProperty(String name);
    void addParameter(String name, String name2, ValueType valueType, int value, boolean flag, Object object, Object object2, DFParameterDirection dFParameterDirection, List list);
}
