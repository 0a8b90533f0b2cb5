/*
 * Runs on the thread of the service's Messenger and turns start and stop messages into calls on
 * one hardware decode test owned by this handler. The result listener set here is passed on to
 * that test.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.os.Handler;
import android.os.Message;

/**
 * Requests sent to CompatibilityService through its Messenger: MSG_START_TEST with the test file
 * path in the data bundle under "filePath", and MSG_STOP_TEST.
 */
public class ServiceIncomingHandler extends Handler {
    public static final int MSG_START_TEST = 1;
    public static final int MSG_STOP_TEST = 2;

    private final CompatibilityService mService;
    /**
     * One test per handler, shared by the start and stop messages and by release.
     */
    private final VideoHardwareDecodeCompatibilityTest mTest = new VideoHardwareDecodeCompatibilityTest();

    public ServiceIncomingHandler(CompatibilityService service) {
        mService = service;
    }

    public void setOnVideoHardwareDecodeCompatibilityTestResultListener(OnVideoHardwareDecodeCompatibilityTestResultListener l) {
        mTest.setOnVideoHardwareDecodeCompatibilityTestResultListener(l);
    }

    public void releaseVideoHardwareDecodeCompatibilityTest() {
        mTest.stopVideoHardwareDecodeTest();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_TEST:
                // If the bundle has no filePath entry, getString returns null. The service is
                // passed along with the path.
                mTest.startVideoHardwareDecodeTest(msg.getData().getString("filePath"), mService);
                break;
            case MSG_STOP_TEST:
                mTest.stopVideoHardwareDecodeTest();
                break;
            default:
                // Unknown message codes fall through to the default Handler behaviour.
                super.handleMessage(msg);
                break;
        }
    }
}
