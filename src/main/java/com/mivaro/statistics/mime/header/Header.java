/*
 * Immutable name/value pair for one multipart part header, printed by toString in the "name:
 * value" form.
 */
package com.mivaro.statistics.mime.header;

/**
 * multipart内容部分的一个头部
 */
public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        // Neither part is trimmed or escaped, and a null name or value prints as the text "null".
        return name + ": " + value;
    }
}
