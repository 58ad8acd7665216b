package com.torvevia.sdk.core.internal.exception;

import com.torvevia.sdk.core.exception.IExceptionInfo;
import com.torvevia.sdk.core.i18n.MessageKey;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Holds the message key, parameters and info of an SDK exception, and builds its message for
 * those exceptions that cannot extend AbstractRuntimeBaseException.
 */
public class BaseExceptionSupport implements Serializable
{
    private static final long serialVersionUID = 1L;

    private MessageKey messageKey;

    private Serializable[] messageParameters = new Serializable[0];

    private IExceptionInfo info;

    public void setMessageKey(MessageKey messageKey)
    {
        this.messageKey = messageKey;
    }

    public void setMessageParameters(Serializable[] messageParameters)
    {
        this.messageParameters = messageParameters == null ? new Serializable[0] : messageParameters;
    }

    public IExceptionInfo getInfo()
    {
        return info;
    }

    public void setInfo(IExceptionInfo info)
    {
        this.info = info;
    }

    /**
     * @return the code, if any, and the text of the message key in the locale, formatted with the
     *         parameters; without a key (or its text) the parameters alone
     */
    public String getMessage(Locale locale)
    {
        String text = null;
        if (messageKey != null)
        {
            try
            {
                text = MessageFormat.format(messageKey.getResourceBundle(locale).getString(messageKey.getBundleKey()),
                        (Object[]) messageParameters);
            }
            catch (MissingResourceException e)
            {
                text = messageKey.getBundleKey();
            }
        }
        if (text == null)
        {
            StringBuilder sb = new StringBuilder();
            for (Serializable p : messageParameters)
            {
                sb.append(sb.length() > 0 ? ", " : "").append(p); //$NON-NLS-1$ //$NON-NLS-2$
            }
            text = sb.toString();
        }
        return info == null ? text : info.getFormattedCode() + ": " + text; //$NON-NLS-1$
    }
}
