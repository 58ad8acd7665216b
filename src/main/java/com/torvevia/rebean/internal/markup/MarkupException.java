package com.torvevia.rebean.internal.markup;

/**
 * Runtime exception for markup exceptions.
 * 
 *
 */
public class MarkupException extends RuntimeException {

	/**
	 * Unchecked. All constructors are protected, so only subclasses and classes in this package
	 * can create one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of this class.
	 */
	protected MarkupException() {
	}

	/**
	 * Constructs an instance of this class with a message.
	 * 
	 * @param message
	 *            The message for the exception.
	 */
	protected MarkupException(String message) {
		super(message);
	}

	/**
	 * Constructs an instance of this class with a cause.
	 * 
	 * @param cause
	 *            The cause of this exception.
	 */
	protected MarkupException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructs an instance of this class with a message and a cause.
	 * 
	 * @param message
	 *            The message for the exception
	 * @param cause
	 *            The cause of this exception.
	 */
	protected MarkupException(String message, Throwable cause) {
		super(message, cause);
	}

}
