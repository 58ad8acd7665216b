package com.torvevia.rebean.internal.xml;

/**
 * Thrown when an XML document does not have the expected content; the reader, when given, tells
 * where.
 */
public class XmlValidationException extends XmlException
{
    private static final long serialVersionUID = 1L;

    public XmlValidationException(String message)
    {
        super(message);
    }

    public XmlValidationException(String message, XmlReader reader, Throwable cause)
    {
        super(message, reader, cause);
    }
}
