package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.model.props.IFilterable;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.PropertyDef;

import java.util.List;
import java.util.Locale;

/**
 * Specify a property provider for cvom properties
 * 
 */
public interface CVOMPropertyContainer extends IFilterable
{
   /**
    * Return all properties defined for all graphictypes for this selection
    * @return all properties defined for all graphictypes for this selection
    */
   PropertyDef[] getCVOMProperties();

   /**
    * Return all properties defined by the filter <code>filter</code>
    * null filter otherwise
    * @param filter
    * @return the properties
    */
   PropertyDef[] getCVOMProperties( String filter );

   /**
    * Return the property with the given id.
    * @param propertyId id of the property to return
    * @return the property associated with the given <code>propertyId</code> or
    * <code>null</code>
    */
   IProperty getProperty( String propertyId );

   /**
    * Return the visualization owning this data
    * @return the data owner.
    */
   RSVisualization getVisualization();

   /**
    * Return the available filters for this container
    * @return the available filters for this container
    */
   List<String> getFilters();

   /**
    * Return the associated locale of this container
    * @return the associated locale of this container
    */
   Locale getLocale();
}
