package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * Adds a String ID to a report map node and declares no members of its own.
 */
public interface IReportNode extends IReportMapNode, Identifiable<String> {
	// Everything is abstracted inside its parent.
}
