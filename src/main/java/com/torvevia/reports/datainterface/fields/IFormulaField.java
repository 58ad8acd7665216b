package com.torvevia.reports.datainterface.fields;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.saveddata.DataView;

public interface IFormulaField
{
    CrystalValue evaluate(DataView.GroupNameRow groupNameRow);
    String getFullName();
    boolean isRecurringField();
}
