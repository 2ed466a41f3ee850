/*
 * Describes one answer option of a question: the parent id, its option id, the stored answer
 * value, the label, and a list of questions nested under this option. SurveyQuestionPojo lists
 * these options in turn, so the two types alternate into a question tree of any depth.
 */
package dormerex.comviva.com.msurv.survay.pojo;

import java.util.List;

public class SurveyDependantPojo {
    private Integer parentId;
    private String optionId;
    private String answerValue;
    private String answerLabel;

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }
    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public String getAnswerLabel() {
        return answerLabel;
    }

    public void setAnswerLabel(String answerLabel) {
        this.answerLabel = answerLabel;
    }

    /**
     * Returns the nested question list declared at the bottom of the class. It is null until set.
     */
    public List<SurveyQuestionPojo> getSurveyQuestionPojos() {
        return surveyQuestionPojos;
    }

    public void setSurveyQuestionPojos(List<SurveyQuestionPojo> surveyQuestionPojos) {
        this.surveyQuestionPojos = surveyQuestionPojos;
    }

    private List<SurveyQuestionPojo> surveyQuestionPojos;
}
