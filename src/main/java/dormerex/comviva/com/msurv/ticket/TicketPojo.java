/*
 * Plain mutable holder for a ticket request: each private String field has a matching getter and
 * setter, with no validation or defaults. Any field left unset stays null. The same class serves
 * both the raise and the status-query forms, so a caller sets only the fields its actionType uses.
 */
package dormerex.comviva.com.msurv.ticket;

/**
 * Body of /master/ticket. actionType "R" raises a ticket from the contact and issue fields;
 * "Q" asks for the status of ticketId / subscriberNo.
 */
public class TicketPojo {
    /**
     * Every field is a String, including numbers such as contactNo and ticketId, so leading zeros
     * are kept exactly as typed.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String contactMethod;
    /**
     * complaintCategory and complaintSubCategory are stored independently; nothing here checks
     * that the sub-category belongs to the category.
     */
    private String complaintCategory;
    private String complaintSubCategory;
    private String contactNo;
    /**
     * A separate value from contactNo; setting one does not fill in the other.
     */
    private String prefContactNo;
    private String issueDescription;
    /**
     * Stored as given; no check limits it to "R" or "Q".
     */
    private String actionType;
    private String ticketId;
    private String subscriberNo;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactMethod() {
        return contactMethod;
    }

    public void setContactMethod(String contactMethod) {
        this.contactMethod = contactMethod;
    }

    public String getComplaintCategory() {
        return complaintCategory;
    }

    public void setComplaintCategory(String complaintCategory) {
        this.complaintCategory = complaintCategory;
    }

    public String getComplaintSubCategory() {
        return complaintSubCategory;
    }

    public void setComplaintSubCategory(String complaintSubCategory) {
        this.complaintSubCategory = complaintSubCategory;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getPrefContactNo() {
        return prefContactNo;
    }

    public void setPrefContactNo(String prefContactNo) {
        this.prefContactNo = prefContactNo;
    }

    public String getIssueDescription() {
        return issueDescription;
    }

    public void setIssueDescription(String issueDescription) {
        this.issueDescription = issueDescription;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String subscriberNo) {
        this.subscriberNo = subscriberNo;
    }
}
