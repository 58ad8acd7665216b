/*
 * Loads the template categorisation resource on first use and serves the filter names it defines.
 * A single eager instance builds its FilterManager lazily on the first getFilterManager call,
 * preferring a resource named local.tplCategorisation.xml over tplCategorisation.xml, and keeps it
 * for later calls. getFilters reads the names from that manager and drops two of them.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.internal.config.ResourceLoader;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.graphic.FilterManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the template categorisation and exposes its filters
 * 
 **/
public class VisualizationPropertyHelper
{
   private static final ILogger LOGGER = LoggerFactory.getLogger(VisualizationPropertyHelper.class);
   private static final VisualizationPropertyHelper instance = new VisualizationPropertyHelper();
   public static final String TEMPLATE_CATEGORIES = "tplCategorisation.xml";
   private FilterManager filterManager;

   private VisualizationPropertyHelper()
   {
      // Singleton
   }

   public static VisualizationPropertyHelper getInstance()
   {
      return instance;
   }

   public FilterManager getFilterManager()
   {
      // The resource is opened only when the field is still null. If loading throws, the field
      // stays null and the next call tries again.
      if (filterManager == null)
      {
         // The local-prefixed resource is looked up first, so it takes precedence over the default
         // file when both are on the class path.
         InputStream template = ResourceLoader.getResourceAsInputStream("local." + TEMPLATE_CATEGORIES, getClass().getClassLoader());
         if(template == null){
            template = ResourceLoader.getResourceAsInputStream(TEMPLATE_CATEGORIES, getClass().getClassLoader());
         }

         if (template == null)
         {
            LOGGER.log(Level.WARN, "Template file not found");
            // With neither resource found, a warning is logged and an AssertException is thrown,
            // so callers, getFilters included, get no manager.
            throw ExceptionBuilder.make(AssertException.class);
         }
         try
         {
            filterManager = new FilterManager(template);
         }
         finally
         {
            // The stream is closed right after the FilterManager constructor returns or throws.
            IOUtil.closeQuietly(template);
         }
      }
      return filterManager;
   }

   public List<String> getFilters()
   {
      String[] filters = getFilterManager().getFiltersNames();
      List<String> f = new ArrayList<String>(filters.length);
      for (String string : filters)
      {
         // All and Advanced are skipped, so names All, Bar, Advanced, Pie give [Bar, Pie] in the
         // manager's order. The returned list cannot be modified by callers.
         if (string.equals("All") || string.equals("Advanced"))
         {
            continue;
         }
         f.add(string);
      }
      return Collections.unmodifiableList(f);
   }
}
