/*
 * Declares how to read, apply and remove the filter node of a report element container, with no
 * context argument.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;

public interface IFilterService extends IRebeanService
{

  IFilterNode getFilter(IRSReportElementContainer container);

  void applyFilter(IRSReportElementContainer container,
      IFilterNode filter);

  void removeFilter(IRSReportElementContainer container);
  
}
