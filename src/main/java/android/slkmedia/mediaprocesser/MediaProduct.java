/*
 * Plain holder for output settings that MediaMerger.Start passes to its native start call.
 */
package android.slkmedia.mediaprocesser;

public class MediaProduct {
    public int iD = 0;
    public String url;
    public int bps = 0;
    public boolean hasVideo;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public boolean hasAudio;
}
