/*
 * Retrofit declarations for reading dropdown option lists from the master data service: one takes
 * a field id alone, the other a field id plus a parent value, and both return GenericDropDownPojo
 * lists.
 */
package dormerex.comviva.com.msurv.dashboard.api;

import dormerex.comviva.com.msurv.dashboard.pojo.GenericDropDownPojo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CustomerSearchApi {

    @GET("/master/dropdowns/{fieldId}")
    Call<ArrayList<GenericDropDownPojo>> getDropDownData(@Path("fieldId") String fieldId);

    @GET("master/dropdowns/parent/{fieldId}/{parent}")
    Call<ArrayList<GenericDropDownPojo>> getDropdownDataParentAndField(@Path("fieldId") String fieldId, @Path("parent") String parent);

}
