package com.torvevia.rebean.wi.impl.model.viewing.tdc;

import com.torvevia.rebean.wi.model.viewing.tdc.INumericTrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;

/** Option relative au suivi des données qui portent sur des données numériques. */
public class NumericTrackDataOption extends TrackDataOption implements INumericTrackDataOption
{
	private static final long serialVersionUID = 1L;

	/**
	 * The threshold is kept separately from the flag, so applyThreshold(false) leaves the value in
	 * place and re-enabling it restores the same threshold.
	 */
	private double			threshold;
	private boolean			applyThreshold;

	/**
	 * Constructeur.
	 * 
	 * @param aType type de l'option.
	 * @param isActive true pour activer la fonctionnalité.
	 * @param applyThresdhold true pour appliquer le seuil.
	 * @param threshold Le seuil appliqué à l'option.
	 */
	public NumericTrackDataOption(TrackDataOptionType aType, boolean isActive, boolean applyThresdhold, double threshold)
	{
		// The superclass gives the option its own default TDCStyle; this class only adds the
		// threshold pair.
		super(aType, isActive);
		// No range check: any double, including negative values or NaN, is stored as given.
		this.threshold = threshold;
		this.applyThreshold = applyThresdhold;
	}

	/**
	 * Retourne le seuil appliqu&eacute; &agrave; l'option.
	 * 
	 * @return double.
	 */
	public double getThreshold()
	{
		return this.threshold;
	}

	/**
	 * Indique si le seuil est actif ou non.
	 * 
	 * @return boolean true si le seuil est actif
	 */
	public boolean isThresholdApplied()
	{
		return this.applyThreshold;
	}

	/**
	 * Active ou d&eacute;sactive l'application du seuil.
	 * 
	 * @param apply boolean.
	 * 
	 */
	public void applyThreshold(boolean apply)
	{
		this.applyThreshold = apply;
	}

	/**
	 * Modifie le seuil appliqu&eacute; &agrave; l'option.
	 * 
	 * @param threshold double.
	 * 
	 */
	public void setThreshold(double threshold)
	{
		this.threshold = threshold;
	}

}
