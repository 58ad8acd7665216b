/*
 * Turns command-output XML into OutputResponse objects. parse walks one OUTPUTS element, reads the
 * otype attribute of each OUTPUT child and passes the shared XmlReader to a sub-parser for that
 * type. Results are stored on the response, while report and CSS content goes to the callback.
 * parseOutputs repeats this over consecutive OUTPUTS elements, and parseOutputsSecureCommands also
 * turns SECUREDCOMMANDS and SECURITY_PROPERTIES blocks into responses of their own. Names are
 * compared with Cmp.equalsByReference against strings from the reader's name table, which
 * prepareNameTable fills.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.struct.OutputStruct;
import com.torvevia.rebean.wi.impl.xml.struct.SecuredCommandsStruct;
import com.torvevia.rebean.wi.impl.xml.struct.SecurityPropertiesStruct;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Parser for command outputs.
 */
public class OutputParser extends AbstractXMLParser {
  private static final OutputStruct TAGS = OutputStruct.getInstance();
  /**
   * SC_TAGS and SP_TAGS name the blocks that parseOutputsSecureCommands reads beside OUTPUTS, not
   * inside it.
   */
  private static final SecuredCommandsStruct SC_TAGS = SecuredCommandsStruct.getInstance();
  private static final SecurityPropertiesStruct SP_TAGS = SecurityPropertiesStruct.getInstance();
  private static final ILogger LOGGER = LoggerFactory.getLogger(OutputParser.class);

  /**
   * Building OutputParser with input XmlReader.
   * @param reader for reading xml
   */
  public OutputParser(XmlReader reader) {
    setReader(reader);
  }

  /**
   * Parses the refresh output.
   * @param callback for notifications
   * @return Output, or null if no outputs are found
   * @throws XmlException for xml format problems
   */
  public OutputResponse parse(OutputParserCallBack callback)
                       throws XmlException {
    // When no OUTPUTS element can be reached, null is returned instead of an error; parseOutputs
    // and parseOutputsSecureCommands drop null results.
    if (!findOutputsTag()) {
      return null;
    }

    OutputResponse response = new OutputResponse();
    // outputs
    readStartElement(TAGS.OUTPUTS);
    // The loop stops when the reader stands on a node named OUTPUTS again, that is, its closing
    // tag. Each pass must leave the reader past the child it handled.
    while (!Cmp.equalsByReference(TAGS.OUTPUTS.getName(), getReader().getName())) {
      // read any output
      readToStartElement((String) null);
      String nameElement = getReader().getName();
      // handle each type
      if (Cmp.equalsByReference(nameElement, TAGS.OUTPUT.getName())) {
        // The attribute value is passed through the name table so it can match the string literals
        // below by reference. Java interns those literals, and prepareNameTable registers the same
        // ones. An otype matching no branch gets no handling, and the element is only skipped at
        // the end of the pass.
        String outputType = getReader().getNameTable().add(getAttrValue(TAGS.OUTPUT_OTYPE));
        if (Cmp.equalsByReference(outputType, "properties")) {
          DocumentPropertiesParser docPropsParser = new DocumentPropertiesParser(getReader());
          response.setDocproperties(docPropsParser.parse());
        } else if (Cmp.equalsByReference(outputType, "documentid")) {
          // A documentid output aborts the whole parse with NotImplementedException.
          throw ExceptionBuilder.make(NotImplementedException.class);
        } else if (Cmp.equalsByReference(outputType, "drillreports")) {
          DrillReportsParser drParser = new DrillReportsParser(getReader());
          response.setDrillReports(drParser.parse());
        } else if (Cmp.equalsByReference(outputType, "report")) {
          ReportStructureParser rsParser = new ReportStructureParser(getReader());
          // The report and leanreportspec outputs share ReportStructureParser and differ only in
          // this flag. Their result reaches the caller through the callback, not through the
          // response.
          rsParser.parse(callback, false);
        } else if (Cmp.equalsByReference(outputType, "leanreportspec")) {
          ReportStructureParser rsParser = new ReportStructureParser(getReader());
          rsParser.parse(callback, true);
        } else if (Cmp.equalsByReference(outputType, "cssmapping")) {
          CssMappingParser cssParser = new CssMappingParser(getReader());
          cssParser.parse(callback);
        } else if (Cmp.equalsByReference(outputType, "tdcmode")) {
          TDCParser tdcInfosParser = new TDCParser(getReader());
          response.setTrackDataInfos(tdcInfosParser.parse());
        } else if (Cmp.equalsByReference(outputType, "tdcevents")) {
          TDCEventsParser tdcEventsParser = new TDCEventsParser(getReader());
          response.setTrackDataOptions(tdcEventsParser.parse());
        } else if (Cmp.equalsByReference(outputType, "tdcreports")) {
          TDCReportsParser tdcReportsParser = new TDCReportsParser(getReader());
          response.setTrackDataReportsState(tdcReportsParser.parse());
        } else if (Cmp.equalsByReference(outputType, "tdcdisplayformat")) {
          TDCDisplayFormatParser tdcDisplayFormatParser = new TDCDisplayFormatParser(getReader());
          response.setTrackDataDisplayFormat(tdcDisplayFormatParser.parse());
        } else if (Cmp.equalsByReference(outputType, "dptorefresh")) {
          DPToRefreshParser dpToRefreshParser = new DPToRefreshParser(getReader());
          response.setDPToRefresh(dpToRefreshParser.parse());
        } else if (Cmp.equalsByReference(outputType, "backupinfos")) {
          BackupInfosParser backInfosParser = new BackupInfosParser(getReader());
          response.setBackupInfos(backInfosParser.parse());
        }
      }
      // Every child, handled or not, is stepped past: the reader goes to its end element by the
      // saved name and then one node further, back to where the loop condition can see the next
      // sibling or the closing OUTPUTS tag.
      readToEndElement(nameElement);
      getReader().next();
    }

    return response;
  }

  /**
   * Parses consecutive OUTPUTS elements until an end element is reached.
   * @param callback the call back object
   * @return list of output response
   * @throws XmlException for xml format problems
   */
  public List<OutputResponse> parseOutputs(OutputParserCallBack callback)
                                    throws XmlException {
    List<OutputResponse> responses = new ArrayList<OutputResponse>();

    // After each OUTPUTS element is consumed and the reader advanced, the loop ends as soon as it
    // stands on an end element. An OUTPUTS element that parse reports as absent adds nothing.
    while (getReader().getEventType() != XmlEventType.END_ELEMENT) {
      // next inner call
      readToStartElement(TAGS.OUTPUTS);
      OutputResponse resp = parse(callback);
      if (resp != null) {
        responses.add(resp);
      }
      readToEndElement(TAGS.OUTPUTS);
      next();
    }
    return responses;
  }

  /**
   * This parse is used to read the outputs together with the secured commands and security properties found outside the
   * OUTPUTS element.
   * @param callback the call back object for parsing the report
   * @return list of output response
   * @throws XmlException for xml format problems
   */
  public List<OutputResponse> parseOutputsSecureCommands(OutputParserCallBack callback)
                                                  throws XmlException {
    List<OutputResponse> responses = new ArrayList<OutputResponse>();

    // A do-while runs the body once even if the reader has no further nodes. Each pass dispatches
    // on the current node's name and then advances, and other node names are just stepped over.
    do {
      if (Cmp.equalsByReference(TAGS.OUTPUTS.getName(), getReader().getName())) {
        // read outputs
        readToStartElement(TAGS.OUTPUTS);
        OutputResponse resp = parse(callback);
        if (resp != null) {
          responses.add(resp);
        }
        readToEndElement(TAGS.OUTPUTS);
      } else if (Cmp.equalsByReference(SC_TAGS.SECUREDCOMMANDS.getName(), getReader().getName())) {
        // read secure commands
        OutputResponse resp = new OutputResponse();

        // securedCommands
        readStartElement(SC_TAGS.SECUREDCOMMANDS);
        List<String> docSecuredCommands = new ArrayList<String>();
        // Only COMMAND start elements count, and a command is kept only when its state equals
        // "enable" ignoring case. For example, state="Enable" is kept and state="disable" is
        // dropped. The resulting response carries nothing but this list.
        while (!Cmp.equalsByReference(SC_TAGS.SECUREDCOMMANDS.getName(), getReader().getName())) {
          if (Cmp.equalsByReference(SC_TAGS.COMMAND.getName(), getReader().getName())
              && XmlEventType.START_ELEMENT.equals(getReader().getEventType())) {
            String name = getAttrValue(SC_TAGS.COMMAND_NAME);
            String state = getAttrValue(SC_TAGS.COMMAND_STATE);
            if ("enable".equalsIgnoreCase(state)) {
              docSecuredCommands.add(name);
            }
          }
          next();
        }
        resp.setSecuredCommands(docSecuredCommands);
        responses.add(resp);
      } else if (Cmp.equalsByReference(SP_TAGS.SECURITY_PROPERTIES.getName(), getReader().getName())) {
        // read security properties
        OutputResponse resp = new OutputResponse();
        // The Properties object is created before reading so that put calls in the loop have a
        // target. A repeated property name keeps the later value.
        resp.setSecurityProperties(new Properties());
        readStartElement(SP_TAGS.SECURITY_PROPERTIES);
        while (!Cmp.equalsByReference(SP_TAGS.SECURITY_PROPERTIES.getName(), getReader().getName())) {
          if (Cmp.equalsByReference(SP_TAGS.PROPERTY.getName(), getReader().getName())
              && XmlEventType.START_ELEMENT.equals(getReader().getEventType())) {
            String name = getAttrValue(SP_TAGS.PROPERTY_NAME);
            String value = getAttrValue(SP_TAGS.PROPERTY_VALUE);
            resp.getSecurityProperties().put(name, value);
          }
          next();
        }
        responses.add(resp);
      }
      next();
    } while (getReader().hasNext());
    return responses;
  }

  /**
   * Advances the reader to the next OUTPUTS tag.
   * @return true if found
   * @throws XmlException for xml format problems
   */
  protected boolean findOutputsTag()
                            throws XmlException {
    boolean tagFound = true;
    // If the reader already stands on a node named OUTPUTS, no advance happens and true is
    // returned.
    if (!Cmp.equalsByReference(TAGS.OUTPUTS.getName(), getReader().getName())) {
      // advance to next OUTPUTS
      if (LOGGER.isEnabled(Level.DEBUG)) {
        LOGGER.log(Level.DEBUG, "Advancing XML reader to " + TAGS.OUTPUTS);
      }
      // A false return from the reader's search leaves tagFound false, which makes parse return
      // null.
      if (!getReader().readToStartElement(null, TAGS.OUTPUTS.getName())) {
        if (LOGGER.isEnabled(Level.DEBUG)) {
          LOGGER.log(Level.DEBUG, "No outputs found in server XML.");
        }
        tagFound = false;
      }
    }
    return tagFound;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void prepareNameTable(IXmlNameTable table) {
    // The base names are registered first; the otype values below must be in the table so that the
    // lookup in parse returns the same instances the comparisons expect.
    super.prepareNameTable(table);
    // outputs
    table.add(TAGS.OUTPUTS.getName());
    table.add(TAGS.OUTPUT.getName());
    table.add(TAGS.REFRESHSTATUS.getName());
    table.add("documentid");
    table.add("report");
    table.add("cssmapping");
    table.add("drillreports");
    table.add("properties");
    table.add("tdcmode");
    table.add("tdcevents");
    table.add("tdcreports");
    table.add("tdcdisplayformat");
    table.add("dptorefresh");
    table.add("leanreportspec");
    table.add("backupinfos");
  }
}
