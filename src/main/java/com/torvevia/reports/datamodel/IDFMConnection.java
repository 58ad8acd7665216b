/*
 * Adds audit info, logon token, connectivity kinds, a use flag and logoff, a match test against
 * another connection, and adders for properties, UI logon properties and parameters.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.IHierarchyNode;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A connection of the data foundation that can be changed: its properties, logon and parameters.
 */
public interface IDFMConnection extends IDFConnection
{
    IDFConnectionAuditInfo getConnectionAuditInfo();
    /**
     * Narrows the inherited generic getLogonProperties to a collection of editable properties.
     */
    Collection<? extends IDFMProperty> getLogonProperties();
    String getLogonToken();
    Collection<DatabaseConnectivityKind> getSupportedConnectivityList();
    boolean isUsed();
    void logoff() throws DFException;
    boolean matchesConnection(IDFMConnection connection, MatchLogonInfoOptions options);
    /**
     * Takes the tables and returns the hierarchy as a LinkedHashSet, which keeps insertion order.
     */
    LinkedHashSet<IHierarchyNode> resyncNavigationHierarchy(List<? extends IDFMTable> tables);
    IDFMProperty addLogonProperty(String key, CrystalValue value, ValueType dataType);
    void addUIPropertyForLogon(UIProperty property);
    IDFMProperty addProperty(String key, CrystalValue value, ValueType dataType);
    /**
     * Returns the read-only IDFProperty, unlike the adders, which return IDFMProperty.
     */
    IDFProperty getProperty(String name);
    void setParameterValueProvider(IParameterValueProvider parameterValueProvider);
    /**
     * ddType is a plain int, while direction takes a DFParameterDirection.
     */
    IDFParameter addParameter(String name, String prompt, ValueType dataType, int ddType, boolean allowMultiValue, boolean discrete, boolean optional, DFParameterDirection direction, List<CrystalValue> possibleValues);
}
