package com.torvevia.reports.sdk.builder;

public class BuilderBase
{
    public Object logger = null;
}
