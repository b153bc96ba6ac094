package com.meltatec.easytouch.ui.boost;

/**
 * Holds a byte count scaled for display, as a number and its unit label; SizeFormatter.formatSize
 * returns it and callers print the value cast to int followed by the unit.
 */
public class MemorySize {
    public float value;
    public String unit;
}
