/*
 * Half the screen width, fixed once when this interface is initialized.
 */
package com.meltatec.easytouch.util;

public interface DimensConstants {
    int HALF_SCREEN = AppUtils.getScreenWidth()/ 2;
}
