/*
 * Retrofit endpoint declarations for surveys. Each GET request fills four path segments, in the
 * order survey, visit, instance and retailer. The POST request sends a whole SurveyPojo as the
 * request body.
 */
package dormerex.comviva.com.msurv.survay;

import dormerex.comviva.com.msurv.survay.pojo.SurveyPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SurveyApi {
    /**
     * Fetches a survey's questions for one visit; each argument becomes a URL path segment.
     */
    @GET("api/surveys/byId/{surveyId}/{visitId}/{instanceId}/{retailerId}")
    Call<SurveyPojo> loadSurveyQuestionBySurveyId(@Path("surveyId") Integer surveyId,
                                                  @Path("visitId") String visitId,
                                                  @Path("instanceId") String instanceId,
                                                  @Path("retailerId") String retailerId
    );

    /**
     * Same path layout under pastById; CompletedSurveyActivity uses this call to load the stored
     * answers.
     */
    @GET("api/surveys/pastById/{surveyId}/{visitId}/{instanceId}/{retailerId}")
    Call<SurveyPojo> loadCompletedSurveyQuestionBySurveyId(@Path("surveyId") Integer surveyId,
                                                  @Path("visitId") String visitId,
                                                  @Path("instanceId") String instanceId,
                                                  @Path("retailerId") String retailerId
    );

    /**
     * The Void response means only the status code is used.
     */
    @POST("api/surveys")
    Call<Void> saveSurveyQuestionByRetailer(@Body SurveyPojo surveyPojo);
}
