/*
 * Declares the Retrofit endpoints for login, username validation, OTP check, password change,
 * terms acceptance, fetching the caller's own details, logout and token refresh. Each method
 * returns a Call that the caller must enqueue or execute.
 */
package dormerex.comviva.com.msurv.login.api;

import dormerex.comviva.com.msurv.login.pojo.LoginRequestPojo;
import dormerex.comviva.com.msurv.login.pojo.UserCredentials;
import dormerex.comviva.com.msurv.login.pojo.UserSelfPojo;
import dormerex.comviva.com.msurv.login.pojo.ValidateUserResponsePojo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for APIs for account login, logout, password change, generated otp etc.
 */
public interface LoginAPi {


    /**
     * validateLogin api call
     *
     * @param loginRequestPojo pojo object
     * @return returns the raw response body
     */
    @POST("/api/login")
    Call<ResponseBody> validateLogin(@Body LoginRequestPojo loginRequestPojo);

    /**
     * A leading slash resolves against the server root and drops any path in the base URL, while
     * paths without it, such as mob/changePassword, are appended to the base URL's path. userId is
     * URL-encoded into a single path segment.
     */
    @GET("/validateUser/{userId}")
    Call<ValidateUserResponsePojo> validateUser(@Path("userId") String userId);

    @POST("/validateUser/verifyOtp")
    Call<String> verifyOtpForPasswordChange(@Body ValidateUserResponsePojo validateUserResponsePojo);

    @POST("mob/changePassword")
    Call<String> changePassword(@Body UserCredentials userCredentials);



    @GET("app/tnc/accepttnc")
    Call<Void> getConfirmTnc();


    @GET("mob/userDetail/self")
    Call<UserSelfPojo> getSelfDetails();


    @POST("mob/api/userLogout")
    Call<Void> logoutActiveUser();

    @POST("mob/auth/refreshToken")
    Call<String> refreshAuthToken(@Body Map<String, String> map);
}
