/*
 * Declares context-taking calls to count a visualization's feed distributions and to read or set
 * the current one by integer index. The original index can be read separately.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.sdk.core.context.IContext;

public interface IFeedDistributionService extends IRebeanService
{

  int getDistributionCount(IContext context,
      IRSVisualization visualization);

  int getCurrentDistribution(IContext context,
      IRSVisualization visualization);

  void setCurrentDistribution(IContext context,
      IRSVisualization visualization, int index);
  
  int getOriginalDistribution(IContext context,
      IRSVisualization visualization);

}
