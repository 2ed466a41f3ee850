package dormerex.comviva.com.msurv;

/**
 * Declares no fields or methods; only the type name is present.
 */
public class DataBindingInfo {
}
