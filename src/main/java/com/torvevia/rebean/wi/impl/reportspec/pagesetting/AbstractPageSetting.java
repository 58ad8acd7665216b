/*
 * Base for page-setting wrappers that read and write page layout as named properties on a ROM
 * IProperties element. Margins, page format and scaling are returned as separate wrappers over the
 * same IProperties, so changes made through them land on this setting. Their setters instead copy
 * the given object's values field by field into the properties. Simple values map one-to-one onto
 * property names, and for orientation and target mode a null argument removes the property. The
 * nested T class lets subclasses see the wrapped element as their concrete ROM type.
 */
package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.IPageFormat;
import com.torvevia.rebean.wi.model.reportspec.IPageMargins;
import com.torvevia.rebean.wi.model.reportspec.IPageScaling;
import com.torvevia.rebean.wi.model.reportspec.IPageSetting;
import com.torvevia.rebean.wi.model.reportspec.Orientation;
import com.torvevia.rebean.wi.model.reportspec.PageTargetMode;
import com.torvevia.rebean.wi.model.reportspec.Unit;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

// Abstract class for page settings
@PropertyBinding(ROMPropertyBinding.class)
public abstract class AbstractPageSetting extends AbstractROMPropertiesWrapper<IProperties, AbstractPageSetting>
   implements IPageSetting, Serializable
{
   private static final long serialVersionUID = 1L;

   protected AbstractPageSetting()
   {
   }

   // ---- Implementation of IPageSetting ---- //

   public IPageMargins getMargins()
   {
      // Wraps the same properties element, so the returned margins read and write this setting's
      // margin properties directly.
      return RSManager.getSimpleWrapper(PageMargins.class, getWrapped());
   }

   public void setMargins(IPageMargins margins)
   {
      // Each margin is copied into a metric Unit. Only the argument's getters are read, so later
      // changes to that object have no effect here.
      Check.isNotNull(margins, "margins");
      IProperties properties = getWrapped();
      properties.setPropertyByName("page-format-margin-bottom", new Unit(margins.getBottomMargin(), Unit.UnitType.metric));
      properties.setPropertyByName("page-format-margin-top", new Unit(margins.getTopMargin(), Unit.UnitType.metric));
      properties.setPropertyByName("page-format-margin-left", new Unit(margins.getLeftMargin(), Unit.UnitType.metric));
      properties.setPropertyByName("page-format-margin-right", new Unit(margins.getRightMargin(), Unit.UnitType.metric));
   }

   @ROMPropertyName("page-format-orientation")
   public Orientation getOrientation()
   {
      return (Orientation) getWrapped().getPropertyByName("page-format-orientation").getValue();
   }

   public void setOrientation(Orientation ori)
   {
      // Null clears the orientation by removing the property instead of storing a null value.
      if (ori == null)
      {
         getWrapped().removePropertyByName("page-format-orientation");
      }
      else
      {
         getWrapped().setPropertyByName("page-format-orientation", ori);
      }
   }

   public IPageFormat getPageFormat()
   {
      return RSManager.getSimpleWrapper(PageFormat.class, getWrapped());
   }

   public void setPageFormat(IPageFormat format)
   {
      Check.isNotNull(format, "format");
      IProperties properties = getWrapped();
      // The name is written last and taken from the argument, so the given format's name is kept.
      // PageFormat.setHeight and setWidth instead force the name to CUSTOM.
      properties.setPropertyByName("page-format-dimension-height", new Unit(format.getHeight(), Unit.UnitType.metric));
      properties.setPropertyByName("page-format-dimension-width", new Unit(format.getWidth(), Unit.UnitType.metric));
      properties.setPropertyByName("page-format-name", format.getName());
   }

   @ROMPropertyName("page-target-mode")
   public PageTargetMode getDataIterationTargetMode()
   {
      return (PageTargetMode) getWrapped().getPropertyByName("page-target-mode").getValue();
   }

   public void setDataIterationTargetMode(PageTargetMode mode)
   {
      // Null removes the target mode, as in setOrientation.
      if (mode == null)
      {
         getWrapped().removePropertyByName("page-target-mode");
      }
      else
      {
         getWrapped().setPropertyByName("page-target-mode", mode);
      }
   }

   @ROMPropertyName("page-records-horizontal")
   public int getHorizontalDataIteration()
   {
      // The value is stored as an Integer and unboxed here, and setHorizontalDataIteration boxes
      // it the same way.
      return ((Integer) getWrapped().getPropertyByName("page-records-horizontal").getValue()).intValue();
   }

   public void setHorizontalDataIteration(int nbRecords)
   {
      getWrapped().setPropertyByName("page-records-horizontal", Integer.valueOf(nbRecords));
   }

   @ROMPropertyName("page-records-vertical")
   public int getVerticalDataIteration()
   {
      return ((Integer) getWrapped().getPropertyByName("page-records-vertical").getValue()).intValue();
   }

   public void setVerticalDataIteration(int nbRecords)
   {
      getWrapped().setPropertyByName("page-records-vertical", Integer.valueOf(nbRecords));
   }

   public IPageScaling getPageScaling()
   {
      // Like getMargins, the scaling wrapper shares this setting's properties element.
      return RSManager.getSimpleWrapper(PageScaling.class, getWrapped());
   }

   public void setPageScaling(IPageScaling scaling)
   {
      Check.isNotNull(scaling, "scaling");
      IProperties properties = getWrapped();
      // The factor, tall and wide values are copied from the argument as three separate Integer
      // properties.
      properties.setPropertyByName("page-scaling-factor", Integer.valueOf(scaling.getScalingFactor()));
      properties.setPropertyByName("page-scaling-tall", Integer.valueOf(scaling.getScalingTall()));
      properties.setPropertyByName("page-scaling-wide", Integer.valueOf(scaling.getScalingWide()));
   }

   // ---- Typed base class for sub-classes ---- //

   public static abstract class T<K extends IProperties> extends AbstractPageSetting
   {
      private static final long serialVersionUID = 1L;

      protected T()
      {
         super();
      }

      /**
       * Narrows the wrapped element to K with an unchecked cast. This holds because each subclass
       * wraps the ROM type it declares: IPage for DictPageSetting and IReport for
       * LocalPageSetting.
       */
      @SuppressWarnings("unchecked")
      @Override
      public K getWrapped()
      {
         return (K) super.getWrapped();
      }
   }
}
