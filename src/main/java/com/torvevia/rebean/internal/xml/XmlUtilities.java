package com.torvevia.rebean.internal.xml;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * This class provides utility methods for reading and writing xml.
 */
public final class XmlUtilities {

    /**
     * Static helpers only; not instantiable.
     */
    private XmlUtilities() { }

    /* **************************   WRITE-SIDE SUPPORT *************************** */

    /**
     * Converts an <code>IXmlWriteable</code> to a String using the
     * UTF-16 character set.
     * @param writeable The writeable object (non null).
     * @return the string representation of the object in question.
     */
    public static String toString(IXmlWriteable writeable) {
        // Single root, so a second top-level element is rejected.
        return toString(writeable, false);
    }

    /**
     * Converts an <code>IXmlWriteable</code> to a String using the
     * UTF-16 character set.
     * @param writeable The writeable object (non null).
     *
     * @param allowMultipleRoots Allow more than one root element.
     * @return the string representation of the object in question.
     */
    public static String toString(IXmlWriteable writeable,
            boolean allowMultipleRoots) {
        if (writeable == null) {
            throw new IllegalArgumentException("writeable");
        }

        StringWriter writer = new StringWriter();
        // The Writer target receives characters, so the charset only names the encoding in an XML
        // declaration, and only if writeXml calls startDocument. The returned String is not
        // encoded.
        writeable.writeXml(new XmlWriter(writer,
                Charset.forName("UTF-16"),
                allowMultipleRoots));
        return writer.toString();
    }

    /* **************************   READ-SIDE SUPPORT *************************** */

    private static final ILogger LOGGER = LoggerFactory.getLogger(XmlUtilities.class);

    /**
     * Skips an unknown element in the stream. Assumes that the xml stream
     * is on a START_ELEMENT event, and upon completion it will be after
     * the corresponding END_ELEMENT event.
     *
     * @param reader The XmlReader.
     * @param logger Passed-in logger. Okay to be null.
     */
    public static void skipUnknownElement(XmlReader reader, ILogger logger)
            throws XmlException {
        if (reader == null) {
            throw new IllegalArgumentException("reader");
        }

        // logger may be null. The level check avoids building the message when DEBUG is off.
        if (logger != null && logger.isEnabled(Level.DEBUG)) {
            logger.log(Level.DEBUG, "Unknown element found: \"" + reader.getName()
                    + "\" at "
                    + reader.getLocationDescription());
        }

        // Logging runs first, so the name and location reported are those of the skipped start
        // element.
        reader.skip();
    }

    /**
     * Reader method: get an attribute that is required to be present.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid or required
     * but not specified.
     */
    public static String getRequiredAttribute(XmlReader reader,
            String namespace, String localName) throws XmlValidationException {
        if (reader == null) {
            throw new IllegalArgumentException("reader");
        }

        // A null value means the attribute is absent. An empty value counts as present and is
        // returned as is.
        String value = reader.getAttributeValue(namespace, localName);
        if (value == null) {
            // Logged at ERROR before the localized exception is thrown.
            LOGGER.log(Level.ERROR, "Missing required attribute " + localName + " in element " + reader.getName() + ".");
            throw new XmlValidationException(Messages.getString("XmlUtilities.missingReqAttr", localName, reader.getName()), reader, null);
        }
        return value;
    }

    /**
     * Returns defaultValue, which may itself be null, only when the attribute is absent, and
     * returns an empty value as "". reader must not be null.
     */
    public static String getStringAttribute(XmlReader reader,
            String namespace, String localName, String defaultValue)
            throws XmlValidationException
    {
        String value = reader.getAttributeValue(namespace, localName);
        return (value == null) ? defaultValue : value;
    }

    /**
     * Reader method: get an attribute whose value is a decimal integer.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid or required
     * but not specified.
     */
    public static int getIntAttribute(XmlReader reader, String namespace,
            String localName) throws XmlValidationException {
        // A missing attribute raises XmlValidationException from getRequiredAttribute; there is no
        // default here.
        return parseInt(getRequiredAttribute(reader, namespace, localName),
                reader);
    }

    /**
     * Reader method: get an attribute whose value is a decimal integer.
     * Return a given default value if not present.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @param defaultValue Default value.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static int getIntAttribute(XmlReader reader, String namespace,
            String localName, int defaultValue) throws XmlValidationException {
        String value = reader.getAttributeValue(namespace, localName);
        // The default applies only when the attribute is absent. A present but malformed value
        // such as "" or "1.5" still throws.
        return (value == null) ? defaultValue : parseInt(value, reader);
    }

    /**
     * Reader method: Read an optional decimal integer attribute.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @return An Integer object if the attribute is present or null if not.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static Integer getIntOptionalAttribute(XmlReader reader,
            String namespace, String localName) throws XmlValidationException {
        String value = reader.getAttributeValue(namespace, localName);
        if (value == null) {
            return null;
        }

        try {
            // Same syntax as parseInt: an optional sign and decimal digits, with no surrounding
            // whitespace. Values outside the int range, such as "2147483648", throw and are
            // reported as invalid.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            LOGGER.log(Level.ERROR, "Invalid number value: " + value);

            throw new XmlValidationException(
                    Messages.getString("XmlUtilities.invalidNumber", value),
                    reader, e);
        }
    }

    /**
     * Reader method: get an attribute whose value is a boolean.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @param trueName String representation of true (e.g. "yes").
     * @param falseName String representation of false (e.g. "no").
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid or required
     * but not specified.
     */
    public static boolean getBooleanAttribute(XmlReader reader,
            String namespace, String localName,
            String trueName, String falseName) throws XmlValidationException {
        // Required: a missing attribute throws before any parsing.
        return parseBoolean(
                getRequiredAttribute(reader, namespace, localName),
                reader, trueName, falseName);
    }

    /**
     * Reader method: get an attribute whose value is a boolean.
     * Return a given default value if not present.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @param trueName String representation of true (e.g. "yes").
     * @param falseName String representation of false (e.g. "no").
     * @param defaultValue Default value.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static boolean getBooleanAttribute(XmlReader reader,
            String namespace, String localName,
            String trueName, String falseName, boolean defaultValue)
            throws XmlValidationException {
        String value = reader.getAttributeValue(namespace, localName);
        if (value == null) {
            return defaultValue;
        } else {
            return parseBoolean(value, reader, trueName, falseName);
        }
    }

    /**
     * Reader method: Read an optional Boolean attribute.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @param trueName String representation of true (e.g. "yes").
     * @param falseName String representation of false (e.g. "no").
     * @return A Boolean if the attribute is present, or null if not.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static Boolean getBooleanOptionalAttribute(XmlReader reader,
            String namespace, String localName,
            String trueName, String falseName) throws XmlValidationException {
        String value = reader.getAttributeValue(namespace, localName);
        if (value == null) {
            return null;
        }

        // Matching is exact and case-sensitive, so "Yes" is rejected when trueName is "yes".
        // trueName and falseName must not be null.
        if (trueName.equals(value)) {
            return Boolean.TRUE;
        }

        if (falseName.equals(value)) {
            return Boolean.FALSE;
        }

        LOGGER.log(Level.ERROR, "Invalid boolean value: " + value + ": expected either " + trueName + " or " + falseName);
        throw new XmlValidationException(
                Messages.getString(
                "XmlUtilities.invalidBoolean", value, trueName, falseName),
                    reader, null);
    }

    /**
     * Reader method: get a "yes/no" boolean attribute.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static boolean getYesNoAttribute(XmlReader reader,
            String namespace, String localName) throws XmlValidationException {
        // Only the exact strings "yes" and "no" are accepted, and the attribute is required.
        return getBooleanAttribute(reader, namespace, localName, "yes", "no");

    }

    /**
     * Reader method: get a "yes/no" boolean attribute.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @param defaultValue The default value to return if the attribute is unspecified.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static boolean getYesNoAttribute(XmlReader reader,
            String namespace, String localName, boolean defaultValue) throws XmlValidationException {
        // A missing attribute gives defaultValue; any value other than "yes" or "no" throws.
        return getBooleanAttribute(reader, namespace, localName, "yes", "no", defaultValue);
    }

    /**
     * Reader method: get a "true/false" boolean attribute.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static boolean getTrueFalseAttribute(XmlReader reader,
            String namespace, String localName) throws XmlValidationException {
        // Only the exact strings "true" and "false" are accepted, and the attribute is required.
        return getBooleanAttribute(reader, namespace, localName, "true", "false");

    }

    /**
     * Reader method: get a "true/false" boolean attribute.
     *
     * @param reader The XML reader. Not null.
     * @param namespace Namespace of the attribute (or null).
     * @param localName Local name of the attribute.
     * @param defaultValue The default value to return if the attribute is unspecified.
     * @return The value of the attribute.
     * @throws XmlValidationException If an its value is invalid.
     */
    public static boolean getTrueFalseAttribute(XmlReader reader,
            String namespace, String localName, boolean defaultValue) throws XmlValidationException {
        // A missing attribute gives defaultValue; any value other than "true" or "false" throws.
        return getBooleanAttribute(reader, namespace, localName, "true", "false", defaultValue);
    }

    /**
     * Callers pass only values already checked for null. "-7" and "+7" are accepted. " 7", "0x10"
     * and values beyond the int range all become XmlValidationException with the cause attached.
     */
    private static int parseInt(String value, XmlReader reader)
            throws XmlValidationException {
        assert value != null;

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LOGGER.log(Level.ERROR, "Invalid number value: " + value);
            throw new XmlValidationException(
                    Messages.getString("XmlUtilities.invalidNumber", value),
                    reader, e);
        }
    }

    /**
     * trueName is tested first, so if both names are equal the value reads as true. Comparison is
     * exact and case-sensitive.
     */
    private static boolean parseBoolean(String value, XmlReader reader,
            String trueName, String falseName) throws XmlValidationException {
        assert value != null;

        if (trueName.equals(value)) {
            return true;
        }
        if (falseName.equals(value)) {
            return false;
        }

        LOGGER.log(Level.ERROR, "Invalid boolean value: " + value
                + ": expected either " + trueName + " or "
                + falseName + ".");
        throw new XmlValidationException(
                Messages.getString("XmlUtilities.invalidBoolean", value,
                        trueName, falseName), reader, null);
    }
}
