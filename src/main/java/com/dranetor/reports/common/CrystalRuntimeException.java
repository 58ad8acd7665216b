/*
 * Unchecked exception of the report engine. It carries an identifier, a debugging text and an
 * optional resource key with parameters. All constructors funnel into the six-argument one. The
 * message text is built only when it is asked for, by CrystalExceptionUtil.formatMessage, for
 * English, the thread's preferred viewing locale, or a given locale.
 */
package com.dranetor.reports.common;

import java.util.Locale;

/**
 * The unchecked exception of the report engine. It carries the identifier of the place that
 * raised it, a debugging text, and optionally a resource key (with parameters) whose text the
 * given resources factory supplies in the preferred viewing locale.
 */
public class CrystalRuntimeException extends RuntimeException
{
    /**
     * Fixed serial id: changing it makes instances serialized earlier unreadable.
     */
    static final long serialVersionUID = 0L;

    private final String identifier;
    private final String debugString;
    private final CrystalResourcesFactory resourcesFactory;
    private final String resourceKey;
    /**
     * Either a single value or an Object array, as CrystalResources.loadMessage accepts both
     * forms.
     */
    private final Object parameters;

    public CrystalRuntimeException(String identifier)
    {
        this(identifier, null, null, null, null, null);
    }

    public CrystalRuntimeException(String identifier, String debugString)
    {
        this(identifier, debugString, null, null, null, null);
    }

    public CrystalRuntimeException(String identifier, Throwable cause)
    {
        this(identifier, null, null, null, null, cause);
    }

    public CrystalRuntimeException(String identifier, String debugString, Throwable cause)
    {
        this(identifier, debugString, null, null, null, cause);
    }

    public CrystalRuntimeException(String identifier, String debugString,
                            CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        this(identifier, debugString, resourcesFactory, resourceKey, null, null);
    }

    public CrystalRuntimeException(String identifier, String debugString,
                            CrystalResourcesFactory resourcesFactory, String resourceKey,
                            Throwable cause)
    {
        this(identifier, debugString, resourcesFactory, resourceKey, null, cause);
    }

    public CrystalRuntimeException(String identifier, String debugString,
                            CrystalResourcesFactory resourcesFactory, String resourceKey,
                            Object parameters)
    {
        this(identifier, debugString, resourcesFactory, resourceKey, parameters, null);
    }

    public CrystalRuntimeException(String identifier, String debugString,
                            CrystalResourcesFactory resourcesFactory, String resourceKey,
                            Object parameters, Throwable cause)
    {
        // The debugging text goes to Throwable as its detail message, but getMessage is overridden
        // below, so callers see the formatted text instead.
        super(debugString, cause);
        this.identifier = identifier;
        this.debugString = debugString;
        this.resourcesFactory = resourcesFactory;
        this.resourceKey = resourceKey;
        this.parameters = parameters;
    }

    /**
     * Wraps an existing exception under another identifier; the message stays the wrapped one.
     */
    public CrystalRuntimeException(String identifier, CrystalException crystalException)
    {
        // Every field is copied from the wrapped exception, each guarded against null, and the
        // wrapped exception becomes the cause. A null argument therefore gives an exception with
        // only an identifier and no cause.
        this(identifier, crystalException == null ? null : crystalException.getDebugString(),
             crystalException == null ? null : crystalException.getResourcesFactory(),
             crystalException == null ? null : crystalException.getResourceKey(),
             crystalException == null ? null : crystalException.getParameters(), crystalException);
    }

    public String getIdentifier()
    {
        return this.identifier;
    }

    public String getDebugString()
    {
        return this.debugString;
    }

    public String getResourceKey()
    {
        return this.resourceKey;
    }

    public CrystalResourcesFactory getResourcesFactory()
    {
        return this.resourcesFactory;
    }

    public Object getParameters()
    {
        return this.parameters;
    }

    /**
     * The identifier of the innermost CrystalException or CrystalRuntimeException in the cause
     * chain, this one's when no cause holds one.
     */
    public String getRootCauseIdentifier()
    {
        // The exception's own identifier is passed as the fallback returned when no cause in the
        // chain supplies one.
        return CrystalExceptionUtil.getRootCauseIdentifier(this, this.identifier);
    }

    @Override
    public String getMessage()
    {
        // Always formats in English, whatever the thread's locale is, so getMessage text is the
        // same in every locale.
        return getLocalizedMessage(Locale.ENGLISH);
    }

    @Override
    public String getLocalizedMessage()
    {
        // Throwable.toString calls this method, so printed stack traces use the thread's preferred
        // viewing locale, while getMessage stays English.
        return getLocalizedMessage(ThreadLocaleInformation.GetPreferredViewingLocale());
    }

    public String getLocalizedMessage(Locale locale)
    {
        // The cause is passed along so the formatter can use the wrapped exception when building
        // the text.
        return CrystalExceptionUtil.formatMessage(this.identifier, this.debugString,
                                                  this.resourcesFactory, this.resourceKey,
                                                  this.parameters, getCause(), locale);
    }
}
