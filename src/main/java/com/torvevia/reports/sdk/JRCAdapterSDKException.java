package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * An error of the report engine adapter, with the SDK error code that it reports to SDK clients:
 * its message comes from the resources like the engine's own exceptions, and it converts itself
 * into the ReportSDKException that an SDK call throws.
 */
public class JRCAdapterSDKException extends CrystalRuntimeException
{
    private final int errorCode;

    public JRCAdapterSDKException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, int errorCode)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
        this.errorCode = errorCode;
    }

    public JRCAdapterSDKException(String identifier, CrystalException cause, int errorCode)
    {
        super(identifier, cause);
        this.errorCode = errorCode;
    }

    public JRCAdapterSDKException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, String[] parameters, int errorCode)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
        this.errorCode = errorCode;
    }

    public JRCAdapterSDKException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, String parameter, int errorCode)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameter);
        this.errorCode = errorCode;
    }

    public JRCAdapterSDKException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, ReportSDKException cause, int errorCode)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
        this.errorCode = errorCode;
    }

    public JRCAdapterSDKException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object[] parameters, int errorCode)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
        this.errorCode = errorCode;
    }

    /**
     * The SDK exception with this one's root cause identifier, error code and localized message,
     * caused by this one.
     */
    public ReportSDKException toReportSDKException()
    {
        return new ReportSDKException(getRootCauseIdentifier(), errorCode, getLocalizedMessage(), this);
    }
}
