/*
 * Request body for marking attendance at a retailer. It holds the retailer id, the position as
 * longitude and latitude strings, a distance from location, visit instance and batch ids, remarks
 * and offline flag and time values. It can be filled either through the no-argument constructor
 * and setters, or through the four-argument constructor for the retailer and position part. No
 * field is parsed or checked here.
 */
package dormerex.comviva.com.msurv.map.pojo;

public class MarkAttendanceRequestPojo {
    private Integer retailerId;
    private String longitude;
    private String latitude;
    private String distFromLoc;
    private Integer visitInstanceId;
    private Integer visitBatchId;
    /**
     * Unlike the boxed Integer fields, this primitive long defaults to 0 rather than null, so an
     * unset id cannot be told apart from an id of 0.
     */
    private long id;
    private String remarks;
    private String offlineTime;
    private String offline;

    /**
     * Leaves every object field null and id at 0, for filling field by field through the setters.
     */
    public MarkAttendanceRequestPojo() {
    }

    public Integer getVisitBatchId() {
        return visitBatchId;
    }

    public void setVisitBatchId(Integer visitBatchId) {
        this.visitBatchId = visitBatchId;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getVisitInstanceId() {
        return visitInstanceId;
    }

    public void setVisitInstanceId(Integer visitInstanceId) {
        this.visitInstanceId = visitInstanceId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    /**
     * Sets only the retailer and position fields; the visit ids, remarks and offline values stay
     * null and id stays 0 until their setters are called.
     */
    public MarkAttendanceRequestPojo(Integer retailerId, String longitude, String latitude, String distFromLoc) {
        this.retailerId = retailerId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distFromLoc = distFromLoc;
    }

    @Override
    public String toString() {
        // Prints only retailerId, longitude and latitude, each quoted even when numeric, e.g.
        // retailerId='7'; the distance, visit ids, remarks and offline fields are left out of the
        // text.
        return "MarkAttendanceRequestPojo{" +
                "retailerId='" + retailerId + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDistFromLoc() {
        return distFromLoc;
    }

    public void setDistFromLoc(String distFromLoc) {
        this.distFromLoc = distFromLoc;
    }
}
