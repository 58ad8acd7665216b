package com.torvevia.rebean.wi;

/**
 * An interface for getting information on whether tracking is active and manipulating the way to view the changes.
 */
public interface TrackDataInfo
{
	/**
	 * Gets a value indicating if data tracking is active (true) or not (false).
	 * @return {@code true} if data tracking is active, otherwise {@code false}.
	 */
	boolean isActive();

	/**
	 * Sets whether the changes are shown.
	 * @param cellByCell the display flag.
	 */
	public void showChanges(boolean cellByCell);
}
