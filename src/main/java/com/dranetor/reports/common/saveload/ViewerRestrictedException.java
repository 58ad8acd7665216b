package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report may only be opened by a viewer.
 */
public class ViewerRestrictedException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public ViewerRestrictedException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    /**
     * The report path is kept as the parameter of the message.
     */
    public ViewerRestrictedException(String identifier, String debugString, String reportPath)
    {
        super(identifier, debugString, null, null, reportPath);
    }
}
