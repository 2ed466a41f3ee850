/*
 * Plain data holder for one visit batch instance, filled and read through get/set pairs with no
 * logic of its own. Each setter stores the value it is given and each getter returns that same
 * reference, so the visitSureys list is shared with the caller rather than copied. All numeric
 * fields are boxed types and can be null.
 */
package dormerex.comviva.com.msurv.map.pojo;

import java.math.BigDecimal;
import java.util.List;

/**
 * One visit batch instance, current or past, as shown on the visit cards. Dates are strings
 * as the server sends them; CurrentVisitCardAdapter orders cards by comparing startDate text.
 */
public class VisitBatchDetail {
    /**
     * Boxed Integer, so an unset value stays null, and unboxing it into an int throws a
     * NullPointerException.
     */
    private Integer visitId;
    private Integer instanceId;
    private String description;
    private String goal;
    private String organizer;
    /**
     * Text comparison goes character by character: "10" sorts before "9", so dates order correctly
     * only when every field has the same width.
     */
    private String startDate;
    private String endDate;
    /**
     * Picks the card colour: below 35 red, below 85 yellow, else green.
     */
    private BigDecimal percentageCompletion;
    /**
     * visitedAttendees counts out of this total; either can be null, so check both before
     * dividing, and guard against a total of 0.
     */
    private Integer totalAttendees;
    private Integer visitedAttendees;
    /**
     * Each entry gives a survey's id and name; the list may be null or empty when the batch has no
     * surveys.
     */
    private List<VisitSurey> visitSureys;

    public Integer getVisitId() {
        return visitId;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * BigDecimal, so compare against thresholds with compareTo rather than equals, since equals
     * treats 35 and 35.0 as different values.
     */
    public BigDecimal getPercentageCompletion() {
        return percentageCompletion;
    }

    public void setPercentageCompletion(BigDecimal percentageCompletion) {
        this.percentageCompletion = percentageCompletion;
    }

    public Integer getTotalAttendees() {
        return totalAttendees;
    }

    public void setTotalAttendees(Integer totalAttendees) {
        this.totalAttendees = totalAttendees;
    }

    public Integer getVisitedAttendees() {
        return visitedAttendees;
    }

    public void setVisitedAttendees(Integer visitedAttendees) {
        this.visitedAttendees = visitedAttendees;
    }

    public List<VisitSurey> getVisitSureys() {
        return visitSureys;
    }

    public void setVisitSureys(List<VisitSurey> visitSureys) {
        this.visitSureys = visitSureys;
    }
}
