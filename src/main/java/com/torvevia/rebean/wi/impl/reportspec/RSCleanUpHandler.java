/*
 * Gathers, during a visit, every wob whose local enable property is FALSE, and removes those wobs
 * from their containers only when cleanUp runs, so container lists aren't changed mid-traversal.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IWob;

import java.util.ArrayList;
import java.util.List;

public final class RSCleanUpHandler extends BasicVisitorHandler
{
  private List<IWob> dirtywobs = new ArrayList<IWob>();

  public RSCleanUpHandler()
  {
  }

  public void handle(IWob wob)
  {
    if (!wob.hasPropertyByName("enable"))
      return;
    
    if ((Boolean) wob.getLocalPropertyByName("enable").getValue() == Boolean.FALSE)
    {
      // mark for deletion
      dirtywobs.add(wob);
    }
  }

  public void cleanUp()
  {
    for (IWob wob : dirtywobs)
      wob.getContainer().getElements().remove(wob);
    // Clearing the list lets the handler be reused for another visit.
    dirtywobs.clear();
  }
}
