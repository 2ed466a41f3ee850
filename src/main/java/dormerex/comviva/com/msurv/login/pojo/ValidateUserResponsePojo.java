package dormerex.comviva.com.msurv.login.pojo;

/**
 * Answer of /validateUser/{userId} (responseMsg "SUCCESS" when an OTP was sent, with the
 * user id), and body of /validateUser/verifyOtp (userId and the typed otp).
 */
public class ValidateUserResponsePojo {
    private String userId;
    private String responseMsg;
    private String otp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
