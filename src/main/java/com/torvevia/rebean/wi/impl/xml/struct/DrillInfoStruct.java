/*
 * Describes drill information through one shared instance: drill hierarchies with a DPKEY, drill
 * dimensions flagged AMBIGUOUS and IN_SCOPE, and free objects holding drill details. Several
 * attributes, KEY through IN_QUERY plus FILTER and DESC, get a fresh empty XmlGroup as owner
 * rather than a single tag.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlGroup;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class DrillInfoStruct extends AbstractStruct
{
  /**
   * These six group-owned attributes come before any tag, so none of them depends on the tags
   * declared below.
   */
  public final XmlAttr KEY = createAttr(new XmlGroup<XmlTag>(), "KEY");
  public final XmlAttr DSKEY = createAttr(new XmlGroup<XmlTag>(), "DSKEY");
  public final XmlAttr CAPTION = createAttr(new XmlGroup<XmlTag>(), "CAPTION");
  public final XmlAttr VALUE = createAttr(new XmlGroup<XmlTag>(), "VALUE");
  public final XmlAttr QUALIF = createAttr(new XmlGroup<XmlTag>(), "QUALIF");
  public final XmlAttr INQUERY = createAttr(new XmlGroup<XmlTag>(), "IN_QUERY");
  public final XmlTag DRILLHIERS = createTag(null, "DRILL_HIERS");

  public final XmlTag DRILLHIER = createTag(DRILLHIERS, "DRILL_HIER");
  public final XmlAttr DPKEY = createAttr(DRILLHIER, "DPKEY");

  /**
   * FREE_OBJECTS and DRILL_DIM are both created with a null parent, independent of DRILL_HIERS.
   */
  public final XmlTag FREEOBJECTS = createTag(null, "FREE_OBJECTS");
  public final XmlTag DRILLDIM = createTag(null, "DRILL_DIM");
  public final XmlAttr AMBIGUOUS = createAttr(DRILLDIM, "AMBIGUOUS");
  public final XmlAttr INSCOPE = createAttr(DRILLDIM, "IN_SCOPE");

  /**
   * Declared after FREEOBJECTS because its initializer reads that field.
   */
  public final XmlTag DRILLDETAIL = createTag(FREEOBJECTS, "DRILL_DETAIL");

  /** Depending on doc's data structure, may be located on root level or within drill detail section **/
  public final XmlAttr FILTER = createAttr(new XmlGroup<XmlTag>(), "FILTER");
  public final XmlAttr DESC = createAttr(new XmlGroup<XmlTag>(), "DESC");

  private static final DrillInfoStruct INSTANCE = new DrillInfoStruct();

  private DrillInfoStruct()
  {
  }

  /**
   * Use that struct to access drill info in any drill mode (regular, out of scope ..).
   */
  public static final DrillInfoStruct getInstance()
  {
    return INSTANCE;
  }
}
