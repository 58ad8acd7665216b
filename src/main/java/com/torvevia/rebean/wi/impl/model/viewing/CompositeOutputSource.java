package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.IReportEngineCompositeOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;

/**
 * This class represents a composition of several output sources into a single
 * output source object. Consecutive IDs are not merged into a range.
 */
final class CompositeOutputSource implements IReportEngineCompositeOutputSource
{
	/**
	 * Contains the list of sources being aggregated together.
	 */
	ArrayList<IReportEngineOutputSource> sources = new ArrayList<IReportEngineOutputSource>();

	/**
	 * Builds a new composite output source object from a single output source.
	 * 
	 * @param source The first source on the object.
	 */
	public CompositeOutputSource(final IReportEngineOutputSource source)
	{
		// Creating a composite always adds one source, which keeps getPageRange's non-empty
		// assertion true.
		addSource(source);
	}

	/**
	 * Adds an output source to this composite.
	 * 
	 * @param source The source to add; must not be {@code null}.
	 */
	public void addSource(final IReportEngineOutputSource source)
	{
		Check.isNotNull(source, "source");
		final IReportEngineOutputSource currentSource = source;

		// Output order follows the order of addition, and duplicates are kept.
		sources.add(currentSource);
	}

	/**
	 * Returns the list of page number found on this output source.
	 * 
	 * @return The list of one or several, semicolon-separated page ranges.
	 */
	public String getPageRange()
	{
		assert sources != null;
		assert sources.size() > 0;

		final StringBuilder sb = new StringBuilder();
		// Joins the ranges with ';'. For example, "R1:1-2" followed by "all" gives "R1:1-2;all".
		for (int i = 0; i < sources.size(); ++i)
		{
			if (i > 0)
				sb.append(';');
			sb.append(sources.get(i).getPageRange());
		}
		return sb.toString();
	}
}
