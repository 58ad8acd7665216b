package com.torvevia.reports.datamodel;

public interface IDFMultiDimTable
{
}
