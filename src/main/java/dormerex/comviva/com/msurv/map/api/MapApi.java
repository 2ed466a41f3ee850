/*
 * Declares the Retrofit endpoints for visit batches, attendees and attendance. Each method returns
 * a Call that the caller runs with execute or enqueue. Retrofit fills @Path placeholders from the
 * arguments and serialises @Body objects with the converter set on the Retrofit instance.
 */
package dormerex.comviva.com.msurv.map.api;

import dormerex.comviva.com.msurv.map.pojo.AttendeeDetail;
import dormerex.comviva.com.msurv.map.pojo.MarkAttendanceRequestPojo;
import dormerex.comviva.com.msurv.map.pojo.VisitBatchDetail;
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MapApi {
    @GET("api/visits/current/batches/")
    Call<List<VisitBatchDetail>> loadVisitBatchDetail();

    @GET("api/visits/past/batches/")
    Call<List<VisitBatchDetail>> loadPastVisitBatchDetail();

    /**
     * Both ids are placed in the path in order, so (12, 3) requests
     * api/visits/current/batches/12/3/attendees.
     */
    @GET("api/visits/current/batches/{batchId}/{instanceId}/attendees")
    Call<List<AttendeeDetail>>loadAttendeesForBatch(@Path("batchId") Integer batchId,@Path("instanceId") Integer instanceId);

    @GET("api/visits/attendees")
    Call<List<VisitRetailersPojo>> loadAllAttendees();

    /**
     * Sends the request object as the PUT body and reads the reply as a String.
     */
    @PUT("api/fos/attendance")
    Call<String> markAttendance(@Body MarkAttendanceRequestPojo body);
}
