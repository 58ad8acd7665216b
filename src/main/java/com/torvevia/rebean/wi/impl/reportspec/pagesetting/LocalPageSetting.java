/*
 * Page setting held directly on an IReport. The report's optional page property refers to a
 * dictionary page setting that acts as its parent. The parent is read by resolving that reference
 * back to a DictPageSetting, and it is written by storing the dictionary's IPage, with null
 * removing the link.
 */
package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.reportspec.IDictPageSetting;
import com.torvevia.rebean.wi.model.reportspec.ILocalPageSetting;
import com.torvevia.rebean.wi.model.reportspec.IPageSettingDictionary;
import com.torvevia.sdk.core.contract.Check;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IReport.class)
public final class LocalPageSetting extends AbstractPageSetting.T<IReport> implements ILocalPageSetting
{
   private static final long serialVersionUID = 1L;

   // ---- Implementation of ILocalPageSetting ---- //

   public DictPageSetting getParent()
   {
      // The page property holds an IReferenceValue whose design element is the referenced IPage,
      // and RSManager maps that page back to its DictPageSetting.
      IPage page = (IPage) ((IReferenceValue) getWrapped().getPropertyByName("page").getValue()).getDesignElement();
      return (DictPageSetting) RSManager.getPageSetting(page);
   }

   public void setParent(IDictPageSetting parent)
   {
      // Accepts null or a DictPageSetting; Check rejects any other IDictPageSetting
      // implementation.
      DictPageSetting ps = Check.isInstanceOfOrNull(parent, DictPageSetting.class, "parent");
      if (ps == null)
      {
         getWrapped().removePropertyByName("page");
      }
      else
      {
         // Stores the dictionary's wrapped IPage rather than the wrapper itself.
         getWrapped().setPropertyByName("page", ps.getWrapped());
      }
   }

   public RSReport getReport()
   {
      return RSManager.getReport(getWrapped());
   }

   public IPageSettingDictionary getDictionary()
   {
      // Always null, unlike DictPageSetting.getDictionary, which resolves its parent dictionary.
      return null;
   }

}
