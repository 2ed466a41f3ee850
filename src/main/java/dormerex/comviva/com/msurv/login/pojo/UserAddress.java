package dormerex.comviva.com.msurv.login.pojo;

/**
 * Contact part of UserSelfPojo. emailId and contactNumber are AESCrypt text as received from
 * the server; the three address lines are plain text.
 */
public class UserAddress {
    private String emailId;
    private String contactNumber;
    private String address1;
    private String address2;
    private String address3;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }
}
