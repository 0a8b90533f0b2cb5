/*
 * Checks AssemblyStackTraceException's two chain helpers: find searches a throwable's cause chain,
 * and attachTo adds the exception to the end of a chain. The second test routes RxJavaHooks'
 * onError hook into a list, so resetHooks puts the global hooks back after each test.
 */
package rx.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.plugins.RxJavaHooks;

public class AssemblyStackTraceExceptionTest {

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void findWalksTheCauseChain() {
        AssemblyStackTraceException ase = new AssemblyStackTraceException("at assembly");
        RuntimeException top = new RuntimeException(new IllegalStateException(ase));
        assertSame(ase, AssemblyStackTraceException.find(top));
        assertSame(ase, AssemblyStackTraceException.find(ase));
        assertNull(AssemblyStackTraceException.find(new RuntimeException()));
        assertNull(AssemblyStackTraceException.find(null));

        // a -> b -> a: ends instead of looping
        RuntimeException a = new RuntimeException("a");
        RuntimeException b = new RuntimeException("b", a);
        // The cause of a had not been set yet, so initCause succeeds and closes the loop a -> b ->
        // a.
        a.initCause(b);
        assertNull(AssemblyStackTraceException.find(a));
    }

    @Test
    public void attachToAddsItAsTheDeepestCauseOrReportsALoop() {
        AssemblyStackTraceException ase = new AssemblyStackTraceException("at assembly");
        IllegalStateException root = new IllegalStateException();
        RuntimeException top = new RuntimeException(root);
        ase.attachTo(top);
        // root had no cause, so it is the deepest link and receives the exception as its cause.
        assertSame(ase, root.getCause());

        final List<Throwable> reported = new ArrayList<Throwable>();
        // The hook collects whatever attachTo reports so the count and identity can be asserted.
        RxJavaHooks.setOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                reported.add(t);
            }
        });
        RuntimeException a = new RuntimeException("a");
        RuntimeException b = new RuntimeException("b", a);
        a.initCause(b);
        AssemblyStackTraceException other = new AssemblyStackTraceException("other");
        // A looping chain has no deepest cause, so nothing is attached. Instead the exception
        // itself is reported exactly once through the onError hook.
        other.attachTo(a);
        assertEquals(1, reported.size());
        assertSame(other, reported.get(0));
    }
}
