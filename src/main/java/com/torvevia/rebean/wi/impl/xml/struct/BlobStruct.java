/*
 * Holds one shared description of the BLOB tag and its KEY attribute, built by the AbstractStruct
 * factory methods when the single instance is constructed.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

public class BlobStruct extends AbstractStruct
{
  private BlobStruct(){}

  public final XmlTag BLOB = createTag(null, "BLOB");
  public final XmlAttr BLOB_KEY = createAttr(BLOB, "KEY");

  private static BlobStruct instance = new BlobStruct();
  public static BlobStruct getInstance(){return instance;}
}
