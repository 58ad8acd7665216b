/*
 * Contract for handlers that validate an IDocumentSession and return a boolean result.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;

public interface RSValidationHandler {

	/*
	 * Performs the validation
	 */
	public boolean validate(IDocumentSession session);

}
