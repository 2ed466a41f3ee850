/*
 * Binds past VisitBatchDetail items to cards, in the order the server sent them. DataObjectHolder
 * caches a card's views, and onCreateViewHolder inflates the past-visit layout. onBindViewHolder
 * fills the fields and paints every card green, whatever its completion. Tapping a card's
 * retailers icon copies that visit's surveys into static FOSConstants visited containers and opens
 * VisitedRetailers with the visit id and instance id. Because the visitedBatchDetail field is
 * rewritten on each bind, each click handler uses a local copy captured for its own row.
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

import java.util.List;

public class PastVisitCardAdapter extends RecyclerView.Adapter<PastVisitCardAdapter.DataObjectHolder> {

    /**
     * The caller's list, kept by reference.
     */
    List<VisitBatchDetail> data;
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Holds whichever item was bound most recently; it is not tied to any one row.
     */
    VisitBatchDetail visitedBatchDetail;
    /**
     * Caches one card's views, so each bind reuses them instead of searching the layout again.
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
        CardView pastVisitCardView;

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
            pastVisitCardView= itemView.findViewById(R.id.past_visit_card_view);

        }

    }

    @Override
    public PastVisitCardAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is not attached to the parent here, because RecyclerView adds it itself. The
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_visit_card_view, parent, false);
        return new DataObjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        if (data.size() <= 0) {

            holder.visitId.setText("No Data");

        } else {

            visitedBatchDetail = data.get(position);
            // keep this row's item; the field is overwritten by later binds
            final VisitBatchDetail clickedBatchDetail = visitedBatchDetail;
            // Every past card gets the same green background; no completion threshold applies
            // here.
            holder.pastVisitCardView.setBackground(MyApplication.getAppContext().getResources().getDrawable(R.drawable.card_view_background_green_color));
            // Appending "" gives setText a String, never a bare number it could take for a
            // resource id.
            holder.visitId.setText(visitedBatchDetail.getVisitId() + "");
            holder.visitName.setText(visitedBatchDetail.getDescription());
            holder.goal.setText(visitedBatchDetail.getGoal());
            holder.organizer.setText(visitedBatchDetail.getOrganizer());
            holder.startDate.setText(visitedBatchDetail.getStartDate());
            holder.endDate.setText(visitedBatchDetail.getEndDate());
            holder.percentCompletion.setText(visitedBatchDetail.getPercentageCompletion() + "");
            holder.shopsToCover.setText(visitedBatchDetail.getTotalAttendees() + "");
            holder.coveredShops.setText(visitedBatchDetail.getVisitedAttendees() + "");
            holder.visitInstanceId.setText(visitedBatchDetail.getInstanceId()+"");

            // The listener is replaced on each bind, so a recycled holder stays tied to its
            // current item.
            holder.ivRetailers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyApplication.getAppContext(), VisitedRetailers.class);

                    Bundle bundle = new Bundle();
                    // The ids come from the TextViews just filled, so they are sent as strings.
                    bundle.putString("visitId", holder.visitId.getText() + "");
                    bundle.putString("instanceId", holder.visitInstanceId.getText() + "");

                    //set all surveys and their name in a container
                    if (clickedBatchDetail.getVisitSureys() != null) {
                        FOSConstants.batchVisitedSureys.addAll(clickedBatchDetail.getVisitSureys());
                        for (VisitSurey visitSurey : clickedBatchDetail.getVisitSureys()) {
                            FOSConstants.visitedSureyHashMap.put(visitSurey.getSurveyName(),visitSurey);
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
        // The list must be non-null. An empty list yields no rows.
        return data.size();
    }

    /**
     * The list is kept as given, with no copy and no sort. Each adapter keeps its activity's
     * inflater.
     */
    public PastVisitCardAdapter(Activity a, List<VisitBatchDetail> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
