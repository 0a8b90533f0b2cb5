package com.android.volley;

/**
 * Request error. Same members as the served Volley jar's VolleyError (its subclasses link to
 * them), plus this program's tag (the request's tag, set by AsyncDataLoader) and tag2 (the HTTP
 * status code when the server answered, read by the screens' onRequestError).
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {
    /**
     * Null unless the error was built from a response.
     */
    public final NetworkResponse networkResponse;
    private long networkTimeMs;
    /**
     * Stays null until setTag is called. AsyncDataLoader sets it to the request's tag.
     */
    private Object tag;
    private Object tag2;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
        if (response != null) {
            // The status code is set only when a response exists. All other constructors leave
            // tag2 null.
            tag2 = response.statusCode;
        }
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /**
     * Package-private, so only code in com.android.volley sets the time.
     */
    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }
}
