/*
 * Two connection modes, NONE and REQUIRED, carrying no data of their own.
 */
package com.jalrolor.reports.commands.database;

public enum ConnectMode
{
    NONE,
    REQUIRED;
}
