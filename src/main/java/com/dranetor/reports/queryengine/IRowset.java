package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.OpenState;
import java.util.List;

/**
 * The irowset of the report engine.
 */
public interface IRowset
{
    void setName(String text);

    List getChildRowsets();

    void first();

    void beforeFirst();

    String getName();

    default OpenState getState()
    {
        return null;
    }
}
