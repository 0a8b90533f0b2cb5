// Stand-in for the GPUImage library's Amaro lookup filter used by the slkmedia player: the lookup
// images under filterDir are not loaded; the frame is drawn unfiltered (GPUImageFilter's
// pass-through program).
package android.slkmedia.mediaplayer.gpuimage;

public class GPUImageAmaroFilter extends GPUImageFilter {
    public GPUImageAmaroFilter(String filterDir) {
    }
}
