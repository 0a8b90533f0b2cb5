/*
 * Base class for content bodies that stores the MIME type it is given and splits it at the slash
 * into a type and a subtype. A null MIME type is rejected as soon as the object is constructed.
 */
package com.mivaro.statistics.mime.body;

public abstract class AbstractContentBody implements ContentBody {

    private final String mimeType;

    private final String type;

    private final String subType;

    public AbstractContentBody(String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.mimeType = mimeType;
        // Splits at the first slash only. "text/plain" gives type "text" and subtype "plain",
        // while "text" with no slash keeps the whole string as the type and a null subtype.
        final int slashIdx = mimeType.indexOf('/');
        if (slashIdx == -1) {
            this.type = mimeType;
            this.subType = null;
        } else {
            this.type = mimeType.substring(0, slashIdx);
            this.subType = mimeType.substring(slashIdx + 1);
        }
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

}
