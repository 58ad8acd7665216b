package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

import java.io.InputStream;
import java.net.URL;

/**
 * Handles the CSS used to render a document as HTML. getCurrentCss and getDefautCss both return
 * streams, and useDefaultCss tells whether they hold the same CSS. Of the two setCss overloads,
 * the InputStream one is deprecated and needs the byte count; the URL one does not. setDefaultCss
 * goes back to the CSS the document was created with.
 */
public interface ICssService extends IRebeanService
{
  /**
   * Retrieve the current CSS be used for rendering the Html Report
   * 
   * @param context the report context
   * @param document the current document
   * 
   * @return an inputstream for the current css
   */
  InputStream getCurrentCss(IContext context, IDocumentInstance document);

  /**
   * Retrieve the default Css for the document.
   * 
   * @param context the report context
   * @param document the current document
   * 
   * @return an inputstream for the default css
   */
  InputStream getDefautCss(IContext context, IDocumentInstance document);

  /**
   * Tells if the current Css is the default Css or not
   * 
   * @param context the report context
   * @param document the current document
   * 
   * @return true if the current Css is the default Css
   */
  boolean useDefaultCss(IContext context, IDocumentInstance document);

  /**
   * Sets the css file for the document.
   * 
   * @param context the report context
   * @param document the current document
   * @param css the inputstream containing the css
   * @param length the number of bytes to be read from css
   */
  @Deprecated
  void setCss(IContext context, IDocumentInstance document, InputStream css,
      int length);
  
  /**
   * Sets the css file for the document.
   * 
   * @param context the report context
   * @param document the current document
   * @param cssPath A URL containing the css. It must have the file:, ftp:, ... protocols (depending on what the server supports).
   */
  void setCss(IContext context, IDocumentInstance document, URL cssPath);
  
  /**
   * Reset the css file for the document to the default css file that was used at the document creation.
   * 
   * @param context the report context
   * @param document the current document
   */
  void setDefaultCss(IContext context, IDocumentInstance document);
}
