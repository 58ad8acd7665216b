package com.dranetor.reports.common;

/**
 * Thrown when a report must have its database verified before its first refresh.
 */
public class NeedsVerifyOnFirstRefreshException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public NeedsVerifyOnFirstRefreshException(String identifier)
    {
        super(identifier);
    }

    public NeedsVerifyOnFirstRefreshException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
