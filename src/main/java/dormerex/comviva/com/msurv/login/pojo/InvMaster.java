/*
 * Holds an inventory item's display text, value, discount, unit price and minimum order quantity,
 * all as strings; the only constructor requires all five.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class InvMaster {
    private String value;

    private String text;

    private String discount;

    private String pricePerUnit;

    private String minOrderQty;

    /**
     * Argument order differs from field order, with value fourth after pricePerUnit. So new
     * InvMaster(Item, 0, 5, 12, 1) sets value to 12 and pricePerUnit to 5.
     */
    public InvMaster(String text, String discount, String pricePerUnit, String value, String minOrderQty) {
        this.text = text;
        this.discount = discount;
        this.pricePerUnit = pricePerUnit;
        this.value = value;
        this.minOrderQty = minOrderQty;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(String pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public String getMinOrderQty() {
        return minOrderQty;
    }

    public void setMinOrderQty(String minOrderQty) {
        this.minOrderQty = minOrderQty;
    }
}
