package dormerex.comviva.com.msurv.map.pojo;

/**
 * One retailer (sales channel) the user may visit, from api/visits/attendees. Dashboard keys
 * them by salesChannelId in FOSConstants.salesChannelHashmap. Coordinates are kept as the
 * strings the server sends; callers parse them.
 */
public class VisitRetailersPojo {
    private Integer salesChannelId;
    private String salesChannelName;
    private String address;
    private String email;
    private String contactNo;
    private String latitude;
    private String longitude;
    /**
     * Surveys filled for this retailer in the current batch; RetailersToVisit copies it
     * from the batch's AttendeeDetail. The card adapter sorts on it, so it must not be
     * null there.
     */
    private Integer totalSurveys;

    public Integer getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(Integer salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getTotalSurveys() {
        return totalSurveys;
    }

    public void setTotalSurveys(Integer totalSurveys) {
        this.totalSurveys = totalSurveys;
    }
}
