/*
 * Page setting backed by an IPage inside a page dictionary. It adds a way back to that dictionary
 * and a clone that yields another dictionary page setting.
 */
package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.model.reportspec.IDictPageSetting;
import com.torvevia.rebean.wi.model.reportspec.IPageSettingDictionary;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IPage.class)
public final class DictPageSetting extends AbstractPageSetting.T<IPage> implements IDictPageSetting
{
   private static final long serialVersionUID = 1L;

   // ---- Implementation of IDictPageSetting ---- //

   public IPageSettingDictionary getDictionary()
   {
      // A dictionary is returned only when the page's parent is an IPageDict; otherwise the result
      // is null.
      IDesignElement element = getWrapped().getParentElement();
      if (element instanceof IPageDict)
      {
         return RSManager.getSimpleWrapper(PageSettingDictionary.class, (IPageDict) element);
      }
      else
      {
         return null;
      }
   }
   
   @Override
   public DictPageSetting clone()
   {
      // The copy is wrapped through RSManager.getPageSetting, and the cast relies on that call
      // returning a DictPageSetting for an IPage.
      IPage copy = RSManager.clone(getWrapped());
      return (DictPageSetting) RSManager.getPageSetting(copy);
   }


}
