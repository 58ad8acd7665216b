/*
 * Wraps an IRow from the report object model and exposes its height, autofit, top and bottom
 * padding and page flags by reading and writing named properties on the wrapped row. Numeric
 * getters cast the stored value to Unit and return its metric value, while numeric setters store a
 * plain Integer, and boolean accessors store and unbox Boolean values. clone copies the wrapped
 * row through RSManager and wraps the copy again through RowColumnSettingWrapperHandler.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IRow;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.Unit;

/**
 * Ties this wrapper to IRow, the same type given to the AbstractRowColumnSetting.T superclass.
 */
@WrapperOf(IRow.class)
public class RowSetting extends AbstractRowColumnSetting.T<IRow> implements IRowSetting
{

   private static final long serialVersionUID = 1L;

   /**
    * {@inheritDoc}
    * 
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#clone()
    */
   @Override
   public RowSetting clone()
   {
      // The copy is made on the wrapped row, not on this wrapper, and the handler picks the
      // wrapper class for the copy; the cast relies on it returning a RowSetting for an IRow.
      return (RowSetting) RSManager.getWrapper(RowColumnSettingWrapperHandler.class, RSManager.clone(getWrapped()));
   }

   /**
    * {@inheritDoc}
    * 
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#getSize()
    */
   public int getSize()
   {
      // Row size maps to the height property; the cast requires the stored value to be a Unit, and
      // the result is its metric value.
      return ((Unit) getWrapped().getPropertyByName("height").getValue()).getMetricValue();
   }

   /**
    * {@inheritDoc}
    * 
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#setSize(int)
    */
   public void setSize(int size)
   {
      getWrapped().setPropertyByName("height", Integer.valueOf(size));

   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#isAutofit()
    */
   public boolean isAutofit()
   {
      // Unboxing the Boolean throws NullPointerException if the property holds no value.
      return (Boolean) getWrapped().getPropertyByName("autofit-height").getValue();
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.model.reportspec.IRowSetting#setAutofit(boolean)
    */
   public final void setAutofit(boolean autofit)
   {
      getWrapped().setPropertyByName("autofit-height", Boolean.valueOf(autofit));
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#getStartPadding()
    */
   public int getStartPadding()
   {
      return ((Unit) getWrapped().getPropertyByName("padding-top").getValue()).getMetricValue();
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.model.reportspec.IRowSetting#setStartPadding(int)
    */

   public void setStartPadding(int padding)
   {
      getWrapped().setPropertyByName("padding-top", Integer.valueOf(padding));
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#getEndPadding()
    */
   public int getEndPadding()
   {
      return ((Unit) getWrapped().getPropertyByName("padding-bottom").getValue()).getMetricValue();
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.model.reportspec.IRowSetting#setEndPadding(int)
    */

   public void setEndPadding(int padding)
   {
      getWrapped().setPropertyByName("padding-bottom", Integer.valueOf(padding));
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#isOnePage()
    */
   public boolean isOnePage()
   {
      // v-onepage and v-newpage follow the same Boolean read and write pattern as autofit-height.
      return (Boolean) getWrapped().getPropertyByName("v-onepage").getValue();
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#setOnePage(boolean)
    */
   public final void setOnePage(boolean onePage)
   {
      getWrapped().setPropertyByName("v-onepage", Boolean.valueOf(onePage));
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#isNewPage()
    */
   public boolean isNewPage()
   {
      return (Boolean) getWrapped().getPropertyByName("v-newpage").getValue();
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.model.reportspec.IRowSetting#setNewPage(boolean)
    */
   public final void setNewPage(boolean newPage)
   {
      getWrapped().setPropertyByName("v-newpage", Boolean.valueOf(newPage));
   }

}
