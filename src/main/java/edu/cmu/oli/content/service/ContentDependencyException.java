package edu.cmu.oli.content.service;

/**
 * 
 * An exception indicating a package or resource has one or more dependencies
 * that prohibit removal of the package or resource.
 * 
 *
 */
public class ContentDependencyException extends ContentServiceException {

    /**
     * Constructs a new instance of <code>ContentDependencyException<code> with no detail message.
     */
    public ContentDependencyException() {
        // No detail message or cause, so getMessage() returns null; callers that need to tell
        // which dependency blocked removal should use a message constructor.
        super();
    }
    
    /**
     * Constructs a new instance of <code>ContentDependencyException<code> with a detail message.
     * 
     * @param message a custom message detailing the cause of the exception.
     */
    public ContentDependencyException( String message ) {
        super( message );
    }
    
    /**
     * Constructs a new instance of <code>ContentDependencyException<code> with a detail message.
     * 
     * @param message a custom message detailing the cause of the exception.
     * @param cause a throwable containing the root cause of the exception.
     */
    public ContentDependencyException( String message, Throwable cause ) {
        // Keeps the underlying failure as the cause so stack traces show both this exception and
        // the failure that led to it.
        super( message, cause );
    }
    
    /**
     * Constructs a new instance of <code>ContentDependencyException<code> with a root cause.
     * 
     * @param cause a throwable containing the root cause of the exception.
     */
    public ContentDependencyException( Throwable cause ) {
        // With only a cause, the detail message is taken from the cause's toString(), or null when
        // the cause is null.
        super( cause );
    }
}
