/*
 * Models one survey question: its text, type, mandatory and visibility flags, a view id and
 * question id, the answer options offered, and the answer submitted back. Each option is a
 * SurveyDependantPojo that can carry its own nested questions, so questions and options alternate
 * down a tree. The type reads as TEXT when it was never set.
 */
package dormerex.comviva.com.msurv.survay.pojo;

import java.util.List;

public class SurveyQuestionPojo {

    private String questionText;
    private String questionType;
    private boolean mandatory;
    private int viewId;
    private boolean visibility;
    private int questionId;

    /**
     * The answerOptions field is declared just below these accessors and stays null until set.
     */
    public List<SurveyDependantPojo> getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(List<SurveyDependantPojo> answerOptions) {
        this.answerOptions = answerOptions;
    }
/*answer options of this question*/
    private List<SurveyDependantPojo> answerOptions;

    /*this field holds the answer value submitted from the application*/
    private String submitAnswer;

    public SurveyQuestionPojo() {
        //default constructor
    }

    /**
     * Prints the text, type, mandatory flag, options and submitted answer. The options expand
     * through their own toString, which includes any nested questions. viewId, visibility and
     * questionId are not part of this text.
     */
    @Override
    public String toString() {
        return "SurveyQuestionPojo{" + "questionText='" + questionText + '\'' + ", questionType='"
                + questionType + '\'' + ", mandatory=" + mandatory + ", answerOptions="
                + answerOptions + ", submitAnswer='" + submitAnswer + '\'' + '}';
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * A null type is reported as TEXT, so code that branches on the type always gets a value. For
     * example, setQuestionType(null) followed by this call yields TEXT, while any non-null value
     * is returned unchanged.
     */
    public String getQuestionType() {
        if (questionType == null) {
            return "TEXT";
        } else {
            return questionType;
        }
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getSubmitAnswer() {
        return submitAnswer;
    }

    public void setSubmitAnswer(String submitAnswer) {
        this.submitAnswer = submitAnswer;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public boolean isVisibility() {
        return visibility;
    }

    /**
     * The parameter viewVisibility is stored in visibility. Together with isVisibility, this
     * exposes the bean property visibility.
     */
    public void setVisibility(boolean viewVisibility) {
        this.visibility = viewVisibility;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
