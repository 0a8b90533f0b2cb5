package com.rennotec.manager.modulepublic.task;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.rennotec.manager.modulepublic.utils.LogUtil;

/**
 * Default retry policy for requests.
 */
public class DefaultRetryPolicy1 implements RetryPolicy {
    /**
     * The current timeout in milliseconds.
     */
    private int mCurrentTimeoutMs;

    /**
     * The current retry count.
     */
    private int mCurrentRetryCount;

    /**
     * The maximum number of attempts.
     */
    private final int mMaxNumRetries;

    /**
     * The backoff multiplier for the policy.
     */
    private final float mBackoffMultiplier;

    /**
     * The default socket timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS = 1000 * 30;

    /**
     * The default number of retries
     */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /**
     * The default backoff multiplier
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;


    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public DefaultRetryPolicy1() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Constructs a new retry policy.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public DefaultRetryPolicy1(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * Logs the current retry count and always reports 3.
     */
    @Override
    public int getCurrentRetryCount() {
        LogUtil.info("AsyncD","重连次数=" + mCurrentRetryCount);
        return 3;
    }
    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        LogUtil.info("AsyncD","超时时长=" + mCurrentTimeoutMs);
        return mCurrentTimeoutMs;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptRemaining() {
        // With mMaxNumRetries = 1, the first retry makes the count 1 and is allowed. The second
        // makes it 2 and rethrows. So up to mMaxNumRetries retries follow the first attempt.
        return mCurrentRetryCount <= mMaxNumRetries;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The count is raised before the check, so the check sees the attempt about to be made.
        mCurrentRetryCount++;
        // The timeout grows by itself times the multiplier, and the float result is narrowed back
        // to int. For example, with a multiplier of 1.0, 10000 ms becomes 20000 ms and then 40000
        // ms.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }
}
