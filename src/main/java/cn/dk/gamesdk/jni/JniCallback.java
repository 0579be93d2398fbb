/*
 * Declares the native entry points Java calls to report login, logout and payment results.
 */
package cn.dk.gamesdk.jni;

public class JniCallback{
    public static native void nativeLoginCallback(int result);
    public static native void nativeLogoutCallback(int result);
    public static native void nativePayCallback(int result);
}
