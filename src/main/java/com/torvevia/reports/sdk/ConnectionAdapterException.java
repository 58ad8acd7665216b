package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * An error of the connection adapter: its message comes from the adapter's resources, and it
 * converts itself into the ReportSDKException that the adapter returns, with the generic error
 * code.
 */
public class ConnectionAdapterException extends CrystalException
{
    public ConnectionAdapterException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public ReportSDKException toReportSDKException()
    {
        return new ReportSDKException(getRootCauseIdentifier(), -2147467259, getLocalizedMessage(), this);
    }
}
