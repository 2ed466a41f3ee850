package dormerex.comviva.com.msurv.login.pojo;

/**
 * Body of mob/changePassword. password is AESCrypt text; oldPassword carries the verified OTP
 * in the forgotten-password flow, or the current password as typed when logged in.
 */
public class UserCredentials {
    private String userName;
    private String password;
    private String oldPassword;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
