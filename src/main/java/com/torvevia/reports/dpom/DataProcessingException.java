package com.torvevia.reports.dpom;

import com.dranetor.reports.common.CrystalException;

/**
 * An error while the data of a report is processed: reading, evaluating, grouping or totalling
 * its records. It wraps the formula, totaller or engine error that caused it.
 */
public class DataProcessingException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public DataProcessingException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }
}
