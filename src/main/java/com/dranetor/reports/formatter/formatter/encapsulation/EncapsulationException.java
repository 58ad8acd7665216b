/*
 * Signals that formatted pages could not be encapsulated, passing the identifier and cause
 * unchanged to CrystalException.
 */
package com.dranetor.reports.formatter.formatter.encapsulation;

import com.dranetor.reports.common.CrystalException;

/**
 * Thrown when formatted pages cannot be encapsulated.
 */
public class EncapsulationException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public EncapsulationException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }
}
