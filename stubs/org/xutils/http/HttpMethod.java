// Stand-in for xUtils' HttpMethod: the request methods the app uses.
package org.xutils.http;

public enum HttpMethod {
    GET, POST
}
