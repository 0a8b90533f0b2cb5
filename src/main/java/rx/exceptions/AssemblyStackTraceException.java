/*
 * Marks an exception that carries an assembly-time stack trace as its message text, and finds one
 * in or attaches one to a cause chain. find and attachTo both walk getCause while a set of visited
 * throwables stops them on a cycle.
 */
package rx.exceptions;

import java.util.HashSet;
import java.util.Set;

import rx.annotations.Experimental;
import rx.plugins.RxJavaHooks;

@Experimental
public final class AssemblyStackTraceException extends RuntimeException {
    private static final long serialVersionUID = 2038859767182585852L;

    public AssemblyStackTraceException(String stacktrace) {
        super(stacktrace);
    }

    /**
     * Returns the input itself if it matches, otherwise the first match in its cause chain;
     * returns null for null input, at the chain's end, or on a revisited cause.
     */
    public static AssemblyStackTraceException find(Throwable in) {
        Set<Throwable> causeLoop = new HashSet<Throwable>();
        Throwable e = in;
        while (!(e instanceof AssemblyStackTraceException)) {
            if (e != null && e.getCause() != null) {
                e = e.getCause();
                if (!causeLoop.add(e)) {
                    return null;
                }
            } else {
                return null;
            }
        }

        return (AssemblyStackTraceException)e;
    }

    /**
     * Sets this as the cause of the deepest throwable in the chain; on a cycle it reports this
     * exception to RxJavaHooks.onError instead.
     */
    public void attachTo(Throwable e) {
        Set<Throwable> causeLoop = new HashSet<Throwable>();
        while (e.getCause() != null) {
            e = e.getCause();
            if (!causeLoop.add(e)) {
                RxJavaHooks.onError(this);
                return;
            }
        }

        e.initCause(this);
    }

    // No stack trace is captured
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
