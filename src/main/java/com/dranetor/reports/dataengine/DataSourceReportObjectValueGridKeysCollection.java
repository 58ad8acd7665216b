/*
 * Keys are indexed in two identity maps, first by data source and then by report object, with each
 * leaf holding a list of keys. add builds any missing level on demand. remove drops one key and
 * prunes any level that it leaves empty, so contains can answer from map membership alone.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportObject;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Value grid keys by data source and report object: tells whether a data source has any grid of
 * an object. A key added twice is kept twice, and each removal takes one.
 */
public class DataSourceReportObjectValueGridKeysCollection
{
    /**
     * Identity maps keep two data sources or report objects that are equal but distinct objects as
     * separate entries.
     */
    private final Map<IDataSource, Map<ReportObject, List<ValueGridKey>>> keys =
        new IdentityHashMap<IDataSource, Map<ReportObject, List<ValueGridKey>>>();

    public void add(ValueGridKey valueGridKey)
    {
        Map<ReportObject, List<ValueGridKey>> byObject = this.keys.get(valueGridKey.getDataSource());
        if (byObject == null)
        {
            byObject = new IdentityHashMap<ReportObject, List<ValueGridKey>>();
            this.keys.put(valueGridKey.getDataSource(), byObject);
        }
        List<ValueGridKey> list = byObject.get(valueGridKey.getReportObject());
        if (list == null)
        {
            list = new ArrayList<ValueGridKey>();
            byObject.put(valueGridKey.getReportObject(), list);
        }
        list.add(valueGridKey);
    }

    public void remove(ValueGridKey valueGridKey)
    {
        Map<ReportObject, List<ValueGridKey>> byObject = this.keys.get(valueGridKey.getDataSource());
        if (byObject == null)
        {
            return;
        }
        List<ValueGridKey> list = byObject.get(valueGridKey.getReportObject());
        if (list == null)
        {
            return;
        }
        // List.remove drops only the first element equal to the key, by ValueGridKey's equals; a
        // key never added leaves the list unchanged.
        list.remove(valueGridKey);
        // Pruning keeps every stored list and inner map non-empty, which contains relies on: after
        // adding one key for source S and object O and then removing it, contains(S, O) is false
        // again.
        if (list.isEmpty())
        {
            byObject.remove(valueGridKey.getReportObject());
            if (byObject.isEmpty())
            {
                this.keys.remove(valueGridKey.getDataSource());
            }
        }
    }

    public boolean contains(IDataSource dataSource, ReportObject reportObject)
    {
        Map<ReportObject, List<ValueGridKey>> byObject = this.keys.get(dataSource);
        return byObject != null && byObject.containsKey(reportObject);
    }

    public void clear()
    {
        this.keys.clear();
    }
}
