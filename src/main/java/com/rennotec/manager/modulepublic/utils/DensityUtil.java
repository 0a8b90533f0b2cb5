package com.rennotec.manager.modulepublic.utils;

/**
 * dp 与 px 的换算，同 DimenUtil
 */
public class DensityUtil extends DimenUtil {
}
