/*
 * Binds the left side of a border to the border-left-style, border-left-color and
 * border-left-width properties. The name methods tell the inherited accessors which properties to
 * use. The left-named getters and setters delegate to those accessors, and clone builds a new
 * wrapper around an element copied by RSManager.
 */
package com.torvevia.rebean.wi.impl.reportspec.style.border;

import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.BorderSize;
import com.torvevia.rebean.wi.model.reportspec.BorderType;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IProperties.class)
public class LeftBorderImpl extends AbstractBorderImpl<LeftBorderImpl> implements IBorder.ILeftBorder {

  // for serialization only
  private static final long serialVersionUID = 1L;

  /**
   * These strings must stay equal to the ROMPropertyName values on the getters below; both refer
   * to the same three properties.
   */
  @Override
  protected String typeName() {
    return "border-left-style";
  }

  @Override
  protected String colorName() {
    return "border-left-color";
  }

  @Override
  protected String sizeName() {
    return "border-left-width";
  }

  //ROM MAPPING
  @ROMPropertyName("border-left-style")
  public BorderType getLeftBorderStyle() {
    return getBorderType();
  }

  public void setLeftBorderStyle(BorderType borderType) {
    setBordertype(borderType);
  }

  @ROMPropertyName("border-left-color")
  public RGBColor getLeftBorderColor() {
    return getColor();
  }

  public void setLeftBorderColor(RGBColor color) {
    setColor(color);
  }

  @ROMPropertyName("border-left-width")
  @OverrideType(BorderSize.class)
  public BorderSize getLeftBorderSize() {
    // Delegates to getSize, which maps 50, 100 and 150 to THIN, MEDIUM and THICK and anything else
    // to NONE.
    return getSize();
  }

  public void setLeftBorderSize(BorderSize size) {
    setSize(size);
  }
  
  @Override
  public LeftBorderImpl clone() {
    // RSManager.clone takes an IDesignElement, so the wrapped IProperties must also be one; the
    // copy is cast back to IProperties.
    IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
    // Returns a fresh LeftBorderImpl around the copy, so this wrapper is not reused.
    return RSManager.getSimpleWrapper(LeftBorderImpl.class, copy);
  }
}
