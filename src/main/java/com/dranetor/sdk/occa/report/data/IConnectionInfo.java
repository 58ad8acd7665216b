/*
 * Describes how a report reaches its data: the connection's kind, a property bag of attributes,
 * and the user name and password it signs in with. Two flags tell whether it is a managed
 * relational connection or a universe connection.
 */
package com.dranetor.sdk.occa.report.data;

import com.torvevia.reports.datamodel.DataSourceLanguageLevel;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public interface IConnectionInfo
{

    /**
     * Returns a copy of this connection info; the flag chooses a deep or shallow copy.
     */
    public IConnectionInfo clone(boolean deepCopy);

    public PropertyBag getAttributes();

    public ConnectionInfoKind getKind();

    public String getPassword();

    public String getUserName();

    public boolean isManagedRelationalConnection();

    public void setAttributes(PropertyBag value);

    public void setPassword(String value);

    public void setUserName(String value);

    /**
     * How many languages the data source of the connection serves.
     */
    public enum DataSourceLanguageLevel
    {
        UNILINGUAL, MULTILANGUAGE, MULTILOCALE
    }

    public boolean isUniverseConnection();
}
