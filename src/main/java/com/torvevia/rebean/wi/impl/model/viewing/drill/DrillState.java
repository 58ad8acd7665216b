/*
 * Maps report IDs to their drill states. The map starts null and must be supplied through
 * setReportsDrillState before updateReportsDrillState is called; getReportsDrillState gives
 * readers a read-only view, or an empty map while none is set.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class DrillState implements IDrillState, Serializable
{
	private static final long serialVersionUID = 1L;

	private Map<String, IReportDrillState> reportsDrillState;
	
	/**
	 * Constructor
	 */
	public  DrillState()
	{

	}

	public Map<String, IReportDrillState> getReportsDrillState()
	{
		if(reportsDrillState == null)
		{
			return Collections.emptyMap();
		}
		else
		{
			return Collections.unmodifiableMap(reportsDrillState);
		}
	}
	
	public Map<String, IReportDrillState> getInternalReportsDrillState()
	{
		// Returns the stored map itself, which may be null, so changes made through it affect this
		// state.
		return reportsDrillState;
	}
	
	public void setReportsDrillState(Map<String, IReportDrillState> reportsDrillState)
	{
		this.reportsDrillState = reportsDrillState;
	}

	public void updateReportsDrillState(String reportID, IReportDrillState newReportDrillState) 
	{
		Check.isNotEmpty(reportID, "reportID");
		Check.isNotNull(newReportDrillState, "newReportDrillState");

		assert  null != this.reportsDrillState;
		// An existing entry for the report is removed first, then the new state is put in its
		// place.
		if (null != this.reportsDrillState.get(reportID))
		{
			this.reportsDrillState.remove(reportID);
		}
		this.reportsDrillState.put(reportID, newReportDrillState);
	}
	
}
