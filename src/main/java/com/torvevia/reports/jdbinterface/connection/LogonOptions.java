/*
 * Asks GetLogonProperties for the logon properties that are kept when a report is saved.
 */
package com.torvevia.reports.jdbinterface.connection;

public enum LogonOptions
{
    ForSave;
}
