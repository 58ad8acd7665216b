package com.dranetor.sdk.occa.report.reportsource;

/**
 * The context of a request for the group totaller of a report: the report's state and the group
 * path of the report part whose groups are asked for (null for the whole report).
 */
public interface ITotallerRequestContext extends IRequestContext, IRequestContextBase
{

    public int[] getGroupPath();
}
