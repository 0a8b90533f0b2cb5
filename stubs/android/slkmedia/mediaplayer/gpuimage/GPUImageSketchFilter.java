// Stand-in for the GPUImage library's Sketch effect filter used by the slkmedia player: draws the
// frame unfiltered (GPUImageFilter's pass-through program).
package android.slkmedia.mediaplayer.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
}
