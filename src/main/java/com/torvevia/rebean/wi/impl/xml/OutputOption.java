package com.torvevia.rebean.wi.impl.xml;

import com.torvevia.sdk.core.contract.Check;

/**
 * Provides options for the output to desired section
 */
public final class OutputOption
{
  private OutputComponent component;

  /**
   * Constructs class
   * 
   * @param component
   *          OutputComponent. Which section to output.
   */
  public OutputOption(OutputComponent component)
  {
    // Checked here, and there is no setter, so the component is fixed once built.
    Check.isNotNull(component, "component");
    this.component = component;
  }

  /**
   * Returns the component
   * 
   * @return OutputComponent
   */
  public OutputComponent getComponent()
  {
    return this.component;
  }
}
