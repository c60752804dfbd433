/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package calrora.leanin.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "calrora.leanin.app.permission.C2D_MESSAGE";
  }
}
