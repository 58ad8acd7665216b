/*
 * Wraps a page zone, and its parent is the RSManager wrapper for the wrapped zone's report. Input
 * form XML is not stored on the zone: both accessors delegate to the report returned by
 * getReport(), returning null or doing nothing when that report is null.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;

/**
 * Implementation for {@link IRSPageZone}
 *
 */
@WrapperOf(IPageZone.class)
public class RSPageZone extends AbstractBag<IPageZone> implements IRSPageZone
{
   private static final long serialVersionUID = 1L;

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSPageZone
    */
   @Override
   public RSReport getParent()
   {
      return RSManager.getReport(this.getWrapped().getReport());
   }

   public String getInputFormXML()
   {
      IRSReport report = getReport();
      if ( report == null)
         return null;
      else
         return report.getInputFormXML();
   }

   public void setInputFormXML(String xml)
   {
      IRSReport report = getReport();
      if ( report != null)
         report.setInputFormXML( xml);
   }
}
