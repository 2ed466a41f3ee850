/*
 * Holds one row of a survey report. It carries ids for the survey instance, type, survey and
 * fosId, the type and survey descriptions, an online flag, and the surveyed user's coordinates,
 * name and type code, with the survey date as text. Every numeric field is a primitive long or
 * double, so an unset value reads as 0 rather than null. No field is checked or derived, and
 * instances are filled through setters and read back through getters.
 */
package dormerex.comviva.com.msurv.survay.pojo;

public class SurveyReportPojo {

    private long surveyInstanceId;
    private long surveyTypeId;
    private long fosId;
    private long surveyId;
    private String surveyTypeDescription;
    private String surveyDescription;
    private boolean online;
    private long surveyedUserId;
    /**
     * Longitude and latitude are separate doubles, and their setters accept any double without
     * range checks.
     */
    private double surveyedUserLng;
    private double surveyedUserLat;
    private String surveyedUserName;
    /**
     * The date is a String, not a Date, so its format is whatever the producer wrote. No parsing
     * or ordering happens here.
     */
    private String surveyDate;
    /**
     * This is a numeric code, and the class gives no mapping for its values.
     */
    private long surveyedUserType;

    public long getFosId() {
        return fosId;
    }

    public void setFosId(long fosId) {
        this.fosId = fosId;
    }

    public long getSurveyTypeId() {
        return surveyTypeId;
    }

    public void setSurveyTypeId(long surveyTypeId) {
        this.surveyTypeId = surveyTypeId;
    }

    public long getSurveyInstanceId() {
        return surveyInstanceId;
    }

    public void setSurveyInstanceId(long surveyInstanceId) {
        this.surveyInstanceId = surveyInstanceId;
    }

    public String getSurveyTypeDescription() {
        return surveyTypeDescription;
    }

    public void setSurveyTypeDescription(String surveyTypeDescription) {
        this.surveyTypeDescription = surveyTypeDescription;
    }

    public String getSurveyDescription() {
        return surveyDescription;
    }

    public void setSurveyDescription(String surveyDescription) {
        this.surveyDescription = surveyDescription;
    }

    /**
     * With isOnline and setOnline, the bean property is exposed as online.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getSurveyedUserId() {
        return surveyedUserId;
    }

    public void setSurveyedUserId(long surveyedUserId) {
        this.surveyedUserId = surveyedUserId;
    }

    public double getSurveyedUserLng() {
        return surveyedUserLng;
    }

    public void setSurveyedUserLng(double surveyedUserLng) {
        this.surveyedUserLng = surveyedUserLng;
    }

    public double getSurveyedUserLat() {
        return surveyedUserLat;
    }

    public void setSurveyedUserLat(double surveyedUserLat) {
        this.surveyedUserLat = surveyedUserLat;
    }

    public String getSurveyedUserName() {
        return surveyedUserName;
    }

    public void setSurveyedUserName(String surveyedUserName) {
        this.surveyedUserName = surveyedUserName;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyDate() {
        return surveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public long getSurveyedUserType() {
        return surveyedUserType;
    }

    public void setSurveyedUserType(long surveyedUserType) {
        this.surveyedUserType = surveyedUserType;
    }
}
