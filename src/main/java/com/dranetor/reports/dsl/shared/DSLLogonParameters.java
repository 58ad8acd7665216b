package com.dranetor.reports.dsl.shared;

import java.util.Locale;

/**
 * The dsllogon parameters of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLLogonParameters
{
    public Locale pvl;

    public String databaseDLL;

    public String universeCuid;

    public String databaseName;

    public DSLConnectionType connType;

    public String serverName;

    public String userid;

    public static final String[] UserIdPseudonyms = null;

    public String password;

    public String logonToken;

    public String authMode;

    public String webServiceURL;

    public String repositoryPath;

    public String useDCO;

    public String bEXQueryID;

    public String ebisConnectionID;

    public String jcoConnectionID;

    public String jcoConnectionInfoString;

    public String conInfoURI;

    public boolean matches(DSLLogonParameters dSLLogonParameters, boolean flag)
    {
        return false;
    }

    public boolean isEBISConnection()
    {
        return false;
    }
}
