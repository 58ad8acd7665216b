package com.torvevia.reports.sdk.builder;

public class EROMDatabaseFieldBuilder
{
    public EROMDatabaseFieldBuilder newBuilder(Object object) { return null; }
}
