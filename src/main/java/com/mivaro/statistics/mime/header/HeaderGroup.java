/*
 * Keeps headers in insertion order and indexes them by lowercased name for case-insensitive
 * lookup. addHeader updates both collections together, so the ordered list and the per-name lists
 * always hold the same headers. Headers that share a name are all kept, not replaced.
 */
package com.mivaro.statistics.mime.header;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HeaderGroup implements Iterable<Header> {

    /**
     * 添加的头部内容
     */
    private final List<Header> headers = new LinkedList<Header>();
    /**
     * 添加的头部名称
     */
    private final Map<String, List<Header>> headersByName = new HashMap<String, List<Header>>();

    /**
     * The name is lowercased with Locale.US, so "Content-Type" finds a header added as
     * "content-type". Returns null for a null name or a name with no headers.
     */
    public final Header getFirstHeader(String name) {
        Header result = null;
        if (name != null) {
            String lowerCaseName = name.toLowerCase(Locale.US);
            List<Header> headers = headersByName.get(lowerCaseName);
            if (headers != null && !headers.isEmpty()) {
                result = headers.get(0);
            }
        }
        return result;
    }

    public final void addHeader(Header header) {
        if (header == null) {
            // A null header is silently ignored rather than rejected.
            return;
        }
        String lowerCaseName = header.getName().toLowerCase(Locale.US);
        List<Header> valueList = headersByName.get(lowerCaseName);
        if (valueList == null) {
            valueList = new LinkedList<Header>();
            headersByName.put(lowerCaseName, valueList);
        }
        // Appends instead of replacing, so adding a duplicate name keeps the earlier header first,
        // and getFirstHeader still returns that earlier header.
        valueList.add(header);
        headers.add(header);
    }

    /**
     * 遍历添加的头部信息
     */
    @Override
    public final Iterator<Header> iterator() {
        // Read-only view, so calling remove through this iterator throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(headers).iterator();
    }

    /**
     * 添加的头部信息转换为字符串
     */
    @Override
    public final String toString() {
        // Uses the list's format, for example "[a, b]", in insertion order.
        return headers.toString();
    }

}
