package com.dranetor.reports.queryengine;

/**
 * The isort field of the report engine.
 */
public interface ISortField
{
    IField getField();

    boolean getAscending();
}
