package com.dranetor.sdk.occa.report.lib;

/**
 * A printer error with the general failure code.
 */
public class ReportSDKPrinterNotFoundException extends ReportSDKPrinterException
{
    public ReportSDKPrinterNotFoundException(String rootCauseIdentifier, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, -2147467259, msg, cause);
    }
}
