/*
 * Builds a DefaultHttpClient whose connection manager and redirect handler record timings into the
 * per-request entry reached through RequestTracker, but only while tracking is on. Otherwise the
 * stock superclass factories are used and a warning is logged. The static init overloads, marked
 * @TraceConstructor, each return a new instance from the matching constructor. The tracking check
 * runs when the create* factory methods are invoked, not in the constructors, so it reflects the
 * tracking state at that moment.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;

import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * DefaultHttpClient that installs the tracing connection manager and redirect handler
 */
public class SNDefaultHttpClient extends DefaultHttpClient {

    /**
     * With a null manager and null params, the superclass builds both itself, which routes manager
     * creation through createClientConnectionManager below.
     */
    public SNDefaultHttpClient() {
        super(null, null);
    }

    public SNDefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
        super(conman, params);
    }

    public SNDefaultHttpClient(HttpParams params) {
        super(params);
    }

    @TraceConstructor
    public static DefaultHttpClient init() {
        return new SNDefaultHttpClient();
    }

    @TraceConstructor
    public static DefaultHttpClient init(ClientConnectionManager conman, HttpParams params) {
        return new SNDefaultHttpClient(conman, params);
    }

    @TraceConstructor
    public static DefaultHttpClient init(HttpParams params) {
        return new SNDefaultHttpClient(params);
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        // isNotTracking is negated, so this branch is the tracking path.
        if (!RequestTracker.isNotTracking()) {
            // The registry maps http to plain sockets on port 80 and https to SSL sockets on port
            // 443, using each factory's shared instance.
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            HttpParams params = getParams();
            // A factory object stored in params takes precedence, and the class-name parameter is
            // consulted only when no object is present.
            ClientConnectionManagerFactory ccmf = (ClientConnectionManagerFactory) params.getParameter(
                    "http.connection-manager.factory-object");
            if (ccmf == null) {
                String className = (String) params.getParameter(
                        "http.connection-manager.factory-class-name");
                if (className != null) {
                    try {
                        // The named class needs an accessible no-arg constructor. A missing class
                        // becomes IllegalStateException and reflection failures become linkage
                        // errors, so a bad name fails manager creation rather than falling back to
                        // the default.
                        Class<?> clazz = Class.forName(className);
                        ccmf = (ClientConnectionManagerFactory) clazz.newInstance();
                    } catch (ClassNotFoundException ex) {
                        throw new IllegalStateException("Invalid class name: " + className);
                    } catch (IllegalAccessException ex) {
                        throw new IllegalAccessError(ex.getMessage());
                    } catch (InstantiationException ex) {
                        throw new InstantiationError(ex.getMessage());
                    }
                }
            }
            // Only the no-factory path yields SNSingleClientConnManager. A configured factory
            // receives the same scheme registry but chooses the manager type itself.
            if (ccmf != null) {
                return ccmf.newInstance(params, schemeRegistry);
            } else {
                return new SNSingleClientConnManager(getParams(), schemeRegistry);
            }
        }

        Logger2.warn("not init ...createClientConnectionManager");
        return super.createClientConnectionManager();
    }

    @Override
    protected RedirectHandler createRedirectHandler() {
        if (!RequestTracker.isNotTracking()) {
            // The handler keeps a reference to this client so it can reach getEntry() on every
            // redirect.
            return new RedirectTracker(this);
        }

        Logger2.warn("not init ...createRedirectHandler");
        return super.createRedirectHandler();
    }

    /**
     * The entry is resolved through RequestTracker on every call instead of being cached, so it
     * follows the tracker's current request rather than this client instance.
     */
    public HttpInformationEntry getEntry() {
        return RequestTracker.getOrCreate().getEntry();
    }
}
