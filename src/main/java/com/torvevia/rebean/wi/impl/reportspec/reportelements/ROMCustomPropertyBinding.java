/*
 * Binds a property, by its ID, to the entry of the same name in a ROM property container, and
 * reports its type as String. Reads return that entry's value, or null when the entry is missing.
 * Writing null removes the entry instead of storing a null.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.internal.model.props.AbstractPropertyBinding;
import com.torvevia.rebean.wi.internal.rom.IProperties;

public class ROMCustomPropertyBinding extends AbstractPropertyBinding
{
  final IProperties romObject;

  public ROMCustomPropertyBinding(IProperty property, IProperties romPropertyContainer)
  {
    super(property);
    romObject = romPropertyContainer;
  }

  public Class<?> getType()
  {
    return String.class;
  }

  public Object getValue()
  {
    // A missing entry yields null here, not the empty-string default.
    if (romObject.getPropertyByName(getID()) != null)
    {
      return romObject.getPropertyByName(getID()).getValue();
    }
    return null;
  }

  @Override
  public boolean isReadOnly()
  {
    return false;
  }

  /**
   * Left empty: values live only in the container, so there is no local value to reset.
   */
  public void resetLocalValue()
  {
  }

  @Override
  public Object getDefaultValue()
  {
    return "";
  }

  public void setValue(Object value)
  {
    if (value != null)
    {
      romObject.setPropertyByName(getID(), value);
    }
    else
    {
      romObject.removePropertyByName(getID());
    }
  }

}
