/*
 * Orders File objects by last-modified time, oldest first, and reports equal times as 0.
 */
package com.mivaro.statistics.device;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间排序
 *
 */
class FileTimeComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        // isFirst is true when obj1 is as new as or newer than obj2. False means obj1 is strictly
        // older, so it sorts first.
        boolean isFirst = ((File) obj1).lastModified() >= ((File) obj2).lastModified();
        if (!isFirst) {
            return -1;
        } else {
            return ((File) obj1).lastModified() == ((File) obj2).lastModified() ? 0 : 1;
        }
    }
}
