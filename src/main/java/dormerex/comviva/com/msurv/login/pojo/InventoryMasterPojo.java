/*
 * Holds a fuller inventory item record: the five InvMaster fields plus an ERP id, variance bounds,
 * a pickup location and a category. The only constructor sets all ten strings at once, and setters
 * can change them later. There is no toString override.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class InventoryMasterPojo {
    private String erpInventoryId;

    private String text;

    /**
     * The variance bounds are text, and nothing checks that either is numeric or that minVariance
     * is below maxVariance.
     */
    private String minVariance;

    private String maxVariance;

    private String pickupLocationId;

    private String discount;

    private String pricePerUnit;

    private String category;

    /**
     * value and text form the same pair InvMaster holds; nothing here converts between the two
     * classes.
     */
    private String value;

    private String minOrderQty;

    public String getMinOrderQty() {
        return minOrderQty;
    }

    /**
     * Arguments follow the field declaration order, with value ninth and minOrderQty last.
     * Swapping two strings still compiles and misassigns them, and null for any argument is stored
     * as is.
     */
    public InventoryMasterPojo(String erpInventoryId, String text, String minVariance, String maxVariance, String pickupLocationId, String discount, String pricePerUnit, String category, String value, String minOrderQty) {
        this.erpInventoryId = erpInventoryId;
        this.text = text;
        this.minVariance = minVariance;
        this.maxVariance = maxVariance;
        this.pickupLocationId = pickupLocationId;
        this.discount = discount;
        this.pricePerUnit = pricePerUnit;
        this.category = category;
        this.value = value;
        this.minOrderQty = minOrderQty;
    }


    public void setMinOrderQty(String minOrderQty) {
        this.minOrderQty = minOrderQty;
    }

    public String getErpInventoryId() {
        return erpInventoryId;
    }

    public void setErpInventoryId(String erpInventoryId) {
        this.erpInventoryId = erpInventoryId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMinVariance() {
        return minVariance;
    }

    public void setMinVariance(String minVariance) {
        this.minVariance = minVariance;
    }

    public String getMaxVariance() {
        return maxVariance;
    }

    public void setMaxVariance(String maxVariance) {
        this.maxVariance = maxVariance;
    }

    public String getPickupLocationId() {
        return pickupLocationId;
    }

    public void setPickupLocationId(String pickupLocationId) {
        this.pickupLocationId = pickupLocationId;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
