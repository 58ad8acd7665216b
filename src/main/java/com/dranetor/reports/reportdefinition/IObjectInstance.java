package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.List;

/**
 * An instance of a report object in the formatted report.
 */
public interface IObjectInstance
{
    List<CrystalValue> getConditionFieldValues();

    List<CrystalValue> getGroupNameFieldValues();

    List<Integer> getGroupOrderFieldValues();

    ReportObject getReportObject();
}
