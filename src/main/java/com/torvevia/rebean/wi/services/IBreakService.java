package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;

/**
 * Interface for service manipulating breaks & subtotals
 * <p>
 * Smart breaks are automatically adjusted when axis content changes. This can lead to smart
 * breaks being automatically created or removed by the engine.
 * <p>
 * Smart subtotals are automatically removed as they may become invalid if an axis content is
 * reduced to a list.
 * 
 */
public interface IBreakService extends IRebeanService
{

  /**
   * Removes a single break; smart breaks can still be created again by the engine when the axis
   * content changes.
   */
  void removeBreak(IAxisBreak axisBreak);
}
