package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

/**
 * The unchecked exception of the report SDK. Like ReportSDKException it carries a root cause
 * identifier and an error code; its message may come from a resource key, looked up in the given
 * resources for the given locale (the default one when null).
 */
public class ReportSDKRuntimeException extends RuntimeException
{
    private final String m_rootCauseIdentifier;
    private final int m_errorCode;
    private final String m_resourceKey;

    public ReportSDKRuntimeException(String rootCauseIdentifier)
    {
        this(rootCauseIdentifier, -2147467259, rootCauseIdentifier, null);
    }

    public ReportSDKRuntimeException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(msg, cause);
        m_rootCauseIdentifier = rootCauseIdentifier;
        m_errorCode = errorCode;
        m_resourceKey = null;
    }

    public ReportSDKRuntimeException(String rootCauseIdentifier, int errorCode, CrystalResourcesFactory resources, String resourceKey, Locale locale)
    {
        this(rootCauseIdentifier, errorCode, resources, resourceKey, null, locale);
    }

    public ReportSDKRuntimeException(String rootCauseIdentifier, int errorCode, CrystalResourcesFactory resources, String resourceKey, Throwable cause, Locale locale)
    {
        super(resources.getLocalizedMessage(locale != null ? locale : Locale.getDefault(), resourceKey, null), cause);
        m_rootCauseIdentifier = rootCauseIdentifier;
        m_errorCode = errorCode;
        m_resourceKey = resourceKey;
    }

    public String getRootCauseIdentifier()
    {
        return m_rootCauseIdentifier;
    }

    public int errorCode()
    {
        return m_errorCode;
    }

    public String getResourceKey()
    {
        return m_resourceKey;
    }

    /**
     * Whether this exception or one of its causes is an instance of the class.
     */
    public <T extends Throwable> boolean isCausedByA(Class<T> clazz)
    {
        return findCause(clazz) != null;
    }

    /**
     * The first of this exception and its causes that is an instance of the class, or null.
     */
    public <T extends Throwable> T findCause(Class<T> clazz)
    {
        for (Throwable t = this; t != null; t = t.getCause() == t ? null : t.getCause())
        {
            if (clazz.isInstance(t))
                return clazz.cast(t);
        }
        return null;
    }
}
