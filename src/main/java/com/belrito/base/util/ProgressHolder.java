package com.belrito.base.util;

/** Whether a long task is under way. */
public class ProgressHolder {
    /**
     * This is a mutable object, so one flag can be shared and set through any reference that holds
     * it.
     */
    public boolean active;
}
