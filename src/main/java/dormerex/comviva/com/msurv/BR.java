package dormerex.comviva.com.msurv;

/**
 * Only _all is declared; no other binding property ids exist here.
 */
public class BR {
  public static final int _all = 0;
}
