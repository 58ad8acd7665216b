package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.impl.xml.parser.PartOutput;
import com.torvevia.rebean.wi.model.viewing.IReportPart;
import com.torvevia.sdk.core.contract.Check;

/**
 * Default implementation of {@link IReportPart}.
 */
public class ReportPart implements IReportPart
{

	private final String permanentReference;
	private final String temporaryReference;
	private final String reportID;

	/**
	 * 
	 * Constructor - The ReportParts() can be created using the output of XML
	 * 
	 * @param reportPartOutput
	 *            The xml should be transformed to the DTO
	 *            {@link PartOutput}
	 */

	public ReportPart(PartOutput reportPartOutput)
	{
		// A null output is rejected. The three values are read once here, and the getters return
		// what was stored.
		Check.isNotNull(reportPartOutput, "reportPartOutput");
		// construct the object with the values
		this.reportID = reportPartOutput.getReportID();
		// The output's plain reference becomes the temporary reference, kept apart from the
		// permanent one.
		this.temporaryReference = reportPartOutput.getReference();
		this.permanentReference = reportPartOutput.getPermanentReference();
	}

	public final String getPermanentReference()
	{
		return permanentReference;
	}

	public final String getReportID()
	{
		return reportID;
	}

	public final String getTemporaryReference()
	{
		return temporaryReference;
	}
}
