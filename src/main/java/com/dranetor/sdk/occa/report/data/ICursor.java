/*
 * A cursor that can add a new record; adding may throw ReportSDKException.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public interface ICursor
{

    public void addNew() throws ReportSDKException;
}
