/*
 * Tells how a query's command comes about: custom text, a stored procedure, or built by the
 * driver.
 */
package com.torvevia.reports.jdbinterface.querydefinition;

public enum QueryType
{
    customCommand, storedProcedure, constructedCommand;
}
