/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package epic.contact.importexport;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "epic.contact.importexport.permission.C2D_MESSAGE";
    }
}
