/*
 * Both logging methods have empty bodies, so every call does nothing.
 */
package com.meltatec.easytouch.util;

public class Logger {
    public static void logInfo(String s, Object... pairs){}
    public static void logDebug(String s, Object... pairs) {}
}
