package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.exception.CSSExceptions;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.services.ICssService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Implementation for {@link ICssService}
 * 
 */
public class CssServiceImpl implements ICssService
{
  /**
   * Logger
   */
  private final static ILogger LOGGER = LoggerFactory.getLogger(CssServiceImpl.class);

  /**
   * {@inheritDoc}
   */
  public InputStream getCurrentCss(final IContext context, final IDocumentInstance document)
  {
    Check.isNotNull(context, "context");
    Check.isNotNull(document, "document");

    // Stays null when the document has no "stylesheet" property at all; useDefaultCss reads that
    // null as "no current CSS".
    InputStream result = null;

    ReportSpec rs = getReportSpec(context, document);

    // This property holds the resource ID that setCss or setDefaultCss stored after uploading.
    IPropertyValue pv = rs.getDocumentSession().getDocument().getPropertyByName("stylesheet");

    if (pv != null)
    {
      // The cast assumes the property value is a String.
      String resourceID = (String) pv.getValue();
      IReportEngineOutputService reos = Core.getService(IReportEngineOutputService.class);
      // A property that is present but empty is an error (NoCssException), unlike an absent
      // property, which returns null.
      if (Strings.isEmpty(resourceID))
        throw ExceptionBuilder.make(CSSExceptions.NoCssException.class);
      else
      {
        // The returned stream is not closed here; the caller owns it.
        IDocumentOutput output = reos.getBlob(context, document, resourceID);
        if (output != null)
          result = output.getInputStream();
        else
          throw ExceptionBuilder.make(AssertException.class, new FileNotFoundException());
      }

    }//end if(pv!=null)

    return result;
  }//end getCurrentCss(IContext context, IDocumentInstance document)

  /**
   * {@inheritDoc}
   */
  public void setDefaultCss(final IContext context, final IDocumentInstance document)
  {
    // Uses the same resource name and content type as the stream overload of setCss.
    IResourceManagerService resourceService = Core.getService(IResourceManagerService.class);
    IResourceInfo resourceInfo = Core.create(IResourceInfo.class);
    resourceInfo.setName("WebIDefaultStyleSheet");
    resourceInfo.setContentType("text/css");

    InputStream iStream = null;
    IReportEngineOutputService reos = Core.getService(IReportEngineOutputService.class);
    IDocumentOutput output = reos.getBlob(context, document, "boimg://WebIDefaultStyleSheet.css");

    if (output != null)
    {
      iStream = output.getInputStream();
      // The content length is copied from the blob, so the upload size matches what the engine
      // reports.
      resourceInfo.setContentLength(output.getLength());
    }

    // With no blob or no stream, nothing is uploaded and the document keeps its current property;
    // this case is only logged at debug level.
    if (iStream != null)
    {
      resourceInfo.setContent(iStream);
      try
      {
        //upload the file into the workingDirectory's resource
        String resourceID = resourceService.addResource(context, document, resourceInfo);

        // Any failure in the upload or in setting the property is logged and swallowed, so this
        // method never throws from that step.
        ReportSpec rs = getReportSpec(context, document);

        //set the property in the wid document
        rs.getDocumentSession().getDocument().setPropertyByName("stylesheet", resourceID);
      }
      catch (Exception e)
      {
        if (LOGGER.isEnabled(Level.ERROR))
          LOGGER.log(Level.ERROR, "Could not upload the file: WebIDefaultStyleSheet.css. So no css will be upload in the wid document.", e);
      }
      finally
      {
        // The stream is closed whatever the upload outcome; a close failure is logged without its
        // exception.
        try
        {
          //close the stream
          iStream.close();
        }
        catch (IOException e)
        {
          if(LOGGER.isEnabled(Level.ERROR))
            LOGGER.log(Level.ERROR,"Could not close the stream");
        }
      }
    }
    else
    {
      if (LOGGER.isEnabled(Level.DEBUG))
        LOGGER.log(Level.DEBUG, "Could not find the file: WebIDefaultStyleSheet.css. So no css will be upload in the wid document.");
    }
  }//end setDefaultCss(IContext context, IDocumentInstance document)

  /**
   * {@inheritDoc}
   */
  public InputStream getDefautCss(final IContext context, final IDocumentInstance document)
  {
    InputStream result = null;

    IReportEngineOutputService reos = Core.getService(IReportEngineOutputService.class);
    // Unlike setDefaultCss, a missing default blob is an error here: an AssertException wrapping a
    // FileNotFoundException.
    IDocumentOutput output = reos.getBlob(context, document, "boimg://WebIDefaultStyleSheet.css");
    if (output != null)
      result = output.getInputStream();
    else
      throw ExceptionBuilder.make(AssertException.class, new FileNotFoundException());

    return result;
  }//end getDefautCss(IContext context, IDocumentInstance document)

  /**
   * {@inheritDoc}
   */
  public void setCss(final IContext context, final IDocumentInstance document, URL newCssFile)
  {
    Check.isNotNull(context, "context");
    Check.isNotNull(document, "document");
    Check.isNotNull(newCssFile, "newCssFile");

    URLConnection uc = null;
    InputStream stream = null;
    try
    {
      // Any failure while opening the URL, including IOException, is rethrown as an
      // AssertException.
      uc = newCssFile.openConnection();
      stream = uc.getInputStream();
    }
    catch (Exception e)
    {
      throw ExceptionBuilder.make(AssertException.class, e);
    }
    // May throw an exception if newCssFile invalid
    if (stream!=null)
    {
      try
      {
        // URLConnection.getContentLength returns -1 when the length is unknown; that value is
        // passed on unchanged.
        setCss(context, document, stream, uc.getContentLength());
      }
      finally
      {
        // Closed here because the stream overload does not close the stream it is given.
        IOUtil.closeQuietly(stream);
      }
    }
    else
      throw ExceptionBuilder.make(AssertException.class, new FileNotFoundException());
  }//end setCss(final IContext context, final IDocumentInstance document, URL newCssFile)

  /**
   * {@inheritDoc}
   */
  public void setCss(final IContext context, final IDocumentInstance document, final InputStream newCssFile, int cssFileContentLength)
  {
    IResourceManagerService resourceService = Core.getService(IResourceManagerService.class);
    IResourceInfo resourceInfo = Core.create(IResourceInfo.class);
    resourceInfo.setName("WebIDefaultStyleSheet");
    resourceInfo.setContentType("text/css");
    // The caller's length is used as given, and the stream is left open for the caller to close.
    resourceInfo.setContentLength(cssFileContentLength);
    resourceInfo.setContent(newCssFile);

    String resourceID = null;

    // Any upload failure becomes an AssertException, and the property is left untouched.
    try
    {
      //upload the file into the workingDirectory's resource
      resourceID = resourceService.addResource(context, document, resourceInfo);
    }
    catch (Exception e)
    {
      // It's an actual problem if we couldn't get the file!
      throw ExceptionBuilder.make(AssertException.class, e);
    }

    // The upload has already happened when the comparison below runs, so a SameCssException still
    // leaves the uploaded resource in place.
    ReportSpec rs = getReportSpec(context, document);

    IPropertyValue pv = rs.getDocumentSession().getDocument().getPropertyByName("stylesheet");

    if (pv != null)
    {
      // If CSS is the same, throw.
      if (resourceID.equals(pv.getValue().toString()))
        throw ExceptionBuilder.make(CSSExceptions.SameCssException.class);
    }

    //set the property in the wid document
    rs.getDocumentSession().getDocument().setPropertyByName("stylesheet", resourceID);
  }//end setCss(final IContext context, final IDocumentInstance document, final InputStream newCssFile)

  /**
   * {@inheritDoc}
   */
  public boolean useDefaultCss(final IContext context, final IDocumentInstance document)
  {

    Check.isNotNull(context, "context");
    Check.isNotNull(document, "document");

    // The default is read first, so a missing default blob throws before the current stylesheet is
    // opened.
    InputStream defaultCss = getDefautCss(context, document);
    InputStream currentCss;
    try
    {
      // If reading the current stylesheet fails, the already opened default stream is closed
      // before the exception is rethrown.
      currentCss = getCurrentCss(context, document);
    }
    catch (RuntimeException e)
    {
      IOUtil.closeQuietly(defaultCss);
      throw e;
    }
    // A document with no stylesheet property has no current CSS, so it does not use the default.
    if (currentCss == null)
    {
      IOUtil.closeQuietly(defaultCss);
      return false;
    }

    BufferedReader defaultCssReader = null, currentCssReader = null;
    String line, curCssLine;
    boolean areSame = true;
    try
    {
      // Both streams are decoded as UTF-8 and read with readLine, which strips line terminators.
      // Files that differ only in "\n" versus "\r\n" endings therefore compare as equal.
      defaultCssReader = new BufferedReader(new InputStreamReader(defaultCss, "UTF-8"));
      currentCssReader = new BufferedReader(new InputStreamReader(currentCss, "UTF-8"));

      // If the current stylesheet runs out first, readLine returns null and line.equals(null) is
      // false, so the files count as different.
      while ((line = defaultCssReader.readLine()) != null)
      {
        curCssLine = currentCssReader.readLine();
        if (!line.equals(curCssLine))
        {
          areSame = false;
          break;
        }
      }
      if (areSame && currentCssReader.readLine() != null)
        areSame = false;
    }
    catch (IOException ioe)
    {
      // A read failure counts as "not the default".
      LOGGER.log(Level.ERROR, "Cannot compare file :" + ioe.getMessage());
      areSame = false;
    }
    finally
    {
      // Only the underlying streams are closed; the readers wrap them and hold nothing else that
      // needs closing.
      IOUtil.closeQuietly(defaultCss);
      IOUtil.closeQuietly(currentCss);
    }

    return areSame;
  }//end useDefaultCss(final IContext context, final IDocumentInstance document)

  private ReportSpec getReportSpec(final IContext context, final IDocumentInstance document)
  {
    // Fails the check unless the document is the DocumentInstance implementation.
    // getReportStructure's return value is unused, and only the instance's ReportSpec is returned.
    DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
    Core.getService(IReportSpecService.class).getReportStructure(context, document);
    return doc.getReportSpec();
  }
}//end CssServiceImpl
