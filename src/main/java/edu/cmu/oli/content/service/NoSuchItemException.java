package edu.cmu.oli.content.service;

/**
 * Represents an error that occurs when there was a request for
 * an item that did not exist.
 */
public final class NoSuchItemException
		extends ContentServiceException {
	/**
	 * The default constructor.
	 */
	public NoSuchItemException() {
		// Neither message nor cause is set.
		super();
	}
	
	/**
	 * Creates a new NoSuchItemException with the specified detail
	 * message.
	 */
	public NoSuchItemException(String message) {
		super(message);
	}
	
	/**
	 * Creates a new NoSuchItemException with the specified detail
	 * message and the cause.
	 */
	public NoSuchItemException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Creates a new NoSuchItemException with the specified cause
	 * and a detailed message of "(cause==null ? null : cause.toString())".
	 */
	public NoSuchItemException(Throwable cause) {
		// Passing a null cause leaves the message null.
		super(cause);
	}
}
