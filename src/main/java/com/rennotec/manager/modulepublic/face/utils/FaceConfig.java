/*
 * Declares an empty public class that has no members yet.
 */
package com.rennotec.manager.modulepublic.face.utils;

public class FaceConfig {
}
