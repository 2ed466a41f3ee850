/*
 * Holds one product a dealer may order: quantity limits, price, tax plan, credit limit, validity
 * dates and a nested InvMaster for the inventory item. Only the default constructor exists, so
 * every field starts null and is filled through its setter. Instances can be held in the
 * dealerAllowedProducts array of StockDetailPojo.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class DealerAllowedProducts {
    private String dealerId;

    private String inventoryTypeDescription;

    /**
     * Credit limit, quantities and price are all strings, so a caller comparing them must parse
     * them first; compared as text, 10 sorts before 9.
     */
    private String creditLimit;

    private String toDate;

    private String dealerProductMapId;

    private String inventoryTypeid;

    private String dealerProductQuantity;

    /**
     * No setter checks that a quantity lies between minQuantity and maxQuantity, or that
     * minQuantity is not above maxQuantity.
     */
    private String maxQuantity;

    private String taxPlan;

    /**
     * The nested item carries its own pricePerUnit, separate from this object's, and the two can
     * differ because nothing keeps them in step.
     */
    private InvMaster invMaster;

    private String pricePerUnit;

    private String taxPlanName;

    private String fromDate;

    private String action;

    private String minQuantity;

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getInventoryTypeDescription () {
        return inventoryTypeDescription;
    }

    public void setInventoryTypeDescription (String inventoryTypeDescription) {
        this.inventoryTypeDescription = inventoryTypeDescription;
    }

    public String getCreditLimit () {
        return creditLimit;
    }

    public void setCreditLimit (String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getToDate () {
        return toDate;
    }

    public void setToDate (String toDate) {
        this.toDate = toDate;
    }

    public String getDealerProductMapId () {
        return dealerProductMapId;
    }

    public void setDealerProductMapId (String dealerProductMapId) {
        this.dealerProductMapId = dealerProductMapId;
    }

    /**
     * Spelled inventoryTypeid with a lower-case d, unlike inventoryTypeId in StockStatus, so code
     * matching the two must use each class's own accessor.
     */
    public String getInventoryTypeid () {
        return inventoryTypeid;
    }

    public void setInventoryTypeid (String inventoryTypeid) {
        this.inventoryTypeid = inventoryTypeid;
    }

    public String getDealerProductQuantity () {
        return dealerProductQuantity;
    }

    public void setDealerProductQuantity (String dealerProductQuantity) {
        this.dealerProductQuantity = dealerProductQuantity;
    }

    public String getMaxQuantity () {
        return maxQuantity;
    }

    public void setMaxQuantity (String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getTaxPlan () {
        return taxPlan;
    }

    public void setTaxPlan (String taxPlan) {
        this.taxPlan = taxPlan;
    }

    public InvMaster getInvMaster () {
        return invMaster;
    }

    public void setInvMaster (InvMaster invMaster) {
        this.invMaster = invMaster;
    }

    public String getPricePerUnit () {
        return pricePerUnit;
    }

    public void setPricePerUnit (String pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public String getTaxPlanName () {
        return taxPlanName;
    }

    public void setTaxPlanName (String taxPlanName) {
        this.taxPlanName = taxPlanName;
    }

    public String getFromDate () {
        return fromDate;
    }

    public void setFromDate (String fromDate) {
        this.fromDate = fromDate;
    }

    public String getAction () {
        return action;
    }

    public void setAction (String action) {
        this.action = action;
    }

    public String getMinQuantity () {
        return minQuantity;
    }

    public void setMinQuantity (String minQuantity) {
        this.minQuantity = minQuantity;
    }

    @Override
    public String toString () {
        // invMaster is printed through InvMaster's toString, which that class does not override.
        // The output therefore shows the default class name and hash code rather than the item's
        // fields, and a null invMaster prints as null.
        return "ClassPojo [dealerId = " + dealerId + ", inventoryTypeDescription = " + inventoryTypeDescription + ", creditLimit = " + creditLimit + ", toDate = " + toDate + ", dealerProductMapId = " + dealerProductMapId + ", inventoryTypeid = " + inventoryTypeid + ", dealerProductQuantity = " + dealerProductQuantity + ", maxQuantity = " + maxQuantity + ", taxPlan = " + taxPlan + ", invMaster = " + invMaster + ", pricePerUnit = " + pricePerUnit + ", taxPlanName = " + taxPlanName + ", fromDate = " + fromDate + ", action = " + action + ", minQuantity = " + minQuantity + "]";
    }
}
