package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when an attempt is made to
 * update a package or organization with another one that has
 * the same name but different version.
 */
public final class IncompatibleUpdateException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public IncompatibleUpdateException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new IncompatibleUpdateException with the specified detail
	 * message.
	 */
	public IncompatibleUpdateException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new IncompatibleUpdateException with the specified detail
	 * message and the cause.
	 */
	public IncompatibleUpdateException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new IncompatibleUpdateException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public IncompatibleUpdateException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
