package com.torvevia.rebean.wi;

/**
 * Thrown when a server or lower layer causes an error.
 * 
 */
public class ServerException extends REException
{
   /**
	 * Extension of REException for server exceptions.
	 * @param component the component which throw the exception.
	 * @param errorId the error id.
	 * @param category the category of error.
	 * @param message the message describing the exception.
	 * @param callStack the full error code.
	 * @param cause the Throwable that caused this exception.
	 */
	public ServerException(String component, int errorId, String category, String message, String callStack, Throwable cause)
	{
		// The message fills both the locale-message and message-key arguments. Component and
		// category are kept only in this class.
		super(message, message, errorId, callStack, cause);
		_component = component;
		_errorType = category;
	}

	/**
	 * Extension of REException for server exceptions which carry additional information about the nature of the error.
	 * @param component the component which throw the exception.
	 * @param errorId the error id.
	 * @param category the category of error.
	 * @param message the message describing the exception.
	 * @param callStack the full error code.
	 */
	public ServerException(String component, int errorId, String category, String message, String callStack)
	{
		// Same as the constructor above, but without a cause.
		super(message, message, errorId, callStack);
		_component = component;
		_errorType = category;
	}

	/**
	 * Server exception without component or category information.
	 * @param localeMessage the message.
	 * @param messageKey the localized message.
	 * @param error the error id.
	 * @param cause the full error code.
	 */
	public ServerException(String localeMessage, String messageKey, int error, String cause)
	{
		// The fourth argument is a String that takes the callStack position. Component and
		// category stay null.
		super(localeMessage, messageKey, error, cause);
		_component = null;
		_errorType = null;
	}

	/**
	 * Returns the component indicating where the exception was thrown.
	 * @return the component where the exception was thrown.
	 */
	public String getComponent()
	{
		// Null when the exception was built with the four-argument constructor.
		return _component;
	}

	/**
	 * Returns the category of the exception.
	 * @return the category of the exception.
	 */
	public String getErrorType()
	{
		// Null when the exception was built with the four-argument constructor.
		return _errorType;
	}

	private final String _component;
	private final String _errorType;
}
