package com.torvevia.reports.datamodel;

public interface IDFRuntime
{
    void release();
}
