/*
 * Carries an error code with its message. The static helper builds one and throws it, so callers
 * can raise it in one call.
 */
package com.jalrolor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * An error reported by, or about, the report server.
 */
public class ReportSDKServerException extends ReportSDKException {

    public ReportSDKServerException(int errorCode, String msg) {
        super(errorCode, msg);
    }

    /**
     * Never returns normally; it always throws.
     */
    public static void throwReportSDKServerException(int errorCode, String msg) throws ReportSDKServerException {
        throw new ReportSDKServerException(errorCode, msg);
    }
}
