/*
 * Wraps a report and exposes its page zones, its named properties, its drill filters and its
 * report-level filter. Most getters read a named property from the wrapped element and cast the
 * value, and setters write back under the same name. Page zones sit in one slot per PageZoneType:
 * getChildren wraps PZCollection, which walks the types and skips empty slots, in a conversion
 * collection that yields RSPageZone wrappers. The filter methods go through getDF, which asks
 * ROMObjectCombinationHelper for the data filter and creates one only when a non-null filter is
 * applied; each change is then reported to the structure's filter-ranking listener.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.objectconverter.AddableConversionCollection;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.AbstractFilterNode;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.DrillFilter;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.LocalPageSetting;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IPageSetting;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.drill.IDrillFilter;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import com.torvevia.rebean.wi.internal.rom.IReportElement;

/**
 * Concrete implentation of IRSReport.
 */
@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IReport.class)
public final class RSReport extends AbstractRSReportElementContainer<IReport, RSReport> implements IRSReport
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Returns the parent document structure.
    */
   public RSReportStructure getParent()
   {
      // The parent is the simple wrapper that RSManager builds for the wrapped report's document.
      return RSManager.getSimpleWrapper(RSReportStructure.class, getWrapped().getDocument() );
   }

   @SuppressWarnings("unchecked")
   public Collection<IRSPageZone> getChildren()
   {
      // PZCollection supplies the present zones, and PageZoneConverter turns each one into its
      // RSPageZone wrapper.
      return CollectionUtils.notNullCollection(
         new AddableConversionCollection(PageZoneConverter.INSTANCE, new PZCollection( getWrapped())));
   }

   /**
    * Retrieves an element based on its SI_ID. The element can be a report block,
    * a cap, a text field, a map or a bitmap field... 
    */
   public IRSReportElement getReportElementByBID( int bid)
   {
      // The ID lookup yields an IDesignElement, which is cast to IReportElement before wrapping,
      // so the id must name a report element.
      IDesignElement designElement = getWrapped().getElementByID( bid);
      return RSManager.getElement( (IReportElement) designElement);
   }

   /**
    * Returns this report
    */
   @Override
   public RSReport getReport()
   {
      return this;
   }

   /**
    * Returns the pagezone corresponding to the type.
    * Returns null if the pagezone does not exist
    */
   public RSPageZone getPageZone(PageZoneType type)
   {
      // The slot's content is passed to RSManager.getElement and the result is cast to RSPageZone.
      IPageZone pz = getWrapped().getPageZone( type);
      return (RSPageZone) RSManager.getElement(pz);
   }

   
   /**
    * Sets the new pagezone to be used on this report with the specified zone
    * Removes and set this pagezone to null if pagezone is null
    */
   public void setPageZone(IRSPageZone pagezone, PageZoneType type)
   {
      // The argument must be an RSPageZone or null, and the type is required.
      RSPageZone pz = Check.isInstanceOfOrNull(pagezone, RSPageZone.class, "pagezone");
      Check.isNotNull( type, "type");
      RSPageZone oldpz = getPageZone(type);

      // Putting the same zone back into its own slot exits early, so it is not detached and then
      // set again.
      if (oldpz == pz)
      {
         return;
      }
      
      if (oldpz != null)
      {
         // The current occupant is detached first, so a null argument simply empties the slot.
         oldpz.removeFromParent();
      }
      
      if ( pz != null)
      {
         // The new zone is detached from wherever it sits now before it is placed, so one zone is
         // not held in two slots or by two reports.
         pz.removeFromParent();
         getWrapped().setPageZone( pz.getWrapped(), type);
      }
   }
   
   /**
    * Returns the correct pagezonetype of a given pagezone.
    * Returns null if it is not referenced on this report
    */
   public PageZoneType getZoneType(IRSPageZone pz)
   {
      // The slots are checked as BODY, HEADER, then FOOTER by reference, so pz must be the same
      // wrapper instance that getPageZone returns for that slot.
      if(Cmp.equalsByReference(getPageZone(PageZoneType.BODY), pz))
      {
         return PageZoneType.BODY;
      }
      if(Cmp.equalsByReference(getPageZone(PageZoneType.HEADER), pz))
      {
         return PageZoneType.HEADER;
      }
      if(Cmp.equalsByReference(getPageZone(PageZoneType.FOOTER), pz))
      {
         return PageZoneType.FOOTER;
      }
      return null;
   }

   public String getName()
   {
      // The name is stored as a LocalizedLabel, the getter returns its caption, and setName wraps
      // a plain string in a new label.
      IPropertyValue pv = getWrapped().getPropertyByName("name");
      LocalizedLabel lab = (LocalizedLabel) pv.getValue();
      return lab.getCaption();
   }

   public void setName(String name)
   {
      getWrapped().setPropertyByName("name", new LocalizedLabel(name));
   }

   /**
    * Returns the report identifier
    */
   public int getRID()
   {
      // The identifier is the wrapped report's ID, which is not the same thing as the element BIDs
      // used by getReportElementByBID.
      return getWrapped().getID();
   }

   /**
    * Local page setting for this report
    */
   public LocalPageSetting getPageSetting()
   {
      // The page setting RSManager gives for the wrapped report is cast to LocalPageSetting.
      return (LocalPageSetting)RSManager.getPageSetting(this.getWrapped());
   }

   /**
    * Deprecated: the argument is ignored, and page settings are reached through getPageSetting.
    */
   @Deprecated
   public void setPageSetting(IPageSetting sett)
   {
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#getLinkColor()
    */
   @ROMPropertyName("link-color")
   public RGBColor getLinkColor()
   {
      // The four link colours (link, active, hover, visited) are each stored as an RGBColor under
      // their own property name and read back with a cast.
      IPropertyValue pv = getWrapped().getPropertyByName("link-color");
      return (RGBColor) pv.getValue();
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#setLinkColor(com.torvevia.rebean.wi.model.reportspec.RGBColor)
    */
   public void setLinkColor(RGBColor color)
   {
      getWrapped().setPropertyByName("link-color", color);
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#getActiveColor()
    */
   @ROMPropertyName("active-color")
   public RGBColor getActiveColor()
   {
      IPropertyValue pv = getWrapped().getPropertyByName("active-color");
      return (RGBColor) pv.getValue();
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#setActiveColor(com.torvevia.rebean.wi.model.reportspec.RGBColor)
    */
   public void setActiveColor(RGBColor color)
   {
      getWrapped().setPropertyByName("active-color", color);
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#getHoverColor()
    */
   @ROMPropertyName("hover-color")
   public RGBColor getHoverColor()
   {
      IPropertyValue pv = getWrapped().getPropertyByName("hover-color");
      return (RGBColor) pv.getValue();
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#setHoverColor(com.torvevia.rebean.wi.model.reportspec.RGBColor)
    */
   public void setHoverColor(RGBColor color)
   {
      getWrapped().setPropertyByName("hover-color", color);
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#getVisitedColor()
    */
   @ROMPropertyName("visited-color")
   public RGBColor getVisitedColor()
   {
      IPropertyValue pv = getWrapped().getPropertyByName("visited-color");
      return (RGBColor) pv.getValue();
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSReport#setVisitedColor(com.torvevia.rebean.wi.model.reportspec.RGBColor)
    */
   public void setVisitedColor(RGBColor color)
   {
      getWrapped().setPropertyByName("visited-color", color);
   }
   
   public void setOutlineVisible(boolean mustShow)
   {
      // The flag is stored as the string "true" or "false", not as a Boolean.
      getWrapped().setPropertyByName("rebean-outlinevisible", Boolean.toString(mustShow));
   }

   public boolean isOutlineVisible()
   {
      // The result defaults to false: it is true only when the property exists, its value is not
      // null, and that value equals the string "true".
      boolean returnValue = false;
      
      if(getWrapped().hasPropertyByName("rebean-outlinevisible"))
      {
         IPropertyValue propertyValue = getWrapped().getPropertyByName("rebean-outlinevisible");
         if(null != propertyValue)
         {
            returnValue = Boolean.TRUE.toString().equals(propertyValue.getValue());
         }
      }
      return returnValue;
   }
   
   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSPageZone#getInputFormXML()
    */
   public String getInputFormXML()
   {
      // A missing property gives null, and otherwise the value is cast to String.
      IPropertyValue pv = getWrapped().getPropertyByName("inputform");
      if ( pv == null)
         return null;
      return (String)pv.getValue(); 
   }

   /*
    * @see com.torvevia.rebean.wi.model.reportspec.IRSPageZone#setInputFormXML(java.lang.String)
    */
   public void setInputFormXML(String xml)
   {
      // Null removes the property instead of storing null, so getInputFormXML then finds no
      // property.
      if ( xml == null)
         getWrapped().removePropertyByName("inputform");
      else
         getWrapped().setPropertyByName("inputform", xml);
   }

   public MovableList<IDrillFilter> getDrillFilters()
   {
      IReport report = getWrapped();
      // The data report is fetched from the helper with true passed, and its drill filter list is
      // exposed as DrillFilter wrappers through RSManager's simple converter.
      IDataReport dr = ROMObjectCombinationHelper.getDataReport( report, true);
      return ReportSpecCollectionUtils.conversionMovableList(IDrillFilter.class, 
            RSManager.getSimpleConverter(DrillFilter.class), dr.getDrillFilterList());
   }
   
   @Override
   public RSReport clone()
   {
      // Cloning copies the wrapped element through RSManager.clone and wraps the copy as a new
      // report; Object.clone is not used.
      IReport reportClone = (IReport) RSManager.clone( (IDesignElement) this.getWrapped());
      return RSManager.getReport( reportClone);
   }
   
   private static class PageZoneConverter implements ObjectConverter<IPageZone, RSPageZone>, Serializable
   {
      private static final long serialVersionUID = 1L;
      
      public RSPageZone convertExt(IPageZone t)
      {
         // Converts a zone to its RSPageZone wrapper, cast from what RSManager.getElement returns.
         return (RSPageZone) RSManager.getElement(t);
      }

      public IPageZone convertInt(RSPageZone s)
      {
         return s.getWrapped();
      }
      /**
       * One stateless instance is shared by getChildren.
       */
      public static final PageZoneConverter INSTANCE = new PageZoneConverter();
   }

   private static class PZCollection extends AbstractCollection<IPageZone>
   {
      private IReport report;
      
      PZCollection( IReport report)
      {
         this.report = report;
      }

      @Override
      public int size()
      {
         // The size is counted afresh on each call by checking every PageZoneType slot, so it
         // follows later changes to the report.
         int i = 0;
         for (PageZoneType zoneType : PageZoneType.values())
         {
            IPageZone pz = report.getPageZone( zoneType);
            if ( pz != null)
               i++;
         }
         return i;
      }

      @Override
      public Iterator<IPageZone> iterator()
      {
         return new Iter();
      }
      private class Iter implements Iterator<IPageZone>
      {
         /**
          * A snapshot of flagCalc taken at construction and after each remove, used to detect
          * zones added or removed by anyone else.
          */
         private int modflag;
         
         /**
          * index points at the next occupied slot, or at values().length when none is left;
          * lastRet is -1 until next succeeds and again after remove.
          */
         int index = 0;
         int lastRet = -1;
   
         Iter()
         {
            modflag = flagCalc();
            // The iterator moves to the first occupied slot straight away, so hasNext only needs
            // to compare index with the number of types.
            findNext();
         }
         
         public boolean hasNext()
         {
            return index < PageZoneType.values().length;
         }
         private final void findNext()
         {
            while( index < PageZoneType.values().length)
            {
               IPageZone pageZone = report.getPageZone( PageZoneType.values()[index]);
               if ( pageZone != null)
                  return;
               index++;
            }
         }
         
         public IPageZone next()
         {
            // The modification check runs before anything else, so a change to the set of zones
            // since the last step throws ConcurrentModificationException.
            modifCheck();
   
            if (hasNext())
            {
               IPageZone pz = report.getPageZone( PageZoneType.values()[index]);
               // The slot just returned is remembered for remove, and then index moves past it to
               // the next occupied slot.
               lastRet = index;
               index++;
               findNext();
               return pz;
            }
   
            throw new NoSuchElementException();
         }
   
         public void remove()
         {
            // remove needs a preceding successful next and cannot be called twice in a row.
            if (lastRet == -1)
               throw new IllegalStateException();
            modifCheck();
   
            // The zone is removed from the report, and the snapshot is then refreshed so this
            // iterator's own removal is not seen as a concurrent change.
            report.removePageZone( PageZoneType.values()[ lastRet]);
            modflag = flagCalc();
   
            lastRet = -1;
         }
   
         final void modifCheck()
         {
            if (flagCalc() != modflag)
            {
               throw new ConcurrentModificationException();
            }
         }
         /** Bit mask of the page zone types currently present on the report. */
         private final int flagCalc()
         {
            // Each type in values() order gets the next power-of-two bit. Example: if the first
            // and third slots are filled, flag = 1 | 4 = 5. Swapping one zone for another in a
            // filled slot leaves the mask unchanged.
            int flag = 0;
            int i = 1;
            for (PageZoneType type : PageZoneType.values())
            {
               IPageZone pageZone = report.getPageZone( type);
               if ( pageZone != null)
                  flag |= i;
               i *= 2;
            }
            return flag;
         }
      }
   }

   public AbstractFilterNode getFilter()
   {
      // getDF(false) does not create a data filter, so a report without one reports no filter.
      IDataFilter dfilter = getDF( false);
      if ( dfilter == null)
         return null;
      return RSManager.getFilter( dfilter.getWhere());
   }

   public void applyFilter( IFilterNode newfilter)
   {
      AbstractFilterNode f = Check.isInstanceOfOrNull( newfilter, AbstractFilterNode.class, "filter"); 
      // A null filter only clears the existing where clause; if no data filter exists there is
      // nothing to clear, and the method returns without notifying.
      if ( f == null)
      {
         IDataFilter dfilter = getDF( false);
         if ( dfilter == null)
            return;
         dfilter.setWhere(null);
         getStructure().getFilterRankingModifiedListener().modified(this);
      }
      else
      {
         // A non-null filter creates the data filter when needed, and its where clause is set to
         // the node the filter wraps.
         IDataFilter dfilter = getDF( true);
         dfilter.setWhere( f.getWrapped());
         getStructure().getFilterRankingModifiedListener().modified(this);
      }
   }
   
   public void removeFilter()
   {
      // Removing is the same as applying null, including the early return when no data filter
      // exists.
      applyFilter( null);
   }

   private IDataFilter getDF( boolean create)
   {
      // The create flag is passed straight to ROMObjectCombinationHelper.getDataFilter, and false
      // is used only when reading or clearing.
      return ROMObjectCombinationHelper.getDataFilter( this.getWrapped(), create);
   }
}
