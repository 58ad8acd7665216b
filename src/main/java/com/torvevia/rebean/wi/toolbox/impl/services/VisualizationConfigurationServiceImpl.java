/*
 * Lazily loads a corporate colour palette from the document's VisualizationConfig.xml blob.
 * getCorporatePalette parses the blob on the first call and returns the cached palette after that.
 * parseConfiguration fetches the blob through IReportEngineOutputService and reads it with
 * VisualizationConfigurationParser. Both fetch and parse errors are logged, and in that case the
 * palette stays null.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.xml.parser.VisualizationConfigurationParser;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationConfigurationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.InputStream;

/**
 * VisualizationConfigurationServiceImpl is used to parse the CVOM saved configuration
 * file from the report/document blob.
 */
public class VisualizationConfigurationServiceImpl implements IVisualizationConfigurationService
{

   /**
    * Boolean indicating if the configuration is loaded.
    */
   private boolean                                 isLoaded          = false;

   /**
    * Color Palette corresponding to the company's colour palette design.
    */
   private IColorPalette                           corporatePalette  = null;

   private static final ILogger                    LOGGER                  = LoggerFactory.getLogger(VisualizationConfigurationServiceImpl.class);

   /**
    * The method to access the company's color palette.
    * 
    * @param context
    * @param document
    * @return IColorPalette
    */
   @Override
   public IColorPalette getCorporatePalette(IContext context, IDocumentInstance document)
   {
      // The flag is kept per service instance, not per document, so on later calls the context and
      // document arguments are ignored.
      if (!isLoaded)
         parseConfiguration(context, document);
      return corporatePalette;
   }

   /**
    * Parses the saved configuration file
    * 
    * @param context
    * @param document
    */
   private void parseConfiguration(IContext context, IDocumentInstance document)
   {
      Check.isNotNull(context, "context");

      final IReportEngineOutputService reos = Core.getService(IReportEngineOutputService.class);
      IDocumentOutput output = null;

      try
      {
         // Any exception thrown by the fetch is logged, output stays null, and parsing is skipped.
         output = reos.getBlob(context, document, "boimg://VisualizationConfig.xml");
      }
      catch (Exception e)
      {
         if (LOGGER.isEnabled(Level.ERROR))
         {
            LOGGER.log(Level.ERROR, e.getMessage());
         }
      }
      if (output != null)
      {
         InputStream stream = output.getInputStream();

         try
         {
            VisualizationConfigurationParser parser = new VisualizationConfigurationParser(new XmlReader(stream));
            // If parsing throws an XmlException, the palette keeps its previous value, null on the
            // first load.
            corporatePalette = parser.parse();
         }
         catch (XmlException xe)
         {
            if (LOGGER.isEnabled(Level.ERROR))
            {
               LOGGER.log(Level.ERROR, xe.getMessage());
            }
         }
      }
      // Set even after a failure, so a failed load returns null from then on and is never retried.
      isLoaded = true;

   }
}
