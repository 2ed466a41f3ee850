/*
 * An empty class with no fields or methods; it carries no data.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class DealerCircleMap {
}
