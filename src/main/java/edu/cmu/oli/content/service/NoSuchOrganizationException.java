package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when a organization is requested
 * that is not part of the Content Service.
 */
public final class NoSuchOrganizationException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public NoSuchOrganizationException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new NoSuchOrganizationException with the specified detail
	 * message.
	 */
	public NoSuchOrganizationException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new NoSuchOrganizationException with the specified detail
	 * message and the cause.
	 */
	public NoSuchOrganizationException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new NoSuchOrganizationException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public NoSuchOrganizationException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
