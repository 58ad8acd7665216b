/*
 * Describes a function catalogue through one shared instance: a LIST root holds function
 * categories and operator categories, each with CAT_ID and CAPTION, and each category holds its
 * entries.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class FunctionStruct extends AbstractStruct
{
  private FunctionStruct() {}

  /**
   * LIST comes from createRootTag rather than createTag(null, ...), and every other tag here
   * descends from it.
   */
  public final XmlTag LIST = createRootTag("LIST");

  public final XmlTag FUNCT_CAT = createTag(LIST, "FUNCT_CAT");
  public final XmlAttr FUNCT_CAT_ID = createAttr(FUNCT_CAT, "CAT_ID");
  public final XmlAttr FUNCT_CAT_CAPTION = createAttr(FUNCT_CAT, "CAPTION");

  /**
   * FUNCT sits inside FUNCT_CAT; OP further down mirrors it inside OP_CAT, but with CAPTION
   * instead of NAME and without VISIBLE.
   */
  public final XmlTag FUNCT = createTag(FUNCT_CAT, "FUNCT");
  public final XmlAttr FUNCT_ID = createAttr(FUNCT, "FUNCT_ID");
  public final XmlAttr FUNCT_NAME = createAttr(FUNCT, "NAME");
  public final XmlAttr FUNCT_HINT = createAttr(FUNCT, "HINT");
  public final XmlAttr FUNCT_SYNTAX = createAttr(FUNCT, "SYNTAX");
  public final XmlAttr FUNCT_RTYPE = createAttr(FUNCT, "RTYPE");
  public final XmlAttr FUNCT_VISIBLE = createAttr(FUNCT, "VISIBLE");

  public final XmlTag OP_CAT = createTag(LIST, "OP_CAT");
  public final XmlAttr OP_CAT_ID = createAttr(OP_CAT, "CAT_ID");
  public final XmlAttr OP_CAT_CAPTION = createAttr(OP_CAT, "CAPTION");

  public final XmlTag OP = createTag(OP_CAT, "OP");
  public final XmlAttr OP_ID = createAttr(OP, "OP_ID");
  public final XmlAttr OP_CAPTION = createAttr(OP, "CAPTION");
  public final XmlAttr OP_HINT = createAttr(OP, "HINT");
  public final XmlAttr OP_SYNTAX = createAttr(OP, "SYNTAX");
  public final XmlAttr OP_RTYPE = createAttr(OP, "RTYPE");

  private static FunctionStruct instance = new FunctionStruct();
  public static FunctionStruct getInstance() {return instance;}
}
