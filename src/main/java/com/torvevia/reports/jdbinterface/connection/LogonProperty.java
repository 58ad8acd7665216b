package com.torvevia.reports.jdbinterface.connection;

/**
 * The names under which database drivers give the common logon properties; a property is found
 * by trying its names in order.
 */
public class LogonProperty
{
    public static final String[] ServerNamePseudonyms = { "Server Name", "Server" };
    public static final String[] ServerPseudonyms = { "Server", "Server Name" };
    public static final String[] DatabaseNamePseudonyms = { "Database Name", "Database" };
    public static final String[] UserIdPseudonyms = { "User ID", "User" };
    public static final String[] PASSWORD_PSEUDONYMS = { "Password" };
    public static final String[] LogonTokenPseudonyms = { "Logon Token" };
}
