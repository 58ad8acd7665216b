package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * OuputStruct describes the tags and attributes used to encode request or response outputs.
 */
public class OutputStruct extends AbstractStruct
{
  /** tag to encompass all the output elements */
  public final XmlTag OUTPUTS = createRootTag("OUTPUTS");

  /** tag to delimit a single output element */
  public final XmlTag OUTPUT = createTag(OUTPUTS, "OUTPUT");

  /** type of the output */
  public final XmlAttr OUTPUT_OTYPE = createAttr(OUTPUT, "OTYPE");

  /** id of the output */
  public final XmlAttr OUTPUT_OID = createAttr(OUTPUT, "OID");

  /** create document status */
  public final XmlTag CREATEDOCUMENT = createTag(null, "CREATEDOCUMENT");

  /** refresh document status */
  public final XmlTag REFRESHSTATUS = createTag(null, "REFRESHSTATUS");

  /** document properties */
  public static final String VALUE_DOCUMENT_PROPERTIES = "properties";

  /** document id */
  public static final String VALUE_DOCUMENT_ID = "documentid";

  /** document report */
  public static final String VALUE_REPORT = "report";

  /** multiple oscc */
  public static final String VALUE_CSS_MAPPING = "cssmapping";

  /** lean report */
  public static final String VALUE_LEAN_REPORT = "leanreportspec";

  /** drill reports */
  public static final String VALUE_DRILL_REPORTS = "drillreports";

  /** Text DataConnector mode (FullFile or ModelFile)*/
  public static final String VALUE_TDC_MODE = "tdcmode";

  /** The list of events present in the TDC Reports*/
  public static final String VALUE_TDC_EVENTS = "tdcevents";

  /** The list of the TDC reports and their Ids*/
  public static final String VALUE_TDC_REPORTS = "tdcreports";

  /** The display format used for displaying the TDC values per report*/
  public static final String VALUE_TDC_DISPLAY_FORMAT = "tdcdisplayformat";

  /** info indicating if data providers need to be refreshed after opening a document */
  public static final String VALUE_DP_TOREFRESH = "dptorefresh";

  /** Information related to Backup Infos property */
  public static final String VALUE_BACKUP_INFO = "backupinfos";

  // singleton
  private static OutputStruct instance = new OutputStruct();

  /**
   * Get the singleton instance of OuputStruct.
   *
   * @return the OuputStruct instance.
   */
  public static OutputStruct getInstance()
  {
    // Subclasses do not share these tags. Each subclass instance runs this class's initializers
    // through the implicit public constructor and gets its own OUTPUTS, OUTPUT, CREATEDOCUMENT and
    // REFRESHSTATUS. The static VALUE_ strings are compile-time constants copied into callers'
    // class files, so changing one requires recompiling its callers.
    return instance;
  }
}
