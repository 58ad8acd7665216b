/*
 * Writes XML through an XmlPull XmlSerializer, aimed either at an OutputStream in a given charset
 * or at a Writer. Each write method first checks writeState against the states it accepts, then
 * calls the serializer, then moves writeState on; depth counts open elements so that endElement
 * can tell when the root closes and endDocument can refuse unfinished output. The expected call
 * order is startDocument, startElement, then attributes and namespace declarations, then text,
 * CDATA, comments or child elements, then endElement, endDocument and close. node copies a whole
 * element subtree from an XmlReader by calling these same methods, and allowMultipleRoots lets
 * several top-level elements be written, with closeLastElement marking the end.
 */
package com.torvevia.rebean.internal.xml;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.rebean.internal.markup.IMarkupWriter;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A writer object (wrapper for XmlSerializer)
 */
public class XmlWriter implements IMarkupWriter {

    private static final ILogger LOGGER =  LoggerFactory.getLogger(XmlWriter.class);
    /**
     * <p>Possible writer states:<br/>
     *    <code>[start]</code> -> <code>Initial</code> <br/>
     *    <code>startDocument()</code> -> <code>Document</code> <br/>
     *    <code>startElement()</code> -> <code>Element</code> <br/>
     *    <code>attribute()</code> -> <code>Attribute</code> <br/>
     *    <code>text()/cdata()/comment()/endElement()</code> -> <code>Content</code> <br/>
     *    <code>endElement() (last element closed)</code> -> <code>ClosedLastElement</code> <br/>
     *    <code>endDocument()</code> -> <code>EndDocument</code><br/>
     *    <code>close()</code> -> <code>Closed</code>
     * </p>
     *
     */
    protected enum WriteState {
        /** Nothing written yet. */
        INITIAL,
        /** In the document. At top-level. */
        DOCUMENT,
        /** In an element. Appending to a start tag. */
        ELEMENT,
        /** In an attribute. Appending to the last element. */
        ATTRIBUTE,
        /** In an element. Writing the body. */
        CONTENT,
        /** In a document. Closed the last (or only) element. */
        CLOSED_LAST_ELEMENT,
        /** The document has been ended. */
        END_DOCUMENT,
        /** The writer has been closed. */
        CLOSED
    };

    /**
     * Made by the factory that XmlReader exposes, and bound to its output target once, in the
     * constructor.
     */
    protected final XmlSerializer serializer;

    /**
     * For an OutputStream target this charset encodes the bytes; for a Writer target it only
     * supplies the name that startDocument puts in the XML declaration.
     */
    protected final Charset encoding;
    /**
     * Exactly one of os and writer is non-null, depending on the constructor used; close() closes
     * whichever one it is.
     */
    protected final OutputStream os;
    protected final Writer writer;
    protected WriteState writeState = WriteState.INITIAL;

    /**
     * Set only by startDocument; endDocument refuses to run without it, even if elements were
     * written from the INITIAL state.
     */
    protected boolean calledStartDocument;
    /**
     * Number of start tags written and not yet ended: startElement adds one after the tag is
     * written, and endElement removes one.
     */
    protected int depth;
    /**
     * When true, closing a top-level element leaves writeState unchanged instead of moving it to
     * CLOSED_LAST_ELEMENT, so another top-level element can be started; the caller then ends the
     * output with closeLastElement.
     */
    protected boolean allowMultipleRoots;

    /**
     * Constructs a new XmlWriter with a target of an OutputStream.
     * @param os The output stream (non null).
     * @param encoding The encoding to use on this stream (non null).
     * @throws XmlException If something goes wrong.
     */
    public XmlWriter(OutputStream os, Charset encoding) throws XmlException {
        // Single-root mode: once the root element is closed, no further element can be started.
        this(os, encoding, false);
    }

    /**
     * Constructs a new XmlWriter with a target of a Writer.
     * @param writer The writer (non null).
     * @param encoding The encoding to use on this stream (non null).
     * @throws XmlException If something goes wrong.
     */
    public XmlWriter(Writer writer, Charset encoding) throws XmlException {
        this(writer, encoding, false);
    }

    /**
     * Constructs a new XmlWriter with a target of an OutputStream.
     * @param os The output stream (non null).
     * @param encoding The encoding to use on this stream (non null).
     * @param allowMultipleRoots Allow multiple roots.
     * @throws XmlException If something goes wrong.
     */
    protected XmlWriter(OutputStream os, Charset encoding, boolean allowMultipleRoots)
            throws XmlException {
        // Arguments are checked before the serializer is created, so a null argument never reaches
        // the factory.
        if (os == null) {
            throw new IllegalArgumentException("os");
        }
        if (encoding == null) {
            throw new IllegalArgumentException("encoding");
        }

        try {
            this.serializer = XmlReader.getPullParserFactory().newSerializer();
            // The serializer is given the charset name here, so it does the byte encoding itself.
            this.serializer.setOutput(os, encoding.name());
            this.encoding = encoding;
            this.os = os;
            this.writer = null;
            this.allowMultipleRoots = allowMultipleRoots;
        }
        catch (XmlPullParserException e) {
            // Pull-parser and I/O failures during setup both come out as XmlException, so callers
            // deal with one checked type.
            throw new XmlException(e);
        }
        catch (IOException e) {
            throw new XmlException(e);
        }
    }

    /**
     * Constructs a new XmlWriter with a target of a Writer.
     * @param writer The writer (non null).
     * @param encoding The encoding to use on this stream (non null).
     * @param allowMultipleRoots Allow multiple roots.
     * @throws XmlException If something goes wrong.
     */
    protected XmlWriter(Writer writer, Charset encoding, boolean allowMultipleRoots)
            throws XmlException {
        if (writer == null) {
            throw new IllegalArgumentException("writer");
        }
        if (encoding == null) {
            throw new IllegalArgumentException("encoding");
        }

        try {
            this.serializer = XmlReader.getPullParserFactory().newSerializer();
            // A Writer already takes characters, so no charset is passed to the serializer here.
            this.serializer.setOutput(writer);
            this.encoding = encoding;
            this.os = null;
            this.writer = writer;
            this.allowMultipleRoots = allowMultipleRoots;
        }
        catch (XmlPullParserException e) {
            throw new XmlException(e);
        }
        catch (IOException e) {
            throw new XmlException(e);
        }
    }

    public void attribute(String localName, String value)
            throws XmlException {
        attribute(null, localName, value);
    }

    public void attribute(String namespace, String localName, String value)
            throws XmlException {
        attribute(namespace, localName, value, false);
    }

    /**
     * With skipUndeclaredNs set, attributes that cannot be written are dropped silently instead of
     * raising an error; only the copying path through attributes(XmlReader) sets it.
     */
    private void attribute(String namespace, String localName, String value, boolean skipUndeclaredNs)
            throws XmlException {
        if (namespace != null)
        {
            // Namespace declarations are refused here because they go through declareNamespace or
            // setNSPrefixes, which bind the prefix on the serializer.
            if (namespace.equals("http://www.w3.org/2000/xmlns/")) {
                if (skipUndeclaredNs) {
                    return;
                }
                else {
                    LOGGER.log(Level.ERROR, "Cannot write namespace declarations.");
                    throw new IllegalArgumentException(Messages.getString("XmlWriter.cannotWriteNsDecls"));
                }
            }

            // Check that we've dubbed this name.
            if (serializer.getPrefix(namespace, false) == null) {
                // The false argument keeps the serializer from inventing a prefix, so a null
                // result means the namespace has not been declared yet.
                if (skipUndeclaredNs) {
                    return;
                }
                else
                {
                    LOGGER.log(Level.ERROR, "The specified namespace " + namespace
                            + " has not been declared.");
                    throw new IllegalArgumentException(
                            Messages.getString("XmlWriter.nsNotDeclared", namespace)); //$NON-NLS-1$
                }
            }
        }

        // The namespace checks above run before these argument checks and before the state check,
        // so an undeclared namespace is reported first.
        if (Strings.isEmpty(localName)) {
            throw new IllegalArgumentException("localName");
        }
        if (value == null) {
            throw new IllegalArgumentException("value");
        }

        // Attributes are only allowed while a start tag is still open: the first one moves ELEMENT
        // to ATTRIBUTE, and later ones stay in ATTRIBUTE.
        switch (writeState) {
        case ATTRIBUTE: break; // Adding another attribute.
        case ELEMENT: writeState = WriteState.ATTRIBUTE; break;

        default:
            LOGGER.log(Level.ERROR, "Currently not in an element: " + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInElement", writeState)); //$NON-NLS-1$
        }

        try {
            serializer.attribute(namespace, localName, value);
        } catch (IOException e) {
            throw new XmlException(e);
        }
    }

    /**
     * Copies every attribute of the reader's current start tag onto the element being written,
     * dropping xmlns declarations and attributes whose namespace has no prefix on the serializer.
     */
    public void attributes(XmlReader reader) throws XmlException {
        if (reader == null) {
            throw new IllegalArgumentException("reader");
        } else if (reader.getEventType() != XmlEventType.START_ELEMENT) {
            LOGGER.log(Level.ERROR, "The reader is not on a start element.");
            throw new IllegalStateException(
                    Messages.getString("XmlWriter.notInStartElement")); //$NON-NLS-1$
        }

        int count = reader.getAttributeCount();
        for (int i = 0; i < count; i++) {
            attribute(reader.getAttributeNamespace(i), reader
                    .getAttributeName(i), reader.getAttributeValue(i), true);
        }
    }

    /**
     * The CDATA text may be empty, in which case no section is written, yet the state still
     * becomes CONTENT.
     */
    public void cdata(String text) throws XmlException {
        if (text == null) {
            throw new IllegalArgumentException("text");
        }

        switch (writeState) {
        case ATTRIBUTE:
        case CONTENT:
        case ELEMENT:
            break;

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        // Split the text at each "]]>" so that it never appears inside a
        // single CDATA section: "]]" ends one section, ">" starts the next.
        try {
            // Example: "a]]>b" finds the marker at pos 1, writes the section "a]]", sets prevPos
            // to 4, then writes ">b" after the loop; the output is <![CDATA[a]]]]><![CDATA[>b]]>,
            // which reads back as "a]]>b".
            int prevPos = 0;
            int pos;
            final int escapeLength = 3;
            for (; (pos = text.indexOf("]]>", prevPos)) != -1; prevPos = pos + escapeLength)
            {
                // The buffer capacity of pos - prevPos + 3 fits the leading '>', the segment and
                // the trailing "]]".
                StringBuffer b = new StringBuffer(pos - prevPos
                        + escapeLength);
                if (prevPos > 0) {
                    b.append('>');
                }
                b.append(text.substring(prevPos, pos));
                b.append("]]");
                serializer.cdsect(b.toString());
            }

            // Text that ends right after a marker leaves prevPos equal to the text length, so the
            // else branch writes the leftover '>' by itself.
            if (prevPos < text.length()) {
                StringBuffer b = new StringBuffer(text.length() - prevPos
                        + 1);
                if (prevPos > 0) {
                    b.append('>');
                }
                b.append(text.substring(prevPos));
                serializer.cdsect(b.toString());
            } else if (prevPos > 0) {
                // The text ended with "]]>": write the remaining '>'.
                serializer.cdsect(">");
            }
        } catch (IOException e) {
            throw new XmlException(e);
        }

        writeState = WriteState.CONTENT;
    }

    /**
     * Closing is allowed only with no element open: before anything is written, after the last
     * root is closed, or after endDocument. Calling it a second time does nothing.
     */
    public void close() throws XmlException {
        switch (writeState) {
        case CLOSED: return; // Already closed.
        case CLOSED_LAST_ELEMENT:
        case END_DOCUMENT:
        case INITIAL: break; // We shall proceed.
        default:
            LOGGER.log(Level.ERROR, "Still open elements left.");
            throw new IllegalStateException(
                    Messages.getString("XmlWriter.openElemsLeft")); //$NON-NLS-1$
        }

        try {
            // The serializer is flushed before the target is closed so that buffered output is not
            // lost.
            serializer.flush();
            if (os != null) {
                os.close();
            }
            else {
                writer.close();
            }
            // The state becomes CLOSED only after the target closed without error, so a failed
            // close can be tried again.
            this.writeState = WriteState.CLOSED;
        } catch (IOException e)
        {
            throw new XmlException(e);
        }
    }

    /**
     * Binds a prefix to a URI on the serializer; a null prefix is passed through as given, but an
     * empty prefix is rejected.
     */
    public void declareNamespace(String prefix, String uri) throws XmlException
    {
        switch (writeState) {
        case DOCUMENT:
        case INITIAL:
        case ATTRIBUTE:
        case CONTENT:
        case ELEMENT:
            break;

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        if (prefix != null && prefix.length() == 0) {
            LOGGER.log(Level.ERROR, "The 'prefix' argument is empty.");
            throw new IllegalArgumentException(Messages.getString("XmlWriter.prefixIsEmpty")); //$NON-NLS-1$
        }
        if (Strings.isEmpty(uri)) {
            throw new IllegalArgumentException("uri");
        }

        try {
            this.serializer.setPrefix(prefix, uri);
        } catch (IOException e) {
            throw new XmlException(e);
        }

    }

    public void endDocument() throws XmlException {
        // The checks run in this order: open elements first, then a missing startDocument, then
        // the state.
        if (depth != 0) {
            LOGGER.log(Level.ERROR, "Still elements to close; at depth " + depth);
            throw new IllegalStateException(Messages.getString("XmlWriter.notAllElemsClosedAtDepth", depth)); //$NON-NLS-1$
        } else if (!calledStartDocument) {
            LOGGER.log(Level.ERROR, "startDocument() not called.");
            throw new IllegalStateException(Messages.getString("XmlWriter.startDocumentNotCalled")); //$NON-NLS-1$
        }

        // Only CLOSED_LAST_ELEMENT is accepted, which single-root mode reaches by closing the root
        // and multi-root mode reaches by calling closeLastElement.
        switch (writeState) {
        case CLOSED_LAST_ELEMENT: break; // Great...
        case DOCUMENT:
            LOGGER.log(Level.ERROR, "No root element written.");
            throw new IllegalStateException(Messages.getString("XmlWriter.noRootElem")); //$NON-NLS-1$

        // Otherwise, not in the document mode.
        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        try {
            serializer.endDocument();
        } catch (IOException e) {
            throw new XmlException(e);
        }

        writeState = WriteState.END_DOCUMENT;

    }

    public void endElement(String localName) throws XmlException
    {
        endElement(null, localName);
    }

    /**
     * The serializer ends the tag before depth is checked, so the depth error below comes after
     * the end tag has already been written.
     */
    public void endElement(String namespace, String localName) throws XmlException
    {
        switch (writeState) {
        case ATTRIBUTE:
        case CONTENT:
        case ELEMENT:
            break;

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        try {
            serializer.endTag(namespace, localName);
        } catch (IOException e) {
            throw new XmlException(e);
        }

        // Example: with depth 2, a child closes, the state becomes CONTENT and depth drops to 1;
        // closing the root at depth 1 gives CLOSED_LAST_ELEMENT, unless several roots are allowed,
        // and depth drops to 0.
        if (depth > 1) {
            writeState = WriteState.CONTENT;
        }
        else if (depth < 1) {
            LOGGER.log(Level.ERROR, "Invalid depth: " + depth);
            throw new IllegalStateException(Messages.getString("XmlWriter.invalidDepth", depth)); //$NON-NLS-1$
        }
        else if (!allowMultipleRoots) {
            writeState = WriteState.CLOSED_LAST_ELEMENT;
        }

        depth--;
    }

    /**
     * For multi-root output only: once every element is closed, this marks the end of the last
     * root so that endDocument can run.
     */
    void closeLastElement() {
        if (allowMultipleRoots && depth == 0) {
            writeState = WriteState.CLOSED_LAST_ELEMENT;
        }
        else {
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }
    }

    /**
     * Copies the element the reader is on, with its namespace declarations, attributes, text,
     * CDATA and nested elements, leaving the reader on its end tag; comments and any other event
     * types are skipped.
     */
    public void node(XmlReader reader) throws XmlException {
        if (reader.getEventType() != XmlEventType.START_ELEMENT) {
            LOGGER.log(Level.ERROR, "The reader is not on a start element.");
            throw new IllegalStateException(
                    Messages.getString("XmlWriter.notInStartElement")); //$NON-NLS-1$
        }

        // Runs before startElement because a prefix set on the serializer takes effect for the
        // next start tag, so the copied attributes in those namespaces then pass the check in
        // attribute().
        setNSPrefixes(reader);

        // Read in everything.
        String ns = reader.getNamespace();
        String name = reader.getName();
        startElement(reader.getPrefix(), ns, name);

        attributes(reader);

        // Each nested start element recurses, and the recursion returns with the reader on that
        // child's end tag, so reader.next() here moves past it.
        for (XmlEventType eventType = reader.next(); eventType !=
            XmlEventType.END_ELEMENT && eventType != XmlEventType.END_DOCUMENT;
            eventType = reader.next()) {

            switch (eventType) {
            case CDATA:
                cdata(reader.getText());
                break;
            case START_ELEMENT:
                node(reader);
                break;
            case TEXT:
                text(reader.getText());
                break;
            }
        }

        // The loop also stops at END_DOCUMENT, so the reader is asked to confirm the matching end
        // tag before it is written.
        reader.require(XmlEventType.END_ELEMENT, ns, name);
        endElement(ns, name);
    }

    private void setNSPrefixes(XmlReader parser) throws XmlException {
        assert parser.getEventType() == XmlEventType.START_ELEMENT : parser.getEventType();

        int count = parser.getAttributeCount();

        // The xmlns URI is put through the reader's name table to get the same instance the reader
        // returns for namespaces, so a comparison by reference finds the declaration attributes.
        IXmlNameTable nt = parser.getNameTable();
        Object xmlns = nt.add("http://www.w3.org/2000/xmlns/");

        try
        {
            for (int i = 0; i < count; i++) {
                String ns = parser.getAttributeNamespace(i);

                if (Cmp.equalsByReference(xmlns, ns)) {
                    String name = parser.getAttributeName(i);

                    // A declaration attribute with a null name is bound to the empty prefix,
                    // making its value the default namespace.
                    if (name == null) {
                        serializer.setPrefix("", parser.getAttributeValue(i));
                    } else {
                        serializer.setPrefix(name, parser.getAttributeValue(i));
                    }
                }
            }
        } catch (IOException e) {
            throw new XmlException(e);
        }
    }

    /**
     * Allowed only as the first call; it writes the XML declaration with the charset name and no
     * standalone flag.
     */
    public void startDocument() throws XmlException {
        switch (writeState) {
        case INITIAL: break; // That's great!

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        try {
            serializer.startDocument(encoding.name(), null);
        } catch (IOException e) {
            throw new XmlException(e);
        }

        calledStartDocument = true;
        writeState = WriteState.DOCUMENT;
    }

    public void startElement(String localName) throws XmlException {
        startElement(null, null, localName);
    }

    public void startElement(String namespace, String localName)
            throws XmlException {
        startElement(null, namespace, localName);
    }

    /**
     * A given prefix needs a namespace and is bound to it right away; a namespace without a prefix
     * must already be bound, or the element is refused.
     */
    public void startElement(String prefix, String namespace, String localName)
            throws XmlException {
        if (Strings.isEmpty(localName)) {
            throw new IllegalArgumentException("localName");
        }

        // CLOSED_LAST_ELEMENT is not accepted, so in single-root mode a second top-level element
        // is refused.
        switch (writeState) {
        case ATTRIBUTE:
        case CONTENT:
        case ELEMENT:
        case DOCUMENT:
        case INITIAL: break;

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        try {
            if (prefix != null) {
                if (namespace == null) {
                    throw new IllegalArgumentException("namespace");
                }
                this.serializer.setPrefix(prefix, namespace);
            } else if (namespace != null) {
                String pf = this.serializer.getPrefix(namespace, false);
                if (pf == null) {
                    LOGGER.log(Level.ERROR, "Unknown namespace: " + namespace);
                    throw new IllegalArgumentException(Messages.getString("XmlWriter.unknownNamespace", namespace)); //$NON-NLS-1$
                }
            }
            this.serializer.startTag(namespace, localName);

            // depth rises only after the tag has been written, so a failed write leaves the count
            // unchanged.
            depth++;
        } catch (IOException e) {
            throw new XmlException(e);
        }
        writeState = WriteState.ELEMENT;
    }

    /**
     * Text is handed to the serializer, which escapes it; the empty string is accepted.
     */
    public void text(String text) throws XmlException {
        if (text == null) {
            throw new IllegalArgumentException("text");
        }

        switch (writeState) {
        case ATTRIBUTE:
        case CONTENT:
        case ELEMENT:
            break;

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(
                    Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        try {
            this.serializer.text(text);
        } catch (IOException e) {
            throw new XmlException(e);
        }

        this.writeState = WriteState.CONTENT;
    }

    /**
     * Sends a comment to the writer.
     * @throws XmlException If something goes wrong.
     */
    public void comment(String comment) throws XmlException
    {
        if (comment == null) {
            throw new IllegalArgumentException("comment");
        }

        // Comments are refused in the ATTRIBUTE and INITIAL states, and also after the last root
        // is closed.
        switch (writeState) {
        case CONTENT:
        case ELEMENT:
        case DOCUMENT: // Allowed at top level.
            break;

        default:
            LOGGER.log(Level.ERROR, "Writer not in correct state:" + writeState);
            throw new IllegalStateException(
                    Messages.getString("XmlWriter.notInCorrectState", writeState)); //$NON-NLS-1$
        }

        try {
            serializer.comment(comment);
        } catch (IOException e) {
            throw new XmlException(e);
        }

        // A top-level comment also moves the state from DOCUMENT to CONTENT.
        writeState = WriteState.CONTENT;
    }

    /**
     * Retrieves the encoding that is being used on this stream.
     */
    public String getEncoding()
    {
        // Returns the charset's canonical name.
        return encoding.name();
    }
}
