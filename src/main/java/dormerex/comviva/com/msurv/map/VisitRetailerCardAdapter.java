/*
 * Shows the retailers of one visit batch as cards and lets a field user check in, check out,
 * email, call, open a survey or view the retailer on a map. Each card's button state comes from
 * the attendee record in the static RetailersToVisit.attendeeDetailHashMap, looked up by sales
 * channel id. Check-in and check-out post an attendance request with the current GPS position
 * through Retrofit, then reload the batch's attendees into the static RetailersToVisit
 * collections. The shared gpsTracker field must be assigned before either attendance method runs,
 * because both read the location from it.
 */
package dormerex.comviva.com.msurv.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.api.MapApi;
import dormerex.comviva.com.msurv.map.pojo.AttendeeDetail;
import dormerex.comviva.com.msurv.map.pojo.MarkAttendanceRequestPojo;
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;
import dormerex.comviva.com.msurv.survay.SurveyActivity;
import dormerex.comviva.com.msurv.util.GPSTracker;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row adapter over a list of VisitRetailersPojo; every row is bound from the list entry at its
 * adapter position.
 */
public class VisitRetailerCardAdapter extends RecyclerView.Adapter<VisitRetailerCardAdapter.DataObjectHolder> {

    private LayoutInflater inflater = null;
    /**
     * Points at the caller's list after construction, so sorting it here also reorders the
     * caller's list.
     */
    List<VisitRetailersPojo> data = new ArrayList<>();
    private Activity activity;
    /**
     * Replaced by a fresh GPSTracker in each confirm dialog just before markAttendanceIn or
     * markAttendanceOut, which read latitude and longitude from it.
     */
    GPSTracker gpsTracker;
    /**
     * Overwritten on every bind with the row being bound; the click handlers read
     * data.get(position) instead of this field.
     */
    VisitRetailersPojo visitRetailersPojo;

    /**
     * Keeps the activity for token checks and finishing on server replies, and takes the list by
     * reference.
     */
    public VisitRetailerCardAdapter(Activity context, List<VisitRetailersPojo> data) {
        this.activity = context;
        this.data = data;

        // Sort by total survey count in ascending order
        if (data != null && !data.isEmpty()) {
            // List.sort sorts in place, ascending by getTotalSurveys; totals 2, 0, 1 become 0, 1,
            // 2, so retailers with no survey yet come first.
            this.data.sort((pojo, pojo1) -> pojo.getTotalSurveys().compareTo(pojo1.getTotalSurveys()));
        }


        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card is inflated without attaching it to the parent, since RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.current_retailers_card_view, parent, false);
        return new DataObjectHolder(view);
    }

    /**
     * Fills the card text, fades cards that already have surveys, sets button visibility from the
     * attendee record, and wires six click handlers that capture this position.
     */
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // With an empty list nothing is bound and no handlers are set.
        if (data.size() > 0){
            visitRetailersPojo = data.get(position);

            // Concatenating with an empty string turns the id into text before it is set.
            holder.tvRetailerId.setText(visitRetailersPojo.getSalesChannelId() + "");
            holder.tvRetailerName.setText(visitRetailersPojo.getSalesChannelName());
            holder.tvRetailerAddress.setText(visitRetailersPojo.getAddress());

            // A card with one or more surveys is drawn at half opacity but keeps its click
            // handlers.
            if(visitRetailersPojo.getTotalSurveys() > 0){
                // Disable UI by reducing the opacity to 50%
                holder.currentRetailerCardView.setAlpha(0.5f);
            }else {
                // User Enabled Ui by keeping the visibility 100%
                holder.currentRetailerCardView.setAlpha(1.0f);
            }

            // This lookup and the next one expect an attendee entry for every bound retailer; the
            // two checks run in sequence and the second can override the first.
            if(RetailersToVisit.attendeeDetailHashMap.get(visitRetailersPojo.getSalesChannelId()).getCheckInDate() != null){
                holder.ivCheckIn.setVisibility(View.GONE);
                holder.ivCheckOut.setVisibility(View.VISIBLE);
                holder.ivSurvey.setVisibility(View.VISIBLE);
            }else {
                holder.ivCheckIn.setVisibility(View.VISIBLE);
                holder.ivCheckOut.setVisibility(View.GONE);
                holder.ivSurvey.setVisibility(View.GONE);
            }

            // Traced outcomes: no check-in and no check-out leaves all three buttons visible;
            // check-in without check-out hides only check-in; a check-out date hides check-in and
            // check-out and leaves survey visible.
            if(RetailersToVisit.attendeeDetailHashMap.get(visitRetailersPojo.getSalesChannelId()).getCheckOutDate() != null){
                holder.ivCheckIn.setVisibility(View.GONE);
                holder.ivCheckOut.setVisibility(View.GONE);
                holder.ivSurvey.setVisibility(View.VISIBLE);
            }else {
                holder.ivCheckOut.setVisibility(View.VISIBLE);
                holder.ivSurvey.setVisibility(View.VISIBLE);
            }

            // Check-in asks for confirmation first and names the retailer from the card's text.
            holder.ivCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    new AlertDialog.Builder(view.getContext())
                            .setMessage(view.getContext().getString(R.string.checkedin_warn) + " " + holder.tvRetailerName.getText() + " !")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The location must be readable before the request is built;
                                    // otherwise only a toast asking to enable GPS is shown.
                                    gpsTracker = new GPSTracker(view.getContext());
                                    if(gpsTracker.canGetLocation()){
                                        // The list is refreshed once the server has answered
                                        markAttendanceIn(holder, view, position);
                                    }
                                    else{
                                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });

            // Check-out first requires at least one survey for this retailer, then confirms and
            // checks GPS the same way as check-in.
            holder.ivCheckOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // if zero surveys filled then checkout is not allowed
                    if(data.get(position).getTotalSurveys() <= 0){
                        // A retailer with zero surveys returns here, so no dialog and no request
                        // are made.
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checked_out_not_allowed), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The dialog only appears once the survey count is above zero.
                    new AlertDialog.Builder(view.getContext())
                            .setMessage(view.getContext().getString(R.string.checkout_warn) + " " + holder.tvRetailerName.getText() + " !")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Assigned here because markAttendanceOut reads its
                                    // coordinates from this field.
                                    gpsTracker = new GPSTracker(view.getContext());
                                    if(gpsTracker.canGetLocation()){
                                        // The list is refreshed once the server has answered
                                        markAttendanceOut(holder, view, position);
                                    }
                                    else{
                                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });

            // Email runs only for a non-null, non-empty address, checked case-insensitively
            // against the empty string.
            holder.ivEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking if email is available
                    if (data.get(position).getEmail()!=null && !data.get(position).getEmail().equalsIgnoreCase("")) {

                        // Launching email app
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", data.get(position).getEmail(), null));
                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps;
                        // subject and body are fixed text.
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Query: Survey");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Can we connect");
                        view.getContext().startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                    } else {
                        // email id not available
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.email_id_check), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Same availability check as email, applied to the contact number.
            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking if contact no is available
                    if (data.get(position).getContactNo()!=null && !data.get(position).getContactNo().equalsIgnoreCase("")) {

                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + data.get(position).getContactNo()));
                        view.getContext().startActivity(callIntent);
                    } else {
                        // phone no not available
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.phone_no_check), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The visible check-in icon is read as "not yet checked in", so the survey button
            // first offers check-in and then opens the survey.
            holder.ivSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // If not checkin then first checkin than to survey page
                    if (holder.ivCheckIn.getVisibility() == View.VISIBLE) {
                        // Declining closes the dialog and no survey is opened.
                        new AlertDialog.Builder(view.getContext())
                                .setMessage(view.getContext().getString(R.string.checkedin_warn) + " " + holder.tvRetailerName.getText() + " !")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        gpsTracker = new GPSTracker(view.getContext());
                                        if(gpsTracker.canGetLocation()){
                                            // The request is only enqueued here, so SurveyActivity
                                            // starts at once and does not wait for the server's
                                            // answer.
                                            markAttendanceIn(holder, view, position);

                                            // Both survey paths fill the same bundle keys; visitId
                                            // carries RetailersToVisit.batchId and totalSurveys
                                            // carries the current count.
                                            Intent surveyIntent = new Intent(MyApplication.getAppContext(), SurveyActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("retailerId", data.get(position).getSalesChannelId() + "");
                                            bundle.putString("retailerName", data.get(position).getSalesChannelName());
                                            bundle.putString("latitude", data.get(position).getLatitude());
                                            bundle.putString("longitude", data.get(position).getLongitude());
                                            bundle.putString("address", data.get(position).getAddress());
                                            bundle.putInt("totalSurveys", data.get(position).getTotalSurveys());
                                            bundle.putString("visitId", RetailersToVisit.batchId);
                                            bundle.putString("instanceId", RetailersToVisit.instanceId);
                                            surveyIntent.putExtras(bundle);
                                            // The hosting activity is finished after starting the
                                            // survey, so back navigation does not return to this
                                            // list; the view's context must be an Activity for the
                                            // cast.
                                            view.getContext().startActivity(surveyIntent);
                                            ((Activity)view.getContext()).finish();
                                        }
                                        else{
                                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {

                        // Already checked in: the attendee data is reloaded in the background
                        // while the survey opens without a dialog.
                        refreshAttendeeData();
                        // survey intent
                        Intent surveyIntent = new Intent(MyApplication.getAppContext(), SurveyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("retailerId", data.get(position).getSalesChannelId() + "");
                        bundle.putString("retailerName", data.get(position).getSalesChannelName());
                        bundle.putString("latitude", data.get(position).getLatitude());
                        bundle.putString("longitude", data.get(position).getLongitude());
                        bundle.putString("address", data.get(position).getAddress());
                        bundle.putInt("totalSurveys", data.get(position).getTotalSurveys());
                        bundle.putString("visitId", RetailersToVisit.batchId);
                        bundle.putString("instanceId", RetailersToVisit.instanceId);
                        surveyIntent.putExtras(bundle);
                        view.getContext().startActivity(surveyIntent);
                        ((Activity)view.getContext()).finish();
                    }
                }
            });

            // Opens SingleMap for this retailer only when both coordinates are present and parse
            // as numbers.
            holder.ivMapImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking if lat/lng are available and valid, then showing the retailer on the map
                    String latitude = data.get(position).getLatitude();
                    String longitude = data.get(position).getLongitude();
                    // A missing coordinate and an unparsable one give the same toast.
                    if (latitude!=null && longitude!=null) {
                        try {
                            // The parse results are discarded; they only prove the strings are
                            // numeric, and any exception returns early.
                            Double.parseDouble(latitude);
                            Double.parseDouble(longitude);
                        } catch (Exception e){
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.lat_lng_missing), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // map intent
                        Bundle bundle = new Bundle();
                        // Same retailer keys as the survey bundle, plus the check-in icon's
                        // visibility constant so the map screen knows the check-in state.
                        bundle.putString("retailerId", data.get(position).getSalesChannelId()+"");
                        bundle.putString("retailerName", data.get(position).getSalesChannelName());
                        bundle.putString("latitude", data.get(position).getLatitude());
                        bundle.putString("longitude", data.get(position).getLongitude());
                        bundle.putString("address", data.get(position).getAddress());
                        bundle.putInt("totalSurveys", data.get(position).getTotalSurveys());
                        bundle.putString("visitId", RetailersToVisit.batchId);
                        bundle.putString("instanceId", RetailersToVisit.instanceId);
                        bundle.putInt("visibility", holder.ivCheckIn.getVisibility());
                        Intent intentMap = new Intent(view.getContext(), SingleMap.class);
                        intentMap.putExtras(bundle);
                        view.getContext().startActivity(intentMap);
                    } else {
                        // No lat long field
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.lat_lng_missing), Toast.LENGTH_LONG).show();
                    }
                }
            });

        }

    }

    /**
     * Fetches the attendees of the current batch and instance and rebuilds the static visit list
     * and attendee map that the cards and the visit screen read.
     */
    private void refreshAttendeeData(){
        MapApi mapApi = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);
        // Both ids are stored as strings and must parse as integers for this call to be built.
        Call<List<AttendeeDetail>> attendeesCall = mapApi.loadAttendeesForBatch(Integer.parseInt(RetailersToVisit.batchId), Integer.parseInt(RetailersToVisit.instanceId));
        attendeesCall.enqueue(new Callback<List<AttendeeDetail>>() {
            @Override
            public void onResponse(Call<List<AttendeeDetail>> call, Response<List<AttendeeDetail>> response) {
                // When the token check fails, the activity is finished but the rest of this
                // callback still runs.
                if (!Utilities.checkTokenExpireAndRefreshToken(activity, response.code(), response.headers().get("X-REFRESH-NEEDED"))){
                    activity.finish();
                }

                // An unsuccessful response or an empty body leaves both static collections as they
                // were.
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        // Both static collections are replaced only by a successful, non-empty
                        // response. Otherwise they keep the entries the bound rows look up.
                        RetailersToVisit.visitRetailersPojos = new ArrayList<>();
                        // Fresh instances replace the old ones, so holders of the previous
                        // references keep the old content; this adapter's own list and rows are
                        // not changed.
                        RetailersToVisit.attendeeDetailHashMap = new HashMap<>();
                        for (AttendeeDetail attendeeDetail: response.body()){
                            // Attendees whose sales channel is not in
                            // FOSConstants.salesChannelHashmap are skipped, so the map and list
                            // hold the same set of retailers in response order.
                            if (FOSConstants.salesChannelHashmap.containsKey(attendeeDetail.getSalesChannelId())){
                                RetailersToVisit.attendeeDetailHashMap.put(attendeeDetail.getSalesChannelId(), attendeeDetail);
                                RetailersToVisit.visitRetailersPojos.add(FOSConstants.salesChannelHashmap.get(attendeeDetail.getSalesChannelId()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AttendeeDetail>> call, Throwable t) {
                // Network failures only show the throwable's message; the collections are left
                // unchanged.
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts an "IN" attendance for the retailer at this position with the current GPS position,
     * then hides the check-in icon on success and reloads attendees.
     */
    private void markAttendanceIn(final DataObjectHolder holder, final View view, final int position){
        //get current location
        try {
            // Any exception thrown while building or enqueueing the request is caught by the outer
            // catch and printed, so no request is sent and no message is shown.
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            // A failure to show the progress dialog is ignored so the request is still sent.
            try {
                Utilities.showProgress(view.getContext());
            } catch (Exception e){}

            // call mark attendance api
            MapApi mapApi = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);
            // The constructor takes longitude before latitude; both are passed as their decimal
            // string form, followed by a fixed "0".
            MarkAttendanceRequestPojo markAttendanceRequestPojo = new MarkAttendanceRequestPojo(data.get(position).getSalesChannelId(), String.valueOf(longitude), String.valueOf(latitude), "0");
            markAttendanceRequestPojo.setVisitBatchId(Integer.parseInt(RetailersToVisit.batchId));
            markAttendanceRequestPojo.setVisitInstanceId(Integer.parseInt(RetailersToVisit.instanceId));
            // The remarks value "IN" or "OUT" tells the same markAttendance endpoint which
            // direction is recorded.
            markAttendanceRequestPojo.setRemarks("IN");
            Call<String> markAttendanceCall = mapApi.markAttendance(markAttendanceRequestPojo);
            markAttendanceCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The progress dialog is dismissed first on every reply, whatever its
                        // status.
                        Utilities.cancelProgress();
                    } catch (Exception e){}

                    // A failed token check finishes the activity, but the reply is still handled
                    // below.
                    if (!Utilities.checkTokenExpireAndRefreshToken(activity, response.code(), response.headers().get("X-REFRESH-NEEDED"))){
                        activity.finish();
                    }

                    if (response.isSuccessful()) {
                        if (response.body()!=null) {
                            // Only a body equal to "Success", ignoring case, counts as a new
                            // check-in; any other text is reported as already checked in.
                            if (response.body().equalsIgnoreCase("Success")) {
                                //set the visibility of button checkin to gone
                                holder.ivCheckIn.setVisibility(View.GONE);
                                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checked_in_successful) + " " + data.get(position).getSalesChannelName() + "!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs for every successful response, including a null body, so the static
                        // attendee data catches up with the server.
                        refreshAttendeeData();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        Utilities.cancelProgress();
                    } catch (Exception e){}
                }
            });
        } catch (Exception e1){
            // Exceptions from the location, the id parsing or the request are only logged here.
            e1.printStackTrace();
        }
    }

    /**
     * Same flow as markAttendanceIn with remarks "OUT", except that nothing here is wrapped in an
     * outer try.
     */
    private void markAttendanceOut(final DataObjectHolder holder, final View view, final int position){
        //get current location
        double latitude = gpsTracker.getLatitude();
        // gpsTracker must have been set by the confirm dialog before this runs.
        double longitude = gpsTracker.getLongitude();

        try {
            Utilities.showProgress(view.getContext());
        } catch (Exception e){}

        // call mark attendance api
        MapApi mapApi = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);
        MarkAttendanceRequestPojo markAttendanceRequestPojo = new MarkAttendanceRequestPojo(data.get(position).getSalesChannelId(), String.valueOf(longitude), String.valueOf(latitude), "0");
        markAttendanceRequestPojo.setVisitBatchId(Integer.parseInt(RetailersToVisit.batchId));
        markAttendanceRequestPojo.setVisitInstanceId(Integer.parseInt(RetailersToVisit.instanceId));
        // The request body differs from the check-in request only in this remarks value.
        markAttendanceRequestPojo.setRemarks("OUT");
        Call<String> markAttendanceCall = mapApi.markAttendance(markAttendanceRequestPojo);
        markAttendanceCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e){}

                // As with check-in, a failed token check finishes the activity while handling
                // continues.
                if (!Utilities.checkTokenExpireAndRefreshToken(activity, response.code(), response.headers().get("X-REFRESH-NEEDED"))){
                    activity.finish();
                }

                if (response.isSuccessful()) {
                    if (response.body()!=null) {
                        // A case-insensitive "Success" hides the check-out icon; any other text is
                        // reported as already checked out.
                        if (response.body().equalsIgnoreCase("Success")) {
                            //set the visibility of button checkout to gone
                            holder.ivCheckOut.setVisibility(View.GONE);
                            Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checked_out_successful) + " " + data.get(position).getSalesChannelName() + "!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.already_checked_out), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reloads attendees after any successful response so the check-out date
                    // reaches the static map.
                    refreshAttendeeData();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the progress dialog.
                try {
                    Utilities.cancelProgress();
                } catch (Exception e){}
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in, which sets how many cards are bound.
        return data.size();
    }


    /**
     * Holds the card's views, looked up once per inflated card and reused whenever the card is
     * rebound to another position.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder{

        TextView tvRetailerId, tvRetailerName, tvRetailerAddress;
        ImageView ivCheckIn, ivCheckOut, ivCall, ivEmail, ivSurvey, ivMapImage;
        LinearLayout llCornerColor;
        CardView currentRetailerCardView;

        /**
         * The ids must exist in current_retailers_card_view; any missing one leaves its field
         * null.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);

            tvRetailerId = itemView.findViewById(R.id.tv_retailer_id);
            tvRetailerName = itemView.findViewById(R.id.tv_retailer_name);
            tvRetailerAddress = itemView.findViewById(R.id.tv_retailer_address);
            ivCheckIn = itemView.findViewById(R.id.iv_check_in);
            ivCheckOut = itemView.findViewById(R.id.iv_check_out);
            ivCall = itemView.findViewById(R.id.iv_call);
            ivEmail = itemView.findViewById(R.id.iv_email);
            ivSurvey = itemView.findViewById(R.id.iv_survey);
            ivMapImage = itemView.findViewById(R.id.iv_map_image);
            llCornerColor = itemView.findViewById(R.id.ll_corner_color);
            currentRetailerCardView = itemView.findViewById(R.id.current_retailer_card_view);
        }
    }

}
