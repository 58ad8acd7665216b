package com.torvevia.rebean.internal.markup;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Stack;

/**
 * Implements an HTML generator.
 * 
 */
public class HtmlWriter implements IMarkupWriter {

    private static final ILogger LOGGER = LoggerFactory.getLogger(HtmlWriter.class);

    private final Charset encoding;
    private final Writer writer;
    /**
     * Names of the open elements, innermost on top. endElement searches it, and text checks its
     * top for SCRIPT or STYLE.
     */
    private final Stack<String> elementNames = new Stack<String>();
    /**
     * Decides which calls are allowed. ELEMENT and ATTRIBUTE mean a start tag is still open and
     * has no closing '>' yet.
     */
    private WriteState writeState = WriteState.INITIAL;
    /**
     * Kept apart from writeState because endDocument must know startDocument ran after later
     * states have replaced DOCUMENT.
     */
    private boolean calledStartDocument;

    /**
     * An enumeration of possible write-states.
     */
    private enum WriteState {

        INITIAL(),
        DOCUMENT(),
        ELEMENT(),
        ATTRIBUTE(),
        CONTENT(),
        END_DOCUMENT(),
        CLOSED();
    }

    /**
     * Constructs this document with a given stream and encoding.
     * 
     * @param os
     *            The stream to write the document to.
     * @param encoding
     *            The encoding scheme for characters written to the document.
     * @throws NullPointerException
     *             if the stream or encoding is null.
     */
    public HtmlWriter(OutputStream os, Charset encoding) {
        if (os == null || encoding == null) {
            throw new NullPointerException();
        }
        this.encoding = encoding;
        this.writer = new OutputStreamWriter(os, encoding);
    }

    /**
     * Constructs this document with a given writer. The encoding is default to UTF-16.
     * 
     * @param writer
     *            The writer to write the document to.
     * @throws NullPointerException
     *             if the writer is null.
     */
    public HtmlWriter(Writer writer) {
        if (writer == null) {
            throw new NullPointerException();
        }
        // The given writer already does the character encoding, so this name is only what
        // getEncoding reports.
        this.encoding = Charset.forName("UTF-16");
        this.writer = writer;
    }

    /**
     * Writes an attribute (inside an open element).
     * 
     * @param localName
     *            The name of the attribute.
     * @param value
     *            The value of the attribute.
     * @throws HtmlException
     *             if an I/O error occurs.
     */
    public void attribute(String localName, String value) throws HtmlException {
        Check.isNotEmpty(localName, "localName");
        Check.isNotNull(value, "value");

        // Make sure to transition from ELEMENT to ATTRIBUTE correctly
        if (writeState != WriteState.ATTRIBUTE) {
            if (writeState != WriteState.ELEMENT) {
                LOGGER.log(Level.DEBUG, "Currently not in an element: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInElement", writeState));
            }
            // After the first attribute the state stays ATTRIBUTE until the start tag is closed.
            writeState = WriteState.ATTRIBUTE;
        }

        try {
            writer.write(' ');
            writer.write(localName);
            writer.write('=');
            writer.write('"');
            // Only double quotes are escaped, matching the double quotes around the value.
            writeEncodedAttributeValue(value);
            writer.write('"');
        } catch (IOException e) {
            throw new HtmlException(e);
        }
    }

    /**
     * Closes the writer. This finishes an open start tag and closes the underlying writer.
     * 
     * @throws HtmlException
     *             if an I/O error occurs.
     */
    public void close() throws HtmlException {

        // Check the state. If already closed simply return
        switch (writeState) {
            // In these states any open start tag gets its '>' before the underlying writer is
            // closed.
            case INITIAL:
            case DOCUMENT:
            case ELEMENT:
            case ATTRIBUTE:
            case CONTENT:
            case END_DOCUMENT:
                break;

            // A repeated close does nothing.
            case CLOSED:
                return;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }

        try {
            closeOpenElement();
            writer.close();
            // Set only after a successful close. If closing fails the state is unchanged, so a
            // later close tries again.
            writeState = WriteState.CLOSED;
        } catch (IOException e) {
            throw new HtmlException(e);
        }
    }

    /**
     * Ends the document, finishing an open start tag if there is one.
     * 
     * startDocument() must have been called before.
     * 
     * @throws HtmlException
     *             if an I/O error occurs.
     */
    public void endDocument() throws HtmlException {
        if (calledStartDocument == false) {
            LOGGER.log(Level.DEBUG, "startDocument() not called.");
            throw new IllegalStateException(Messages.getString("HtmlWriter.startDocumentNotCalled"));
        }

        switch (writeState) {
            case ELEMENT:
            case ATTRIBUTE:
            case CONTENT:
            case DOCUMENT:
                break;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }

        try {
            closeOpenElement();
        } catch (IOException e) {
            throw new HtmlException(e);
        }

        // From here close is the only call that passes its state check. startElement, text,
        // writeRaw and endElement all throw.
        writeState = WriteState.END_DOCUMENT;
    }

    /**
     * Ends an element that was previously started.
     * 
     * @throws HtmlException
     *             if an I/O error occurs or if the expected element could not be found.
     */
    public void endElement(String localName) throws HtmlException {
        boolean wasLastElement = false;

        switch (writeState) {

        // Can end elements from these states...
            case ELEMENT:
            case ATTRIBUTE:
            case CONTENT:
                break;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }

        // Find the element on the stack. If it is not the innermost one,
        // the elements opened after it are dropped as well.
        int index = elementNames.lastIndexOf(localName);
        // lastIndexOf picks the innermost element of that name when several are open.
        if (index == -1) {
            LOGGER.log(Level.DEBUG, "No element with name " + localName);
            throw new HtmlException(Messages.getString("HtmlWriter.noElementOpenWithName", localName));
        }

        // Example: with [html, body, div] open, endElement("body") finds index 1. It pops div,
        // sees size 2 is not 1 and cuts the stack to [html]. Only "</body>" is written, with no
        // end tag for div.
        elementNames.pop();
        wasLastElement = index == elementNames.size();
        if (!wasLastElement) {
            elementNames.setSize(index);
        }

        try {
            boolean closedElement = false;

            // Determine the kind of element ending.
            // If the start tag is still open and this is the innermost
            // element, write "/>". Otherwise finish the start tag and
            // write the ending tag.
            if (isInOpenElement()) {
                if (wasLastElement) {
                    writer.write("/>");
                    closedElement = true;
                } else {
                    writer.write('>');
                }
            }

            // Write ending tag of element
            if (!closedElement) {
                writer.write("</");
                writer.write(localName);
                writer.write('>');
            }

        } catch (IOException e) {
            throw new HtmlException(e);
        }

        // CONTENT rather than ELEMENT, so an attribute call throws until a new element is started.
        writeState = WriteState.CONTENT;
    }

    /**
     * Returns the Character encoding of this writer (as a String) that was set in the constructor
     * 
     * @return Either the encoding set in the constructor or the default encoding.
     */
    public String getEncoding() {
        return this.encoding.name();
    }

    /**
     * Start the document.
     * 
     * @throws HtmlException
     *             declared by the markup writer contract.
     */
    public void startDocument() throws HtmlException {
        switch (writeState) {
            case INITIAL:
                calledStartDocument = true;
                writeState = WriteState.DOCUMENT;
                break;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }
    }

    /**
     * Starts a new element, finishing an open start tag first.
     * 
     * @param localName
     *            The name of the element to write.
     * @throws HtmlException
     *             when an I/O error occurs.
     */
    public void startElement(String localName) throws HtmlException {
        Check.isNotEmpty(localName, "localName");

        switch (writeState) {
            case INITIAL:
            case DOCUMENT:
            case ELEMENT:
            case ATTRIBUTE:
            case CONTENT:
                break;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }

        try {
            // Close previous element if it exists
            closeOpenElement();

            // Write opening of element
            writer.write('<');
            writer.write(localName);
        } catch (IOException e) {
            throw new HtmlException(e);
        }

        // The stack and state take the new element only after "<name" has been written.
        elementNames.push(localName);
        writeState = WriteState.ELEMENT;
    }

    /**
     * Writes the text.
     * 
     * @param text
     *            The text to write.
     * @throws HtmlException
     *             If there is an error writing to the the backing stream.
     */
    public void text(String text) throws HtmlException {
        Check.isNotNull(text, "text");

        switch (writeState) {
            case ELEMENT:
            case ATTRIBUTE:
            case CONTENT:
                break;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }

        try {
            if (isInOpenElement()) {
                writer.write('>');
                // Set before the CDATA check, which tests for CONTENT. Without it, the first text
                // in a fresh script start tag would be entity-encoded.
                writeState = WriteState.CONTENT;
            }

            // Only the innermost element is checked, so text in an element nested inside SCRIPT or
            // STYLE is still encoded.
            if (isInCDataElementContents()) {
                // Inside CDATA elements such as <script> and <style> the
                // text is written without encoding.
                writer.write(text);

            } else {
                // Elsewhere special characters are written as entities.
                writeEncodedContent(text);
            }

        } catch (IOException e) {
            throw new HtmlException(e);
        }

        writeState = WriteState.CONTENT;
    }

    /**
     * Write raw content to the destination. No escaping is performed.
     * 
     * @param content
     *            The content to write.
     * @throws HtmlException
     *             If an I/O error occurs.
     */
    public void writeRaw(String content) throws HtmlException {
        Check.isNotNull(content, "content");

        switch (writeState) {
            case INITIAL:
            case DOCUMENT:
            case ELEMENT:
            case ATTRIBUTE:
            case CONTENT:
                break;

            default:
                LOGGER.log(Level.DEBUG, "Not in a valid state: " + writeState);
                throw new IllegalStateException(Messages.getString("HtmlWriter.notInValidState", writeState));
        }

        try {
            // An open start tag is finished first, so raw content never ends up inside the tag.
            closeOpenElement();
            writer.write(content);

        } catch (IOException e) {
            throw new HtmlException(e);
        }

        writeState = WriteState.CONTENT;
    }

    /**
     * Writes the given attribute value using encoded entities.
     * 
     * @param value
     *            The string to write. Should not be null.
     * @throws IOException
     *             When writing to the backing stream fails.
     */
    private void writeEncodedAttributeValue(String value) throws IOException {
        int length = value.length();
        int pos1 = 0;
        int pos2;

        // Example: a"b"c is written as a, &quot;, b, &quot;, c. The break ends the loop when the
        // value ends with a quote.
        while ((pos2 = value.indexOf('"', pos1)) != -1) {
            writer.write(value.substring(pos1, pos2));
            writer.write("&quot;");

            pos1 = pos2 + 1;
            if (pos1 == length) {
                break;
            }
        }

        if (pos1 < length) {
            writer.write(value.substring(pos1));
        }
    }

    /**
     * Write tag contents using encoded entities.
     * 
     * @param content
     *            The content to write. Should not be null.
     * @throws IOException
     *             When writing to the backing stream fails.
     */
    private void writeEncodedContent(String content) throws IOException {
        int length = content.length();
        int pos1 = 0;
        char ch;
        // Only &, < and > are replaced, and quotes pass through. pos1 marks the start of the
        // pending run of plain characters, written as one substring. Example: "a<b & c" becomes
        // "a&lt;b &amp; c".
        for (int i = 0; i < length; i++) {
            ch = content.charAt(i);
            switch (ch) {
                case '&':
                    writer.write(content.substring(pos1, i));
                    writer.write("&amp;");
                    pos1 = i + 1;
                    break;
                case '<':
                    writer.write(content.substring(pos1, i));
                    writer.write("&lt;");
                    pos1 = i + 1;
                    break;
                case '>':
                    writer.write(content.substring(pos1, i));
                    writer.write("&gt;");
                    pos1 = i + 1;
                    break;
            }
        }

        // Writes what follows the last replaced character, or the whole text when nothing was
        // replaced.
        if (pos1 < length) {
            writer.write(content.substring(pos1));
        }
    }

    /**
     * If the writer is in the element or attribute state, finishes the open start tag with a single '>' character
     * and switches to the content state. In any other state it does nothing.
     * 
     * @throws IOException
     *             when an I/O error occurs.
     */
    private void closeOpenElement() throws IOException {
        switch (writeState) {
            case ELEMENT:
            case ATTRIBUTE:
                // A plain '>' rather than "/>", because content or child elements may follow.
                writer.write('>');
                writeState = WriteState.CONTENT;
                break;
        }
    }

    /**
     * Checks if the document is in an open element.
     * 
     * @return true if the current state is attribute or element.
     */
    private boolean isInOpenElement() {
        return writeState == WriteState.ELEMENT || writeState == WriteState.ATTRIBUTE;
    }

    /**
     * Checks to see if the writer is inside a CDATA content element contents such as a SCRIPT or STYLE tag.
     * 
     * @return true if the current state is content and the current element is a CDATA element.
     */
    private boolean isInCDataElementContents() {
        return writeState == WriteState.CONTENT && !elementNames.isEmpty() && isCDataElementName(elementNames.peek());
    }

    private static boolean isCDataElementName(String name) {
        // Case-insensitive, so script, Script and SCRIPT all count.
        return "SCRIPT".equalsIgnoreCase(name) || "STYLE".equalsIgnoreCase(name);
    }

}
