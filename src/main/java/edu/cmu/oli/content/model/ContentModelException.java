package edu.cmu.oli.content.model;

/**
 * An unchecked exception that reports content that the model cannot represent, such as an
 * invalid manifest.
 */
public class ContentModelException
extends RuntimeException {

	public ContentModelException() {
		super();
	}

	public ContentModelException(String msg) {
		super(msg);
	}

	public ContentModelException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public ContentModelException(Throwable cause) {
		super(cause);
	}
}
