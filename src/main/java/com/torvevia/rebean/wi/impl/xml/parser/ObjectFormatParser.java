package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.Messages;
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

import java.util.Locale;

/**
 * Parser of default object format parts of initInstance output.
 */
public class ObjectFormatParser extends AbstractXMLParser {
  private static final ILogger LOGGER = LoggerFactory.getLogger(ObjectFormatParser.class);
  private static final InitInstanceStruct TAGS = InitInstanceStruct.getInstance();

  private Locale userLocale;

  /**
   * Creates a new ObjectFormat parser.
   * @param reader The XML reader acting as input.
   * @param userContentLocale The locale of the current user.
   */
  public ObjectFormatParser(XmlReader reader, final Locale userContentLocale) {
    // The locale given here is stored in the parser. Parsing reads only the XML stream.
    initReader(reader, false);
    userLocale = userContentLocale;
  }

  /**
   * Parses the initInstance nse xml.
   * @return FormatNumberManager object.
   */
  public FormatNumberManager parse() {

    // defaultobjectformat
    readToStartElement(TAGS.DEFAULTOBJECTFORMAT);

    // The reader now sits on the DEFAULTOBJECTFORMAT start tag, which parseFormatManager consumes
    // itself with readStartElement.
    return parseFormatManager();
  }

  /**
   * Parse the format numbers and store them in a container.
   * @return formatMng the manager for the format numbers.
   * @throws XmlException for xml format problems
   */
  @SuppressWarnings("null")
  private FormatNumberManager parseFormatManager()
                                          throws XmlException {
    // defaultobjectformat
    readStartElement(TAGS.DEFAULTOBJECTFORMAT);

    FormatNumberManager formatMng = new FormatNumberManager();

    // The children are positional: date/time first, then number, currency and boolean, in that
    // order.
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
    // The depth was taken before this start tag, so the loop below stays inside OBJECTFORMATS.
    readStartElement(TAGS.OBJECTFORMATS);
    while (minDepth < getReader().getDepth()) {
      RawFormatNumberImpl fn = parseFormatNumber();
      // Each format is appended to the list for its category.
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
  private RawFormatNumberImpl parseFormatNumber()
                                         throws XmlException {
    requireStartElement(TAGS.FORMAT);
    // type = category
    String type = getAttrValue(TAGS.FORMAT_CATEGORY);
    // A missing category makes the format untypeable and is reported as a validation error.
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
  private RawFormatNumberImpl[] parseDateTimeFormatNumbers()
                                                    throws XmlException {
    requireStartElement(TAGS.FORMAT);
    // Index 0 takes the element's own category and token, 1 is DATE with the date token, and 2 is
    // TIME with the time token.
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
}
