/*
 * Lays out the PR_OUTPUT tree through one shared instance: document, page, part and invalid
 * markers as direct children, range attributes on PR_PAGE, references on PR_PART, and three
 * attributes owned by empty XmlGroups.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlGroup;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * Describes XML message GetPages
 */
public class GetPagesStruct extends AbstractStruct
{
  // singleton
  private static final GetPagesStruct INSTANCE = new GetPagesStruct();

  /**
   * Default constructor. Prevent instanciation.
   */
  private GetPagesStruct()
  {
  }

  /**
   * Get the instance of the single instance of this class.
   *
   * @return the instance of the single instance of this class.
   */
  public static GetPagesStruct getInstance()
  {
    return INSTANCE;
  }

  /**
   * This OUTPUT is unrelated to OutputStruct's field of the same name, since the class extends
   * AbstractStruct directly.
   */
  public final XmlTag OUTPUT = createTag(null, "PR_OUTPUT");

  /* document-related tags */
  public final XmlTag DOCUMENT = createTag(OUTPUT, "PR_DOCUMENT");

  public final XmlTag PAGE = createTag(OUTPUT, "PR_PAGE");

  public final XmlTag PART = createTag(OUTPUT, "PR_PART");

  public final XmlTag INVALID = createTag(OUTPUT, "PR_INVALID");

  /* attributes */
  public final XmlAttr SPEC = createAttr(new XmlGroup<XmlTag>(), "SPEC");

  /**
   * EMPTY and REPORT_ID, like SPEC, are owned by a new empty group instead of one tag.
   */
  public final XmlAttr EMPTY = createAttr(new XmlGroup<XmlTag>(), "EMPTY");

  public final XmlAttr REPORT_ID = createAttr(new XmlGroup<XmlTag>(), "REPORTID");

  public final XmlAttr FIRST = createAttr(PAGE, "FIRST");

  public final XmlAttr LAST = createAttr(PAGE, "LAST");

  public final XmlAttr REACHED_LAST = createAttr(PAGE, "REACHEDLAST");

  /**
   * REF and UREF are the only attributes attached to PART.
   */
  public final XmlAttr REF = createAttr(PART, "REF");

  public final XmlAttr UREF = createAttr(PART, "UREF");

  /**
   * The _PX and _PY variants are also PAGE attributes, declared after the PART ones.
   */
  public final XmlAttr FIRST_PX = createAttr(PAGE, "FIRST_PX");

  public final XmlAttr FIRST_PY = createAttr(PAGE, "FIRST_PY");

  public final XmlAttr REACHED_LAST_PX = createAttr(PAGE, "REACHEDLAST_PX");

  public final XmlAttr REACHED_LAST_PY = createAttr(PAGE, "REACHEDLAST_PY");

  public final XmlAttr MAX_PX = createAttr(PAGE, "MAX_PX");

  public final XmlAttr MAX_PY = createAttr(PAGE, "MAX_PY");
}
