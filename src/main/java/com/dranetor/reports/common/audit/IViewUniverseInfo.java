package com.dranetor.reports.common.audit;

/**
 * A universe that a view used: its id and name.
 */
public interface IViewUniverseInfo
{
    String getCuid();

    String getName();
}
