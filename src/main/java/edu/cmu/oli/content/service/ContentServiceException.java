package edu.cmu.oli.content.service;

/**
 * Repesents a general exception that can occur within the ContentService.
 */
public class ContentServiceException
		extends Exception {
	/**
	 * The default constructor.
	 */
	public ContentServiceException() {
		// Message and cause both stay null.
		super();
	}
	
	/**
	 * Creates a new ContentServiceException with the specified detail
	 * message.
	 */
	public ContentServiceException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new ContentServiceException with the specified detail
	 * message and the cause.
	 */
	public ContentServiceException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new ContentServiceException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public ContentServiceException(Throwable cause) {
		// The message becomes cause.toString(), or null when cause is null.
		super(cause);
	}
}
