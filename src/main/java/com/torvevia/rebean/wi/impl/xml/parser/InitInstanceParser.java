package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.rebean.internal.util.LocaleUtil;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlValidationException;
import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberManager;
import com.torvevia.rebean.wi.impl.model.env.format.RawFormatNumberImpl;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.impl.xml.struct.InitInstanceStruct;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser of the initInstance output.
 */
public class InitInstanceParser extends AbstractXMLParser {
  private static final ILogger LOGGER = LoggerFactory.getLogger(InitInstanceParser.class);
  private static final InitInstanceStruct TAGS = InitInstanceStruct.getInstance();

  protected InitInstanceResponse response;

  /**
   * Creates a new InitInstance parser.
   * @param reader Xml reader acting as input
   */
  public InitInstanceParser(XmlReader reader) {
    setReader(reader);
  }

  /**
   * Parses the initInstance nse xml.
   * @return initInstance response object
   * @throws XmlException for xml exceptions
   */
  public InitInstanceResponse parse()
                             throws XmlException {

    // The reader only moves forward, so the sections are read in the order they appear in the
    // document: session, settings, secured commands, optional user groups, then formats.
    parseUserContentLocale();
    parseUserSettings();
    parseSecuredCommands();

    // The user groups block is optional and is skipped only when the reader is already on its
    // start tag.
    if (isStartElement(TAGS.USERGROUPS)) {
      parseUserGroups();
    }

    FormatNumberManager formatMng = parseFormatManager();
    getResponse().setFormatMng(formatMng);
    return getResponse();
  }

  /**
   * Parse the session information returned by initInstance.
   * @throws XmlException for xml format problems
   */
  protected void parseUserContentLocale()
                           throws XmlException {
    // user session
    readToStartElement(TAGS.USERSESSION);
    String slocale = getAttrValue(TAGS.USERSESSION_USERCONTENTLOCALE);
    // The locale attribute is split on '_', as in "en_US".
    getResponse().setUserContentLocale(LocaleUtil.getLocale(slocale, '_'));
    readToEndElement(TAGS.USERSESSION);
  }

  /**
   * Parse the users settings returned by initInstance.
   * @return the map containing the user settings
   * @throws XmlException for xml format problems
   */
  protected Map<String, String> parseUserSettings()
                                           throws XmlException {
    // user settings
    readToStartElement(TAGS.USERSETTINGS);
    Map<String, String> userSettings = new HashMap<String, String>();
    // Each USERSETTING holds its value as text content rather than as an attribute. A repeated
    // name overwrites the earlier value in the map.
    while (!isEndElement(TAGS.USERSETTINGS)) {
      if (isStartElement(TAGS.USERSETTING)) {
        String name = getAttrValue(TAGS.USERSETTING_NAME);
        // Moves from the USERSETTING start tag onto its text node, so that getText returns the
        // value.
        next();
        String value = getReader().getText();
        userSettings.put(name, value);
      }
      next();
    }
    readToEndElement(TAGS.USERSETTINGS, true);
    return userSettings;
  }

  /**
   * Parse the secured commands returned by initInstance.
   * @return the map containing the pairs (command, state)
   * @throws XmlException for xml format problems
   */
  protected Map<String, String> parseSecuredCommands()
                                             throws XmlException {
    // secured commands
    readToStartElement(TAGS.SECUREDCOMMANDS);
    Map<String, String> securedCommands = new HashMap<String, String>();
    // Name and state both come from attributes of COMMAND. A repeated command name keeps the last
    // state read.
    while (!isEndElement(TAGS.SECUREDCOMMANDS)) {
      if (isStartElement(TAGS.COMMAND)) {
        String name = getAttrValue(TAGS.COMMAND_NAME);
        String state = getAttrValue(TAGS.COMMAND_STATE);
        securedCommands.put(name, state);
      }
      next();
    }
    readToEndElement(TAGS.SECUREDCOMMANDS, true);
    return securedCommands;
  }

  /**
   * Parse the format numbers and store them in a container.
   * @return format manager object
   * @throws XmlException for xml format problems
   */
  @SuppressWarnings("null")
  protected FormatNumberManager parseFormatManager()
                                            throws XmlException {
    // defaultobjectformat
    readStartElement(TAGS.DEFAULTOBJECTFORMAT);

    FormatNumberManager formatMng = new FormatNumberManager();

    // The DEFAULTOBJECTFORMAT children are positional: first date/time, then number, currency and
    // boolean. Reordering these calls puts formats into the wrong defaults.
    RawFormatNumberImpl[] dateAndTimes = parseDateTimeFormatNumbers();
    formatMng.setDefaultDateTime(dateAndTimes[0]);
    formatMng.setDefaultDateOnly(dateAndTimes[1]);
    formatMng.setDefaultTimeOnly(dateAndTimes[2]);
    formatMng.setDefaultNumber(parseFormatNumber());
    formatMng.setDefaultCurrency(parseFormatNumber());
    formatMng.setDefaultBoolean(parseFormatNumber());
    readEndElement(TAGS.DEFAULTOBJECTFORMAT);

    // objectformats
    int minDepth = getReader().getDepth();
    // The depth was taken before entering OBJECTFORMATS, so the loop runs while the reader is
    // inside it.
    readStartElement(TAGS.OBJECTFORMATS);
    while (minDepth < getReader().getDepth()) {
      RawFormatNumberImpl fn = parseFormatNumber();
      // Formats are grouped into one list per category. Order within a category follows the
      // document.
      formatMng.getInternalList(fn.getFormatType()).add(fn);
    }
    readEndElement(TAGS.OBJECTFORMATS);

    return formatMng;
  }

  /**
   * Parse a format number and return it.
   * @return the parsed format number
   * @throws XmlException for xml format problems
   */
  protected RawFormatNumberImpl parseFormatNumber()
                                           throws XmlException {
    requireStartElement(TAGS.FORMAT);
    // type = category
    String type = getAttrValue(TAGS.FORMAT_CATEGORY);
    // A FORMAT without a category cannot be typed, so it is logged and rejected as a validation
    // error.
    if (type == null) {
      LOGGER.log(Level.ERROR, "No CATEGORY defined.");
      throw new XmlValidationException(Messages.getString("WIFormatNumber.noCategoryDefined"), getReader(), null);
    }
    RawFormatNumberImpl formatNumber = new RawFormatNumberImpl(EnumLiteral.fromStr(FormatNumberType.class, type),
        getAttrValue(TAGS.FORMAT_TOKEN));
    readToEndElement(TAGS.FORMAT, true);
    return formatNumber;
  }

  /**
   * Parse a date/time number format and return an array of RawFormatNumber for date-time, date and time.
   * @return array of format numbers representing this DATE TIME element
   * @throws XmlException for xml format problems
   */
  @SuppressWarnings("null")
  protected RawFormatNumberImpl[] parseDateTimeFormatNumbers()
                                                      throws XmlException {
    requireStartElement(TAGS.FORMAT);
    // One date/time FORMAT yields three formats: [0] uses its own category and token, [1] is DATE
    // with the date token, and [2] is TIME with the time token.
    RawFormatNumberImpl[] formatNumbers = new RawFormatNumberImpl[3];
    // type = category
    String type = getAttrValue(TAGS.FORMAT_CATEGORY);
    if (type == null) {
      LOGGER.log(Level.ERROR, "No CATEGORY defined.");
      throw new XmlValidationException(Messages.getString("WIFormatNumber.noCategoryDefined"), getReader(), null);
    }
    formatNumbers[0] = new RawFormatNumberImpl(EnumLiteral.fromStr(FormatNumberType.class, type), getAttrValue(TAGS.FORMAT_TOKEN));
    formatNumbers[1] = new RawFormatNumberImpl(FormatNumberType.DATE, getAttrValue(TAGS.FORMAT_DATETOKEN));
    formatNumbers[2] = new RawFormatNumberImpl(FormatNumberType.TIME, getAttrValue(TAGS.FORMAT_TIMETOKEN));
    readToEndElement(TAGS.FORMAT, true);
    return formatNumbers;
  }

  /**
   * User groups are not parsed, the block is just stepped over.
   * @throws XmlException in case of an unexpected xml stream structure
   */
  protected void parseUserGroups()
                          throws XmlException {
    readStartElement(TAGS.USERGROUPS);
    readToEndElement(TAGS.USERGROUPS, true);
  }

  /**
   * Returns the response filled during parse operation.
   * @return response
   */
  public InitInstanceResponse getResponse() {
    // Created lazily so every parse step fills the same instance. Repeated parse calls on one
    // parser share it.
    if (response == null) {
      response = new InitInstanceResponse();
    }
    return response;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void prepareNameTable(IXmlNameTable table) {
    // Registers the element names with the reader's name table so the tag checks can match them.
    super.prepareNameTable(table);
    table.add(TAGS.COMMAND.getName());
    table.add(TAGS.DEFAULTOBJECTFORMAT.getName());
    table.add(TAGS.FORMAT.getName());
    table.add(TAGS.GROUP.getName());
    table.add(TAGS.OBJECTFORMATS.getName());
    table.add(TAGS.SECUREDCOMMANDS.getName());
    table.add(TAGS.USERGROUPS.getName());
    table.add(TAGS.USERSESSION.getName());
    table.add(TAGS.USERSETTING.getName());
    table.add(TAGS.USERSETTINGS.getName());
  }
}
