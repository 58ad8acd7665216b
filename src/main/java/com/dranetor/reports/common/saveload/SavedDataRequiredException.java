package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report must have saved data and has none.
 */
public class SavedDataRequiredException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public SavedDataRequiredException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
