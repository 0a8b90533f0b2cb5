package com.mivaro.statistics.settings;

/**
 * Holder for a probed address, its host and a status code, and for the process it runs in; only
 * the status and the pid can be read back.
 */
public final class ProbeInfo {

    private String url;
    private String host;
    private int status;
    private String packageName;
    private int pid;
    private String processName;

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

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final int getPid() {
        return pid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final void setProcessName(String processName) {
        this.processName = processName;
    }
}
