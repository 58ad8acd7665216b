package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Identifiable;

/** Pagination mode behaviour is summarized in the table below.
 *
 * Mode/Format PDF XLS XML CSV-RO TXT
 * LISTING ignored ignored ignored supported supported
 * QUICK ignored ignored ignored not supported supported
 * PAGE supported supported supported not supported not supported
 *
 */

public enum ReportEnginePaginationMode implements Identifiable<Integer> {

	/** Using pagination mode on specified pages */
	PAGE(1), 
	
	/** Using pagination mode on the whole report */
	QUICK_DISPLAY(2),
	
	/** Using pagination mode on the whole document */
	LISTING(0);

	private final int theValue;
	
	private ReportEnginePaginationMode(final int value) {
		theValue = value;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.sdk.core.model.Identifiable#getID()
	 */
	public Integer getID() {
		// Returns the stored code, not the declaration position. LISTING is 0 even though it is
		// declared last, and PAGE is 1 even though its ordinal is 0.
		return theValue;
	}
}
