package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.graphic.FilterManager;
import com.torvevia.visualization.graphic.IGraphicDefNode;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.RegionDef;
import com.torvevia.visualization.graphic.RegionDefType;
import com.torvevia.visualization.graphic.RegionDefVisiblity;
import com.torvevia.visualization.graphic.SettingsTree;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * An area of a visualization, backed by a CVOM region definition
 * 
 */
@PropertyScanner(CVOMPropertyScanner.class)
@PropertyBinding(CVOMPropertyBinding.class)
public class AreaImpl implements IArea, CVOMPropertyContainer
{
   final private RegionDef       regionDef;
   private final RSVisualization rsvisualization;

   private final GraphicInstance graphic;
   /**
    * This list is built on the first getAreas call and never rebuilt afterwards.
    */
   private List<IArea>           children;
   private final Locale          locale;

   /**
    * Create a new area
    * @param regionDef The region definition
    * @param visualization The authoring visualization
    * @param locale The locale used for names
    */
   public AreaImpl( RegionDef regionDef, RSVisualization visualization, Locale locale )
   {
      this.regionDef = regionDef;
      rsvisualization = visualization;
      // The graphic instance is fetched once, here. The visualization cache must already hold a
      // visualization when the area is built, or this call fails.
      graphic = ((XElementCache) CacheHelper.getCache(rsvisualization.getWrapped()))
         .getVisualizationCache().getGraphicInstance();
      this.locale = locale;
   }

   /**
    * {@inheritDoc}
    */
   public List<IArea> getAreas()
   {
      if (children == null)
      {
         // compute visible children
         final RegionDef[] regions = regionDef.getRegions();
         children = new ArrayList<IArea>();
         for (RegionDef def : regions)
         {
            // Only static regions that are not NOTAVAILABLE become child areas. Each child shares
            // this area's visualization and locale.
            if ((def.getType() == RegionDefType.STATIC) && (def.getVisibility() != RegionDefVisiblity.NOTAVAILABLE))
            {
               children.add(new AreaImpl(def, rsvisualization, locale));
            }
         }
      }
      // Build on the fly the list analysing the regionDef childs
      return Collections.unmodifiableList(children);
   }

   /**
    * {@inheritDoc}
    */
   public String getID()
   {
      return regionDef.getId();
   }

   /**
    * {@inheritDoc}
    */
   public boolean isVisible()
   {
      VisuObject value = getGraphicInstance().getGraphic().getPropertyValue(getID(), "visible");
      // A missing visible value is allowed only for mandatory regions, which count as visible. For
      // any other region it raises an AssertException.
      if (value != null)
      {
         return (getGraphicInstance().getGraphic().getPropertyValue(getID(), "visible").equals(VisuBool.TRUE));
      }
      else
      {
         if (isMandatory())
         {
            // if no policy is provided and it is a mandatory region, it is visible.
            return true;
         }
         else
         {
            throw ExceptionBuilder.make(AssertException.class);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void setVisible( boolean isVisible )
   {
      // Visibility of a mandatory region cannot be changed; the call does nothing for it.
      if (!isMandatory())
      {
         VisuState state = IRegion.LAYOUT_POLICY_ALWAYS;
         if (!isVisible)
         {
            state = IRegion.LAYOUT_POLICY_NEVER;
         }
         // Visibility is stored as a layout policy, ALWAYS or NEVER. The cache is marked
         // property-dirty after each change.
         getGraphicInstance().getRegion(getID()).setLayoutPolicy(state);
         ((XElementCache) CacheHelper.getCache(getVisualization().getWrapped()))
            .getVisualizationCache().setPropertyDirty();
      }
   }

   /**
    * {@inheritDoc}
    */
   public boolean isMandatory()
   {
      return regionDef.getVisibility() == RegionDefVisiblity.MANDATORY;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyContainer#getCVOMProperties
    * ()
    */

   public PropertyDef[] getCVOMProperties()
   {
      return regionDef.getProperties();
   }

   /**
    * {@inheritDoc}
    */
   public List<String> getFilters()
   {

      /* retrieve cvom filters */
      String[] filters = VisualizationPropertyHelper.getInstance().getFilterManager().getFiltersNames();
      List<String> availableFilters = new ArrayList<String>(filters.length);

      FilterManager manager = VisualizationPropertyHelper.getInstance().getFilterManager();
      /* Avoid duplication with All filter */
      l1: for (String filter : filters)
      {
         // All and Advanced are never listed. The l1 label moves to the next filter once one
         // property is found, so each filter is added at most once.
         if (!filter.equals("All") && !filter.equals("Advanced"))
         {
            /* get the SettingsTree for the given filter */
            SettingsTree tree = getGraphicInstance().getPublicGraphicDef().getTree(manager.getFilter(filter));

            /* search properties for the region */
            SettingsTree rgn = getRegion(tree);
            // A filter is listed only if this region has at least one direct PROPERTY child in
            // that filter's tree.
            if ((rgn != null) && (rgn.getChildrenSize() > 0))
            {
               for (Iterator<SettingsTree> it = rgn.getChildren(); it.hasNext();)
               {
                  SettingsTree next = it.next();
                  if (next.getDefinition().getNodeType() == IGraphicDefNode.GraphicDefNodeType.PROPERTY)
                  {
                     availableFilters.add(filter);
                     continue l1;
                  }
               }
            }
         }
      }
      return availableFilters;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyContainer#getCVOMProperties
    * (java.lang.String)
    */
   /**
    * {@inheritDoc}
    */
   public PropertyDef[] getCVOMProperties( String filter )
   {
      // A null filter means no filtering, so every property of the region definition is returned.
      if (filter == null)
      {
         return this.getCVOMProperties();
      }
      List<PropertyDef> properties = new ArrayList<PropertyDef>();

      /* get the SettingsTree for the given filter */
      SettingsTree tree = getGraphicInstance().getPublicGraphicDef().getTree(
            VisualizationPropertyHelper.getInstance().getFilterManager().getFilter(filter));

      /* search properties for the region */
      SettingsTree rgn = getRegion(tree);
      // If this region is absent from the filter's tree, an empty array is returned.
      if (rgn != null)
      {
         for (Iterator<SettingsTree> it = rgn.getChildren(); it.hasNext();)
         {
            SettingsTree next = it.next();
            scanPropertyDef(next, properties);
         }
      }
      return properties.toArray(new PropertyDef[properties.size()]);
   }

   /*
    * scan the settings tree node and wills fill the property List with any
    * property definition on any branch. The general path of the returned
    * property list is reduced to the general parent. i.e. : all settings
    * tree definitions below a General PropertyDef node will become directly
    * child of the General node
    */
   private void scanPropertyDef( SettingsTree node, List<PropertyDef> properties )
   {
      // ignore any node that is not a properties' one
      if (node.getDefinition().getNodeType() != IGraphicDefNode.GraphicDefNodeType.PROPERTY)
      {
         return;
      }

      // current node is a group or a property. 
      // add it to the list and process its children
      PropertyDef p = (PropertyDef) node.getDefinition();
      // if the current property is a category (denoted by a general identifier), go deeper..
      if (p.getId().equals("General"))
      {
         // skip the current node, only process children
         for (Iterator<SettingsTree> it = node.getChildren(); it.hasNext();)
         {
            // Recursion also flattens nested General groups. For example, General > General >
            // color yields only color.
            scanPropertyDef(it.next(), properties);
         }
      }
      else
      {
         // add the current node.
         properties.add(p);
      }

   }

   /*
    * return the Settings tree node for the current region
    */
   private SettingsTree getRegion( SettingsTree tree )
   {
      // This is a depth-first search that descends only through REGION nodes. It returns null when
      // no region has this area's ID.
      for (Iterator<SettingsTree> it = tree.getChildren(); it.hasNext();)
      {
         SettingsTree st = it.next();
         IGraphicDefNode node = st.getDefinition();
         if (node.getNodeType() == IGraphicDefNode.GraphicDefNodeType.REGION)
         {
            if (node.getId().equals(getID()))
            {
               return st;
            }
            else
            {
               SettingsTree result = getRegion(st);
               if (result != null)
               {
                  return result;
               }
            }
         }
      }
      return null;
   }

   /**
    * @return the graphicInstance
    */
   private GraphicInstance getGraphicInstance()
   {
      return graphic;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization
    * .CVOMPropertyContainer#getVisualization()
    */
   /**
    * {@inheritDoc}
    */
   public RSVisualization getVisualization()
   {
      return rsvisualization;
   }

   /**
    * {@inheritDoc}
    */
   public String getName()
   {
      // The name is localized with the locale given at construction.
      return regionDef.getName(locale);
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization
    * .CVOMPropertyContainer#getProperty(java.lang.String)
    */
   public IProperty getProperty( String propertyId )
   {
      // return the property with the given propertyId for the current region
      return getGraphicInstance().getRegion(getID()).getProperty(propertyId);
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CVOMPropertyContainer#getLocale()
    */

   public Locale getLocale()
   {
      return locale;
   }
}
