package com.dranetor.reports.common;

/**
 * Thrown when the user lacks the rights for an action.
 */
public class InvalidSecurityRightsException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public InvalidSecurityRightsException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
