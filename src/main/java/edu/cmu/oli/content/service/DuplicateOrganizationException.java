package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when there is an organization
 * already in the Content Service that matches the organization
 * we are currently trying to insert.
 */
public final class DuplicateOrganizationException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public DuplicateOrganizationException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new DuplicateOrganizationException with the specified detail
	 * message.
	 */
	public DuplicateOrganizationException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new DuplicateOrganizationException with the specified detail
	 * message and the cause.
	 */
	public DuplicateOrganizationException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new DuplicateOrganizationException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public DuplicateOrganizationException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
