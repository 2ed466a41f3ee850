/*
 * Binds a list of VisitBatchDetail items to cards, one card per item. The constructor sorts the
 * caller's list in place, descending by start date in compareTo order. onCreateViewHolder inflates
 * the card layout, and DataObjectHolder caches its views. onBindViewHolder colours each card by
 * its percentage completion and fills the text fields. Tapping a card's retailers icon copies that
 * visit's surveys into static FOSConstants containers and opens RetailersToVisit, passing the
 * visit id and instance id as extras.
 */
package dormerex.comviva.com.msurv.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.pojo.VisitBatchDetail;
import dormerex.comviva.com.msurv.map.pojo.VisitSurey;

import java.math.BigDecimal;
import java.util.List;

public class CurrentVisitCardAdapter extends RecyclerView.Adapter<CurrentVisitCardAdapter.DataObjectHolder> {

    /**
     * This is the same list object the caller passed, so the constructor's sort reorders it for
     * the caller too.
     */
    List<VisitBatchDetail> data;
    private Activity activity;
    private LayoutInflater inflater = null;


    /**
     * Holds the views of one card, looked up once, so binding does not search the view tree for
     * each row.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView visitId;
        TextView visitName;
        TextView goal;
        TextView organizer;
        TextView startDate;
        TextView endDate;
        TextView percentCompletion;
        TextView shopsToCover;
        TextView coveredShops;
        ImageView ivRetailers;
        TextView visitInstanceId;
        CardView currentVisitCardView;


        public DataObjectHolder(View itemView) {

            super(itemView);

            visitId = itemView.findViewById(R.id.visit_id);
            visitName = itemView.findViewById(R.id.visit_name);
            goal = itemView.findViewById(R.id.goal);
            organizer = itemView.findViewById(R.id.organizer);
            startDate = itemView.findViewById(R.id.start_date);
            endDate = itemView.findViewById(R.id.end_date);
            percentCompletion = itemView.findViewById(R.id.percent_completion);
            shopsToCover = itemView.findViewById(R.id.shops_to_cover);
            coveredShops = itemView.findViewById(R.id.covered_shops);
            ivRetailers = itemView.findViewById(R.id.ivRetailers);
            visitInstanceId= itemView.findViewById(R.id.instance_id);
            currentVisitCardView = itemView.findViewById(R.id.current_visit_card_view);


        }

    }

    @Override
    public CurrentVisitCardAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the card root gets its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_visit_card_view, parent, false);
        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        if (data.size() <= 0) {

            holder.visitId.setText("No Data");

        } else {

            final VisitBatchDetail visitBatchDetail = data.get(position);
            // Colour bands by completion: below 35 is red, from 35 up to but not including 85 is
            // yellow, and 85 or more is green. For example, 34.99 is red, 35 is yellow and 85.0 is
            // green, because compareTo ignores scale.
            BigDecimal percentage = visitBatchDetail.getPercentageCompletion();
            BigDecimal lowerLimit = BigDecimal.valueOf(35);
            BigDecimal upperLimit = BigDecimal.valueOf(85);
            if (percentage.compareTo(lowerLimit)<0) {
                 holder.currentVisitCardView.setBackground(MyApplication.getAppContext().getResources().getDrawable(R.drawable.card_view_background_red_color));
            }
            else if (percentage.compareTo(upperLimit)<0) {
                    holder.currentVisitCardView.setBackground(MyApplication.getAppContext().getResources().getDrawable(R.drawable.card_view_background_yellow_color));
                }
                else {
                holder.currentVisitCardView.setBackground(MyApplication.getAppContext().getResources().getDrawable(R.drawable.card_view_background_green_color));
                   }

            // Appending "" makes each value a String, so setText never gets a bare number, which
            // it would read as a resource id.
            holder.visitId.setText(visitBatchDetail.getVisitId() + "");
            holder.visitName.setText(visitBatchDetail.getDescription());
            holder.goal.setText(visitBatchDetail.getGoal());
            holder.organizer.setText(visitBatchDetail.getOrganizer());
            holder.startDate.setText(visitBatchDetail.getStartDate());
            holder.endDate.setText(visitBatchDetail.getEndDate());
            // BigDecimal's toString keeps the scale, so a value of 42.50 shows as 42.50.
            holder.percentCompletion.setText(visitBatchDetail.getPercentageCompletion() + "");
            holder.shopsToCover.setText(visitBatchDetail.getTotalAttendees() + "");
            holder.coveredShops.setText(visitBatchDetail.getVisitedAttendees() + "");
            holder.visitInstanceId.setText(visitBatchDetail.getInstanceId()+"");

            // A new listener replaces the old one on every bind, so a recycled holder always acts
            // for the item it was bound to last.
            holder.ivRetailers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyApplication.getAppContext(), RetailersToVisit.class);

                    Bundle bundle = new Bundle();
                    // The ids are read back from this row's TextViews, which hold the values just
                    // bound, so they travel as strings.
                    bundle.putString("visitId", holder.visitId.getText() + "");
                    bundle.putString("instanceId", holder.visitInstanceId.getText() + "");

                    //set all surveys and their name in a container
                    if(visitBatchDetail.getVisitSureys() != null && visitBatchDetail.getVisitSureys().size() > 0){
                        FOSConstants.batchVisitSureys.addAll(visitBatchDetail.getVisitSureys());
                        for (VisitSurey visitSurey : visitBatchDetail.getVisitSureys()){
                            FOSConstants.visitSureyHashMap.put(visitSurey.getSurveyName(), visitSurey);
                        }
                    }


                    intent.putExtras(bundle);

                    // The view's context is an activity, so no new-task flag is needed, even
                    // though the intent was built on the application context.
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here. An empty list returns zero, so no row is bound.
        return data.size();
    }

    public CurrentVisitCardAdapter(Activity a, List<VisitBatchDetail> d) {
        activity = a;
        data = d;
        // Null and empty lists skip the sort. Otherwise each pair is ordered so that the larger
        // start date by compareTo comes first.
        if(data != null && !data.isEmpty())
        data.sort((o1, o2) -> o2.getStartDate().compareTo(o1.getStartDate()));

        // Keeps the activity's inflater for this adapter. onCreateViewHolder inflates from the
        // parent's context instead.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
