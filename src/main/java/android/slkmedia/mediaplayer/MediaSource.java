package android.slkmedia.mediaplayer;

/**
 * One clip of a multi-source playback: the part [startPos, endPos] (ms) of url, played at speed
 * with volume.
 */
public class MediaSource {
    public String url = null;
    public long startPos = 0;
    /**
     * Both in milliseconds within url. Both default to 0.
     */
    public long endPos = 0;
    public float volume = 1.0f;
    public float speed = 1.0f;
}
