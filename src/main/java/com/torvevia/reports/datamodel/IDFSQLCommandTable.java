/*
 * Declares a command table that exposes only its text.
 */
package com.torvevia.reports.datamodel;

public interface IDFSQLCommandTable
{
    String getText();
}
