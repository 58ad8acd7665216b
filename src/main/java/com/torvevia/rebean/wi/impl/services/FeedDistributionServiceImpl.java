/*
 * Reads and changes a visualization's feed rotation through the handler that the visualization
 * returns for a given context. Each method checks that the context and visualization are non-null
 * and that the visualization is an RSVisualization, then works on the handler fetched with that
 * context.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IFeedDistributionService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

public class FeedDistributionServiceImpl implements IFeedDistributionService
{

	@Override
	public int getCurrentDistribution(IContext context, IRSVisualization visualization)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		RSVisualization viz =
			Check.isInstanceOf(visualization, RSVisualization.class,
				"visualization");
		return viz.getFeedRotationHandler(context).getCurrentRotationIndex();
	}

	@Override
	public int getOriginalDistribution(IContext context, IRSVisualization visualization)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		RSVisualization viz =
			Check.isInstanceOf(visualization, RSVisualization.class,
				"visualization");

		return viz.getFeedRotationHandler(context).getOriginalFeederIndex();
	}

	@Override
	public int getDistributionCount(IContext context, IRSVisualization visualization)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		RSVisualization viz =
			Check.isInstanceOf(visualization, RSVisualization.class,
				"visualization");

		return viz.getFeedRotationHandler(context).getRotationCount();
	}

	@Override
	public void setCurrentDistribution(IContext context, IRSVisualization visualization, int index)
	{
		Check.isNotNull(context, "context");
		Check.isNotNull(visualization, "visualization");
		RSVisualization viz =
			Check.isInstanceOf(visualization, RSVisualization.class,
				"visualization");
		// The visualization is marked dirty before the handler changes, so the new rotation counts
		// as a change to it.
		viz.setDirty();
		viz.getFeedRotationHandler(context).setCurrentRotationIndex(index);
		// After the index is set, next() is called on a handler fetched again with the same
		// context; what the rotation looks like afterwards depends on next().
		viz.getFeedRotationHandler(context).next();
	}

}
