package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * {@code ResourceStruct} describes the tags and attributes used to encode a DocumentResource.
 */
public class ResourceStruct extends AbstractStruct
{
  /** tag to encompass all the resources */
  public final XmlTag DOCUMENTRESOURCES = createTag(null, "DOCUMENTRESOURCES");

  /** tag to delimit a resource */
  public final XmlTag RESOURCE = createTag(DOCUMENTRESOURCES, "RESOURCE");

  /** id of the resource */
  public final XmlAttr ID = createAttr(RESOURCE, "ID");

  /** indicates which stream unit (BLOB) contains the resource definition */
  public final XmlAttr STREAMUNITREF = createAttr(RESOURCE, "STREAMUNITREF");

  /** tag to delimit a resource property */
  public final XmlTag RESOURCEPROPERTY = createTag(RESOURCE, "RESOURCEPROPERTY");

  /** name of the resource property */
  public final XmlAttr NAME = createAttr(RESOURCEPROPERTY, "NAME");

  /** value of the resource property */
  public final XmlAttr VALUE = createAttr(RESOURCEPROPERTY, "VALUE");

  // singleton
  private static ResourceStruct instance = new ResourceStruct();

  /**
   * Get the singleton instance of ResourceStruct.
   *
   * @return the ResourceStruct instance.
   */
  public static ResourceStruct getInstance()
  {
    // The private constructor below keeps this the only instance. It is created when the class
    // initializes, and nothing reassigns it.
    return instance;
  }

  /**
   * Default constructor. Prevents instantiation.
   */
  private ResourceStruct()
  {
  }
}
