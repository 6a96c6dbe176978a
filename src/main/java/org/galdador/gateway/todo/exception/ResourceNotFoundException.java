/*
 * Unchecked exception carrying only a caller-supplied message, with no cause.
 */
package org.galdador.gateway.todo.exception;

public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String msg) {
        super(msg);
    }
}
