/*
 * Holds the cloud-to-device messaging permission name as a string constant.
 */
package com.syterex.gameofskate;

public final class Manifest {
    public static final class permission {
        /**
         * permission definitions
         */
        public static final String C2D_MESSAGE = "com.example.gameofskate.permission.C2D_MESSAGE";
    }
}
