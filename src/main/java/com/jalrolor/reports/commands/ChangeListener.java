/*
 * A listener with a step that unregisters an OLAP grid object.
 */
package com.jalrolor.reports.commands;

public class ChangeListener
{
    public void unregister(OlapGridObject olapGridObject)
    {
    }
}
