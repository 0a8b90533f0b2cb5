// Stand-in for the GPUImage library's rotation enum used by the slkmedia player's GL renderers.
package android.slkmedia.mediaplayer.gpuimage;

public enum GPUImageRotationMode {
    kGPUImageNoRotation,
    kGPUImageRotateLeft,
    kGPUImageRotateRight,
    kGPUImageFlipVertical,
    kGPUImageFlipHorizonal,
    kGPUImageRotateRightFlipVertical,
    kGPUImageRotateRightFlipHorizontal,
    kGPUImageRotate180
}
