package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * What a report keeps of its data between runs: the database drivers it used. Saving it is a
 * plain stand-in, as the cache store is not here.
 */
public class DataCache
{
    private final List databaseDrivers = new ArrayList();

    public List getDatabaseDrivers()
    {
        return this.databaseDrivers;
    }

    public void save()
    {
    }
}
