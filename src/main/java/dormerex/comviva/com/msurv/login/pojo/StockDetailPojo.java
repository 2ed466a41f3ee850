/*
 * Gathers one dealer's record: ids and descriptions for channel type, subtype, sales channel and
 * status, plus the adding user's type and the user id and name. It also holds arrays of
 * CommissionRules, DealerAllowedProducts, StockStatus and DealerCircleMap entries. The only
 * constructor takes all sixteen values in one call, and setters replace them one at a time
 * afterwards. Arrays are stored and returned by reference, so a change made through a getter's
 * array shows in this object.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class StockDetailPojo {
    /**
     * Each array may be null or empty, and nothing here substitutes an empty array, so callers
     * looping over a getter's result must check for null first.
     */
    private CommissionRules[] commissionRules;

    private String channelSubTypeId;

    private String dealerId;

    private String channelTypeDesc;

    private String salesChannelName;

    /**
     * The spelling staus is shared by the field, the getter and the setter, so callers must use
     * getStausDescription.
     */
    private String stausDescription;

    private DealerAllowedProducts[] dealerAllowedProducts;

    private String channelSubTypeDesc;

    private String channelTypeId;

    private String statusId;

    private StockStatus[] stockStatus;

    private String addByUserType;

    private String userId;
    private String userName;

    public String getUserName() {
        return userName;
    }

    private String salesChannelId;

    private DealerCircleMap[] dealerCircleMap;

    /**
     * Parameter order follows the field declarations, with userName fourteenth between userId and
     * salesChannelId. Every argument, arrays included, is assigned without copying or null checks.
     */
    public StockDetailPojo(CommissionRules[] commissionRules, String channelSubTypeId, String dealerId, String channelTypeDesc, String salesChannelName, String stausDescription, DealerAllowedProducts[] dealerAllowedProducts, String channelSubTypeDesc, String channelTypeId, String statusId, StockStatus[] stockStatus, String addByUserType, String userId, String userName, String salesChannelId, DealerCircleMap[] dealerCircleMap) {
        this.commissionRules = commissionRules;
        this.channelSubTypeId = channelSubTypeId;
        // Nested CommissionRules and DealerAllowedProducts entries carry their own dealerId, and
        // nothing here checks that they match this one.
        this.dealerId = dealerId;
        this.channelTypeDesc = channelTypeDesc;
        this.salesChannelName = salesChannelName;
        this.stausDescription = stausDescription;
        this.dealerAllowedProducts = dealerAllowedProducts;
        this.channelSubTypeDesc = channelSubTypeDesc;
        this.channelTypeId = channelTypeId;
        this.statusId = statusId;
        this.stockStatus = stockStatus;
        this.addByUserType = addByUserType;
        this.userId = userId;
        this.userName = userName;
        // StockStatus entries also carry a salesChannelId; this constructor does not compare them
        // with this value.
        this.salesChannelId = salesChannelId;
        this.dealerCircleMap = dealerCircleMap;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getChannelSubTypeId() {
        return channelSubTypeId;
    }

    public void setChannelSubTypeId(String channelSubTypeId) {
        this.channelSubTypeId = channelSubTypeId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public CommissionRules[] getCommissionRules() {
        return commissionRules;
    }

    public void setCommissionRules(CommissionRules[] commissionRules) {
        this.commissionRules = commissionRules;
    }

    public String getChannelTypeDesc() {
        return channelTypeDesc;
    }

    public void setChannelTypeDesc(String channelTypeDesc) {
        this.channelTypeDesc = channelTypeDesc;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

    public String getStausDescription() {
        return stausDescription;
    }

    public void setStausDescription(String stausDescription) {
        this.stausDescription = stausDescription;
    }

    public DealerAllowedProducts[] getDealerAllowedProducts() {
        return dealerAllowedProducts;
    }

    public void setDealerAllowedProducts(DealerAllowedProducts[] dealerAllowedProducts) {
        this.dealerAllowedProducts = dealerAllowedProducts;
    }

    public String getChannelSubTypeDesc() {
        return channelSubTypeDesc;
    }

    public void setChannelSubTypeDesc(String channelSubTypeDesc) {
        this.channelSubTypeDesc = channelSubTypeDesc;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public StockStatus[] getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(StockStatus[] stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getAddByUserType() {
        return addByUserType;
    }

    public void setAddByUserType(String addByUserType) {
        this.addByUserType = addByUserType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(String salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public DealerCircleMap[] getDealerCircleMap() {
        return dealerCircleMap;
    }

    /**
     * The setter replaces the reference, so an array passed earlier through the constructor is no
     * longer reachable from this object.
     */
    public void setDealerCircleMap(DealerCircleMap[] dealerCircleMap) {
        this.dealerCircleMap = dealerCircleMap;
    }

}
