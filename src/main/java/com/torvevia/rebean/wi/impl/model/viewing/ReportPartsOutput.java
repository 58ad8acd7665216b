package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.exception.InvalidReportPartReferenceException;
import com.torvevia.rebean.wi.impl.xml.parser.Output;
import com.torvevia.rebean.wi.impl.xml.parser.PartOutput;
import com.torvevia.rebean.wi.model.viewing.IReportPart;
import com.torvevia.rebean.wi.model.viewing.IReportPartsOutput;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Default implementation of {@link IReportPartsOutput}.
 */
public class ReportPartsOutput implements IReportPartsOutput
{
	// the blob id, a non empty property
	private final String blobID;

	// list of report parts requested
	private List<IReportPart> reportPartList;

	/**
	 * Constructor.
	 * 
	 * @param blobID
	 *            cannot be null or empty
	 * @throws IllegalArgumentException
	 *             if {@code blobID} is null or empty
	 */
	public ReportPartsOutput(String blobID)
	{
		// The blob ID must be non-null and non-empty.
		Check.isNotEmpty(blobID, "blobID");
		// initialize the reportsPartsOutput
		this.reportPartList = new ArrayList<IReportPart>(1);
		this.blobID = blobID;
	}

	/**
	 * @return the Blob Identifier
	 */
	public final String getBlobID()
	{
		return this.blobID;
	}

	/**
	 * @return If this method is run before
	 *         {@link #setReportParts(List)} then an empty
	 *         collection is returned.
	 */
	public List<IReportPart> getReportPart()
	{
		// return the unmodifiable list of the reportPartsOutput
		return Collections.unmodifiableList(this.reportPartList);
	}

	/**
	 * 
	 * Creates a {@link ReportPart} for each given output and adds it to the
	 * list of report parts.
	 * 
	 * @param partOutputs
	 *            a list containing {@link Output}, cannot be empty
	 * @throws InvalidReportPartReferenceException
	 *             if an output is empty
	 */
	public void setReportParts(List<Output> partOutputs)
	{

		// partOutputs must not be null. That it is non-empty is only asserted. Parts are appended
		// to those already held, so a second call adds to the list rather than replacing it.
		Iterator<Output> itOutput = partOutputs.iterator();
		assert itOutput.hasNext();

		ReportPart reportPart;
		// iterating the list of output
		while (itOutput.hasNext())
		{
			Output output = itOutput.next();
			// Validity is only checked when assertions are enabled.
			assert output.isValid();
			if (output.isEmpty())
			{
				// An empty output aborts the call, but parts built from earlier outputs in the
				// same call stay in the list.
				throw ExceptionBuilder.make(InvalidReportPartReferenceException.class);
			}

			// create the new ReportParts object and add to the reportsPartsList
			assert (output instanceof PartOutput);
			// Each output must be a PartOutput. With assertions off, any other type fails here
			// with ClassCastException.
			reportPart = new ReportPart((PartOutput) output);
			this.reportPartList.add(reportPart);

		}

	}

}
