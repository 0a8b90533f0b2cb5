/*
 * Receives each stream info report as a text description.
 */
package android.slkmedia.mediastreamer.inforeport;

public interface InfoReportListener {
    void onInfoReport(String infoDesc);
}
