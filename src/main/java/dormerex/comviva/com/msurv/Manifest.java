/*
 * Defines one custom permission string constant for receiving maps.
 */
package dormerex.comviva.com.msurv;

public final class Manifest {

  public static final class permission {
    public static final String MAPS_RECEIVE = "demo_waypoints.permission.MAPS_RECEIVE";
  }

}
