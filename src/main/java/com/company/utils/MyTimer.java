/*
 * Formats a millisecond count as text: 1500 gives "1500 ms".
 */
package com.company.utils;

public class MyTimer {

    public static String convert(long millis) {
        return millis + " ms";
    }
}
