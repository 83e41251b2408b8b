/*
 * Holds one permission name as a string constant inside a nested permission class.
 */
package com.torrerix.bhojpuri;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bhojpuri.vdo.Songs.permission.C2D_MESSAGE";
    }
}
