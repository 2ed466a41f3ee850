package dormerex.comviva.com.msurv.login.pojo;

/**
 * Error body of a rejected login; Login shows its message in the popup.
 */
public class LoginErrorResponsePojo {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
