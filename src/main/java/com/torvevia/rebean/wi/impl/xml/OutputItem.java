/*
 * Names each output section and the XML name it maps to, returned by getOutputItemName. The XML
 * names often differ from the constant names: OUTLINE maps to "leanreportspec" and
 * TDC_DISPLAY_CHANGE maps to "tdcdisplayformat".
 */
package com.torvevia.rebean.wi.impl.xml;

/**
 * Indicates section to output to
 */
public enum OutputItem
{
  DOCUMENT_PROPERTIES("properties"),
  DOCUMENT_ID("documentid"),
  REPORT("report"), 
  OUTLINE("leanreportspec"), 
  DRILL_REPORTS("drillreports"),
  TDC_MODE("tdcmode"),
  TDC_EVENTS("tdcevents"),
  TDC_REPORTS("tdcreports"),
  TDC_DISPLAY_CHANGE("tdcdisplayformat"),
  DP_TOREFRESH("dptorefresh"),
  CSS_MAPPING("cssmapping"),
  BACKUP_INFO("backupinfos");

  private final String xmlName;

  private OutputItem(String xmlName)
  {
    this.xmlName = xmlName;
  }

  /**
   * Returns xml representation
   * 
   * @return String
   */
  public final String getOutputItemName()
  {
    return xmlName;
  }
}
