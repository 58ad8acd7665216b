package com.torvevia.rebean.internal.xml;

import com.torvevia.rebean.internal.markup.MarkupException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Exception thrown when there is a problem with XML.
 */
public class XmlException extends MarkupException {

    private static final long serialVersionUID = 1L;

    /**
     * The line number of the issue.
     *
     * <p>
     * If negative, the line number was not recorded.
     */
    private final int line;

    /**
     * The column number of the issue.
     *
     * <p>
     * If negative, the column number was not recorded.
     */
    private final int column;

    /**
     * Initializes a {@link XmlException}.
     */
    public XmlException() {
        super();
        // A -1 line and column mark the location as unrecorded; toString then omits the position
        // prefix.
        line = -1;
        column = -1;
    }

    public XmlException(String message) {
        super(message);
        line = -1;
        column = -1;
    }

    /**
     * Initializes a {@link XmlException}.
     *
     * @param cause
     *            An underlying cause for the issue.
     */
    public XmlException(Throwable cause) {
        super(cause);
        line = -1;
        column = -1;
    }

    /**
     * Initializes a {@link XmlException}.
     *
     * @param message
     *            A description of the issue.
     * @param cause
     *            An underlying cause for the issue.
     */
    public XmlException(final String message, final Throwable cause) {
        super(message, cause);
        line = -1;
        column = -1;
    }

    /**
     * Initializes a {@link XmlException}.
     *
     * @param message
     *            A description of the issue.
     * @param reader
     *            The {@link XmlReader}.
     * @param cause
     *            An underlying cause for the issue.
     */
    public XmlException(final String message, final XmlReader reader, final Throwable cause) {
        super(message, cause);

        // Without a reader the location stays unrecorded, just as in the constructors without one.
        if (reader != null) {
            // XmlReader reports line 0 before its first event, so an exception built that early
            // still prints a "0:column: " prefix.
            this.line = reader.getLineNumber();
            this.column = reader.getColumnNumber();
        } else {
            this.line = -1;
            this.column = -1;
        }
    }

    /**
     * Initializes a {@link XmlException} with the information of a XmlPull
     * exception.
     *
     * @param ex
     *            A XmlPull exception.
     */
    XmlException(final XmlPullParserException ex) {
        super(ex.getMessage(), ex);

        // The location is taken as the pull parser reported it.
        line = ex.getLineNumber();
        column = ex.getColumnNumber();
    }

    /**
     * Gets the column number (if any).
     *
     * @return The column number, or -1 if unknown.
     */
    public final int getColumnNumber() {
        return column;
    }

    /**
     * Gets the line number (if any).
     *
     * @return The line number, or -1 if unknown.
     */
    public final int getLineNumber() {
        return line;
    }

    @Override
    public final String toString() {
        String msg = super.toString();

        // The 9 extra characters leave room for a short "line:column: " prefix, such as "12:34: "
        // (7 characters); longer numbers just grow the buffer.
        StringBuffer sb = new StringBuffer(msg.length() + 9);

        // Only the line decides whether a prefix is written, so a known line with an unknown
        // column prints as "12:-1: ".
        if (line >= 0) {
            sb.append(line).append(':').append(column);
            sb.append(": ");
        }

        sb.append(msg);

        return sb.toString();
    }
}
