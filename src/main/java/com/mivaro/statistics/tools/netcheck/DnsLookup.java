/*
 * Runs dnsjava lookups for a host, renders the answers as text and collects IPv4 addresses along
 * the way. resolveHost issues CNAME, A and NS queries in that order through queryDns. queryDns
 * appends each answer record's text and adds every A record's address to the caller's list; a
 * failed query yields a one-line error instead. Only the NS query also lists the default
 * resolver's servers, so that list appears once, at the end of the report.
 */
package com.mivaro.statistics.tools.netcheck;

import java.net.InetAddress;
import java.util.List;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public final class DnsLookup {
    private static DnsLookup instance;

    public static DnsLookup getInstance() {
        if (instance == null) {
            instance = new DnsLookup();
        }
        return instance;
    }

    /**
     * The err flag selects whether the resolver's server addresses are appended. Any exception,
     * including one raised by the resolver casts, becomes a single "host TYPE  error: message"
     * line, so callers always get a string back.
     */
    private static String queryDns(String host, int type, List<InetAddress> ips, boolean err) {
        StringBuilder sb = new StringBuilder();

        try {
            Lookup record = new Lookup(host, type);
            record.run();
            if (record.getResult() == Lookup.SUCCESSFUL) {
                Record[] answers = record.getAnswers();
                int count = answers.length;

                for (int i = 0; i < count; ++i) {
                    Record ele = answers[i];
                    sb.append(ele.toString()).append("\n");
                    if (ele instanceof ARecord) {
                        ips.add(((ARecord) ele).getAddress());
                    }
                }
            } else {
                // Example: a host with no CNAME gives a line "host CNAME  error: " followed by
                // dnsjava's error text.
                sb.append(host).append(" ").append(Type.string(type)).append("  error: ").append(record.getErrorString()).append("\n");
            }

            // append the addresses of the DNS servers in use
            if (err) {
                ExtendedResolver dnsers = (ExtendedResolver) Lookup.getDefaultResolver();
                Resolver[] servers = dnsers.getResolvers();
                sb.append("DNS IP:");
                int serverCount = servers.length;

                for (int j = 0; j < serverCount; ++j) {
                    Resolver r = servers[j];
                    SimpleResolver sr = (SimpleResolver) r;
                    sb.append('\n').append(sr.getAddress().toString());
                }
            }

            record.setCache(null);
            return sb.toString();
        } catch (TextParseException e) {
            return host + " " + Type.string(type) + "  error: " + e.getMessage();
        } catch (Throwable t) {
            return host + " " + Type.string(type) + "  error: " + t.getMessage();
        }
    }

    public static String resolveHost(String host, List<InetAddress> ips) {
        String cnameAnswer = queryDns(host, Type.CNAME, ips, false);
        String aAnswer = queryDns(host, Type.A, ips, false);
        String nsAnswer = queryDns(host, Type.NS, ips, true);
        // Each section is trimmed before the join, so trailing newlines from queryDns do not
        // double up between sections.
        return cnameAnswer.trim() + "\n" + aAnswer.trim() + "\n" + nsAnswer.trim();
    }
}
