package com.rennotec.newlogin.activity;

import com.rennotec.utils.DateBean;

import java.util.function.Function;

/**
 * Function adapter that maps a DateBean to its start time (DeviceTimeSetActivity sorts by it).
 */
final class DeviceTimeSetDateFunction implements Function {
    public DeviceTimeSetDateFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a DateBean, or the cast throws.
        return ((DateBean) obj).getStartTime();
    }
}
