// Stand-in for the GPUImage library's Antique effect filter used by the slkmedia player: draws the
// frame unfiltered (GPUImageFilter's pass-through program).
package android.slkmedia.mediaplayer.gpuimage;

public class GPUImageAntiqueFilter extends GPUImageFilter {
}
