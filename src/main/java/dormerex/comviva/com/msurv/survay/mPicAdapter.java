/*
 * RecyclerView adapter that shows a list of bitmaps, each with a delete button. It keeps the list
 * reference it is given, so removals are made directly in the caller's list.
 */
package dormerex.comviva.com.msurv.survay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import dormerex.comviva.com.msurv.R;

import java.util.List;

class mPicAdapter extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Caches the row's image and delete button so binding does not look them up again.
	 */
	private static class DataObjectHolder extends RecyclerView.ViewHolder {
		ImageView ivSurveyPics;
		ImageButton btnDeletePic;
		DataObjectHolder(View itemView) {
			super(itemView);
			ivSurveyPics = itemView.findViewById(R.id.iv_survey);
			btnDeletePic = itemView.findViewById(R.id.btn_delete_pic);
		}
	}
	/**
	 * The same list object passed by the caller; adding to it outside the adapter needs a notify
	 * call before the rows change.
	 */
	private final List<Bitmap> surveyPicsList;
	mPicAdapter(List<Bitmap> listSurveyPics, Context context) {
		surveyPicsList = listSurveyPics;
		this.context = context;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.pics_card_row, parent, false);
		return new DataObjectHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		DataObjectHolder dataObjectHolder = (DataObjectHolder) holder;
		dataObjectHolder.ivSurveyPics.setImageBitmap(surveyPicsList.get(position));
		dataObjectHolder.btnDeletePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the item at the position captured when the row was bound;
				// notifyDataSetChanged rebinds every row, so later rows get their new positions.
				surveyPicsList.remove(position);
				notifyDataSetChanged();
			}
		});
	}
	@Override
	public int getItemCount() {
		// The row count follows the shared list's current size.
		return surveyPicsList.size();
	}
}
