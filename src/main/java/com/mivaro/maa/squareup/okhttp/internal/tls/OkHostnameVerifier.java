package com.mivaro.maa.squareup.okhttp.internal.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * Checks the leaf certificate against the host. An IP host is matched against iPAddress names and
 * any other host against dNSName names. The subject CN is used only when no dNSName exists.
 */
public final class OkHostnameVerifier implements HostnameVerifier {
  public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

  private OkHostnameVerifier() {
  }

  /**
   * Hex digits with a colon are taken as IPv6, and digits with dots as IPv4. "1.2.3" also matches,
   * so it is handled as an IP, not a name.
   */
  private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile(
          "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

  public static List<String> getSubjectAltNames(X509Certificate certificate) {
    // Types 7 and 2 are the iPAddress and dNSName entries of subjectAltName. IP names come first
    // in the combined list.
    List<String> altIpaNames = getSubjectAltNamesByType(certificate, 7);
    List<String> altDnsNames = getSubjectAltNamesByType(certificate, 2);
    List<String> altNames = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
    altNames.addAll(altIpaNames);
    altNames.addAll(altDnsNames);
    return altNames;
  }

  private static List<String> getSubjectAltNamesByType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (Object o : subjectAltNames) {
        // Each entry is a [type, value] list. Short entries and null values are skipped.
        List<?> entry = (List<?>) o;
        if (entry == null || entry.size() < 2) {
          continue;
        }
        Integer altNameType = (Integer) entry.get(0);
        if (altNameType == null) {
          continue;
        }
        if (altNameType == type) {
          String altName = (String) entry.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
  }

  /**
   * Returns {@code true} if {@code hostname} matches {@code pattern}.
   */
  private static boolean matchesHostName(String hostname, String pattern) {
    if (hostname == null || hostname.length() == 0
            || hostname.startsWith(".") || hostname.endsWith("..")) {
      // Invalid domain name
      return false;
    }
    if (pattern == null || pattern.length() == 0
            || pattern.startsWith(".") || pattern.endsWith("..")) {
      // Invalid pattern/domain name
      return false;
    }

    // ensure dnsName is in canonical form
    if (!hostname.endsWith(".")) {
      // A trailing dot is added so that "a.com" and "a.com." compare equal.
      hostname = hostname + '.';
    }
    // ensure alternativeDNSName is in canonical form
    if (!pattern.endsWith(".")) {
      pattern = pattern + '.';
    }
    // Only the pattern is lowered here. verify lowers the host before calling.
    pattern = pattern.toLowerCase(Locale.US);

    if (!pattern.contains("*")) {
      // Not a pattern, do exact match
      return hostname.equals(pattern);
    }

    // A wildcard pattern must start with "*." and contain no further '*'
    if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1) {
      if (hostname.length() < pattern.length()) {
        return false;
      }
      if ("*.".equals(pattern)) {
        return false;
      }
      // Retrieve string to match with.
      String toMatch = pattern.substring(1);
      // We have to succeed with non wild card part
      if (!hostname.endsWith(toMatch)) {
        return false;
      }
      int toMatchStart = hostname.length() - toMatch.length();
      if (toMatchStart > 0) {
        // With "*.a.com.", "y.a.com." passes, but "x.y.a.com." fails because the part before
        // toMatch ("x.y") contains a dot.
        int dotIndex = hostname.lastIndexOf('.', toMatchStart - 1);
        if (dotIndex != -1) {
          // The wildcard may match only a single label
          return false;
        }
      }
      // Return true if tests passed
      return true;
    }
    return  false;
  }

  @Override public boolean verify(String host, SSLSession session) {
    try {
      // Only the first certificate in the chain is checked.
      X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];

      if (!IP_ADDRESS_PATTERN.matcher(host).matches()) {
        // Host name: check the DNS subject alternative names
        host = host.toLowerCase(Locale.US);
        boolean hasDns = false;
        for (String altName : getSubjectAltNamesByType(certificate, 2)) {
          hasDns = true;
          if (matchesHostName(host, altName)) {
            return true;
          }
        }

        // Without DNS names, fall back to the subject's CN
        if (!hasDns) {
          X500Principal principal = certificate.getSubjectX500Principal();
          DistinguishedNameParser dnPrincipal = new DistinguishedNameParser(principal);
          String cName = dnPrincipal.findValue("cn");
          if (cName != null && matchesHostName(host, cName)) {
            return true;
          }
        }
      } else {
        // IP address: check the IP subject alternative names
        for (String altName : getSubjectAltNamesByType(certificate, 7)) {
          // IPs are compared as text ignoring case, so "::1" does not match "0:0:0:0:0:0:0:1".
          if (host.equalsIgnoreCase(altName)) {
            return true;
          }
        }
      }
      return false;
    } catch (SSLException e) {
      return false;
    }
  }
}
