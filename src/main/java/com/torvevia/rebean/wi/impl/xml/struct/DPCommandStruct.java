/*
 * Describes the DPCOMMANDS message tree through one shared instance: DPCOMMAND entries carry CID,
 * CNAME and CPARAM and hold DP, SYNCHRO and SYNC_DIMENSION children. Each field is built from a
 * parent declared above it, so the declaration order is the order the tree is built in.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class DPCommandStruct extends AbstractStruct
{
  public final XmlTag DPCOMMANDS = createTag(null, "DPCOMMANDS");
  public final XmlTag DPCOMMAND = createTag(DPCOMMANDS, "DPCOMMAND");
  public final XmlAttr DPCOMMAND_CID = createAttr(DPCOMMAND, "CID");
  public final XmlAttr DPCOMMAND_CNAME = createAttr(DPCOMMAND, "CNAME");
  public final XmlAttr DPCOMMAND_CPARAM = createAttr(DPCOMMAND, "CPARAM");

  public final XmlTag DP = createTag(DPCOMMAND, "DP");
  public final XmlAttr DP_ID = createAttr(DP, "DPID");
  public final XmlAttr DP_TYPE = createAttr(DP, "DPTYPE");
  public final XmlAttr DP_NAME = createAttr(DP, "DPNAME");
  public final XmlAttr DP_ORDER = createAttr(DP, "DPORDER");

  public final XmlTag CUSTOMSQL = createTag(DP, "CUSTOMSQL");

  public final XmlTag SOURCEMAP = createTag(DP, "SOURCEMAP");
  public final XmlTag SOURCE = createTag(SOURCEMAP, "SOURCE");
  /**
   * DSIDNEW and DSIDOLD are registered on SOURCEMAP, not on its SOURCE child.
   */
  public final XmlAttr DSIDNEW = createAttr(SOURCEMAP, "DSIDNEW");
  public final XmlAttr DSIDOLD = createAttr(SOURCEMAP, "DSIDOLD");

  /**
   * DS is a further child of DP beside CUSTOMSQL and SOURCEMAP, with its own DSID attribute.
   */
  public final XmlTag DS = createTag(DP, "DS");
  public final XmlAttr DSID = createAttr(DS, "DSID");

  public final XmlTag SYNCHRO = createTag(DPCOMMAND, "SYNCHRO");
  public final XmlAttr ADD_AUTO = createAttr(SYNCHRO, "ADD_AUTO");

  /**
   * These four attributes belong to SYNC_DIMENSION; SYNC_ITEM below nests one level deeper.
   */
  public final XmlTag SYNC_DIMENSION = createTag(DPCOMMAND, "SYNC_DIMENSION");
  public final XmlAttr CAPTION = createAttr(SYNC_DIMENSION, "CAPTION");
  public final XmlAttr FORMAT = createAttr(SYNC_DIMENSION, "FORMAT");
  public final XmlAttr HELP = createAttr(SYNC_DIMENSION, "HELP");
  public final XmlAttr KEY = createAttr(SYNC_DIMENSION, "KEY");

  public final XmlTag SYNC_ITEM = createTag(SYNC_DIMENSION, "SYNC_ITEM");

  /**
   * Created at class initialization; getInstance then returns this same object on every call.
   */
  private static DPCommandStruct instance = new DPCommandStruct();

  public static DPCommandStruct getInstance()
  {
    return instance;
  }
}
