/*
 * Declares an empty public class with no fields or methods.
 */
package com.rennotec.manager.modulepublic.face;

public class FaceSDKResSettings {
}
