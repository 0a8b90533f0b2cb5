/*
 * Callback that receives bytes read so far, the total content length and a completion flag.
 */
package com.rennotec.manager.modulepublic.gifprogress;

public interface ProgressListener {
    void progress(long bytesRead,long contentLength,boolean done);
}
