package com.torvevia.reports.reportdatainterface;

public interface IDataRecord
{
    Object getCrystalValue(int value);
    int getInteger(int value);
}
