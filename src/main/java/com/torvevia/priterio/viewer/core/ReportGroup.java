package com.torvevia.priterio.viewer.core;

public class ReportGroup
{
    public String getLogicalGroupPath() { return null; }
}
