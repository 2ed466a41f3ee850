/*
 * Binds retailer records to card views in a RecyclerView and wires each card's email, call and
 * survey icons. onCreateViewHolder inflates past_retailers_card_view, and DataObjectHolder caches
 * its child views. onBindViewHolder fills the id, name and address and attaches click listeners
 * that read the record at the bound position from the shared list. The email and call icons open
 * the mail chooser or the dialer only when that field is non-null and non-empty; otherwise they
 * show a toast. The survey icon starts CompletedSurveyActivity with the retailer's fields plus
 * VisitedRetailers' static batch and instance ids.
 */
package dormerex.comviva.com.msurv.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;
import dormerex.comviva.com.msurv.survay.CompletedSurveyActivity;

import java.util.ArrayList;
import java.util.List;

public class VisitedRetailersCardAdapter extends RecyclerView.Adapter<VisitedRetailersCardAdapter.DataObjectHolder> {
    /**
     * The constructor replaces the initial empty list with the caller's list, so later changes to
     * that list object show here, and getItemCount follows its size.
     */
    List<VisitRetailersPojo> data = new ArrayList<>();
    private Activity activity;
    /**
     * Static and set on each construction; view creation uses LayoutInflater.from on the parent
     * instead.
     */
    private static LayoutInflater inflater = null;
    /**
     * Overwritten by every bind, so it holds only the record bound last; the click listeners read
     * data.get(position) instead.
     */
    VisitRetailersPojo retailersPojo;

    public VisitedRetailersCardAdapter(Activity activity,List<VisitRetailersPojo> data) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Looks up each card's child views once per inflation, so binding a recycled card doesn't
     * repeat findViewById.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView tvRetailerId;
        TextView tvRetailerName;
        TextView tvRetailerAddress;
        ImageView ivCheckIn;
        ImageView ivCheckOut;
        ImageView ivCall;
        ImageView ivEmail;
        ImageView ivSurvey;
        LinearLayout llCornerColor;
        CardView pastRetailerCardView;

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
            llCornerColor = itemView.findViewById(R.id.ll_corner_color);
            pastRetailerCardView= itemView.findViewById(R.id.past_retailer_card_view);
        }
    }

    @Override
    public VisitedRetailersCardAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing parent gives correct layout params. attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.past_retailers_card_view, parent, false);

        VisitedRetailersCardAdapter.DataObjectHolder dataObjectHolder = new VisitedRetailersCardAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final VisitedRetailersCardAdapter.DataObjectHolder holder, final int position) {
        // Binding only runs when the list has items, so data.get(position) is never called on an
        // empty list.
        if(data.size()>0) {

            retailersPojo = data.get(position);
            // Concatenating with an empty string passes text to setText, so an id of 42 is shown
            // as "42".
            holder.tvRetailerId.setText("" + retailersPojo.getSalesChannelId());
            holder.tvRetailerName.setText(retailersPojo.getSalesChannelName());
            holder.tvRetailerAddress.setText(retailersPojo.getAddress());
            holder.ivEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comparing with "" via equalsIgnoreCase is an emptiness check. A null or
                    // empty address leads to the toast instead of an intent.
                    if (data.get(position).getEmail() != null && !data.get(position).getEmail().equalsIgnoreCase("")) {
                        // A mailto URI with ACTION_SENDTO limits the choices to apps that handle
                        // email. The subject and body below are prefilled.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto",data.get(position).getEmail(), null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Query: Survey");
                        intent.putExtra(Intent.EXTRA_TEXT, "Can we connect");
                        // The chooser is shown on every tap, even when one mail app is set as
                        // default.
                        v.getContext().startActivity(Intent.createChooser(intent, "Choose an Email client :"));

                    } else {
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.email_id_check), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same null-or-empty rule as email, applied to the contact number.
                    if (data.get(position).getContactNo() != null && !data.get(position).getContactNo().equalsIgnoreCase("")) {
                        // ACTION_DIAL only opens the dialer with the number filled in and doesn't
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + data.get(position).getContactNo()));
                        v.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.phone_no_check), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.ivSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built with the application context but started from the view's
                    // activity context, so no new-task flag is needed.
                    Intent intent = new Intent(MyApplication.getAppContext(),CompletedSurveyActivity.class);
                                Bundle b = new Bundle();
                                // Like the card's id text, the id is passed as a string, and
                                // CompletedSurveyActivity receives every extra as a String.
                                b.putString("retailerId", ""+data.get(position).getSalesChannelId());
                                b.putString("retailerName", data.get(position).getSalesChannelName());
                                b.putString("latitude",data.get(position).getLatitude());
                                b.putString("longitude",data.get(position).getLongitude());
                                b.putString("address",data.get(position).getAddress());
                                // Static values from the most recent VisitedRetailers onCreate,
                                // passed under the same "visitId" and "instanceId" keys that
                                // activity read.
                                b.putString("visitId",VisitedRetailers.batchId);
                                b.putString("instanceId",VisitedRetailers.instanceId);
                                intent.putExtras(b);
                                v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
