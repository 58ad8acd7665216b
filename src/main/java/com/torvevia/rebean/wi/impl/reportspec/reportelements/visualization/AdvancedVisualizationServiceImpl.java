/*
 * Saves a graphic instance into an authoring visualization: after checking its arguments, save
 * clears the visualization's cached element data and stores the serialized graphic as the
 * element's plugin data string.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.GraphicInstance;

import java.io.ByteArrayOutputStream;

/**
 * The internal implementation of the advanced visualization service
 * 
 */
public class AdvancedVisualizationServiceImpl implements IRebeanService
{
   /**
    * {@inheritDoc}
    */
   public void save( IContext context, IRSVisualization visu, GraphicInstance gi )
   {
      Check.isNotNull(context, "context");
      Check.isNotNull(visu, "visualization");
      Check.isNotNull(gi, "gi");

      /* Get a reference to the visualization service */
      VisualizationServiceImpl visualizationService = Core
            .getService(VisualizationServiceImpl.class);
      // Only RSVisualization exposes the wrapped element and plugin info used below, so other
      // IRSVisualization implementations are rejected by the check.
      RSVisualization rsvisu = Check.isInstanceOf(visu, RSVisualization.class, "visualization");

      /* Drop the cached visualization */
      XElementCache cache = ((XElementCache) CacheHelper.getCache(rsvisu.getWrapped()));
      // Clearing the cached visualization first means no cached graphic built from the old plugin
      // data stays attached to the element.
      cache.setVisualizationCache(null);

      /* Serialize the graphic instance into the plugin data */
      ByteArrayOutputStream serializedGraph = new ByteArrayOutputStream();
      gi.serialize(serializedGraph);
      // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
      rsvisu.getPluginInfo().setPluginData(serializedGraph.toString());
      IOUtil.closeQuietly(serializedGraph);
   }

}
