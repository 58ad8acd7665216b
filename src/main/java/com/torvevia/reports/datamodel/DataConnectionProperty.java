package com.torvevia.reports.datamodel;

public enum DataConnectionProperty
{
    authenticationMode, boeWebServiceAuthMode, boeWebServiceURL, connectionCUID, databaseDLL, databaseName, dbms, ebisConnectionID, javaResultSet, jcoConnectionID, logonToken, networkLayer, otherProperty, password, sapVarValues, serializedBoeSession, serverLogonToken, serverName, serverType2, ssoToken, user, userID, xmlDataSet;
    public void setOtherPropertyName(String otherPropertyName) { this.otherPropertyName = otherPropertyName; }
    private String otherPropertyName;
    public static boolean isPasswordProperty(String name) { return false; }
}
