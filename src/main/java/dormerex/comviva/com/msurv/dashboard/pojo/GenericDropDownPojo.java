package dormerex.comviva.com.msurv.dashboard.pojo;

/**
 * One entry of a master drop-down list. TicketSupport shows value as the label and uses
 * text as the entry's id (the parent key of its sub-list).
 */
public class GenericDropDownPojo {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
