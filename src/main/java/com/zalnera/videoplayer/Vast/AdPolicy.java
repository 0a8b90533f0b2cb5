/*
 * Fetches the VAST ad policy string through AdService on first use and caches it in a process-wide
 * singleton. The cached string is reused until clearAdPolicy drops it, and the next request then
 * fetches it again.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * singleton pattern，ad policy class
 *
 */
public class AdPolicy {

    private static AdPolicy instance;
    private String adPolicyStr;

    private AdPolicy() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AdPolicy getInstance() {
        if (instance == null) {
            instance = new AdPolicy();
        }
        return instance;
    }

    public void clearAdPolicy() {
        adPolicyStr = null;
    }

    public String getVastAdPolicy(Context context) {
        // A failed fetch only prints the exception and leaves the cache null, so the next call
        // tries again; a fetch that returns null likewise causes another attempt.
        if(adPolicyStr == null){
            try {
                adPolicyStr = AdService.getAdPolicyStr(context);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return adPolicyStr;
    }
}
