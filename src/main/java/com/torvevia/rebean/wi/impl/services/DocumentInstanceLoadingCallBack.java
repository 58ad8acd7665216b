/*
 * A parser callback, bound to one context and one DocumentInstance, that fills the document's
 * report spec while output XML is parsed. loadRS creates a spec when none exists, or fully loads
 * an existing lean spec when a non-lean load is requested; every other case goes to the parent
 * callback. A full load reads the XML into the document session, restores the cache through
 * ReportSpecLoadingService, and then visits the document with a cleanup handler before running its
 * cleanUp. loadCssMapping reads into the session only when the spec exists and is not lean.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.RSCleanUpHandler;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecLoadingService;
import com.torvevia.rebean.wi.impl.xml.parser.OutputParserCallBack;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

/**
 * CallBack which load more information for a RS on a DI that already has a void RS.
 * 
 */
public class DocumentInstanceLoadingCallBack extends OutputParserCallBack
{

  private IContext context;
  private DocumentInstance document;

  public DocumentInstanceLoadingCallBack(IContext context, DocumentInstance document)
  {
    this.context = context;
    this.document = document;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadRS(XmlReader reader, boolean lean)
  {
    ReportSpecLoadingService rsloadingService = Core.getService(ReportSpecLoadingService.class);
    ReportSpec rs = document.getReportSpec();
    if (rs == null)
    {
      // A newly created spec is always fully loaded below, whatever the lean flag says.
      rsloadingService.createReportSpec(context, document, null);
      rs = document.getReportSpec();
    }
    else
    {
      // With an existing spec, only the case of a lean spec plus a non-lean request falls through
      // to the full load below.
      if (lean)
      {
        super.loadRS(reader, lean);
        return;
      }
      if (!rs.isLean())
      {
        super.loadRS(reader, lean);
        return;
      }
    }
    // Load XML
    IDocumentSession session = rs.getDocumentSession();
    // The order matters: the XML is loaded first, then the cache is restored, then the cleanup
    // visits the loaded objects.
    session.loadXML(reader);
    // Restore Cache
    rsloadingService.restoreCache(context, document);
    // CleanUp lists in order to remove wrong/orphan objects
    RSCleanUpHandler cleanupHandler = new RSCleanUpHandler();
    VisitorWithHandler visitor = new VisitorWithHandler(new BasicVisitorHandler[] { cleanupHandler });
    session.getDocument().accept(visitor);
    // cleanUp runs only after accept has walked the whole document with the handler.
    cleanupHandler.cleanUp();

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadCssMapping(XmlReader reader)
  {
    ReportSpec rs = document.getReportSpec();
    // A missing or lean spec is left to the parent callback.
    if (rs == null || rs.isLean())
    {
      super.loadCssMapping(reader);
      return;
    }
    IDocumentSession session = rs.getDocumentSession();
    session.loadCssMapping(reader);
  }

}
