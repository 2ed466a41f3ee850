/*
 * Retrofit declaration that posts one TicketPojo as the request body to the master ticket endpoint
 * and expects a list of TicketResponse back.
 */
package dormerex.comviva.com.msurv.dashboard.api;

import dormerex.comviva.com.msurv.ticket.TicketPojo;
import dormerex.comviva.com.msurv.ticket.TicketResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DashboardApi {
    @POST("/master/ticket")
    Call<ArrayList<TicketResponse>> ticketPost(@Body TicketPojo ticket);
}
