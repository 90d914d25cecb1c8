/*
 * Helper that throws an IllegalArgumentException carrying the given message, so a call to it never
 * returns normally.
 */
package com.selrono.mimi.net.okhttp.utils;

public class Exceptions
{
    public static void illegalArgument(String msg)
    {
        throw new IllegalArgumentException(msg);
    }

}
