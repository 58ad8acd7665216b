package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * One record of a result set: the value of each of its columns.
 */
public interface IDataRecord
{
    CrystalValue getCrystalValue(int value);
    int getInteger(int value);
}
