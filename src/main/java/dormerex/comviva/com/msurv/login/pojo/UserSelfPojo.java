package dormerex.comviva.com.msurv.login.pojo;

/**
 * The signed-in user's own details from mob/userDetail/self. Dashboard keeps it in
 * FOSConstants.userSelfPojo; EditProfile shows the name and the address part.
 */
public class UserSelfPojo {
    /**
     * The login name; ChangeLoginPassword sends it as the user name.
     */
    private String userId;
    /**
     * The user's display name, shown as the profile name.
     */
    private String userDesc;
    /**
     * Email and contact number in here arrive AES-encrypted (AESCrypt); EditProfile
     * decrypts them in place.
     */
    private UserAddress userAddress;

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

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }
}
