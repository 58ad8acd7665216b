package com.dranetor.reports.dsl.shared;

import com.torvevia.reports.jdbinterface.connection.LogonProperty;
import java.util.Locale;
import java.util.Objects;

/**
 * The logon parameters of a DSL connection, as DSLLogonInfo reads them from the connection's
 * logon properties: what the connection reaches (its type, server, universe, query, EBIS or JCo
 * connection) and how it logs on (user, password, token, authentication mode).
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

    /** The names the user id may come under among the logon properties. */
    public static final String[] UserIdPseudonyms = LogonProperty.UserIdPseudonyms;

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

    /**
     * True when both parameters reach the same data source; with checkAuthenticationProperties,
     * they must also log on as the same user, with the same password and authentication mode.
     */
    public boolean matches(DSLLogonParameters other, boolean checkAuthenticationProperties)
    {
        boolean sameSource = connType == other.connType
            && Objects.equals(databaseDLL, other.databaseDLL)
            && Objects.equals(serverName, other.serverName)
            && Objects.equals(databaseName, other.databaseName)
            && Objects.equals(universeCuid, other.universeCuid)
            && Objects.equals(webServiceURL, other.webServiceURL)
            && Objects.equals(repositoryPath, other.repositoryPath)
            && Objects.equals(useDCO, other.useDCO)
            && Objects.equals(bEXQueryID, other.bEXQueryID)
            && Objects.equals(ebisConnectionID, other.ebisConnectionID)
            && Objects.equals(jcoConnectionID, other.jcoConnectionID)
            && Objects.equals(jcoConnectionInfoString, other.jcoConnectionInfoString)
            && Objects.equals(conInfoURI, other.conInfoURI);
        if (!sameSource || !checkAuthenticationProperties) {
            return sameSource;
        }
        return Objects.equals(userid, other.userid)
            && Objects.equals(password, other.password)
            && Objects.equals(authMode, other.authMode);
    }

    /** True for a connection to an EBIS in-memory data source, which has its EBIS connection id. */
    public boolean isEBISConnection()
    {
        return ebisConnectionID != null && ebisConnectionID.length() > 0;
    }
}
