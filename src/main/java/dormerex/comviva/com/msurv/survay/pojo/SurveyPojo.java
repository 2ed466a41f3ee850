/*
 * Represents one survey as exchanged with the application. It holds the server id, type and
 * description, the retailer it targets with name, state and coordinates, visit identifiers, online
 * and guest flags, completion markers, an image string, and the list of questions to answer.
 * Questions are SurveyQuestionPojo objects whose options are SurveyDependantPojo entries that may
 * nest further questions, so one survey deserializes into a tree.
 */
package dormerex.comviva.com.msurv.survay.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson skips unknown JSON keys here instead of failing, so payloads carrying extra properties
 * still map onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SurveyPojo {
    /* field for setting the underRadius value*/
    private String underRadius;
    /* field for setting the dangerZone value*/
    private String dangerZone;

    /**
     * retailerId is a primitive int, so a missing value reads as 0 rather than null. retailerState
     * is an Integer and can be null.
     */
    private int retailerId;

    private Integer retailerState;

    // to mark whether survey is completed or not
    private String isSurveyCompleted;

    //to map the server object id
    private Integer surveyId;

    private String surveyDescription;

    //to mark whether paused survey is completed or not
    private String completionStatus;
    /*field for setting and getting surveytype*/
    private int surveyType;
    /*field for setting and getting surveytype desc*/
    private String surveyTypeDesc;

    /**
     * The visit identifiers are plain strings carried with the survey. Nothing in this class ties
     * them to surveyId.
     */
    private String visitBatchId;

    private String visitInstanceId;

    /**
     * questions assigned to the survey
     */
    private List<SurveyQuestionPojo> surveyQuestionsPojos;

    /**
     * tells whether it is an online survey or not
     */
    private boolean isOnline;

    /**
     * this field is used for finding whether this is guest user or not
     */
    private boolean isGuest;

    /**
     * Both coordinates are primitive doubles and default to 0.0 when absent, so 0.0 cannot be told
     * apart from an unset value.
     */
    private double langitude;

    private double longitude;

    /*field for setting and getting retailername*/
    private String retailerName;

    /**
     * The image is held as a string, and this class defines no encoding for it.
     */
    private String surveyImage;

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public String getVisitBatchId() {
        return visitBatchId;
    }

    public void setVisitBatchId(String visitBatchId) {
        this.visitBatchId = visitBatchId;
    }

    public String getVisitInstanceId() {
        return visitInstanceId;
    }

    public void setVisitInstanceId(String visitInstanceId) {
        this.visitInstanceId = visitInstanceId;
    }

    public int getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(int retailerId) {
        this.retailerId = retailerId;
    }

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    public String getUnderRadius() {
        return underRadius;
    }

    public void setUnderRadius(String underRadius) {
        this.underRadius = underRadius;
    }

    public String getDangerZone() {
        return dangerZone;
    }

    public void setDangerZone(String dangerZone) {
        this.dangerZone = dangerZone;
    }

    public Integer getRetailerState() {
        return retailerState;
    }

    public void setRetailerState(Integer retailerState) {
        this.retailerState = retailerState;
    }

    public String getSurveyDescription() {
        return surveyDescription;
    }

    public void setSurveyDescription(String surveyDescription) {
        this.surveyDescription = surveyDescription;
    }

    public String getIsSurveyCompleted() {
        return isSurveyCompleted;
    }

    /**
     * The parameter name differs from the field, but the value lands in isSurveyCompleted. With
     * getIsSurveyCompleted, Jackson maps this to the property isSurveyCompleted.
     */
    public void setIsSurveyCompleted(String surveyCompletionStatus) {
        this.isSurveyCompleted = surveyCompletionStatus;
    }

    public int getSurveyType() {
        return surveyType;
    }

    public void setSurveyType(int surveyType) {
        this.surveyType = surveyType;
    }

    public String getSurveyTypeDesc() {
        return surveyTypeDesc;
    }

    public void setSurveyTypeDesc(String surveyTypeDesc) {
        this.surveyTypeDesc = surveyTypeDesc;
    }

    public double getLangitude() {
        return langitude;
    }

    public void setLangitude(double langitude) {
        this.langitude = langitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    /**
     * With isGuest and setGuest, the bean property is named guest, so Jackson reads and writes the
     * key guest, not isGuest.
     */
    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    /**
     * Likewise isOnline and setOnline expose the property online.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getSurveyImage() {
        return surveyImage;
    }

    public void setSurveyImage(String surveyImage) {
        this.surveyImage = surveyImage;
    }

    /**
     * Returns the list reference itself, which is null unless set or deserialized.
     */
    public List<SurveyQuestionPojo> getSurveyQuestionsPojos() {
        return surveyQuestionsPojos;
    }

    public void setSurveyQuestionsPojos(List<SurveyQuestionPojo> surveyQuestionsPojos) {
        this.surveyQuestionsPojos = surveyQuestionsPojos;
    }
}
