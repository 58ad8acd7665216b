/*
 * Validates a document session at submit time and only reports problems. It revalidates when the
 * session asks for it, logs each error at DEBUG, and neither changes the model nor throws on fatal
 * errors. validate always returns true, whereas RSLoadValidationHandler removes invalid formulas
 * and fails on fatal ones.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.ValidationError;
import com.torvevia.rebean.wi.internal.rom.ValidationLevel;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.util.List;

public class RSSubmitValidationHandler implements RSValidationHandler{

	/**
	 * Single shared instance; the class has no instance fields.
	 */
	private static final RSSubmitValidationHandler instance = new RSSubmitValidationHandler();
	private static final ILogger LOGGER = LoggerFactory.getLogger(RSSubmitValidationHandler.class);

	public static RSSubmitValidationHandler getInstance() {
		return instance;
	}

	@Override
	@SuppressWarnings("static-access")
	public boolean validate(IDocumentSession session) {
		if (session.needValidation()) {
			session.validate();
		}
		if (session.getValidationLevel() != ValidationLevel.OK) {
			List<ValidationError> errors = session.getValidationErrorList();
			// Logging is skipped entirely when DEBUG is off or the list is null.
			if (errors != null && LOGGER.isEnabled(Level.DEBUG)) {
				for (ValidationError error : errors) {
					LOGGER.log(Level.DEBUG, error.getErrorLevel() + ": " + error.getMessage());
				}
			}
		}
		return true;
	}

}
