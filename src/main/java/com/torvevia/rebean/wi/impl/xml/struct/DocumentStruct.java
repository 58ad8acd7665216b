/*
 * Names four document-level tags, each created with a null parent, and seven property-name
 * strings, on top of everything inherited from OutputStruct, through one shared instance.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class DocumentStruct extends OutputStruct
{
  private DocumentStruct(){}

  public final XmlTag DOCUMENTPROPERTIES = createTag(null, "DOCUMENTPROPERTIES");
  public final XmlTag DOCUMENTPROPERTY = createTag(null, "DOCUMENTPROPERTY");
  public final XmlTag DOCUMENTOPTION = createTag(null, "DOCUMENTOPTION");
  /**
   * A separate tag object from the DOCUMENTDPLIST that DPToRefreshStruct nests under OUTPUT,
   * though both use the same name.
   */
  public final XmlTag DOCUMENTDPLIST = createTag(null, "DOCUMENTDPLIST");

  // Document properties
  public final String VALUE_PARTIALREFRESH = "ispartiallyrefreshed";
  /**
   * These names are instance fields, unlike OutputStruct's static VALUE_ constants, so they are
   * read through getInstance().
   */
  public final String VALUE_SAMPLINGMODE = "samplingresultmode";
  public final String VALUE_ROWCOUNT = "lastrowcount";
  public final String VALUE_REFRESHDURATION = "lastrefreshduration";
  public final String VALUE_REFRESHTIME = "lastrefreshtime";
  public final String VALUE_ISEFFECTIVEEDITABLE = "iseffectiveeditable";
  public final String VALUE_ISEFFECTIVEREFRESHABLE = "iseffectiverefreshable";

  private static DocumentStruct instance = new DocumentStruct();

  /**
   * Get the singleton instance of DocumentStruct.
   *
   * @return the DocumentStruct instance.
   */
  public static DocumentStruct getInstance()
  {
    return instance;
  }
}
