package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;

/**
 * This resolver is used to add dropped style into styledictionary
 */
public class StyleDictAddResolver extends RSErrorResolver
{
  /**
   * Adds the style referenced by the element's "style" property to the document's style dictionary
   * when it is missing. Parent styles are added too. Nothing happens when the document has no
   * dictionary or the property holds no style reference.
   */
  public void handle(IReportElement element)
  {
    // get the style dictionary
    IStyleDict dict = element.getSession().getDocument().getStyleDictionary();
    if (dict == null)
    {
      return;
    }
    Object propValue =
        element.getPropertyByName("style").getValue();
    if (propValue instanceof IReferenceValue)
    {
      IReferenceValue refValue = (IReferenceValue) propValue;
      IDesignElement dropped = refValue.getDesignElement();
      if (dropped instanceof IStyle && !dict.getStyles().contains(dropped))
      {
        // add style
        addMissingStyle(dict, (IStyle) dropped);
      }
    }
  }

  /**
   * Ancestors are added before the style itself, so the dictionary never holds a style whose
   * parent-style is absent. The recursion stops at the first parent already in the dictionary.
   */
  private void addMissingStyle(IStyleDict dict, IStyle style)
  {
    // add all its parents
    Object propValue =
        style.getPropertyByName("parent-style").getValue();
    if (propValue instanceof IReferenceValue)
    {
      IReferenceValue refValue = (IReferenceValue) propValue;
      IDesignElement dropped = refValue.getDesignElement();
      if (dropped instanceof IStyle && !dict.getStyles().contains(dropped))
      {
        // add style
        addMissingStyle(dict, (IStyle) dropped);
      }
    }
    // add the style
    dict.getStyles().add(style);
  }

  /**
   * Do nothing
   * 
   * @see com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver#throwExceptions()
   */
  @Override
  public void throwExceptions()
  {
    // don't throw exceptions. Just fix errors silently
  }
}
