/*
 * Wraps the IDocument at the root of the report tree: it has no parent, cannot be removed or
 * cloned, and exposes the document's reports and its alerter, style and page-setting dictionaries.
 * The report list and the dirty flag share one ReportListModificationHandler held in the
 * ReportStructureCache of the wrapped document, so changes made through getChildren are tracked
 * until clearDirty. init moves a newly created element into this document's session and then runs
 * its postInitializer. A filter and ranking listener is made per instance and a custom palette
 * cache can be attached; both fields are transient.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterDictionary;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.FilterRankingModifiedListener;
import com.torvevia.rebean.wi.impl.reportspec.cache.ReportStructureCache;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageSettingDictionary;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CustomPaletteCache;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleDictionary;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.reportspec.IDocumentTreeNode;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecInstanciable;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;

/**
 * maps a IDocument
 * 
 */
@WrapperOf(value = IDocument.class)
public final class RSReportStructure extends AbstractROMPropertiesWrapper<IDocument, RSReportStructure> implements
      IRSReportStructure
{
   private static final long serialVersionUID = 1L;

   /**
    * Created once in the constructor with this structure and excluded from serialization.
    */
   private transient FilterRankingModifiedListener frListener;

   /**
    * Stays null until setCustomPaletteCache is called, and is not serialized.
    */
   private transient CustomPaletteCache customPaletteCache;

   public RSReportStructure()
   {
      this.frListener = new FilterRankingModifiedListener(this);

   }

   /**
    * Return null because a document is the first node of the tree
    * 
    * @return null
    */
   public IRSReportElementContainer getParent()
   {
      return null;
   }

   public MovableList<IRSReport> getChildren()
   {
      // Reports are exposed through a checked list that reports changes to the handler from the
      // document's cache, then converted into IRSReport wrappers; the cache is cast to
      // ReportStructureCache.
      ReportListModificationHandler handler = ((ReportStructureCache) CacheHelper.getCache(getWrapped())).getHandler();
      @SuppressWarnings("unchecked")
      IList<IReport> checkedlist = CollectionUtils.customCheckedList(getWrapped().getReports(), handler);
      return ReportSpecCollectionUtils.conversionMovableList(IRSReport.class, RSManager
            .getSimpleConverter(RSReport.class), checkedlist);
   }

   public boolean isDirty()
   {
      // The flag is held by the cached handler rather than this wrapper, so it is the one fed by
      // lists returned from getChildren.
      ReportListModificationHandler handler = ((ReportStructureCache) CacheHelper.getCache(getWrapped())).getHandler();
      return handler.isDirty();
   }

   public void clearDirty()
   {
      ReportListModificationHandler handler = ((ReportStructureCache) CacheHelper.getCache(getWrapped())).getHandler();
      handler.clearDirty();
   }

   @Deprecated
   public RSReportStructure getRoot()
   {
      return this;
   }

   public RSReport getReportByRID(int rid)
   {
      // Scans the document's reports linearly; the first report with a matching ID wins and no
      // match returns null.
      for (IReport report : getWrapped().getReports())
      {
         if (report.getID() == rid)
            return RSManager.getReport(report);
      }
      return null;
   }

   public AlerterDictionary getAlerterDictionary()
   {
      return RSManager.getSimpleWrapper(AlerterDictionary.class, getWrapped().getAlerterDict());
   }

   public StyleDictionary getStyleDictionary()
   {
      return RSManager.getSimpleWrapper(StyleDictionary.class, getWrapped().getStyleDictionary());
   }

   public PageSettingDictionary getPageSettingDictionary()
   {
      return RSManager.getSimpleWrapper(PageSettingDictionary.class, getWrapped().getPageDictionary());
   }

   public void removeFromParent()
   {
      // nothing to do
   }

   public FilterRankingModifiedListener getFilterRankingModifiedListener()
   {
      return frListener;
   }

   public <X extends IReportSpecInstanciable> X init(X value)
   {
      // value must be an AbstractROMElementWrapper whose wrapped object is an IDesignElement;
      // postInitializer runs only after the element has been moved into this document's session.
      AbstractROMElementWrapper<?, ?> wrapper = Check.isInstanceOf(value, AbstractROMElementWrapper.class, "value");
      IDesignElement e = (IDesignElement) wrapper.getWrapped();
      this.getWrapped().getSession().changeElementSession(e);
      wrapper.postInitializer();
      return value;
   }

   /**
    * Don't copy or clone the document.
    */
   @Override
   public Object clone() throws CloneNotSupportedException
   {
      throw new CloneNotSupportedException();
   }

   public void setCustomPaletteCache(CustomPaletteCache paletteCache)
   {
      this.customPaletteCache = paletteCache;
   }

   @Override
   public CustomPaletteCache getCustomPaletteCache()
   {
      return this.customPaletteCache;
   }
}
