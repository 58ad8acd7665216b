package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.rebean.internal.model.props.PropertyBindingByMethod;
import com.torvevia.rebean.internal.model.props.parameter.ColorParameterImpl;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.Unit;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Property binding of Report Spec model to ROM layer.
 * 
 */
public class ROMPropertyBinding extends PropertyBindingByMethod
{
  /**
   * Constructor.
   * 
   * @param property property
   */
  public ROMPropertyBinding(IProperty property)
  {
    super(property);    
  }
  
  /**
   * When the getter carries a ROM name, the default comes from the ROM property definition. Unit
   * defaults are returned as their metric value rather than as a Unit.
   */
  @Override
  public Object getDefaultValue()
  {
    String romName = getROMName();
    if (romName != null)
    {
      IPropertyDef def = getROMProperties().findPropertyDefinition(romName);
      Object value = def.getDefaultValue();
      if(value instanceof Unit)
      {
        return ((Unit)value).getMetricValue();
      }
      
      return value;
    }
    else
    {
      return super.getDefaultValue();
    }
  }

  /**
   * An existing ROM property value decides this and isReadOnly. Without one, the base binding
   * answers.
   */
  @Override
  public boolean isLocal()
  {
    IPropertyValue    value = getPropertyValue();
    if (value != null)
      return value.isLocal();
    else
      return  super.isLocal();
  }

  @Override
  public boolean isReadOnly()
  {
    IPropertyValue    value = getPropertyValue();
    if (value != null)
      return value.isReadOnly();
    return  super.isReadOnly();
  }

  /**
   * Return the ROM property value bound to this property.
   * 
   * @return the ROM property value, or null if the getter has no ROM name
   */
  IPropertyValue getPropertyValue()
  {
    String    romName = getROMName();
    if (romName != null)
      return getROMProperties().getPropertyByName(romName);
    return null;
  }

  /**
   * Return the ROM properties of the wrapped target of the property binding.
   * 
   * @return the ROM properties of the target
   */
  IProperties getROMProperties()
  {
    // Works only when the target is an AbstractROMPropertiesWrapper, whose wrapped object is cast
    // to IProperties. Any other target throws AssertException.
    Object    target = getTarget();
    if (target instanceof AbstractROMPropertiesWrapper<?, ?>)
    {
      return (IProperties)((AbstractROMPropertiesWrapper<?, ?>)target).getWrapped();
    }
    throw ExceptionBuilder.make(AssertException.class);
  }

  /**
   * Return the ROM name bound to the property through its getter.
   * 
   * @return the ROM name bound to the property
   */
  String getROMName()
  {
    // Needs the annotation's RUNTIME retention. Getters without it return null, which sends every
    // method here to the superclass behaviour.
    ROMPropertyName romName = this.getReadMethod().getAnnotation(ROMPropertyName.class);
    if (romName != null)
      return romName.value();
    return null;
  }

  /**
   * Reset property to its default value.
   * Removes the ROM property matching the property definition.
   */
  @Override
  public void resetLocalValue()
  {
    // Removing the ROM property makes later reads fall back to the definition's default.
    String    romName = getROMName();
    if (romName != null)
    {
      IPropertyDef    def = getROMProperties().findPropertyDefinition(romName);
      getROMProperties().removeProperty(def);
    }
    else
    {
      super.resetLocalValue();
    }
  }

  /**
   * Return all possible values of a choice property.
   * Default implementation return choices of property definition.
   * 
   * @return the choices
   */
  @Override
  public List<?> getChoices()
  {
    String    romName = getROMName();
    if (romName != null)
    {
      IPropertyDef    def = getROMProperties().findPropertyDefinition(romName);  
      // Returns a new list, which is empty when the definition has no choices. Changing it leaves
      // the definition untouched.
      List<Object> l = new ArrayList<Object>();
      Collection<?> choices = def.getChoices();
      if (choices != null)
        l.addAll(choices);
      return l;
    }
    else
    {
      return super.getChoices();
    }
  }

  /**
   * Return the parameter of the property.
   * Returns a color parameter for RGBColor properties, null otherwise.
   */
  @Override
  public IParameter getParameters()
  {
    // Ignores the ROM name: only RGBColor-typed properties get a colour parameter.
    if (getType().equals(RGBColor.class))
    {
      List<Class<?>> arr = new ArrayList<Class<?>>(1);
      arr.add(RGBColor.class);
      return new ColorParameterImpl(arr);
    }
    return null;
  }
  
  /**
   * Tells if the property value is a CSS value or a default value in the ROM.
   * 
   * @return true if the ROM value is a CSS or default value, false otherwise.
   */
  @Override
  public boolean isDefault()
  {
    // A value supplied by CSS counts as default, not only a ROM default.
    IPropertyValue        value = getPropertyValue();
    if (value != null)
    {
      return value.isCss() || value.isDefault();
    }
    return super.isDefault();
  }
}
