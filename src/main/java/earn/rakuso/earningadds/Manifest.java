/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package earn.rakuso.earningadds;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="earn.rakuso.earningadds.permission.C2D_MESSAGE";
    }
}
