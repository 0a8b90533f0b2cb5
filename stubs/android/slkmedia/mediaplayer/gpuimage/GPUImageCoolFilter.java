// Stand-in for the GPUImage library's Cool effect filter used by the slkmedia player: draws the
// frame unfiltered (GPUImageFilter's pass-through program).
package android.slkmedia.mediaplayer.gpuimage;

public class GPUImageCoolFilter extends GPUImageFilter {
}
