package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;

/**
 * Call back on xml parsing outputs.
 */
public class OutputParserCallBack {
  /**
   * Loads the report xml to the new session.
   * @param reader reader xml
   * @param lean flag set if lean report spec
   */
  public void loadRS(XmlReader reader, final boolean lean) {
    // Each call creates a new session and hands it the reader to load from.
    IDocumentSession session = ReportSpecFactory.getInstance().createSession();
    session.loadXML(reader);
  }

  /**
   * Loads the CSS mapping into a new session.
   * @param reader reader xml
   */
  public void loadCssMapping(XmlReader reader) {
    // The CSS mapping also goes to its own new session, separate from any report session.
    IDocumentSession session = ReportSpecFactory.getInstance().createSession();
    session.loadCssMapping(reader);
  }
}
