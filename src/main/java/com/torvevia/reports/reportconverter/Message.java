/*
 * Each message is immutable once built; AbstractReportConverter collects them and reads only
 * getType to judge a conversion. The constructors that take a Type set it freely, while those that
 * take a cause always make an ERROR. The text is resolved only when getLocalizedMessage is called,
 * in the thread's preferred viewing locale.
 */
package com.torvevia.reports.reportconverter;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.ThreadLocaleInformation;

/**
 * A message of a report conversion: its type, the text (a resource of the converter, with one
 * optional argument), and the exception that caused it. A message made from an exception is an
 * error.
 */
public class Message
{
    /**
     * isSuccessful fails only on ERROR and isClean on anything but SUCCESS, so a WARNING or
     * UNSUPPORTED message keeps a conversion successful but not clean.
     */
    public enum Type
    {
        SUCCESS, WARNING, UNSUPPORTED, ERROR
    }

    private final Type type;
    private final Throwable cause;
    private final LocalizableMessage text;

    public Message(Type type, Throwable cause, LocalizableMessage text)
    {
        this.type = type;
        this.cause = cause;
        this.text = text;
    }

    public Message(Type type, CrystalResourcesFactory factory, String key)
    {
        this(type, null, new LocalizableMessage(factory, key));
    }

    public Message(Type type, CrystalResourcesFactory factory, String key, String argument)
    {
        // The single argument is wrapped in a one-element array for the LocalizableMessage to fill
        // in.
        this(type, null, new LocalizableMessage(factory, key, new Object[] { argument }));
    }

    public Message(Throwable cause, CrystalResourcesFactory factory, String key)
    {
        this(Type.ERROR, cause, new LocalizableMessage(factory, key));
    }

    public Message(Throwable cause, CrystalResourcesFactory factory, String key, String argument)
    {
        this(Type.ERROR, cause, new LocalizableMessage(factory, key, new Object[] { argument }));
    }

    public Type getType()
    {
        return type;
    }

    public Throwable getCause()
    {
        return cause;
    }

    /**
     * Null when the message has no text, which only the first constructor can give.
     */
    public String getLocalizedMessage()
    {
        return text == null ? null : text.getMessage(ThreadLocaleInformation.GetPreferredViewingLocale());
    }

    @Override
    public String toString()
    {
        // A null text prints as empty, so such a WARNING prints as "WARNING: ".
        return type + ": " + (text == null ? "" : text.toString());
    }
}
