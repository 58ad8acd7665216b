package com.torvevia.reports.datamodel;

/**
 * The query of a connection that keeps none: one shared instance, stored as a fixed text.
 */
public class NullQueryInfo extends QueryInfo
{
    public static final NullQueryInfo NullQueryInfo = new NullQueryInfo();

    private static final String SERIALIZED_FORM = "NullQueryInfo";

    private NullQueryInfo()
    {
    }

    public String getSerializedForm()
    {
        return SERIALIZED_FORM;
    }
}
