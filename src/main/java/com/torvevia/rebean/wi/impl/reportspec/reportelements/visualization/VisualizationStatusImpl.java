/*
 * Holds the results of a visualization status check as plain state filled in by setters: one
 * overall status, a status per feed keyed by feed ID, and the feed whose measure names act as a
 * dimension. The interface getters return those values as last set.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationStatus;

import java.util.List;
import java.util.Map;

public class VisualizationStatusImpl implements IVisualizationStatus
{

   private Map<String, Status> feedsStatus;
   private Status vizStatus = null;
   private RSFeed feedWithMeasureAsDimension = null;
   
   @Override
   public Status getFeedStatus(IFeed feed)
   {
      // Looks up the status by feed.getID(), so setFeedsStatus must have been called first with a
      // map keyed by feed IDs. A feed that is absent from the map gives null.
      return feedsStatus.get(feed.getID());
   }

   @Override
   public List<IFormulaExpression> getUnusedExpressions()
   {
      return null;
   }

   @Override
   public Status getVisualizationStatus()
   {
      return vizStatus;
   }

   @Override
   public IFeed getFeedWithMeasureNamesAsDimension()
   {
     return this.feedWithMeasureAsDimension;
   }
   
   public void setVisualizationStatus(Status visualizationStatus)
   {
      vizStatus = visualizationStatus;
   }

   public void setFeedsStatus(Map<String, Status> feedsStatus)
   {
      this.feedsStatus = feedsStatus;
   }

   public void setFeedWithMeasureAsDimension(RSFeed feed)
   {
      this.feedWithMeasureAsDimension = feed;
   }
}
