package dormerex.comviva.com.msurv.util;

import android.os.Handler;
import android.os.Looper;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.login.Login;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients. FOSConstants.BASE_URL is read on every call, so a changed base URL
 * takes effect for the next client. The scalars converter comes first, so String bodies and
 * answers travel as plain text and everything else as JSON. Callbacks are posted to the main
 * looper, because the screens touch their views from them.
 */
public class RetrofitBuilder {

    /**
     * For calls made before login: no auth header.
     */
    public static Retrofit createPreLoginRetroClient() {
        return build(new OkHttpClient());
    }

    /**
     * For calls made after login: every request carries X-AUTH-TOKEN with the value
     * Login.ACCESS_TOKEN has when the request is sent.
     */
    public static Retrofit createPostLoginRetroClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("X-AUTH-TOKEN", Login.ACCESS_TOKEN)
                            .build();
                    return chain.proceed(request);
                })
                .build();
        return build(client);
    }

    private static Retrofit build(OkHttpClient client) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(FOSConstants.BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
