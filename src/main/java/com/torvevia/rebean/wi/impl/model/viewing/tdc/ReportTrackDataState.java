package com.torvevia.rebean.wi.impl.model.viewing.tdc;

import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

/** Etat du suivi des données appliqué au niveau d'un rapport. */
public class ReportTrackDataState implements IReportTrackDataState, Serializable
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * The id stays null until setID is called; setID rejects null, so once set it cannot be
	 * cleared.
	 */
	private String				id;
	private boolean				isActive;

	/** {@inheritDoc} */
	public final String getID()
	{
		return this.id;
	}

	/**
	 * {@inheritDoc}
	 * Indique si le suivi des donn&eacute;es est actif.
	 */
	public final boolean isActive()
	{
		return this.isActive;
	}

	/** {@inheritDoc} */
	public void setID(final String id)
	{
		Check.isNotNull(id, "id");
		this.id = id;
	}

	/** {@inheritDoc} */
	public void setActive(final boolean isActive)
	{
		this.isActive = isActive;
	}

}
