/*
 * Wraps an IXElement as a report extension whose content is a free-form string kept in the
 * element's plugin data. The plugin name and version appear both in the XElementPlugin annotation
 * and in the public constants, and initPluginInfo passes the constants to
 * ROMObjectCombinationHelper with the wrapped element. getFeeds describes the data slots the
 * extension exposes.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.xelement.RSXElementFeed;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportExtension;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal API
 */
@WrapperOf(IXElement.class)
@XElementPlugin(name = "com.sap.webi.rsxelement", version = "1.0")
public class SimpleRSXElement extends RSXElement implements IRSReportExtension
{
   private static final long serialVersionUID = 1L;

   /**
    * The id of the plugin used for this class
    */
   public static final String PLUGIN_NAME = "com.sap.webi.rsxelement";

   /**
    * The version of the plugin used for this class
    */
   public static final String PLUGIN_VERSION = "1.0";

   /**
    * Init the plugin info of the XElement
    */
   @Override
   protected void initPluginInfo()
   {
      ROMObjectCombinationHelper.getPluginInfo(getWrapped(), PLUGIN_NAME, PLUGIN_VERSION);
   }

   /**
    * {@inheritDoc}
    */
   public String getData()
   {
      // getData and setData share the plugin data string held by getPluginInfo, with no copy kept
      // in this object.
      return getPluginInfo().getPluginData();
   }

   /**
    * {@inheritDoc}
    */
   public void setData( String data )
   {
      getPluginInfo().setPluginData(data);
   }

   /**
    * {@inheritDoc}
    */
   public List<IFeed> getFeeds()
   {
      // A new list is built on each call: two dimension feeds at indexes 0 and 1 and one measure
      // feed at index -1.
      final List<IFeed> list = new ArrayList<IFeed>(3);
      list.add(new RSXElementFeed(this, 0, "Axis_0", ExpressionQualification.DIMENSION));
      list.add(new RSXElementFeed(this, 1, "Axis_1", ExpressionQualification.DIMENSION));
      list.add(new RSXElementFeed(this, -1, "Measures", ExpressionQualification.MEASURE));
      return list;
   }

}
