/*
 * Describes the chain OUTPUT, COMPATIBLEOBJECTS, FLOWLIST, OBJECT, with a KEY attribute on OBJECT,
 * exposed as one shared instance.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class CompatibleObjectStruct extends OutputStruct
{
  private CompatibleObjectStruct(){}

  /**
   * OUTPUT is inherited from OutputStruct, whose field initializers run before this subclass's, so
   * it is already set when used as the parent here.
   */
  public final XmlTag COMPATIBLEOBJECTS = createTag(OUTPUT,     "COMPATIBLEOBJECTS");
  public final XmlTag FLOWLIST = createTag(COMPATIBLEOBJECTS,   "FLOWLIST");
  public final XmlTag OBJECT = createTag(FLOWLIST,              "OBJECT");
  public final XmlAttr OBJECT_KEY = createAttr(OBJECT,          "KEY");

  private static CompatibleObjectStruct instance = new CompatibleObjectStruct();
  public static CompatibleObjectStruct getInstance(){return instance;}
}
