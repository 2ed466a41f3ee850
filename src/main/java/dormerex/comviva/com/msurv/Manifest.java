package dormerex.comviva.com.msurv;

public final class Manifest {

  public static final class permission {
    /**
     * Custom permission name string, declared as a compile-time constant.
     */
    public static final String MAPS_RECEIVE = "demo_waypoints.permission.MAPS_RECEIVE";
  }

}
