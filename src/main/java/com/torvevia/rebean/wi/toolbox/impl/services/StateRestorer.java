package com.torvevia.rebean.wi.toolbox.impl.services;

/**
 * Restores a previously saved state.
 */
interface StateRestorer
{
	/**
	 * Called to put back the state the implementation saved earlier.
	 */
	void restoreState();
}
