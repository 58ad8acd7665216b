package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.CrystalRuntimeException;

/**
 * Thrown when a lookup is given no value.
 */
public class NullLookupValueException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public NullLookupValueException(String identifier)
    {
        super(identifier);
    }
}
