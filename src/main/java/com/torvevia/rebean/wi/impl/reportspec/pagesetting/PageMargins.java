/*
 * Exposes the four page margins of a page-setting properties element as ints. Each margin is
 * stored as a metric Unit under its own page-format-margin property. Getters unwrap the metric
 * value and setters wrap the int in a new metric Unit, both through two private helpers.
 * AbstractPageSetting.getMargins builds this wrapper over the setting's own properties, so changes
 * made here apply to that setting.
 */
package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.IPageMargins;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.io.Serializable;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IProperties.class)
public final class PageMargins extends AbstractROMPropertiesWrapper<IProperties, PageMargins> implements IPageMargins, Serializable
{
   private static final long serialVersionUID = 1L;

   // ---- Implementation of IPageMargins ---- //

   @ROMPropertyName("page-format-margin-bottom")
   public int getBottomMargin()
   {
      // The four getters differ only in property name, and each returns the Unit's metric value.
      Unit u = (Unit) getROMValue("page-format-margin-bottom");
      return u.getMetricValue();
   }

   @ROMPropertyName("page-format-margin-left")
   public int getLeftMargin()
   {
      Unit u = (Unit) getROMValue("page-format-margin-left");
      return u.getMetricValue();
   }

   @ROMPropertyName("page-format-margin-right")
   public int getRightMargin()
   {
      Unit u = (Unit) getROMValue("page-format-margin-right");
      return u.getMetricValue();
   }

   @ROMPropertyName("page-format-margin-top")
   public int getTopMargin()
   {
      Unit u = (Unit) getROMValue("page-format-margin-top");
      return u.getMetricValue();
   }

   public void setBottomMargin(int m)
   {
      // Uses the same conversion as AbstractPageSetting.setMargins, so margins set either way are
      // stored in the same metric form.
      Unit u = new Unit(m, Unit.UnitType.metric);
      setROMValue("page-format-margin-bottom", u);
   }

   public void setLeftMargin(int m)
   {
      Unit u = new Unit(m, Unit.UnitType.metric);
      setROMValue("page-format-margin-left", u);
   }

   public void setRightMargin(int m)
   {
      Unit u = new Unit(m, Unit.UnitType.metric);
      setROMValue("page-format-margin-right", u);
   }

   public void setTopMargin(int m)
   {
      Unit u = new Unit(m, Unit.UnitType.metric);
      setROMValue("page-format-margin-top", u);
   }

   /**
    * Helpers shared by all getters and setters. The property names must match the ones
    * AbstractPageSetting.setMargins writes.
    */
   private Object getROMValue(String tagName)
   {
      return getWrapped().getPropertyByName(tagName).getValue();
   }

   private void setROMValue(String tagName, Object value)
   {
      getWrapped().setPropertyByName(tagName, value);
   }

   @Override
   public PageMargins clone()
   {
      // Clones the wrapped properties element and wraps the copy as a new PageMargins.
      IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
      return RSManager.getSimpleWrapper(PageMargins.class, copy);
   }

}
