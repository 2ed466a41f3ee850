/*
 * Carries one survey area as a mutable bean: an identifier and description, a validity window from
 * fromDate to toDate, a textual area definition, nested lists of vertices and assigned agents, a
 * subtype with its value, and user and agent identity fields. Every field starts null from the
 * empty constructor and is filled one by one through setters. Nothing is validated or derived, and
 * toString prints every field so a whole instance can be shown as text.
 */
package dormerex.comviva.com.msurv.survay.pojo;

import java.util.Date;
import java.util.List;

public class SurveyAreaDTO {

    private Integer surveyAreaId;

    private String description;

    /**
     * Date is mutable and both accessors pass the same reference through. A caller that changes
     * the returned Date therefore changes this DTO too.
     */
    private Date fromDate;

    private Date toDate;

    /**
     * Held as a single string, and its format is not parsed or checked in this class.
     */
    private String areaDefinition;

    private Integer agentId;

    private String agentDesc;

    /**
     * Both nested lists are stored by reference and are null until set.
     */
    private List<SurveyAreaVertexDTO> vertices;

    private List<SurveyAreaAgentsDTO> agentsDTO;

    private Integer subTypeId;

    private String subTypeDesc;

    /**
     * These identifier lists hold strings, unlike the Integer ids above, and stay null until a
     * setter runs.
     */
    private List<String> eezzId;

    private List<String> sellerId;

    private String subsTypeValue;

    private String userId;

    private String userDesc;

    /**
     * The empty constructor lets the bean be created blank and then populated through setters.
     */
    public SurveyAreaDTO() {

    }

    /**
     * Concatenates every field, and the nested lists print through their own toString. Unset
     * fields appear as the text null, and a long vertex list makes the output long.
     */
    @Override
    public String toString() {
        return "SurveyAreaDTO [surveyAreaId=" + surveyAreaId + ", description=" + description + ", fromDate="
                + fromDate + ", toDate=" + toDate + ", areaDefinition=" + areaDefinition + ", agentId=" + agentId
                + ", agentDesc=" + agentDesc + ", vertices=" + vertices + ", agentsDTO=" + agentsDTO + ", subTypeId="
                + subTypeId + ", subTypeDesc=" + subTypeDesc + ", eezzId=" + eezzId + ", sellerId=" + sellerId
                + ", subsTypeValue=" + subsTypeValue + ", userId=" + userId + ", userDesc=" + userDesc + "]";
    }

    public String getSubsTypeValue() {
        return subsTypeValue;
    }

    public void setSubsTypeValue(String subsTypeValue) {
        this.subsTypeValue = subsTypeValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public List<String> getEezzId() {
        return eezzId;
    }

    public void setEezzId(List<String> eezzId) {
        this.eezzId = eezzId;
    }

    public List<String> getSellerId() {
        return sellerId;
    }

    public void setSellerId(List<String> sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(Integer subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getSubTypeDesc() {
        return subTypeDesc;
    }

    public void setSubTypeDesc(String subTypeDesc) {
        this.subTypeDesc = subTypeDesc;
    }

    public Integer getSurveyAreaId() {
        return surveyAreaId;
    }

    public void setSurveyAreaId(Integer surveyAreaId) {
        this.surveyAreaId = surveyAreaId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getFromDate() {
        return fromDate;
    }

    /**
     * No ordering between fromDate and toDate is enforced here, so a window whose end precedes its
     * start is stored unchanged.
     */
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String getAreaDefinition() {
        return areaDefinition;
    }

    public void setAreaDefinition(String areaDefinition) {
        this.areaDefinition = areaDefinition;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getAgentDesc() {
        return agentDesc;
    }

    public void setAgentDesc(String agentDesc) {
        this.agentDesc = agentDesc;
    }

    public List<SurveyAreaVertexDTO> getVertices() {
        return vertices;
    }

    /**
     * Stores the caller's list itself, not a copy. Later edits to that list show through
     * getVertices.
     */
    public void setVertices(List<SurveyAreaVertexDTO> vertices) {
        this.vertices = vertices;
    }

    public List<SurveyAreaAgentsDTO> getAgentsDTO() {
        return agentsDTO;
    }

    public void setAgentsDTO(List<SurveyAreaAgentsDTO> agentsDTO) {
        this.agentsDTO = agentsDTO;
    }
}
