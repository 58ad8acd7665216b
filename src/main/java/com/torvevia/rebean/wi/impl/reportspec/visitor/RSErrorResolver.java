package com.torvevia.rebean.wi.impl.reportspec.visitor;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;

/**
 * Like {@link BasicVisitorHandler} with the addition of a method that throws the errors found while visiting.
 */
public abstract class RSErrorResolver extends BasicVisitorHandler
{
  /**
   * If the handler found errors during the visit this method should throw them.
   */
  public abstract void throwExceptions();
}
