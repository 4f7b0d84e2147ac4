package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when there is a Resource
 * already in the Content Service that matches the Resource we
 * are currently trying to insert.
 */
public final class DuplicateResourceException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public DuplicateResourceException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new DuplicateResourceException with the specified detail
	 * message.
	 */
	public DuplicateResourceException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new DuplicateResourceException with the specified detail
	 * message and the cause.
	 */
	public DuplicateResourceException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new DuplicateResourceException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public DuplicateResourceException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
