/*
 * Declares four tags with a null parent, among them NEW_REPORT with its DRILL_MODE attribute,
 * alongside the entries inherited from OutputStruct, through one shared instance.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class DrillStruct extends OutputStruct
{
  private DrillStruct(){}

  public final XmlTag DRILL_REPORTS = createTag(null, "DRILL_REPORTS");
  public final XmlTag DRILL_LIGHT_REPORTS = createTag(null, "DRILL_LIGHT_REPORTS");
  public final XmlTag RID = createTag(null, "RID");
  public final XmlTag NEW_REPORT = createTag(null, "NEW_REPORT");
  public final XmlAttr DRILL_MODE = createAttr(NEW_REPORT, "DRILL_MODE");

  private static DrillStruct instance = new DrillStruct();
  public static DrillStruct getInstance(){return instance;}
}
