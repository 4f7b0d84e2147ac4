package edu.cmu.oli.content.model.manifest;

import edu.cmu.oli.content.model.ContentModelException;

/**
 * A final class that models an error when attempting to build or interpret a
 * manifest (i.e., a <code>Collection</code> or <code>Organization</code>
 * element).
 * 
 */
public final class InvalidManifestException
extends ContentModelException {

	/** Creates an <code>InvalidManifestException</code>. */
	public InvalidManifestException() {
		// Every constructor passes straight through to ContentModelException, so this class adds
		// only a distinct type that callers can catch on manifest errors.
		super();
	}

	/**
	 * Creates an <code>InvalidManifestException</code> with the given detail
	 * message.
	 * 
	 * @param msg
	 *            the detail message
	 */
	public InvalidManifestException(String msg) {
		super(msg);
	}

	/**
	 * Creates an <code>InvalidManifestException</code> with the given detail
	 * message and cause.
	 * 
	 * @param msg
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public InvalidManifestException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Creates an <code>InvalidManifestException</code> with the given cause.
	 * This constructor is useful for <code>Exception</code> types which only
	 * wrap other exceptions.
	 * 
	 * @param cause
	 *            the cause
	 */
	public InvalidManifestException(Throwable cause) {
		super(cause);
	}

}
