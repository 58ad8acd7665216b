/*
 * Builds report-engine output sources, each of which describes a region of a report as a
 * page-range string, and a composite source that groups several of them. Each factory method
 * passes its arguments unchanged to one concrete source class, and that class's constructor
 * validates them. The factory itself holds no state, so one instance can serve any number of
 * calls.
 */
package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.IReportEngineCompositeOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.sdk.core.contract.Check;

/**
 * {@link IReportEngineOutputSourceFactory} default implementation.
 */
public class ReportEngineOutputSourceFactory implements IReportEngineOutputSourceFactory
{
	public IReportEngineCompositeOutputSource createCompositeOutputSource(IReportEngineOutputSource... sources)
	{
		Check.isNotNull(sources, "sources");
		// An empty varargs call is rejected here, so the sources[0] read below always finds an
		// element.
		Check.isTrue(sources.length > 0, "sources");

		// The first source seeds the composite and the rest are appended in array order; for three
		// sources, sources[0] goes to the constructor and addSource is then called for sources[1]
		// and sources[2].
		CompositeOutputSource source = new CompositeOutputSource(sources[0]);

		for (int i = 1; i < sources.length; i++)
		{
			source.addSource(sources[i]);
		}
		return source;
	}

	public IReportEngineOutputSource createConsecutiveReportPagesOutputSource(String reportID, int fromIndex,
			int lastIndex)
	{
		return new ConsecutiveReportPagesOutputSource(reportID, fromIndex, lastIndex);
	}

	public IReportEngineOutputSource createDocumentOutputSource()
	{
		return new DocumentOutputSource();
	}

	public IReportEngineOutputSource createReportElementOutputSource(String reference)
	{
		return new ReportElementOutputSource(reference);
	}

	public IReportEngineOutputSource createReportElementPageOutputSource(String reference)
	{
		// Passes -1 as the page index, the same value the two-argument overload would receive for
		// it.
		return new ReportElementPageOutputSource(reference, -1);
	}

	public IReportEngineOutputSource createReportElementPageOutputSource(String reference, int pageIndex)
	{
		return new ReportElementPageOutputSource(reference, pageIndex);
	}

	public IReportEngineOutputSource createReportOutputSource(String reportID)
	{
		// The resulting range string is the report ID followed by ":all", for example "7:all".
		return new ReportOutputSource(reportID);
	}

	public IReportEngineOutputSource createReportPageOutputSource(String reportID, int pageIndex)
	{
		// The page index must be -1 or greater; -1 renders as "last", and any other index is shown
		// one-based, so index 0 gives "7:1".
		return new ReportPageOutputSource(reportID, pageIndex);
	}

	public IReportEngineOutputSource createReportPageSlotOutputSource(String reportID, int horzSlotIndex,
			int vertSlotIndex)
	{
		// Both slot indices must be -1 or greater; for example (2, -1) renders as "7:[3,last]".
		return new ReportPageSlotOutputSource(reportID, horzSlotIndex, vertSlotIndex);
	}

	public IReportEngineOutputSource createNewReportElementPageOutputSource(String parentReference, String elementID)
	{
		return new NewReportElementPageOutputSource(parentReference, elementID);
	}
}
