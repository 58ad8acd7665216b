/*
 * Describes a set of rows the engine reads: its name, child rowsets, cursor moves and open state.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.OpenState;
import java.util.List;

/**
 * The irowset of the report engine.
 */
public interface IRowset
{
    void setName(String text);

    /**
     * Every member but setName has a default that does nothing or returns null, so an
     * implementation need supply only setName.
     */
    default List getChildRowsets()
    {
        return null;
    }

    default void first()
    {
    }

    default void beforeFirst()
    {
    }

    default String getName()
    {
        return null;
    }

    default OpenState getState()
    {
        return null;
    }
}
