/*
 * Plain data holder for one attendee record: check-in and check-out dates kept as strings, an
 * integer id, a sales channel id and a survey count, each read and written through its own getter
 * and setter with no validation or conversion.
 */
package dormerex.comviva.com.msurv.map.pojo;

public class AttendeeDetail {
    private String checkInDate;
    private String checkOutDate;
    private Integer id;
    private Integer salesChannelId;
    /**
     * All fields are boxed, so they stay null until set, and unboxing a getter result into an int
     * before it is set throws a NullPointerException.
     */
    private Integer totalSurveys;

    public Integer getTotalSurveys() {
        return totalSurveys;
    }

    public void setTotalSurveys(Integer totalSurveys) {
        this.totalSurveys = totalSurveys;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(Integer salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }
}
