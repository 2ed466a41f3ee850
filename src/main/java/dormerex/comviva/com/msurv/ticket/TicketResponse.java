package dormerex.comviva.com.msurv.ticket;

/**
 * One ticket in the answer of /master/ticket: its id, status and creation time as text.
 */
public class TicketResponse {
    private String ticketId;
    private String status;
    private String createTime;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
