/*
 * Resolves host names with the system resolver. While a request is being tracked, it stamps the
 * tracker's entry with wall-clock times just before and after the lookup.
 */
package okhttp3;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 系统域名解析，记录当前请求的解析开始与结束时间
 */
public class SNDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (RequestTracker.isNotTracking()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
        entry.dnsStart = System.currentTimeMillis();
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        // If the lookup throws, dnsEnd is never set and only dnsStart is recorded.
        entry.dnsEnd = System.currentTimeMillis();
        return addresses;
    }
}
