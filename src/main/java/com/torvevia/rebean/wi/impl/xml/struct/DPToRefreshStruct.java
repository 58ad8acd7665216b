/*
 * Adds a DOCUMENTDPLIST of DOCUMENTDP entries under the inherited OUTPUT tag, plus DPID and
 * DPTOREFRESH attributes, exposed through one shared instance.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlGroup;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class DPToRefreshStruct extends OutputStruct
{
  private DPToRefreshStruct(){}

  public final XmlTag DOCUMENTDPLIST = createTag(OUTPUT,  "DOCUMENTDPLIST");
  public final XmlTag DOCUMENTDP = createTag(DOCUMENTDPLIST,  "DOCUMENTDP");
  /**
   * Both attributes get a new, empty XmlGroup as owner instead of DOCUMENTDP.
   */
  public final XmlAttr DPID = createAttr(new XmlGroup<XmlTag>(), "DPID");
  public final XmlAttr TOREFRESH = createAttr(new XmlGroup<XmlTag>(), "DPTOREFRESH");

  private static final DPToRefreshStruct INSTANCE = new DPToRefreshStruct();

  /**
   * Use that struct to access the provider's status informations.
   */
  public static final DPToRefreshStruct getInstance()
  {
    return INSTANCE;
  }
}
