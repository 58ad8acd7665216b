package com.jalrolor.reports.commands;

/**
 * A simple class to hold the name, count and alternate name of a linked report.
 */
public class ReportLink
{
	/**
	 * The name of the linked report.
	 */
	private String name;
	/**
	 * The number of times the linked report has been counted.
	 */
	private int count = 0;
	/**
	 * Alternate name of the linked report.
	 */
	private String alternateName;

	/**
	 * Constructor.
	 */
	public ReportLink(String name)
	{
		// Here alternateName stays null and count starts at 0.
		this.name = name;
	}

	/**
	 * Constructor.
	 */
	public ReportLink(String name, String alternateName, int count)
	{
		this.name = name;
		this.alternateName = alternateName;
		this.count = count;
	}

	/**
	 * Set the alternate name. Null values are ignored.
	 */
	public void setAlternateName(String alternateName)
	{
		if (alternateName != null)
		{
			this.alternateName = alternateName;
		}
	}

	/**
	 * Increment the count.
	 */
	public void incrementCount()
	{
		// There is no upper bound; after Integer.MAX_VALUE the count wraps to a negative value.
		count++;
	}

	/**
	 * Accessor for link name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Accessor for the alternate name.
	 */
	public String getAlternateName()
	{
		return alternateName;
	}

	/**
	 * Accessor for the count.
	 */
	public int getCount()
	{
		return count;
	}

}
