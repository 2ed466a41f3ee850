/*
 * Declares an empty public class with no fields or methods.
 */
package dormerex.comviva.com.msurv;

public class DataBindingInfo {
}
