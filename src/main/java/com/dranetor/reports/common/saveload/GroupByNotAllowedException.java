package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report groups on the server and the configuration forbids it.
 */
public class GroupByNotAllowedException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public GroupByNotAllowedException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
