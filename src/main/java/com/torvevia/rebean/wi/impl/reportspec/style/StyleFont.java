/*
 * Exposes the font attributes of a wrapped properties element as typed getters and setters, each
 * of which reads or writes one named property through getROMValue or setROMValue. Unset properties
 * are read back as defaults: false for the four boolean flags, 0 for the size, and null for face,
 * color and orientation. setFont copies every attribute from another IFont onto this one, and
 * clone copies the underlying element and wraps the copy.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.rebean.wi.impl.model.props.SDKCrossROMPropertyScanner;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.FontOrientation;
import com.torvevia.rebean.wi.model.reportspec.FontUnit;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;

import java.io.Serializable;

@PropertyScanner(value = SDKCrossROMPropertyScanner.class)
@PropertyBinding(value = ROMPropertyBinding.class)
@WrapperOf(value = IProperties.class)
public class StyleFont extends AbstractROMPropertiesWrapper<IProperties, StyleFont>
    implements
      IFont,
      Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * A null font changes nothing. Because the source getters turn unset values into defaults,
   * copying from a font with no bold flag writes an explicit false here, and an unset size becomes
   * a stored size of 0, rather than leaving those properties unset.
   */
  void setFont(IFont locFont)
  {
    if (locFont != null)
    {
      this.setBold(locFont.isBold());
      this.setColor(locFont.getColor());
      this.setFace(locFont.getFace());
      this.setItalic(locFont.isItalic());
      this.setOrientation(locFont.getOrientation());
      this.setSize(locFont.getSize());
      this.setStrike(locFont.isStrike());
      this.setUnderline(locFont.isUnderline());
    }
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#getFace()
   */
  @ROMPropertyName("font-family")
  public String getFace()
  {
    return (String) this.getROMValue("font-family");
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#getSize()
   */
  @OverrideType(int.class)
  @ROMPropertyName("font-size")
  public int getSize()
  {
    // The size is stored as a FontUnit rather than an int, so it is unwrapped here, and a missing
    // value reads as 0.
    FontUnit unit = (FontUnit) this.getROMValue("font-size");
    return (unit == null) ? 0 : unit.getValue();
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#isBold()
   */
  @ROMPropertyName("font-weight-bold")
  public boolean isBold()
  {
    Boolean result = (Boolean) this.getROMValue("font-weight-bold");
    // Unboxing a null Boolean would throw, so an unset flag is reported as false; isItalic,
    // isUnderline and isStrike follow the same rule.
    return (result == null) ? false : result;
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#isItalic()
   */
  @ROMPropertyName("font-style-italic")
  public boolean isItalic()
  {
    Boolean result = (Boolean) this.getROMValue("font-style-italic");
    return (result == null) ? false : result;
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#isUnderline()
   */
  @ROMPropertyName("text-decoration-underline")
  public boolean isUnderline()
  {
    Boolean result =
        (Boolean) this.getROMValue("text-decoration-underline");
    return (result == null) ? false : result;
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#isStrike()
   */
  @ROMPropertyName("text-decoration-line-through")
  public boolean isStrike()
  {
    Boolean result =
        (Boolean) this.getROMValue("text-decoration-line-through");
    return (result == null) ? false : result;
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#getColor()
   */
  @ROMPropertyName("color")
  public RGBColor getColor()
  {
    // Returned as stored, so an unset color comes back as null and setFont passes that null on.
    return (RGBColor) this.getROMValue("color");
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#getOrientation()
   */
  @ROMPropertyName("font-orientation")
  public FontOrientation getOrientation()
  {
    return
        (FontOrientation) this.getROMValue("font-orientation");
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setBold(boolean)
   */
  public void setBold(boolean value)
  {
    this.setROMValue("font-weight-bold", value);
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setColor(com.torvevia.rebean.wi.model.reportspec.RGBColor)
   */
  public void setColor(RGBColor value)
  {
    this.setROMValue("color", value);
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setFace(java.lang.String)
   */
  public void setFace(String value)
  {
    this.setROMValue("font-family", value);
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setItalic(boolean)
   */
  public void setItalic(boolean value)
  {
    this.setROMValue("font-style-italic", value);
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setOrientation(com.torvevia.rebean.wi.model.reportspec.FontOrientation)
   */
  public void setOrientation(FontOrientation orientation)
  {
    this.setROMValue("font-orientation", orientation);
  }

  /**
   * Wraps the size into a FontUnit.
   * 
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setSize(int)
   */
  public void setSize(int size)
  {
    // Wrapped in a FontUnit to match the cast in getSize, which reads the number back out of the
    // same wrapper.
    this.setROMValue("font-size", new FontUnit(size));
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setStrike(boolean)
   */
  public void setStrike(boolean value)
  {
    this.setROMValue("text-decoration-line-through", value);
  }

  /**
   * @see com.torvevia.rebean.wi.model.reportspec.IFont#setUnderline(boolean)
   */
  public void setUnderline(boolean value)
  {
    this.setROMValue("text-decoration-underline", value);
  }

  private Object getROMValue(String tagName)
  {
    return getWrapped().getPropertyByName(tagName).getValue();
  }

  private void setROMValue(String tagName, Object value)
  {
    getWrapped().setPropertyByName(tagName, value);
  }

  @Override
  public StyleFont clone()
  {
    // Clones the native properties element and wraps the copy, so edits to the returned font do
    // not reach this one.
    IProperties newProperties = (IProperties) RSManager.clone((IDesignElement) getWrapped());
    return RSManager.getSimpleWrapper(StyleFont.class, newProperties);
  }
}
