/*
 * Groups output items into the document parts a caller can request through OutputOption. Each part
 * maps to a fixed list of OutputItem values; REPORT has two items and every other part has one.
 * DOCUMENT_ID belongs to no component.
 */
package com.torvevia.rebean.wi.impl.xml;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the document
 */
public enum OutputComponent
{
  DOCUMENT_PROPERTIES(Arrays.asList(OutputItem.DOCUMENT_PROPERTIES)), 
  /**
   * Requesting the report also brings the CSS mapping, so CSS_MAPPING appears both here and as its
   * own component.
   */
  REPORT(Arrays.asList(OutputItem.REPORT, OutputItem.CSS_MAPPING)), 
  OUTLINE(Arrays.asList(OutputItem.OUTLINE)), 
  DRILL_REPORTS(Arrays.asList(OutputItem.DRILL_REPORTS)),
  TDC_MODE(Arrays.asList(OutputItem.TDC_MODE)),
  TDC_EVENTS(Arrays.asList(OutputItem.TDC_EVENTS)),
  TDC_REPORTS(Arrays.asList(OutputItem.TDC_REPORTS)),
  TDC_DISPLAY_FORMAT(Arrays.asList(OutputItem.TDC_DISPLAY_CHANGE)),
  DP_TOREFRESH(Arrays.asList(OutputItem.DP_TOREFRESH)),
  CSS_MAPPING(Arrays.asList(OutputItem.CSS_MAPPING)),
  BACKUP_INFO(Arrays.asList(OutputItem.BACKUP_INFO));

  private final List<OutputItem> items;

  private OutputComponent(List<OutputItem> items)
  {
    // Wrapping the fixed-size list keeps each constant's items from being changed through
    // getItems.
    this.items = Collections.unmodifiableList(items);
  }

  /**
   * Returns the output items that make up this part of the document
   * @return List<OutputItem>
   */
  public List<OutputItem> getItems()
  {
    return items;
  }
}
