package com.mivaro.statistics.settings;

/**
 * Holder for a probed address, its host and a status code; only the status can be read back.
 */
public final class ProbeInfo {

    private String url;
    private String host;
    private int status;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
