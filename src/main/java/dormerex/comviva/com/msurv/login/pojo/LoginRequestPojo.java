package dormerex.comviva.com.msurv.login.pojo;

/**
 * Body of /api/login. The password is AESCrypt text; appName names the calling app
 * (Login sends "Survey").
 */
public class LoginRequestPojo {
    private String userName;
    private String password;
    private String appName;

    public LoginRequestPojo() {
    }

    /**
     * Arguments in the order Login passes them: user name, encrypted password, app name.
     */
    public LoginRequestPojo(String userName, String password, String appName) {
        this.userName = userName;
        this.password = password;
        this.appName = appName;
    }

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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
