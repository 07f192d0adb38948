/*
 * Holds the app's custom permission name as Manifest.permission.C2D_MESSAGE.
 */
package ua.lorvotix.gd;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "ua.lorvotix.gd.permission.C2D_MESSAGE";

    }

}
