// Stand-in for xUtils' RequestParams: the request's URI and query string parameters. No response
// cache is kept, so the cache age is taken but not used.
package org.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
    private String uri;
    private final StringBuilder query = new StringBuilder();
    private long cacheMaxAge;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        try {
            query.append(query.length() == 0 ? "" : "&").append(encode(name)).append('=').append(encode(value));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    /** The URI with the query string parameters appended. */
    public String getUri() {
        if (query.length() == 0) {
            return uri;
        }
        return uri + (uri.indexOf('?') < 0 ? "?" : "&") + query;
    }
}
