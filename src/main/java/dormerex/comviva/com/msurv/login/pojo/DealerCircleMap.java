package dormerex.comviva.com.msurv.login.pojo;

/**
 * Named by StockDetailPojo only; no caller reads its fields.
 */
public class DealerCircleMap {
}
