// Stand-in for the GPUImage library's Brannan lookup filter used by the slkmedia player: the lookup
// images under filterDir are not loaded; the frame is drawn unfiltered (GPUImageFilter's
// pass-through program).
package android.slkmedia.mediaplayer.gpuimage;

public class GPUImageBrannanFilter extends GPUImageFilter {
    public GPUImageBrannanFilter(String filterDir) {
    }
}
