package com.meltatec.easytouch.ui.boost;

/**
 * Turns a byte count into a MemorySize in B, KB, MB or GB, with 1024 between units.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * For example, 1536 bytes give 1.5 KB and 3,145,728 bytes give 3 MB.
     */
    public static MemorySize formatSize(long bytes) {
        float value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        MemorySize size = new MemorySize();
        size.value = value;
        size.unit = UNITS[unit];
        return size;
    }
}
