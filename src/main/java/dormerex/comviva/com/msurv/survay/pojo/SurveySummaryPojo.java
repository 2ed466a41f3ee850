/*
 * Summarizes one record by id and fosId, with an overall targetAchievement and a list of
 * SurveyDetailsPojo entries split by posType. targetAchievement is an Integer here, while each
 * detail entry holds a Long, so moving a value between them needs explicit conversion.
 */
package dormerex.comviva.com.msurv.survay.pojo;

import java.util.List;

public class SurveySummaryPojo {
    private Integer id;
    private String fosId;
    private Integer targetAchievement;
    private List<SurveyDetailsPojo> surveyDetails;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFosId() {
        return fosId;
    }

    public void setFosId(String fosId) {
        this.fosId = fosId;
    }

    public Integer getTargetAchievement() {
        return targetAchievement;
    }

    public void setTargetAchievement(Integer targetAchievement) {
        this.targetAchievement = targetAchievement;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<SurveyDetailsPojo> getSurveyDetails() {
        return surveyDetails;
    }

    public void setSurveyDetails(List<SurveyDetailsPojo> surveyDetails) {
        this.surveyDetails = surveyDetails;
    }
}
