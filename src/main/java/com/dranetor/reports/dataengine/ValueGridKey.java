package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;

/**
 * Names a value grid: the report object it is for, the absolute number of the record it is
 * printed at, and the data source it is searched in. Two keys of the same three are equal.
 */
public class ValueGridKey
{
    private ReportObject reportObject;
    private int absoluteRecordN;
    private IDataSource dataSource;

    public ValueGridKey()
    {
    }

    /**
     * Whether the object's grid can be made while the records are read, in the first pass: a
     * chart's or cross-tab's that groups and summarizes no print-time field.
     */
    public static boolean CanCalculateInFirstPass(ReportObject reportObject)
    {
        if (reportObject instanceof VisualizationObject)
        {
            return ((VisualizationObject) reportObject).canCalculateInFirstPass();
        }
        if (reportObject instanceof CrossTabObject)
        {
            return ((CrossTabObject) reportObject).canCalculateInFirstPass();
        }
        return false;
    }

    public ReportObject getReportObject()
    {
        return this.reportObject;
    }

    public IDataSource getDataSource()
    {
        return this.dataSource;
    }

    public ValueGridKey(ReportObject reportObject, int value, IDataSource dataSource)
    {
        this.reportObject = reportObject;
        this.absoluteRecordN = value;
        this.dataSource = dataSource;
    }

    public int getAbsoluteRecordN()
    {
        return this.absoluteRecordN;
    }

    /**
     * Whether the grid may be looked for in the root data source when its own has none. Nothing
     * here tells when that holds, so it does not.
     */
    public boolean canUseRootDataSource()
    {
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ValueGridKey))
        {
            return false;
        }
        ValueGridKey other = (ValueGridKey) o;
        return this.reportObject == other.reportObject && this.absoluteRecordN == other.absoluteRecordN
               && this.dataSource == other.dataSource;
    }

    @Override
    public int hashCode()
    {
        return 31 * (31 * System.identityHashCode(this.reportObject) + this.absoluteRecordN)
               + System.identityHashCode(this.dataSource);
    }
}
