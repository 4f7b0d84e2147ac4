package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when a package is requested
 * that is not part of the Content Service.
 */
public final class NoSuchPackageException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public NoSuchPackageException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new NoSuchPackageException with the specified detail
	 * message.
	 */
	public NoSuchPackageException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new NoSuchPackageException with the specified detail
	 * message and the cause.
	 */
	public NoSuchPackageException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new NoSuchPackageException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public NoSuchPackageException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
