/*
 * Creates a driver's connection from a list of ConnectionOptions, returned as a plain Object.
 */
package com.torvevia.reports.jdbinterface.driver;

import java.util.List;

public interface IDriver
{
    Object CreateConnection(List<ConnectionOptions> list);
}
