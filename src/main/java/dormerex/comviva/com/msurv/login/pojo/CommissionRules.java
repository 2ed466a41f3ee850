/*
 * Plain holder for one commission rule tied to a dealer, with a rule id, a map id and a validity
 * period. It has only the default constructor, so every field is null until its setter runs.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class CommissionRules
        {
private String dealerId;

private String mapId;

/**
 * Dates are kept as text; nothing here parses them or checks that fromDate precedes toDate.
 */
private String fromDate;

private String ruleId;

private String toDate;

public String getDealerId ()
        {
        return dealerId;
        }

public void setDealerId (String dealerId)
        {
        this.dealerId = dealerId;
        }

public String getMapId ()
        {
        return mapId;
        }

public void setMapId (String mapId)
        {
        this.mapId = mapId;
        }

public String getFromDate ()
        {
        return fromDate;
        }

public void setFromDate (String fromDate)
        {
        this.fromDate = fromDate;
        }

public String getRuleId ()
        {
        return ruleId;
        }

public void setRuleId (String ruleId)
        {
        this.ruleId = ruleId;
        }

public String getToDate ()
        {
        return toDate;
        }

public void setToDate (String toDate)
        {
        this.toDate = toDate;
        }

@Override
public String toString()
        {
        // Labels its output ClassPojo rather than the class name.
        return "ClassPojo [dealerId = "+dealerId+", mapId = "+mapId+", fromDate = "+fromDate+", ruleId = "+ruleId+", toDate = "+toDate+"]";
        }
        }
