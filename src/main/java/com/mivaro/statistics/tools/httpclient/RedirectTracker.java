/*
 * Stamps redirect timing onto the current request's entry whenever HttpClient resolves a redirect
 * target. The superclass computes the Location URI first. Then redirectEnd is set to now, and
 * redirectStart, if still zero, is filled with the entry's start time.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.Logger2;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 记录重定向时间的 DefaultRedirectHandler
 */
class RedirectTracker extends DefaultRedirectHandler {

    final SNDefaultHttpClient client;

    RedirectTracker(SNDefaultHttpClient client) {
        this.client = client;
    }

    @Override
    public final URI getLocationURI(HttpResponse response, HttpContext context)
            throws ProtocolException {
        Logger2.debug("----打印进入重定向时刻----");

        Logger2.debug("mark getLocationURI");
        URI uri = super.getLocationURI(response, context);
        Logger2.debug("mark uri: " + uri);

        client.getEntry().redirectEnd = System.currentTimeMillis();
        // Only the first redirect fills redirectStart. After two hops the span runs from the
        // request start to the second Location being resolved.
        if (client.getEntry().getRedirectStart() == 0) {
            client.getEntry().setRedirectStart(client.getEntry().getStartTime());
        }

        return uri;
    }
}
