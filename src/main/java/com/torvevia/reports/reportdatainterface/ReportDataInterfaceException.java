package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.CrystalException;

/**
 * An error of the report data interface: the access to a report's data that a data access
 * session gives.
 */
public class ReportDataInterfaceException extends CrystalException
{
    public ReportDataInterfaceException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }
}
