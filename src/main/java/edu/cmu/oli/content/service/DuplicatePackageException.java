package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when there is a package already
 * in the Content Service that matches the package we are currently
 * trying to insert.
 */
public final class DuplicatePackageException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public DuplicatePackageException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new DuplicatePackageException with the specified detail
	 * message.
	 */
	public DuplicatePackageException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new DuplicatePackageException with the specified detail
	 * message and the cause.
	 */
	public DuplicatePackageException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new DuplicatePackageException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public DuplicatePackageException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
