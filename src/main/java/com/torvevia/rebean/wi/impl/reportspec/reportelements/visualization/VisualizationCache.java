package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.GraphicInstance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class handle synchronisation of the Visualization component of a chart
 * and the chart itself. It can helps the client to know the status of the
 * Visualization Component (aka inner model). It have the responsability of
 * restoring the last known Visualization Component from last serialized
 * graphic instance.
 * 
 * 
 */
public class VisualizationCache
{
   /**
    * dirty flag of the visualization : true when impacted by any change of
    * ReportSpec
    */
   private boolean isMetaDataDirty = false;

   /**
    * dirty flag of the propertie : true only if the chart itself has changed
    */
   private boolean isPropertyDirty = false;
   private boolean needToSyncHiddenExpression = false;

   /**
    * Graphic instance managed by the visualization API client
    */
   private GraphicInstance graphicInstance;

   /**
    * Id of a dataContainer and its expression
    */
   private Map<Integer, IFormulaExpression> dataContainerExpressions;

   private IDGenerator idGenerator;
   
   private XElementCache xcache;
   
   public VisualizationCache()
   {
      dataContainerExpressions = new HashMap<Integer, IFormulaExpression>();
      
      hiddenExpressions = new ArrayList<HiddenExpression>(3);
   }

   /**
    * Copy constructor. The expression map is copied entry by entry, so both caches share the same
    * expression objects. Hidden expressions are copied one by one. The source must have a non-null
    * ID generator and graphic instance.
    */
   public VisualizationCache(VisualizationCache source)
   {
      dataContainerExpressions = new HashMap<Integer, IFormulaExpression>();
      dataContainerExpressions.putAll(source.getDataContainerExpressions());
      
      hiddenExpressions = new ArrayList<HiddenExpression>(source.hiddenExpressions.size());
      for (HiddenExpression he : source.hiddenExpressions)
      {
         hiddenExpressions.add(new HiddenExpression(he));
      }
      
      // Continues from the source's next id, so ids handed out by the copy follow on from those
      // already used in the source.
      idGenerator = new IDGenerator(source.getIDGenerator().getNextId());
      
      // We use serialization in order to copy the graphic instance instead of
      // cloning it.
      final ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The serialize and deserialize round trip gives this cache its own graphic instance,
      // separate from the source's.
      source.graphicInstance.serialize(bos, false);
      final byte[] serialized = bos.toByteArray();
      final VisualizationServiceImpl vs = Check.isInstanceOf(Core.getService(IVisualizationService.class),
            VisualizationServiceImpl.class, "visualizationService");
      final ByteArrayInputStream bis = new ByteArrayInputStream(serialized);
      final GraphicInstance gi = vs.getVisualizationClient().getGraphicInstanceFactory().getGraphicInstance(bis);
      IOUtil.closeQuietly(bis);
      IOUtil.closeQuietly(bos);
      this.graphicInstance = gi;

      // Both flags are set so the copy is treated as out of sync until its next synchronisation.
      this.isMetaDataDirty = true;
      this.isPropertyDirty = true;
   }
   
   public Map<Integer, IFormulaExpression> getDataContainerExpressions()
   {
      // Returns the live map, so changes made through it change this cache.
      return dataContainerExpressions;
   }

   /**
    * The cache is only notified when one is attached; otherwise just the flag is set.
    */
   public void setDirty()
   {
      isMetaDataDirty = true;
      
      if (xcache != null)
      {
         xcache.registerNeedSynchro();
      }
   }

   public boolean isDirty()
   {
      return isMetaDataDirty;
   }

   public boolean isPropertyDirty()
   {
      return isPropertyDirty;
   }

   public void setPropertyDirty()
   {
      isPropertyDirty = true;
      
      if (xcache != null)
         xcache.registerNeedSynchro();
   }

   public boolean needToSyncHiddenExpression()
   {
      return needToSyncHiddenExpression;
   }

   public void setNeedToSyncHiddenExpression()
   {
      this.needToSyncHiddenExpression = true;
      
      if (xcache != null)
         xcache.registerNeedSynchro();
   }

   public void setGraphicInstance(GraphicInstance gi)
   {
      graphicInstance = gi;
   }

   public GraphicInstance getGraphicInstance()
   {
      return graphicInstance;
   }

   public IDGenerator getIDGenerator()
   {
      return idGenerator;
   }

   public void setIDGenerator(IDGenerator generator)
   {
      idGenerator = generator;
   }

   /**
    * Linear scan using formula comparison; returns -1 when nothing matches. HashMap order is
    * unspecified, so if several entries match, which id comes back is not fixed.
    */
   public int getDataContainerId(final IFormulaExpression expr)
   {
      IFormulaService formulaService = Core.getService(IFormulaService.class);

      for (Map.Entry<Integer, IFormulaExpression> entry : dataContainerExpressions.entrySet())
      {
         if (formulaService.compareFormula((IFormulaContent) entry.getValue(), expr, false))
         {
            return entry.getKey();
         }
      }
      return -1;
   }

   /**
    * A null expression removes the mapping for that id instead of storing null.
    */
   public void setExpression(int dataContainerID, IFormulaExpression expr)
   {
      if (expr == null)
      {
         getDataContainerExpressions().remove(new Integer(dataContainerID));
      }
      else
      {
         getDataContainerExpressions().put(new Integer(dataContainerID), expr);         
      }
   }

   public IFormulaExpression getExpression(int dataContainerID)
   {
      return getDataContainerExpressions().get(new Integer(dataContainerID));
   }
   
   // Hidden expressions
   private List<HiddenExpression> hiddenExpressions;

   public List<HiddenExpression> getHiddenExpressions()
   {
      // Live list; callers add to and remove from it directly.
      return hiddenExpressions;
   }
   
   /**
    * Set back dirtyFlag to default (false)
    */
   public void resetDirty()
   {
      // Only the metadata flag is cleared; the property and hidden expression flags are left as
      // they are.
      isMetaDataDirty = false;
   }

   public void setXElementCache(XElementCache xcache)
   {
      this.xcache = xcache;
   }
}
