/*
 * getSession is static and returns null; no session object is kept.
 */
package com.jalrolor.reports.commands.database;

public class ServerInfo
{
    public static Object getSession()
    {
        return null;
    }
}
