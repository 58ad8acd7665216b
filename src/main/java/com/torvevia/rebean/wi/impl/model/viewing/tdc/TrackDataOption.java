package com.torvevia.rebean.wi.impl.model.viewing.tdc;

import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;

import java.io.Serializable;

/** Option relative au suivi des donn&eacute;es. */
public class TrackDataOption implements ITrackDataOption, Serializable
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * The type has no setter; it is fixed at construction and is the key TrackDataState uses to
	 * find the option.
	 */
	private TrackDataOptionType	type;
	private boolean				isActive;
	private ITDCStyle			style;

	/**
	 * Constructeur.
	 * 
	 * @param aType type de l'option.
	 * @param aIsActive true si l'option est active.
	 */
	public TrackDataOption(final TrackDataOptionType aType, final boolean aIsActive)
	{
		this.type = aType;
		this.isActive = aIsActive;
		// Each option gets its own style instance. setStyle can replace it, even with null, as
		// setTrackDataDisplayFormat does for types missing from its map.
		this.style = new TDCStyle();
	}

	/** {@inheritDoc } */
	public final TrackDataOptionType getType()
	{
		return this.type;
	}

	/**
	 * {@inheritDoc }
	 * Indique si l' option est active ou non.
	 */
	public final boolean isActive()
	{
		return this.isActive;
	}

	/** {@inheritDoc } */
	public final ITDCStyle getStyle()
	{
		return this.style;
	}

	/**
	 * Active ou d&eacute;sactive l'option.
	 * 
	 * @param isActive
	 *            true si l'option est active.
	 */
	public void setActive(final boolean isActive)
	{
		this.isActive = isActive;
	}

	/**
	 * Modifie le style de l'option.
	 * 
	 * @param style
	 *            syle
	 */
	public void setStyle(final ITDCStyle style)
	{
		this.style = style;
	}

}
