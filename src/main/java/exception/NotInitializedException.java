/*
 * Unchecked, so callers need neither declare nor catch it, and it carries only a message with no
 * cause.
 */
package exception;

/**
 * Thrown when a process-wide holder is asked for its value before it was given one.
 */
public class NotInitializedException extends RuntimeException {

    public NotInitializedException(String message) {
        super(message);
    }
}
