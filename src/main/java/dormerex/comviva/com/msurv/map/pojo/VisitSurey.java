package dormerex.comviva.com.msurv.map.pojo;

/**
 * One survey attached to a visit batch; screens list it by surveyName and load its questions
 * by surveyId.
 */
public class VisitSurey {
    private Integer surveyId;
    private String surveyName;

    public Integer getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }
}
