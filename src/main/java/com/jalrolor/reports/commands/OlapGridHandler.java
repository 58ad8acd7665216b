package com.jalrolor.reports.commands;

/**
 * A section handler that holds an OLAP grid; clearing the analysis object sets its grid again.
 */
public interface OlapGridHandler
{
    void setGrid(OlapGridObject grid);
}
