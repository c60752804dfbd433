/*
 * Data-binding id table whose only entry, _all, is zero.
 */
package calrora.leanin.app;

public class BR {
  public static final int _all = 0;
}
