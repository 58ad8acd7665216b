/*
 * Holds only public string constants and has no methods or state; the constants are grouped by
 * name prefix, such as CONNINFO_, CAPINFO_, PROMPTPROPERTY_ and STATUSKEY_. Every field is a
 * static final String set from a literal, so Java treats each one as a compile-time constant and
 * copies its value into any class that refers to it. Editing a value therefore reaches a caller
 * only after that caller is recompiled.
 */
package com.dranetor.sdk.occa.report.lib;

public final class PropertyBagHelper
{
  /**
   * The key strings mix styles: spaced words, upper case with underscores, and camel case. Java
   * string comparison is exact, so each key must be used with the case and spacing written here.
   * Two values that differ only in case or spacing name different keys.
   */
  public static final String CONNINFO_DATABASE_DLL = "Database DLL";
  public static final String CONNINFO_SSO_ENABLED = "SSO Enabled";
  public static final String CONNINFO_SERVER_TYPE = "Server Type";
  public static final String CONNINFO_NETWORK_LAYER = "NETWORKLAYER";
  public static final String CONNINFO_SERVER_NAME = "Server Name";
  public static final String CONNINFO_DATABASE_NAME = "Database Name";
  public static final String CONNINFO_CONNECTION_STRING = "Connection String";
  public static final String CONNINFO_URI = "URI";
  public static final String CONNINFO_DISPLAY_NAME = "Display Name";
  public static final String CONNINFO_AUTHENTICATION_MODE = "AUTHENTICATION_MODE";
  public static final String CONNINFO_POOL_MODE = "POOL_MODE";
  public static final String CONNINFO_POOL_TIME = "POOL_TIME";
  public static final String CONNINFO_ARRAY_FETCH_SIZE = "ARRAY_FETCH_SIZE";
  public static final String CONNINFO_ARRAY_BIND_SIZE = "ARRAY_BIND_SIZE";
  public static final String CONNINFO_LOG_TIMEOUT = "LOG_TIMEOUT";
  public static final String CONNINFO_BOE_LOGON_TOKEN = "Logon Token";
  public static final String CONNINFO_BOE_SERVER_LOGON_TOKEN = "Server Logon Token";
  public static final String CONNINFO_BOE_SERIALIZED_SESSION = "SERIALIZED_SESSION";
  public static final String CONNINFO_SSO_TOKEN = "SSO_TOKEN";
  /**
   * The QE_ text is part of each value here, so these keys do not clash with the unprefixed keys
   * above, such as "Server Name" and "Database Name".
   */
  public static final String CONNINFO_CRQE_DATABASETYPE = "QE_DatabaseType";
  public static final String CONNINFO_CRQE_SERVERDESCRIPTION = "QE_ServerDescription";
  public static final String CONNINFO_CRQE_SQLDB = "QE_SQLDB";
  public static final String CONNINFO_CRQE_LOGONPROPERTIES = "QE_LogonProperties";
  
  public static final String CONNINFO_PRECRQE_SERVERNAME = "PreQEServerName";
  /**
   * The value is the lower-case "database", a different string from both "Database Name" and
   * "QE_DatabaseName". The three database-name constants therefore name three separate keys, even
   * though their field names overlap.
   */
  public static final String CONNINFO_PRECRQE_DATABASENAME = "database";
  
  public static final String CONNINFO_CRQE_DATABASENAME = "QE_DatabaseName";
  
  public static final String CONNINFO_JDBC_DATABASECLASSNAME = "Database Class Name";
  public static final String CONNINFO_JDBC_CONNECTION_URL = "Connection URL";
  public static final String CONNINFO_DATASOURCE_TYPE = "Data Source Type";
  public static final String CONNINFO_EBIS_CONNECTION_ID = "EBIS Connection ID";
  public static final String CONNINFO_JCO_CONNECTION_ID = "JCO Connection ID";
  public static final String CONNINFO_JCO_CONNECTION_INFO_STRING = "JCO Connection Info String";
  public static final String CONNINFO_WS_SECURITY_FILE = "WS-Security File Location";
  /**
   * The literal text is the key, not the constant's name. Renaming the field leaves the key
   * unchanged, while editing the string produces a different key.
   */
  public static final String CONNINFO_XML_CONVERT_MULTI2TABLE = "Convert Mulitivalue to Table";
  public static final String CONNINFO_POJO_PACKAGE_NAME = "POJO Package Name";
  public static final String CONNINFO_POJO_CLASS_NAME = "POJO Class Name";
  public static final String CONNINFO_POJO_TYPE_PATH = "POJO Type Path";
  public static final String CONNINFO_POJO_PROJECT_NAME = "POJO Project Name";
  public static final String CONNINFO_DSL_WEB_SERVICE_URL = "Web Service URL";
  public static final String CONNINFO_DSL_AUTH_MODE = "authMode";
  public static final String CONNINFO_DSL_REPOSITORY_OBJECT_PATH = "Repository Object Path";
  public static final String CONNINFO_DSL_USERID = "User ID";
  public static final String CONNINFO_DSL_PASSWORD = "Password";
  public static final String CONNINFO_INFO_OBJECT_CUID = "Info Object Cuid";
  public static final String CONNINFO_DSL_CONNECTION_TIMESTAMP = "Connection ID TimeStamp";
  public static final String CONNINFO_DSL_INFO_OBJECT_TIMESTAMP = "Info Object TimeStamp";
  public static final String CONNINFO_DSL_USE_DCO = "Use DCO";
  public static final String CONNINFO_DSL_BEX_QUERY = "BExQueryWithSystemAndClientIDs";
  public static final String CONNINFO_DSL_BEX_QUERY_NAME = "BExQueryName";
  /**
   * This value differs from CONNINFO_DSL_BEX_QUERY in its "MainReport" prefix and in ending with
   * ClientID rather than ClientIDs, so the two are distinct keys.
   */
  public static final String CONNINFO_MAIN_REPORT_DSL_BEX_QUERY = "MainReportBExQueryWithSystemAndClientID";
  public static final String CONNINFO_DSL_SAP_VARIABLE_VALUES = "SapVariableValues";

  public static final String CONNINFO_SUGGESTED_CONNECTION_NAME = "SuggestedConnectionName";
  
  public static final String CAPINFO_QUERY_EDITABLE = "Query Editable Support";
  public static final String CAPINFO_TECHNICAL_NAME = "Technical Name Support";
  public static final String CONNPROPERTY_CANSHOWSQLQUERY = "Can Show Sql Query";
  public static final String PROMPTPROPERTY_INCLUDEONDEMANDSUBREPORT = "IncludeOndemandSubreport";
  public static final String PROMPTPROPERTY_REPORTNAME = "ReportName";
  /**
   * "All" is a short, generic value. Being plain text, it is matched exactly like every other key
   * here, with its capital letter.
   */
  public static final String PROMPTPROPERTY_ALL = "All";
  public static final String PROMPTPROPERTY_INCLUDEMETADATASUBCONNECTIONS = "IncludeMetaDataSubConnections";
  public static final String PROMPTPROPERTY_INCLUDEOLAPCONNECTIONS = "IncludeOlapConnections";
  public static final String TEXTOBJECT = "TextObject";
  public static final String GRAPHICS2D_OBJECT = "Graphics2DObject";
  public static final String FIRST_BASELINE = "FirstBaseLine";
  public static final String JNDI_OPTIONALNAME = "JNDI Datasource Name";
  public static final String JAVA_RESULTSET = "Java ResultSet";
  /**
   * Unlike most groups, these two status values are lower case with underscores. As with the other
   * keys, the exact spelling written here is what must match.
   */
  public static final String STATUSKEY_PRINTCURRENTPAGE = "print_current_page";
  public static final String STATUSKEY_PRINTPERCENTAGECOMPLETE = "print_precentage_complete";
  /**
   * This key is a full spaced phrase. Any change to its wording or spacing yields a new key.
   */
  public static final String USERNAME_FOR_SPECIAL_SUPPRESSDATA_CONNECTION = "User Name for Special Suppress Data Connection";
}
