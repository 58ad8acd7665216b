/*
 * Maps one side of a border onto three named properties of a wrapped IProperties object: a style,
 * a color and a width. Subclasses supply the three property names, and every getter and setter
 * reads or writes through getROMValue or setROMValue with one of them. Width is a BorderSize enum
 * on the public side and a metric number in the properties, and the two static helpers translate
 * between them. equals and hashCode work from the current property values, not from stored fields.
 */
package com.torvevia.rebean.wi.impl.reportspec.style.border;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.BorderSize;
import com.torvevia.rebean.wi.model.reportspec.BorderType;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.io.Serializable;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IProperties.class)
public abstract class AbstractBorderImpl<S extends AbstractBorderImpl<S>> extends AbstractROMPropertiesWrapper<IProperties, S> implements IBorder, Serializable {

  // for serialization only
  private static final long serialVersionUID = 1L;

  // abstract method to declare the names of the ROM tags to write
  protected abstract String typeName();

  protected abstract String colorName();

  protected abstract String sizeName();

  public BorderType getBorderType() {
    return (BorderType) getROMValue(typeName());
  }

  public void setBordertype(BorderType bordertype) {
    setROMValue(typeName(), bordertype);
  }

  public RGBColor getColor() {
    return (RGBColor) getROMValue(colorName());
  }

  public void setColor(RGBColor color) {
    setROMValue(colorName(), color);
  }

  public BorderSize getSize() {
    // The stored width is read as a Unit and its metric value mapped back, so 100 gives MEDIUM and
    // any value other than 50, 100 or 150 gives NONE.
    Unit unit = (Unit) getROMValue(sizeName());
    return getBorderSize(unit.getMetricValue());
  }

  public void setSize(BorderSize size) {
    // Stores the integer from getMetricValue, so THICK is written as 150.
    setROMValue(sizeName(), getMetricValue(size));
  }

  // common wrapper code
  private Object getROMValue(String tagName) {
    return getWrapped().getPropertyByName(tagName).getValue();
  }

  private void setROMValue(String tagName, Object value) {
    getWrapped().setPropertyByName(tagName, value);
  }
  
  public abstract Object clone();
  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }
    if(o instanceof IBorder) {
      IBorder b = (IBorder) o;
      // Any IBorder qualifies, so borders of different sides with equal color, width and style
      // compare equal.
      return (Cmp.equals(b.getColor(),getColor()) && b.getSize() == getSize() && Cmp.equals(b.getBorderType(),getBorderType()));
    }
    return false;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    RGBColor color = getColor();
    BorderType bordertype = getBorderType();
    // With color hash h, width MEDIUM and a style of ordinal 2 this is (h*37+100)*37+2. A null
    // color zeroes the whole first term, so the width then has no effect.
    return (color == null?0:color.hashCode()*37+getMetricValue(getSize()))*37 + (bordertype == null?0:bordertype.ordinal()); 
  }
  
  
  public static BorderSize getBorderSize(int metricValue) {
    switch(metricValue) {
    case 50: return BorderSize.THIN;
    case 100: return BorderSize.MEDIUM;
    case 150: return BorderSize.THICK;
    }
    return BorderSize.NONE; 
  }
  
  public static int getMetricValue(BorderSize borderSize) {
    switch (borderSize) {
    case THIN: return 50;
    case MEDIUM: return 100;
    case THICK: return 150;
    default: return 0;
    }
  }
}
