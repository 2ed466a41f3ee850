/*
 * Pairs a posType code with a targetAchievement figure held as Long. Both are nullable wrappers,
 * and SurveySummaryPojo collects these as its per-type details.
 */
package dormerex.comviva.com.msurv.survay.pojo;

public class SurveyDetailsPojo {
    private Integer posType;
    private Long targetAchievement;

    public Integer getPosType() {
        return posType;
    }

    public void setPosType(Integer posType) {
        this.posType = posType;
    }

    public Long getTargetAchievement() {
        return targetAchievement;
    }

    public void setTargetAchievement(Long targetAchievement) {
        this.targetAchievement = targetAchievement;
    }
}
