package com.torvevia.reports.datamodel;

public interface IDFQualifier
{
    Object getChildQualifers();
    String getName();
    Object getQualifiers();
}
