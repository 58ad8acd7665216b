package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlGroup;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * Describes XML message GetDocumentMap
 */
public class GetDocumentMapStruct extends AbstractStruct
{
  // singleton
  private static final GetDocumentMapStruct INSTANCE = new GetDocumentMapStruct();

  /**
   * Default constructor. Prevent instanciation.
   */
  private GetDocumentMapStruct()
  {
  }

  /**
   * Get the instance of the single instance of this class.
   *
   * @return the instance of the single instance of this class.
   */
  public static GetDocumentMapStruct getInstance()
  {
    // INSTANCE sits above the field declarations, yet it is fully built, because instance
    // initializers run inside the constructor.
    return INSTANCE;
  }

  public final XmlTag DOCUMENT_MAP = createTag(null, "DOCUMENTMAP");

  /* top-most report informations */
  public final XmlTag REPORT = createTag(DOCUMENT_MAP, "REPORT");
  public final XmlAttr REPORT_ID = createAttr(REPORT, "RID");
  public final XmlAttr REPORT_NAME = createAttr(REPORT, "NAME");

  public final XmlTag INDEX = createTag(DOCUMENT_MAP, "INDEX");
  public final XmlAttr CAPTION = createAttr(INDEX, "CAPTION");
  /**
   * CHILD and REF are bound to empty tag groups rather than to REPORT or INDEX.
   */
  public final XmlAttr CHILD = createAttr(new XmlGroup<XmlTag>(), "CHILD");
  public final XmlAttr REFERENCE = createAttr(new XmlGroup<XmlTag>(), "REF");
}
