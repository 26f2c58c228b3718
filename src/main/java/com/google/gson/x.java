/*
 * Hands the parent a d built from the string, plus a lower-casing y.
 */
package com.google.gson;

final class x
        extends f
{

    public x(String s)
    {
        super(new d(s), new y());
    }
}
