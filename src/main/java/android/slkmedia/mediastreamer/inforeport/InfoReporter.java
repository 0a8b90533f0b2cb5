package android.slkmedia.mediastreamer.inforeport;

/**
 * Holder of a camera view's stream info reporting; the views keep a field of this type and
 * report through InfoReportListener directly.
 */
public class InfoReporter {
}
