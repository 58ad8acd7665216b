package com.dranetor.reports.queryengine;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes that a query's SQL gets before the driver sends it, in the order they apply.
 */
public class SqlModifications
{
    private final List<String> modifications = new ArrayList<String>();

    public List<String> getSQLModifications()
    {
        return this.modifications;
    }
}
