/*
 * Document-level tracked-data state: an active flag, a reference update mode, a reference date
 * with its preformatted text, per-report states and a list of options. getMode hides the stored
 * mode while the state is inactive. setTrackDataDisplayFormat only restyles options already in the
 * list, so it must be called after setTrackDataOptions.
 */
package com.torvevia.rebean.wi.impl.model.viewing.tdc;

import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Etat du suivi des données appliqué au document. */
public class TrackDataState implements ITrackDataState, Serializable
{
	private boolean									isActive;

	private ReferenceUpdateMode						mode;
	private List<IReportTrackDataState>				reportsTDCStates;
	private List<ITrackDataOption>					trackDataOptions;
	private Date									refDate;
	private String									formattedRefDate;

	/** {@inheritDoc} */
	public final List<IReportTrackDataState> getReportsState()
	{
		// Returns an empty list until setReportsState has been called, and otherwise a read-only
		// view of the list the setter stored without wrapping.
		if (null == reportsTDCStates)
		{
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(reportsTDCStates);
	}

	/** {@inheritDoc} */
	public final boolean isActive()
	{
		return this.isActive;
	}

	/** {@inheritDoc} */
	public final String getFormattedReferenceDate()
	{
		return this.formattedRefDate;
	}

	/** {@inheritDoc} */
	public final Date getReferenceDate()
	{
		return this.refDate;
	}

	/** {@inheritDoc} */
	public final List<ITrackDataOption> getTrackDataOptions()
	{
		// Null until setTrackDataOptions is called; after that, the read-only view built by the
		// setter.
		return this.trackDataOptions;
	}

	/** {@inheritDoc} */
	public final ReferenceUpdateMode getMode()
	{
		// The stored mode is kept but masked: after setMode(m) and setActive(false) this returns
		// DISABLED, and setActive(true) makes it return m again.
		if (this.isActive)
		{
			return this.mode;
		}
		else
		{
			return ReferenceUpdateMode.DISABLED;
		}
	}

	/** {@inheritDoc} */
	public void setActive(boolean isActive)
	{
		this.isActive = isActive;
	}

	/** {@inheritDoc} */
	public void setMode(final ReferenceUpdateMode mode)
	{
		this.mode = mode;
	}

	/** {@inheritDoc} */
	public void setFormattedReferenceDate(final String formattedRefDate)
	{
		this.formattedRefDate = formattedRefDate;
	}

	/** {@inheritDoc} */
	public void setReferenceDate(final Date refDate)
	{
		this.refDate = refDate;
	}

	/** {@inheritDoc} */
	public void setReportsState(final List<IReportTrackDataState> reportsTDCStates)
	{
		Check.isNotNull(reportsTDCStates, "reportsTDCStates");
		this.reportsTDCStates = reportsTDCStates;
	}

	/** {@inheritDoc} */
	public void setTrackDataOptions(final List<ITrackDataOption> tdcOptions)
	{
		Check.isNotNull(tdcOptions, "tdcOptions");

		// Wrapped in a read-only view, so callers of the getter cannot add or remove options.
		this.trackDataOptions = Collections.unmodifiableList(tdcOptions);
	}

	public void setTrackDataDisplayFormat(final Map<TrackDataOptionType, ITDCStyle> tdcDisplayFormats)
	{
		Check.isNotNull(tdcDisplayFormats, "tdcDisplayFormats");

		// Each enum type is looked up in the option list, and types with no option are skipped. An
		// option whose type has no key in the map gets a null style.
		for (TrackDataOptionType ot : TrackDataOptionType.values())
		{
			ITrackDataOption tdcOption = getTrackDataOption(ot);
			if (null != tdcOption)
			{
			    // The check comes before the cast, which is needed to reach
			    // TrackDataOption.setStyle.
			    Check.isInstanceOf(tdcOption, TrackDataOption.class, "tdcOption");
				TrackDataOption tdco = (TrackDataOption) tdcOption;
				tdco.setStyle(tdcDisplayFormats.get(ot));
			}
		}
	}

	/**
	 * Linear search by enum identity that returns the first option of the given type, or null when
	 * the list is unset or holds none of that type.
	 */
	private ITrackDataOption getTrackDataOption(final TrackDataOptionType type)
	{
		if (null != this.trackDataOptions)
		{
			for (ITrackDataOption tdcO : this.trackDataOptions)
			{
				if (tdcO.getType() == type)
				{
					return tdcO;
				}
			}
		}
		return null;
	}
}
