package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when a Resource is requested
 * that is not part of the Content Service.
 */
public final class NoSuchResourceException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public NoSuchResourceException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new NoSuchResourceException with the specified detail
	 * message.
	 */
	public NoSuchResourceException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new NoSuchResourceException with the specified detail
	 * message and the cause.
	 */
	public NoSuchResourceException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new NoSuchResourceException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public NoSuchResourceException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
