/*
 * Options that a caller passes as a list to IDriver.CreateConnection.
 */
package com.torvevia.reports.jdbinterface.driver;

public enum ConnectionOptions
{
    nonSharable;
}
