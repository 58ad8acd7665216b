package com.torvevia.rebean.internal.xml;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.NameTable;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Stack;

import javax.xml.XMLConstants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Wrapper over the ones provided by the underlying XML provider.
 *
 * <p>
 * Permits putting methods normally inherited from the wrapped class in the
 * {@link XmlReader} class itself, so both the wrapped methods and wrapping
 * methods are visible in the same class.
 */
public class XmlReader {

  /**
   * Holds information about the language of a XML sub-document.
   *
   * <p>
   * Instances of this class should form a stack, following the XML document,
   * so it is easy to know which document is in effect for a piece of XML.
   *
   * @see XmlReader#checkAddLangContext()
   * @see XmlReader#checkRemoveLangContext()
   */
  private static class XmlLangContext {

    /**
     * The language ("lang") in effect.
     *
     * <p>
     * Follows the XML specification in how it is defined.
     */
    private final String lang;

    /**
     * Depth of the context.
     *
     * @see XmlReader#getDepth()
     */
    private final int depth;

    /**
     * Initializes a {@link XmlLangContext}.
     *
     * @param depth
     *            The depth in XML.
     * @param lang
     *            The language in effect in the XML sub-document.
     */
    public XmlLangContext(final int depth, final String lang) {
      this.depth = depth;
      this.lang = lang; // Can't be null, the stack is created only for it
    }

    /**
     * Gets the depth in XML.
     *
     * @see XmlReader#getDepth()
     */
    public final int getDepth() {
      return depth;
    }

    /**
     * Gets the language in effect in the XML sub-document.
     */
    public final String getLang() {
      return lang;
    }
  }

  /**
   * Empty string array.
   *
   * <p>
   * Used to fill attribute names, etc when there are no attributes.
   */
  private static final String[] EMPTY_STRINGS = new String[0];

  /**
   * Name of XML language attribute.
   */
  private static final String LANG_ATTR = "lang";

  /**
   * Singleton instance of the pull parser factory.
   */
  private static XmlPullParserFactory pullParserFactory;

  /**
   * Singleton logger for the class.
   */
  private static final ILogger LOGGER = LoggerFactory
  .getLogger(XmlReader.class);


  /**
   * Name of the current attributes.
   *
   * <p>
   * Only set when current event is START_ELEMENT, empty otherwise.
   */
  private String[] attNames;

  /**
   * Namespaces of the current attributes.
   *
   * <p>
   * Only set when current event is START_ELEMENT, empty otherwise.
   */
  private String[] attNamespaces;

  /**
   * Prefixes of the current attributes.
   *
   * <p>
   * Only set when current event is START_ELEMENT, empty otherwise.
   */
  private String[] attPrefixes;

  /**
   * Values of the current attributes.
   *
   * <p>
   * Only set when current event is START_ELEMENT, empty otherwise.
   */
  private String[] attValues;

  /**
   * Current event type.
   */
  private XmlEventType eventType = XmlEventType.NONE;

  /**
   * The input stream being read from when appropriate.
   */
  private final InputStream is;

  /**
   * Contexts for "xml:lang" attributes.
   *
   * <p>
   * Only initialized when needed.
   */
  private Stack<XmlLangContext> langs;

  /**
   * Current element name.
   */
  private String name;

  /**
   * A name table.
   *
   * <p>
   * Holds strings for "common data" like names and namespaces.
   */
  private final IXmlNameTable nameTable = new NameTable();

  /**
   * Current element namespace.
   *
   * <p>
   * Only valid when event is START_ELEMENT, END_ELEMENT, ENTITY_REFERENCE,
   * ATTRIBUTE.
   */
  private String ns;

  /**
   * The XML pull parser used to parse the file.
   */
  private final XmlPullParser parser;

  /**
   * Current element prefix.
   *
   * <p>
   * Only valid when event is START_ELEMENT, END_ELEMENT, ENTITY_REFERENCE,
   * ATTRIBUTE.
   */
  private String prefix;

  /**
   * The file being read, when appropriate.
   */
  private final Reader reader;

  /**
   * The requested xml:lang.
   *
   * <p>
   * If null, fallback to the top one in langs.
   */
  private String xmlLang;

  /**
   * Initializes a {@link XmlReader}.
   *
   * @param is
   *            The input stream containing the XML.
   * @throws com.torvevia.rebean.internal.xml.XmlException When there's an error initializing.
   * @throws IllegalArgumentException
   *             If {@code is} is {@code null}.
   */
  public XmlReader(final InputStream is) throws XmlException {
    // The input is checked before a parser is created, so a null input builds no parser.
    if (is == null) {
      throw new IllegalArgumentException("is");
    }

    try {
      // Namespace processing must be switched on before setInput, because XmlPull only accepts
      // features before parsing starts. Namespace lookups, the xmlns attribute view and xml:lang
      // detection all depend on it.
      parser = getPullParserFactory().newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      // Passing an explicit encoding makes the parser decode the stream as UTF-8 instead of
      // detecting it from the document.
      parser.setInput(is, "UTF-8");

      // If we got stream, remember it, so we can close it later if requested
      this.is = is;
      // Exactly one of is and reader is non-null; close() relies on that to pick what to close.
      this.reader = null;
    } catch (XmlPullParserException ex) {
      // The XmlPull-specific constructor keeps the parser's line and column.
      throw new XmlException(ex);
    }
  }

  /**
   * Initializes a {@link XmlReader}.
   *
   * @param reader
   *            The reader containing the XML.
   * @throws com.torvevia.rebean.internal.xml.XmlException When there's an error initializing.
   * @throws IllegalArgumentException
   *             If {@code reader} is {@code null}.
   */
  public XmlReader(final Reader reader) throws XmlException {
    if (reader == null) {
      throw new IllegalArgumentException("reader");
    }

    try {
      parser = getPullParserFactory().newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      parser.setInput(reader);

      // If we got reader, remember it, so we can close it later if requested
      this.is = null;
      this.reader = reader;
    } catch (XmlPullParserException ex) {
      throw new XmlException(ex);
    }
  }

  /**
   * Converts {@link XmlPullParser} event types to a {@link XmlEventType}.
   *
   * @param eventType
   *            A {@link XmlPullParser}.
   * @return The corresponding {@link XmlEventType}.
   */
  private static XmlEventType getEventType(final int eventType) {
    // Any other XmlPull code maps to NONE, which next() always skips.
    switch (eventType) {
      case XmlPullParser.START_DOCUMENT:
        return XmlEventType.START_DOCUMENT;
      case XmlPullParser.END_DOCUMENT:
        return XmlEventType.END_DOCUMENT;
      case XmlPullParser.START_TAG:
        return XmlEventType.START_ELEMENT;
      case XmlPullParser.END_TAG:
        return XmlEventType.END_ELEMENT;
      case XmlPullParser.TEXT:
        return XmlEventType.TEXT;
      case XmlPullParser.CDSECT:
        return XmlEventType.CDATA;
      case XmlPullParser.IGNORABLE_WHITESPACE:
        return XmlEventType.WHITESPACE;
      default:
        return XmlEventType.NONE;
    }
  }

  /**
   * Checks if an event is text related
   *
   * @param eventType
   *            The event.
   * @return {@code true} If it is.
   */
  private static boolean isText(final XmlEventType eventType) {
    // These three kinds are the ones readText joins into a single string.
    switch (eventType) {
      case CDATA:
      case TEXT:
        // ignorable whitespace counts as text, so no break
      case WHITESPACE:
        return true;
      case NONE:
      case START_DOCUMENT:
      case END_DOCUMENT:
      case START_ELEMENT:
      case END_ELEMENT:
      default:
        return false;
    }
  }

  /**
   * Closes the XmlReader, freeing any resources used.
   *
   * @throws com.torvevia.rebean.internal.xml.XmlException When an {@link IOException} occurs
   *             while closing.
   */
  public final void close() throws XmlException {

    try {
      // The stream or reader passed to the constructor is closed, not just the parser.
      if (is != null) {
        is.close();
      } else {
        reader.close(); // Must be non-null if is is null
      }
    } catch (IOException e) {
      // The reader's position at close time is attached to the error.
      throw new XmlException(e.getMessage(), this, e);
    }
  }

  /**
   * Gets the number of attributes available for the current node.
   */
  public final int getAttributeCount() {
    // Before the first event attNames is still null, hence 0. The count includes the element's
    // namespace declarations.
    return attNames != null ? attNames.length : 0;
  }

  /**
   * Gets the name of the attribute at {@code index}.
   *
   * @param index
   *            Index of the attribute.
   * @return The name of the attribute.
   * @throws IndexOutOfBoundsException
   *             If {@code index < 0} or {@code index >= getAttributeCount()}.
   */
  public final String getAttributeName(final int index) {
    // Indexes from the attribute count up to getAttributeCount() - 1 hold namespace declarations,
    // with prefix "xmlns" and the xmlns namespace URI.
    return attNames[index];
  }

  /**
   * Gets the namespace of the attribute at {@code index}.
   *
   * @param index
   *            Index of the attribute.
   * @return The namespace of the attribute.
   * @throws IndexOutOfBoundsException
   *             If {@code index < 0} or {@code index >= getAttributeCount()}.
   */
  public final String getAttributeNamespace(final int index) {
    return attNamespaces[index];
  }

  /**
   * Gets the prefix of the attribute at {@code index}.
   *
   * @param index
   *            Index of the attribute.
   * @return The prefix of the attribute.
   * @throws IndexOutOfBoundsException
   *             If {@code index < 0} or {@code index >= getAttributeCount()}.
   */
  public final String getAttributePrefix(final int index) {
    return attPrefixes[index];
  }

  /**
   * Gets the value of the attribute at {@code index}.
   *
   * @param index
   *            Index of the attribute.
   * @return The value of the attribute.
   * @throws IndexOutOfBoundsException
   *             If {@code index < 0} or {@code index >= getAttributeCount()}.
   */
  public final String getAttributeValue(final int index) {
    return attValues[index];
  }

  /**
   * Gets the attribute value associated to an attribute with no namespace and
   * the specified local name.
   *
   * @param localName
   *            Name of the attribute.
   * @return The value.
   */
  public final String getAttributeValue(final String localName) {
    // A null namespace asks for an attribute with no namespace.
    return getAttributeValue(null, localName);
  }

  /**
   * Gets the attribute value associated to an attribute with the specified
   * namespace and local name.
   *
   * @param namespace
   *            The namespace of the attribute.
   * @param localName
   *            The name of the attribute. It must not be null or empty, unless
   *            {@code namespace} is the xmlns namespace.
   * @return The value.
   * @throws IllegalArgumentException
   *             If {@code localName} is null or empty.
   */
  public final String getAttributeValue(final String namespace,
    final String localName) {
    // In the xmlns namespace, the local name is a prefix: resolve it to
    // the namespace bound to it

    if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespace)) {
      // This branch runs before the local name is validated, so it goes straight to the parser's
      // in-scope bindings. For example, "x" returns "urn:a" when xmlns:x="urn:a" is in scope.
      return parser.getNamespace(localName);
    }

    if (Strings.isEmpty(localName)) {
      throw new IllegalArgumentException("localName");
    } else {
      // This reads the parser directly, not the cached arrays. Namespace declarations are
      // therefore only visible through the xmlns branch above or the indexed getters.
      return parser.getAttributeValue(namespace, localName);
    }
  }

  /**
   * Gets the position of the next character to be read.
   *
   * @return The column number.
   */
  public final int getColumnNumber() {
    // Unlike getLineNumber, the column is not gated on the NONE state.
    return parser.getColumnNumber();
  }

  /**
   * Depth in XML of the reader.
   *
   * @see XmlPullParser#getDepth()
   */
  public int getDepth() {
    return parser.getDepth();
  }

  /**
   * Returns the type of node message received.
   */
  public final XmlEventType getEventType() {
    return eventType;
  }

  /**
   * Gets the current line number.
   *
   * @return The line number.
   */
  public final int getLineNumber() {
    // Before the first call to next(), the line is reported as 0 rather than asking the parser.
    return eventType == XmlEventType.NONE ? 0 : parser.getLineNumber();
  }

  /**
   * Forms an error location string
   */
  public String getLocationDescription() {
    return "line " + getLineNumber() + ", column " + getColumnNumber();
  }

  /**
   * Gets the name of the current node.
   */
  public final String getName() {
    // The name is cached per event and cleared by next(). Atomizing it lets callers compare it by
    // reference with name table entries.
    if (name == null) {
      name = nameTable.add(parser.getName()); // add-> atomize
    }
    return name;
  }

  /**
   * Gets the namespace.
   */
  public final String getNamespace() {
    if (ns == null) {
      // An empty namespace becomes null, the same form used for attribute namespaces, so "no
      // namespace" compares consistently.
      ns = nameTable.add(Strings.nullForEmpty(parser.getNamespace()));
    }
    return ns;
  }

  /**
   * Gets a {@link IXmlNameTable} used for common strings in instances of this
   * class.
   */
  public final IXmlNameTable getNameTable() {
    return nameTable;
  }

  /**
   * Gets the prefix of the namespace associated with the current element.
   */
  public final String getPrefix() {
    if (prefix == null) {
      // The prefix is not normalized, unlike the namespace.
      prefix = nameTable.add(parser.getPrefix());
    }
    return prefix;
  }

  /**
   * Gets the text value of the current node.
   */
  public final String getText() {
    // Element events have no text
    return (eventType == XmlEventType.START_ELEMENT || eventType == XmlEventType.END_ELEMENT)
        ? null
        : parser.getText();
  }

  /**
   * Gets the xml:lang attribute used in this element.
   */
  public final String getXmlLang() {
    // xmlLang is only set on the end tag that popped a context. That end tag still reports its own
    // element's language, although the context is no longer on the stack.
    if (xmlLang != null) {
      // If we got a lang, we get that one
      return xmlLang;
    } else
      // If we don't, we have to use the current lang
      if ((langs != null) && !langs.isEmpty()) {
        // The top of the list always contains the valid lang for this doc
        return langs.peek().getLang();
      }

    return null; // No lang
  }

  /**
   * Indicates if there are more elements.
   */
  public boolean hasNext() {
    // This is also true before the first read, while the event is NONE.
    return eventType != XmlEventType.END_DOCUMENT;
  }

  /**
   * Finds the index of the attribute with the provided name and namespace. The
   * namespace can be null, in which case the "empty" namespace is looked up.
   *
   * <p>
   * The search is done by reference equality, equivalence is based on XML
   * specifications: An unprefixed attribute is not equivalent to a prefixed
   * one, even with it has the same namespace. A prefixed attribute is not
   * equivalent to a prefixed attribute in the same namespace with another
   * prefix. An unprefixed attribute is not equivalent to another unprefixed
   * attribute in the same namespace.
   *
   * @param namespace
   *            The namespace of the attribute. Can be null.
   * @param localName
   *            The name of the attribute.
   * @return The position of the attribute, or -1 if the element has no such
   *         attribute.
   */
  public final int indexOfAttribute(final String namespace, final String localName) {
    // Attributes are only cached for start elements.
    if (eventType != XmlEventType.START_ELEMENT) {
      return -1; // No attribute possible in that case...
    }

    // get, not add, is used, so a name never seen is not added to the table. Reference comparison
    // works because attribute names were atomized through this same table.
    Object singleName = nameTable.get(localName);

    if (singleName == null) {
      return -1; // Can't match something not in the table
    }

    // A null namespace matches attributes with no namespace, because their empty namespaces were
    // stored as null.
    String singleNs = nameTable.get(namespace);

    if ((singleNs == null) && !Strings.isEmpty(namespace)) {
      return -1; // A namespace not in the table can't match either
    }

    for (int i = 0; i < attNames.length; i++) {
      if (Cmp.equalsByReference(attNames[i], singleName) && Cmp.equalsByReference(attNamespaces[i], singleNs)) {
        return i; // Found a good match, so we can return it
      }
    }

    return -1; // We didn't get a match, so we didn't find it
  }

  /**
   * Checks if the current element can be closed immediately.
   *
   * <p>
   * Calls the wrapped {@code isEmptyElementTag} method.
   */
  public final boolean isEmptyElementTag() {
    try {
      // XmlPull throws when the parser is not on a start tag. That case is logged and reported as
      // false.
      return parser.isEmptyElementTag();
    } catch (XmlPullParserException e) {
    if (LOGGER.isEnabled(Level.WARN)) {
        LOGGER.log(Level.WARN, "Error calling isEmptyElementTag.", e);
    }
      return false;
    }

  }

  /**
   * Checks if the current node only consists of whitespace (spaces, carriage
   * returns, line feeds and tabs).
   */
  public final boolean isWhitespace() {
    // With ignoreWhiteSpace on (the default), next() never stops on whitespace, so this is then
    // false after any next().
    return eventType == XmlEventType.WHITESPACE;
  }

  /**
   * Resolves a namespace prefix in the current element's scope.
   *
   * @param nsPrefix
   *            The prefix for which we want a namespace. Use an empty string
   *            for the default (unnamed) namespace.
   * @return The location of the namespace in the current scope, or {@code null}
   *         if no prefix with that name is defined.
   */
  public final String lookupNamespace(String nsPrefix) {
    // The result is atomized for reference comparison. Unlike getNamespace, an empty result is not
    // turned into null.
    return nameTable.add(parser.getNamespace(nsPrefix));
  }

  /**
   * Reads the next node from the stream.
   *
   * @return The type of the event now current.
   * @throws com.torvevia.rebean.internal.xml.XmlException When an {@link IOException} or {@link XmlPullParserException} occurs
   *             while reading.
   *
   * @see XmlPullParser#next()
   */
  public XmlEventType next() throws XmlException {
    // Reset for the new element
    name = null;
    // The per-event caches must be cleared so the getters re-read the new event. xmlLang is
    // cleared so a language taken from an end tag applies to that event only.
    ns = null;
    prefix = null;
    xmlLang = null;

    try {
      // setEventType also caches attributes and updates the xml:lang stack. It runs for skipped
      // events too, so pushes and pops stay balanced.
      setEventType(parser.next());

      // We've got some work to do if there is whitespace to ignore
      while ((ignoreWhiteSpace && eventType == XmlEventType.WHITESPACE) || eventType == XmlEventType.NONE) {
        // NONE events are always skipped; whitespace is skipped only when ignoreWhiteSpace is set.
        setEventType(parser.next()); // keep moving, skipping whitespace
      }
      return eventType;
    } catch (XmlPullParserException ex) {
      // Parser errors carry their own location.
      throw new XmlException(ex);
    } catch (IOException ex) {
      // I/O errors take the location from this reader instead.
      throw new XmlException(ex.getMessage(), this, ex);
    }
  }

  /**
   * Indicates if whitespace events should be skipped.
   *
   * <p>
   * Default is true.
   */
  private boolean ignoreWhiteSpace = true;


  /**
   * Indicates if whitespace events should be skipped.
   *
   * @param ignoreWhiteSpace Whether whitespace should be ignored.
   *
   * @see #ignoreWhiteSpace
   */
  public void setIgnoreWhiteSpace(boolean ignoreWhiteSpace) {
    // The setting applies from the next call to next(); the current event is not re-evaluated.
    this.ignoreWhiteSpace = ignoreWhiteSpace;
  }

  /**
   * Requires to be on a matching {@link XmlEventType#END_ELEMENT} event and
   * consumes it.
   *
   * @param namespace
   *            The namespace for the element to close.
   * @param localName
   *            The name of the element to close.
   * @throws com.torvevia.rebean.internal.xml.XmlException When it is not on a matching
   *             {@link XmlEventType#END_ELEMENT} event.
   */
  public final void readEndElement(final String namespace, final String localName) throws XmlException {

    // The reader must already be on the end tag; after this it is on the event following it.
    require(XmlEventType.END_ELEMENT, namespace, localName);
    next();
  }

  /**
   * Requires to be on a matching {@link XmlEventType#START_ELEMENT} event and
   * consumes it and moves on to the next event.
   *
   * @param namespace
   *            The namespace for the element to read.
   * @param localName
   *            The name of the element to read.
   * @throws com.torvevia.rebean.internal.xml.XmlException When it is not on a matching
   *             {@link XmlEventType#START_ELEMENT}.
   */
  public final void readStartElement(final String namespace, final String localName) throws XmlException {
    // After this the reader is on the first event inside the element, which readText in
    // readTextElement relies on.
    require(XmlEventType.START_ELEMENT, namespace, localName);
    next();
  }

  /**
   * Reads the current text node, and any text nodes directly following it,
   * as a single string.
   *
   * <p>
   * The current node must be a text, whitespace or CDATA node. For other node
   * types, this method returns {@code ""}.
   *
   * @return The concatenated text, or an empty string if the current node is
   *         not text.
   * @throws com.torvevia.rebean.internal.xml.XmlException When there is an error.
   */
  public final String readText() throws XmlException {
    // A non-text event gives "" rather than null, e.g. for an element with no content.
    if (!isText(eventType)) {
      return "";
    }

    // Adjacent text events are joined, e.g. TEXT "a" then CDATA "b" gives "ab".
    StringBuffer sb = new StringBuffer(getText());

    // The loop leaves the reader on the first non-text event, which readTextElement then requires
    // to be the end tag.
    while (isText(next())) {
      sb.append(getText());
    }

    return sb.toString();
  }

  /**
   * Reads a start element, its contents and its end element, returning the
   * text contained between the start element and end element.
   *
   * @return The text contained between the start element and end element.
   * @throws com.torvevia.rebean.internal.xml.XmlException When there is an error.
   */
  public final String readTextElement(String namespace, String localName) throws XmlException {
    // The element may hold only text. For <a>x<b/></a>, readText stops on <b> and readEndElement
    // throws. With whitespace skipped, <a>  </a> yields "".
    readStartElement(namespace, localName);
    String text = readText();
    readEndElement(namespace, localName);

    return text;
  }

  /**
   * Reads until a matching end element, without leaving the current depth.
   *
   * @param namespace
   *            The element namespace.
   * @param localName
   *            The name of the element.
   * @return {@code true} If a matching end element was reached,
   *         {@code false} otherwise.
   * @throws com.torvevia.rebean.internal.xml.XmlException When it can't read the specified element as text.
   */
  public boolean readToEndElement(final String namespace, final String localName) throws XmlException {
    // The current depth is the lower bound, so the search stops once the reader leaves this level.
    return readToEvent(XmlEventType.END_ELEMENT, namespace, localName, getDepth());
  }

  /**
   * Reads until a particular event is reached, while staying in the same depth
   * in the XML tree.
   *
   * @param type
   *            The type of event that should be found.
   * @param namespace
   *            The namespace that the element should have. If null, not used.
   * @param localName
   *            The name that the node should have. If null, not used.
   * @param minDepth
   *            The minimum depth for searching. Elements with a lower depth are
   *            not read in, as we stop searching and return false.
   * @return {@code true} If the matching event was reached,
   *         {@code false} otherwise (for example, the node has no more
   *         children).
   * @throws com.torvevia.rebean.internal.xml.XmlException When it can't read the specified event as text.
   */
  public boolean readToEvent(XmlEventType type, final String namespace, final String localName, final int minDepth) throws XmlException {
    // add is used, not get, so names never seen still atomize. A filter below applies only when
    // its atomized value is non-null.
    String singleNs = nameTable.add(namespace);
    String singleName = nameTable.add(localName);

    // An end tag reports the same depth as its start tag, so the closing tag of the element at
    // minDepth is still within range. On false, the reader is left on the first event outside.
    while (getDepth() >= minDepth) {
      if (Cmp.equals(eventType, type)) {
        // The current event is tested before moving, so a call made while already on a match
        // returns true without advancing. On a match the reader stays on that event.
        if ((singleNs != null) && !Cmp.equalsByReference(singleNs, getNamespace())) {
          // Wrong namespace
          next();
          continue;
        }

        if ((singleName != null) && !Cmp.equalsByReference(singleName, getName())) {
          // Wrong name
          next();
          continue;
        }

        return true;
      }

      // END_DOCUMENT has depth 0, so with minDepth of 0 or less the loop condition alone would
      // never end.
      if (XmlEventType.END_DOCUMENT.equals(eventType)) {
        // Don't move pointer after doc end
        return false;
      }

      next();
    }

    return false;
  }

  /**
   * Reads until a specific element is reached.
   *
   * @param namespace
   *            The namespace that the element should have. If null, not used.
   * @param localName
   *            The name that the node should have. If null, not used.
   * @return {@code true} If the node is found, {@code false} otherwise.
   * @throws com.torvevia.rebean.internal.xml.XmlException When it can't read the specified element as text.
   */
  public boolean readToStartElement(String namespace, String localName) throws XmlException {
    // The search starts at the current event, so a matching current start element is returned
    // without moving.
    return readToEvent(XmlEventType.START_ELEMENT, namespace, localName, getDepth());
  }

  /**
   * Reads the current node and any content inside it as an XML snippet.
   *
   * <p>
   * The XML snippet consists of the current node and anything contained or
   * encoded in it in the XML stream. If the node is an element node, this
   * includes all attributes of the element. If the node has children, it is
   * also traversed and produced as an XML snippet.
   *
   * <p>
   * The snippet is created in the same way as an {@link XmlWriter} node method
   * would do, so the same escaping rules apply.
   *
   * @return A string containing the XML found in the current node and all its
   *         direct and indirect children.
   * @throws com.torvevia.rebean.internal.xml.XmlException If there are any issues
   *             converting the contents to XML.
   */
  public String readXml() throws XmlException {
    // At that point, we know should be on the start element of the node we
    // want to read
    require(XmlEventType.START_ELEMENT, null, null);

    // Write the node through an XmlWriter into a string

    Writer strWriter = new StringWriter();

    String xml = null;
    XmlWriter xmlWriter = null;

    try {

      // Since it's a string we can use UTF-16 encoding

      xmlWriter = new XmlWriter(strWriter, Charset.forName("UTF-16"));
      xmlWriter.node(this);

      xml = strWriter.toString();

    } finally {

      // The writer is closed even when node() fails; the exception then propagates instead of
      // returning null.
      if (xmlWriter != null) {
        xmlWriter.close();
      }
    }

    return xml;
  }

  /**
   * Requires that the current node matches the type, name, and namespace.
   *
   * @param type
   *            Type to require.
   * @param namespace
   *            namespace.
   * @param localName
   *            name.
   * @throws com.torvevia.rebean.internal.xml.XmlValidationException If there is a mismatch.
   */
  public void require(final XmlEventType type, final String namespace, final String localName) throws XmlValidationException {
    // Passing NONE accepts any event type.
    if (!XmlEventType.NONE.equals(type)
        && !Cmp.equals(type, eventType)) {
      LOGGER.log(Level.ERROR,"Not on correct event type; expected " + type + ", but was " + eventType);
      throw new XmlValidationException(Messages.getString("XmlReader.incorrectEventType", type, eventType),
         this, null);
    }

    // The expected namespace is looked up with get, so one never seen by this reader fails the
    // match.
    if ((namespace != null) && (!Cmp.equalsByReference(getNamespace(), nameTable.get(namespace))
        || ((nameTable.get(namespace) == null) && !Strings.isEmpty(namespace)))) {
      LOGGER.log(Level.ERROR,"Invalid namespace: expected " + namespace + ", but was: " + getNamespace());
      throw new XmlValidationException(Messages.getString("XmlReader.invalidNamespace", namespace, getNamespace()), this, null);
    }

    if ((localName != null) && !Cmp.equalsByReference(getName(), nameTable.get(localName))) {
      LOGGER.log(Level.ERROR," Invalid name: expected " + localName + ", but was: " + getName());
      throw new XmlValidationException(Messages.getString("XmlReader.invalidName", localName, getName()), this, null);
    }
  }

  /**
   * Skips the contents of the current node. The current node must be a START_ELEMENT node.
   *
   * @throws com.torvevia.rebean.internal.xml.XmlException When it can't read the current node.
   */
  public void skip() throws XmlException {
    require(XmlEventType.START_ELEMENT, null, null);
    // The matching end tag has the same depth as this start tag, and deeper end tags have greater
    // depths. The loop therefore stops on the matching END_ELEMENT and leaves the reader on it.
    int depth = getDepth();
    while ((next() != XmlEventType.END_ELEMENT) || (getDepth() > depth)) {
    }
  }

  /**
   * @see Object
   */
  @Override
  public String toString() {
    switch (getEventType()) {
      case CDATA:
        return "<[CDATA[" + getText() + "]]>";
      case END_ELEMENT:
        return "</" + getName() + '>';
      case START_ELEMENT:
        return startElementToString();
      case TEXT:
        return "Text: " + getText();
      default:
        return Strings.toStandardString(this, getClass()) + ": "
            + getEventType();
    }
  }

  /**
   * Rendering for a start element.
   *
   * @return The rendering.
   */
  private String startElementToString() {
    StringBuilder b = new StringBuilder();
    // Namespace declarations are included as attributes, so they render as xmlns:prefix="uri".
    b.append('<').append(getName());

    // Include main attributes
    int count = getAttributeCount();
    for (int i = 0; i < count; i++) {
      b.append(' ');

      // Render prefix and name rather than the namespace
      String aPrefix = getAttributePrefix(i);
      String aName = getAttributeName(i);

      // Only generate the prefix if there is one; otherwise just give the name
      if (aPrefix != null) {
        b.append(aPrefix);
        // A default namespace declaration has a null name, so it renders as plain xmlns="uri".
        if (aName != null) {
          b.append(':').append(aName);
        }
      } else {
        b.append(aName);
      }

      b.append("=\"").append(getAttributeValue(i)).append('"');
    }

    b.append('>');
    return b.toString();
  }

  /**
   * Checks if the current element has a "lang" context and adds it to the
   * stack if it does.
   */
  private void checkAddLangContext() {
    // This is only called from handleEvent for start elements.
    assert eventType == XmlEventType.START_ELEMENT : eventType; // Precondition

    // We get xml:lang info by using namespaces

    String lang = parser.getAttributeValue(XMLConstants.XML_NS_URI,
      LANG_ATTR);

    // Only elements that declare xml:lang push a context.
    if (lang != null) {
      if (langs == null) {
        langs = new Stack<XmlLangContext>();
      }
      // The start tag's depth is recorded because its end tag reports the same depth, which is how
      // the pop finds it.
      langs.push(new XmlLangContext(parser.getDepth(), lang));
    }
  }

  /**
   * Checks if the current element has a "lang" context and removes it to the
   * stack if it does.
   */
  private void checkRemoveLangContext() {
    assert eventType == XmlEventType.END_ELEMENT : eventType; // Precondition

    // A null or empty stack means no enclosing element declared xml:lang.
    if (langs != null && !langs.isEmpty()) {
      XmlLangContext context = langs.peek();

      // Only the element that pushed the context pops it. In <a xml:lang="en"><b/></a>, the push
      // is at depth 1; </b> at depth 2 leaves it and </a> at depth 1 pops it.
      if (context.getDepth() == getDepth()) {
        langs.pop();
        // The popped language is kept so getXmlLang still answers on this end tag.
        this.xmlLang = context.getLang();
      }
    }
  }

  /**
   * Handles the current event, caching its attributes and updating the
   * language contexts.
   *
   * @throws com.torvevia.rebean.internal.xml.XmlException When there is an error trying to
   *             handle the node
   */
  private void handleEvent() throws XmlException {
    // Read attributes that the current node might have

    setAttributes();

    switch (eventType) {
      case END_ELEMENT:
        // Remove lang
        checkRemoveLangContext();
        break;
      case START_ELEMENT:
        // Add a new lang
        checkAddLangContext();
        break;
    }
  }

  /**
   * Sets the current attributes, reading them from the stream if possible
   * (since if the stream doesn't move we don't have access to them anymore).
   *
   * <p>
   * Namespace declarations of the element are included as attributes in the
   * xmlns namespace. For events other than start elements, the attributes are
   * empty.
   *
   * @throws com.torvevia.rebean.internal.xml.XmlException When there is an error reading the
   *             attributes.
   */
  private void setAttributes() throws XmlException {
    // Non-start events share the empty arrays, so the count is 0 and any index throws.
    if (eventType != XmlEventType.START_ELEMENT) {
      attNames = EMPTY_STRINGS;
      attValues = EMPTY_STRINGS;
      attPrefixes = EMPTY_STRINGS;
      attNamespaces = EMPTY_STRINGS;
      return;
    }

    // Element node, so read all the attributes
    try {
      // getNamespaceCount(depth - 1) counts the declarations on ancestors, so the difference is
      // what this element declares. For example, 1 on the root and 2 here at depth 2 give
      // nsStart=1, nsEnd=3, nsCount=2.
      int attrCount = parser.getAttributeCount();

      // Namespaces declared on the current element itself
      int nsStart = parser.getNamespaceCount(parser.getDepth() - 1);
      int nsEnd = parser.getNamespaceCount(parser.getDepth());
      int nsCount = nsEnd - nsStart;
      int count = attrCount + nsCount;

      attNames = new String[count];
      attValues = new String[count];
      attPrefixes = new String[count];
      attNamespaces = new String[count];

      // Attributes themselves
      for (int i = 0; i < attrCount; i++) {
        // Names and namespaces are atomized, with empty turned into null, so indexOfAttribute can
        // compare them by reference. Values and prefixes are kept as the parser gives them.
        attNames[i] = nameTable.add(Strings.nullForEmpty(parser
            .getAttributeName(i)));
        attValues[i] = parser.getAttributeValue(i);
        attPrefixes[i] = parser.getAttributePrefix(i);
        attNamespaces[i] = nameTable.add(Strings.nullForEmpty(parser
            .getAttributeNamespace(i)));
      }

      // Namespace declarations follow the attributes in the same arrays
      for (int i = attrCount; i < count; i++) {
        // Maps an array slot to a parser namespace index. With attrCount=3 and nsStart=1, slot 3
        // maps to 1 and slot 4 maps to 2.
        int nsIndex = (nsStart + i) - attrCount;

        // A default namespace declaration has a null prefix here. Declaration prefixes are not
        // atomized.
        attNames[i] = parser.getNamespacePrefix(nsIndex);
        attValues[i] = parser.getNamespaceUri(nsIndex);
        attPrefixes[i] = XMLConstants.XMLNS_ATTRIBUTE;
        attNamespaces[i] = XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
      }
    } catch (XmlPullParserException ex) {
      throw new XmlException(ex); // Wrap
    }
  }

  /**
   * Sets the current event type.
   *
   * @param eventType
   *            The event type to set
   * @throws com.torvevia.rebean.internal.xml.XmlException When the event cannot be handled.
   */
  private void setEventType(final int eventType) throws XmlException {
    setEventType(getEventType(eventType));
  }

  /**
   * Sets the current event type.
   *
   * @param event
   *            The event type to set
   * @throws com.torvevia.rebean.internal.xml.XmlException When the event cannot be handled.
   */
  private void setEventType(XmlEventType event) throws XmlException {
    XmlEventType e = event;
    // Only TEXT is reclassified: whitespace-only text becomes WHITESPACE so next() can skip it.
    if (e == XmlEventType.TEXT) {
      try {
        // Text consisting only of whitespace is treated as whitespace
        e = parser.isWhitespace() ? XmlEventType.WHITESPACE : e;
      } catch (XmlPullParserException ex) {
        // Since we do not know why it would be thrown, we just log
          if (LOGGER.isEnabled(Level.WARN)) {
             // If the check fails, the event stays TEXT.
             LOGGER.log(Level.WARN,"Error", ex);
          }
      }
    }

    // The event type must be stored before handleEvent, since the attribute caching and the
    // xml:lang updates branch on it.
    this.eventType = e;

    // Cache attributes and update language contexts for the new event
    handleEvent();
  }

  /**
   * Gets the singleton factory, creating it if it does not exist.
   *
   * @return The singleton factory.
   * @throws XmlPullParserException When the factory cannot be created.
   */
  static XmlPullParserFactory getPullParserFactory()
    throws XmlPullParserException {
    // The factory is created on first use and reused by every reader afterwards.
    if (pullParserFactory == null) {
      pullParserFactory = XmlPullParserFactory.newInstance();
    }

    return pullParserFactory;
  }



}
