/*
 * Unchecked exception for an index outside its range; its constructors only pass the identifier
 * and optional debugging text to CrystalRuntimeException.
 */
package com.dranetor.reports.common;

/**
 * Thrown when an index is out of range.
 */
public class CrystalIndexOutOfBoundsException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public CrystalIndexOutOfBoundsException(String identifier)
    {
        super(identifier);
    }

    public CrystalIndexOutOfBoundsException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
