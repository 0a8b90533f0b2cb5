/*
 * Callbacks a processing job uses to report progress values, an error code, its end, a thumbnail
 * file, and the media's duration and size.
 */
package android.slkmedia.mediaprocesser;

/**
 * Progress and results of MediaInfo and MediaMerger.
 */
public interface MediaProcesserListener {
    void onMediaProcesserInfo(int infoType, int infoValue);

    void onMediaProcesserError(int errorType);

    void onMediaProcesserEnd();

    void onMediaProcesserMediaThumbnail(String thumbnailPath);

    void onMediaProcesserMediaDetailInfo(long duration, int width, int height);
}
