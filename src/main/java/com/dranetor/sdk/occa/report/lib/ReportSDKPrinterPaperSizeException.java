package com.dranetor.sdk.occa.report.lib;

/**
 * A printer error with the general failure code.
 */
public class ReportSDKPrinterPaperSizeException extends ReportSDKPrinterException
{
    public ReportSDKPrinterPaperSizeException(String rootCauseIdentifier, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, -2147467259, msg, cause);
    }
}
