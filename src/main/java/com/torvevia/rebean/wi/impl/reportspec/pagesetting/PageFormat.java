/*
 * Exposes page height, width and name from a page-setting properties element, converting between
 * int values and metric Unit objects. Changing the height or width also renames the format to
 * CUSTOM, so a named size keeps its name only while its dimensions are untouched. setName changes
 * the label without touching the dimensions.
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
import com.torvevia.rebean.wi.model.reportspec.IPageFormat;
import com.torvevia.rebean.wi.model.reportspec.Unit;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IProperties.class)
public class PageFormat extends AbstractROMPropertiesWrapper<IProperties, PageFormat> implements IPageFormat, Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * Name written whenever a dimension is changed through setHeight or setWidth.
    */
   private static final String CUSTOM= "CUSTOM";
   
   @Override
   public PageFormat clone()
   {
      IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
      return RSManager.getSimpleWrapper(PageFormat.class, copy);
   }
   
   @ROMPropertyName("page-format-dimension-height")
   public int getHeight()
   {
      // Returns the Unit's metric value; the setters in this class always store metric Units.
      Unit u = (Unit) getROMValue("page-format-dimension-height");
      return u.getMetricValue();
   }

   @ROMPropertyName("page-format-name")
   public String getName()
   {
      return (String) getROMValue("page-format-name");
   }

   @ROMPropertyName("page-format-dimension-width")
   public int getWidth()
   {
      Unit u = (Unit) getROMValue("page-format-dimension-width");
      return u.getMetricValue();
   }

   /**
    * Lookup shared by the getters: it reads the value of the named property on the wrapped
    * element.
    */
   private Object getROMValue(String tagName)
   {
      return getWrapped().getPropertyByName(tagName).getValue();
   }

   private void setROMValue(String tagName, Object value)
   {
      getWrapped().setPropertyByName(tagName, value);
   }

   public void setHeight(int height)
   {
      Unit u = new Unit(height, Unit.UnitType.metric);
      setROMValue("page-format-dimension-height", u);
      // Overwrites the name. After setName("A4") and then setHeight(300), the name reads CUSTOM,
      // so call setName afterwards to keep a label.
      setROMValue("page-format-name", CUSTOM);
   }

   public void setName(String name)
   {
      // A null name is rejected, and the dimensions are left as they are.
      Check.isNotNull(name, "name");
      setROMValue("page-format-name", name);
   }

   public void setWidth(int width)
   {
      Unit u = new Unit(width, Unit.UnitType.metric);
      setROMValue("page-format-dimension-width", u);
      setROMValue("page-format-name", CUSTOM);
   }

}
