// Stand-in for the GPUImage library's N1977 lookup filter used by the slkmedia player: the lookup
// images under filterDir are not loaded; the frame is drawn unfiltered (GPUImageFilter's
// pass-through program).
package android.slkmedia.mediaplayer.gpuimage;

public class GPUImageN1977Filter extends GPUImageFilter {
    public GPUImageN1977Filter(String filterDir) {
    }
}
