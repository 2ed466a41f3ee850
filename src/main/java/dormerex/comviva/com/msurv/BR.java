/*
 * Holds one binding id constant, _all, fixed at zero.
 */
package dormerex.comviva.com.msurv;

public class BR {
  public static final int _all = 0;
}
