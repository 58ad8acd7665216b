package com.torvevia.reports.datamodel;

/**
 * The well-known logon and connection properties of a data foundation connection. toString()
 * gives the name that the property is stored under; otherProperty takes the name it is given,
 * in the thread that gives it.
 */
public enum DataConnectionProperty
{
    authenticationMode, boeWebServiceAuthMode, boeWebServiceURL, connectionCUID,
    databaseDLL("Database DLL"), databaseName("Database Name"), dbms("DBMS"),
    ebisConnectionID("EBIS Connection ID"), javaResultSet, jcoConnectionID("JCO Connection ID"),
    logonToken("Logon Token"), networkLayer, otherProperty, password("Password"), sapVarValues,
    serializedBoeSession("SERIALIZED_SESSION"), serverLogonToken("Server Logon Token"),
    serverName("Server Name"), serverType2("Server Type"), ssoToken("SSO_TOKEN"), user("User"),
    userID("User ID"), xmlDataSet;

    private final String propertyName;
    private static final ThreadLocal<String> otherPropertyName = new ThreadLocal<String>();

    private DataConnectionProperty()
    {
        this.propertyName = null;
    }

    private DataConnectionProperty(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public void setOtherPropertyName(String otherPropertyName)
    {
        DataConnectionProperty.otherPropertyName.set(otherPropertyName);
    }

    @Override
    public String toString()
    {
        if (this == otherProperty && otherPropertyName.get() != null)
        {
            return otherPropertyName.get();
        }
        return propertyName != null ? propertyName : name();
    }

    /**
     * The property stored under the given name, or null.
     */
    public static DataConnectionProperty fromName(String name)
    {
        for (DataConnectionProperty property : values())
        {
            if (property != otherProperty && property.toString().equalsIgnoreCase(name))
            {
                return property;
            }
        }
        return null;
    }

    /**
     * True for the property that holds the user's password.
     */
    public static boolean isPasswordProperty(String name)
    {
        return password.toString().equalsIgnoreCase(name);
    }

    /**
     * True for the properties whose values must be kept like a password: the password and the
     * logon tokens and session.
     */
    public static boolean isPasswordSensitive(String name)
    {
        DataConnectionProperty property = fromName(name);
        return property == password || property == logonToken || property == serverLogonToken
            || property == serializedBoeSession || property == ssoToken;
    }
}
