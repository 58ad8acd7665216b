/*
 * Thrown by the printer setters of IReportPrinter. ReportSDKPrinterNotFoundException and
 * ReportSDKPrinterPaperSizeException extend it and call its four-argument constructor with the
 * general failure code.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Error codes come from ReportSDKError. This class adds no state to ReportSDKException.
 */
public class ReportSDKPrinterException extends ReportSDKException
{
    /**
     * Error code and message only, with no root cause identifier.
     */
    public ReportSDKPrinterException(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    public ReportSDKPrinterException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    public ReportSDKPrinterException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    public ReportSDKPrinterException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }
}
