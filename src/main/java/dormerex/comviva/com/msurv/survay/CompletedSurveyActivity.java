/*
 * Shows one retailer's survey answers for a survey picked from a spinner. The picked name is
 * looked up in FOSConstants.visitedSureyHashMap to get its survey id, and SurveyApi fetches that
 * survey's questions. The response goes through createQuesViewDynamic and renderQuesView, which
 * draw a label and an answer view for each question. A completion status of "Y" makes every answer
 * read-only; otherwise text edits are written back into the question objects. A camera capture
 * (captureImage, then onActivityResult) fills the last drawn PHOTO view and stores its Base64 JPEG
 * as that question's answer. A connectivity receiver is registered in onStart and unregistered in
 * onStop.
 */
package dormerex.comviva.com.msurv.survay;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.VisitedRetailers;
import dormerex.comviva.com.msurv.map.pojo.VisitSurey;
import dormerex.comviva.com.msurv.receivers.NetworkStateReceiver;
import dormerex.comviva.com.msurv.survay.pojo.SurveyPojo;
import dormerex.comviva.com.msurv.survay.pojo.SurveyQuestionPojo;
import dormerex.comviva.com.msurv.util.GPSTracker;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedSurveyActivity extends AppCompatActivity
		implements NetworkStateReceiver.NetworkStateReceiverListener {
	/**
	 * Generated ids of the answer views, appended in drawing order; createQuesViewDynamic replaces
	 * the list before each render.
	 */
	ArrayList<Integer> id_arrays;
	private static final int CAMERA_REQUEST = 0;
	/**
	 * Filled from the launching intent's extras in onCreate; each stays null when there are no
	 * extras or that key is missing.
	 */
	String retailerId,instanceId, visitId, retailerName, latitude, longitude, address, surveyName;
	public HashMap<Integer, ArrayList<SurveyPojo>> surveyRetailerMap;
	Spinner spSurveyType;
	Integer surveyId;
	SurveyPojo surveyPojo;
	/**
	 * The question whose answer the next camera result replaces; renderQuesView sets it for each
	 * PHOTO question it draws.
	 */
	SurveyQuestionPojo imagePojo;
	private Uri mCameraUri;
	private String encodedImage, userUpdatedImageUrl;
	private mPicAdapter mAdapter;
	private LinearLayout surveyQuestionLayout;
	List<SurveyQuestionPojo> renderedQuestions;
	List<SurveyQuestionPojo> surveyQuestionPojos;
	ArrayList<String> surveyTypes;
	private List<Bitmap> picsArrayList = new ArrayList<>();
	private Double currLocLongitude = 0.0;
	private Double currLocLatitude = 0.0;
	/**
	 * Count of visible questions whose type equals "radio" in any case; each non-completed render
	 * adds to it without resetting it.
	 */
	private int radioLyoutSize = 0;
	private int layoutCount;
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * View id of the ImageView that onActivityResult looks up to show the captured photo.
	 */
	private int currentImageViewId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_question_answer);

		TextView version = findViewById(R.id.app_version_code_label);
		version.setText(FOSConstants.appVersionName);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The survey request sends visitId, instanceId and retailerId as path segments, so they
		// are needed before a survey is picked.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			retailerId = extras.getString("retailerId");
			retailerName = extras.getString("retailerName");
			latitude = extras.getString("latitude");
			longitude = extras.getString("longitude");
			address = extras.getString("address");
			visitId = extras.getString("visitId");
			instanceId = extras.getString("instanceId");
			getSupportActionBar().setTitle(retailerName);
		}
		surveyRetailerMap = new HashMap<Integer, ArrayList<SurveyPojo>>();
		// Replaces the shared map from image view id to Base64 image, so this screen starts with
		// no captured images.
		FOSConstants.imageviewIdEncodedImageMap = new HashMap<Integer, String>();
		initUi();
	}

	/**
	 * Rebuilds the question area from surveyQuestionPojos; isCompleted selects read-only rendering
	 * of every question.
	 */
	private void createQuesViewDynamic(boolean isCompleted) {
		surveyQuestionLayout = findViewById(R.id.ll_survey_question);
		if (!isCompleted)
			for (SurveyQuestionPojo surveyQuestionPojo : surveyQuestionPojos) {
				if (surveyQuestionPojo.getQuestionType().equalsIgnoreCase("radio") && surveyQuestionPojo.isVisibility())
					radioLyoutSize++;
			}
		layoutCount = 0;
		// renderQuesView appends to id_arrays, so a fresh list keeps ids from an earlier survey
		// out.
		id_arrays = new ArrayList<>();
		LinearLayout questionsLayout = new LinearLayout(this);
		// Removes the previous survey's views, so picking another survey replaces the questions
		// instead of stacking them.
		surveyQuestionLayout.removeAllViews();
		questionsLayout.setOrientation(LinearLayout.VERTICAL);
		renderedQuestions = renderQuesView(surveyQuestionPojos, questionsLayout, true, isCompleted);

	}

	/**
	 * Adds a label and an answer view for each visible question, or for every question when
	 * isCompleted is true. Only the top-level call, with attachToScreen set, attaches
	 * questionsLayout to the screen.
	 */
	private List<SurveyQuestionPojo> renderQuesView(final List<SurveyQuestionPojo> surveyQuestionPojoList,
			LinearLayout questionsLayout, boolean attachToScreen, boolean isCompleted) {
		for (int i = 0; i < surveyQuestionPojoList.size(); i++) {
			if (surveyQuestionPojoList.get(i).isVisibility() || isCompleted) {
				// Hidden questions are skipped unless isCompleted is true, in which case every
				// question is shown.
				View quesTextLayout = getLayoutInflater().inflate(R.layout.survey_quetion_text, null);
				((TextView) quesTextLayout).setText(surveyQuestionPojoList.get(i).getQuestionText());
				if (surveyQuestionPojoList.get(i).isMandatory()) {
					((TextView) quesTextLayout).setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_on, 0, 0,
							0);
				} else {
					((TextView) quesTextLayout).setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_off, 0,
							0, 0);
				}
				questionsLayout.addView(quesTextLayout);

				// String switch matches the exact uppercase type; a type such as "radio" or "Text"
				// gets only its label, and a null type throws NullPointerException.
				switch (surveyQuestionPojoList.get(i).getQuestionType()) {
				case "TEXT":
					View editTextLayout = getLayoutInflater().inflate(R.layout.survey_answer_text, null);
					// The generated id is stored on the question as well, so its answer view can
					// be found from the question later.
					editTextLayout.setId(View.generateViewId());
					id_arrays.add(editTextLayout.getId());
					surveyQuestionPojoList.get(i).setViewId(editTextLayout.getId());
					final EditText editText = (EditText) editTextLayout;
					// Completed surveys show the stored answer and block edits; the listener below
					// is added after setText, so filling the field does not trigger it.
					if (isCompleted) {
						editText.setText(surveyQuestionPojoList.get(i).getSubmitAnswer());
						editText.setEnabled(false);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						editText.setHintTextColor(getColor(R.color.formfield_color));
					}
					// The anonymous watcher needs an effectively final copy of i to find its
					// question when text changes.
					final int questionIndex = i;
					editText.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable editable) {
							surveyQuestionPojoList.get(questionIndex).setSubmitAnswer(editable.toString());
						}
					});

					questionsLayout.addView(editTextLayout);

					break;

				case "PHOTO":
					View imageViewLayout = getLayoutInflater().inflate(R.layout.survey_answer_image, null);
					imageViewLayout.setId(View.generateViewId());
					// The size is 250 by 250 pixels, centred, with a 50 pixel left margin.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(250, 250);
					lp.gravity = Gravity.CENTER;
					lp.leftMargin = 50;
					imageViewLayout.setLayoutParams(lp);
					id_arrays.add(imageViewLayout.getId());
					// A camera result is shown in this view and stored as this question's answer;
					// with several PHOTO questions, the last one drawn.
					currentImageViewId = imageViewLayout.getId();
					imagePojo = surveyQuestionPojoList.get(i);
					questionsLayout.addView(imageViewLayout);
					break;
				case "RADIO":
					HorizontalScrollView scrollRadio = new HorizontalScrollView(this);
					// One button per answer option, in option order.
					final RadioButton[] rb = new RadioButton[surveyQuestionPojoList.get(i).getAnswerOptions().size()];
					final RadioGroup rg = new RadioGroup(this);
					rg.setPadding(40, 0, 0, 0);
					rg.setId(View.generateViewId());
					// The group keeps its generated id: a fixed small id could equal the generated
					// id of a PHOTO view and send the camera result to the group.

					id_arrays.add(rg.getId());
					surveyQuestionPojoList.get(i).setViewId(rg.getId());
					rg.setOrientation(RadioGroup.HORIZONTAL);
					// In RadioGroup.check, -1 clears the selection, so a completed answer that
					// matches no label leaves nothing checked. Example: options "Yes","No" with
					// submitted answer "No" gives 1.
					int checkedOption = isCompleted ? -1 : 0;
					for (int j = 0; j < surveyQuestionPojoList.get(i).getAnswerOptions().size(); j++) {
						// Both rows use state_enabled and both colours are formfield_color, so the
						// tint is the same whatever the button's state.
						int[][] states = new int[][] { new int[] { android.R.attr.state_enabled }, // enabled
								new int[] { android.R.attr.state_enabled } // disabled
						};

						int[] colors = new int[] { Utilities.getColor(this, R.color.formfield_color), Utilities.getColor(this, R.color.formfield_color) };
						ColorStateList buttonTint = new ColorStateList(states, colors);
						rb[j] = new RadioButton(this);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							rb[j].setButtonTintList(buttonTint);
						}
						rb[j].setText(surveyQuestionPojoList.get(i).getAnswerOptions().get(j).getAnswerLabel());
						rb[j].setTextColor(Utilities.getColor(this, R.color.formfield_color));
						// Button ids equal their option indexes, so checkedOption can be passed
						// directly to rg.check.
						rb[j].setId(j);
						rg.addView(rb[j]);
						rb[j].setEnabled(!isCompleted);
						if (isCompleted && rb[j].getText().toString().equals(surveyQuestionPojoList.get(i).getSubmitAnswer())) {
							checkedOption = j;
						}
					}

					scrollRadio.addView(rg);
					questionsLayout.addView(scrollRadio);

					final LinearLayout innerRadioLayout = new LinearLayout(this);
					innerRadioLayout.setPadding(50, 0, 0, 0);
					innerRadioLayout.setOrientation(LinearLayout.VERTICAL);
					// The nested layout is stored in the shared map under the first option's id
					// and is added only when there is at least one option; onDestroy removes it
					// from the map.
					if (surveyQuestionPojoList.get(i).getAnswerOptions().size() > 0) {
						FOSConstants.innerRadioLayout.put(surveyQuestionPojoList.get(i).getAnswerOptions().get(0).getOptionId(),
								innerRadioLayout);
						questionsLayout.addView(innerRadioLayout);
					}
					// With ids equal to indexes, this checks the option whose label is the submitted
					// answer (none when no label is), or the first option when not completed.
					rg.check(checkedOption);
					break;

				}
			}
		}
		// Attaches the filled layout to the screen's question container only when attachToScreen
		// is true.
		if (attachToScreen) {
			surveyQuestionLayout.addView(questionsLayout);
		}
		return surveyQuestionPojoList;
	}

	/**
	 * Builds the survey spinner and starts a question fetch whenever a real survey name is picked.
	 */
	private void initUi() {
		TextView noQues = findViewById(R.id.tv_no_ques);
		spSurveyType = findViewById(R.id.sp_survey_type);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mAdapter = new mPicAdapter(picsArrayList, this);

		surveyTypes = new ArrayList<>();
		// Position 0 is a placeholder; picking it only shows the no-questions label.
		surveyTypes.add(getString(R.string.please_select));
		if (FOSConstants.batchVisitedSureys.size() > 0) {
			for (VisitSurey visitSurey : FOSConstants.batchVisitedSureys) {
				surveyTypes.add(visitSurey.getSurveyName());
			}
		}
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
				surveyTypes);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spSurveyType.setAdapter(spinnerAdapter);
		noQues.setVisibility(View.VISIBLE);
		spSurveyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The chosen survey name is the map key, so two surveys with the same name resolve
				// to the same entry.
				surveyName = adapterView.getItemAtPosition(i) + "";
				if (!surveyName.equalsIgnoreCase((getString(R.string.please_select)))) {
					VisitSurey visitSurey = FOSConstants.visitedSureyHashMap.get(surveyName);
					if (visitSurey == null)
						noQues.setVisibility(View.VISIBLE);
					else {
						// A failure to show the progress dialog is ignored, so the request is
						// still sent.
						try {
							Utilities.showProgress(view.getContext());
						} catch (Exception e) {
						}
						surveyId = visitSurey.getSurveyId();
						SurveyApi surveyApi = RetrofitBuilder.createPostLoginRetroClient()
								.create(SurveyApi.class);
						System.out.println("sending fetch requet:" + surveyId + " " + visitId + " " + instanceId
								+ " " + retailerId);
						Call<SurveyPojo> surveyPojoCall = surveyApi.loadCompletedSurveyQuestionBySurveyId(surveyId, visitId,
								instanceId, retailerId);
						// The request runs asynchronously; Retrofit on Android delivers onResponse
						// and onFailure on the main thread, so the views can be changed there.
						surveyPojoCall.enqueue(new Callback<SurveyPojo>() {
							@Override
							public void onResponse(Call<SurveyPojo> call, Response<SurveyPojo> response) {
								try {
									Utilities.cancelProgress();
								} catch (Exception e) {

								}
								// When the token check returns false, finish() is requested, but
								// the rest of this callback still runs.
								if (!Utilities.checkTokenExpireAndRefreshToken(CompletedSurveyActivity.this,
										response.code(), response.headers().get("X-REFRESH-NEEDED"))) {
									CompletedSurveyActivity.this.finish();
								}
								// A non-successful response only dismisses the progress dialog;
								// any questions already on screen stay.
								if (response.isSuccessful()) {
									surveyPojo = response.body();
									surveyQuestionPojos = response.body().getSurveyQuestionsPojos();
									if (surveyQuestionPojos != null && surveyQuestionPojos.size() > 0) {
										noQues.setVisibility(View.GONE);
										// A null completion status gives false, because
										// "Y".equalsIgnoreCase(null) is false.
										createQuesViewDynamic("Y".equalsIgnoreCase(surveyPojo.getCompletionStatus()));
									} else {
										noQues.setVisibility(View.VISIBLE);
									}
								}
							}

							@Override
							public void onFailure(Call<SurveyPojo> call, Throwable t) {
								try {
									Utilities.cancelProgress();
								} catch (Exception e) {

								}
								// On a network or parsing failure, the exception message is shown
								// in a long toast.
								Toast toast = Toast.makeText(MyApplication.getAppContext(),
										"error: " + t.getMessage(), Toast.LENGTH_LONG);
								toast.show();
							}
						});
					}
				} else {
					noQues.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * The request code must match the check in onActivityResult. No output file is passed, so the
	 * camera returns a thumbnail in the "data" extra.
	 */
	public void captureImage() {
		mCameraUri = Utilities.getCameraPhotoBlankFileUri();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Uses the same request code that onActivityResult checks. No output file is passed, so
		// the camera returns a thumbnail in the "data" extra.
		startActivityForResult(intent, FOSConstants.CAMERA_PROFILE_PHOTO_REQ_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both checks are needed: a cancelled capture or another request code leaves the image and
		// answer unchanged.
		if (resultCode == RESULT_OK && requestCode == FOSConstants.CAMERA_PROFILE_PHOTO_REQ_CODE) {
			// The thumbnail is saved into MediaStore and then read back from its content URI as a
			// full bitmap.
			mCameraUri = getImageUri((Bitmap) data.getExtras().get("data"), Bitmap.CompressFormat.JPEG, 100);
			Bitmap bitmap = null;
			try {
				bitmap = android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), mCameraUri);
			} catch (IOException e) {
				e.printStackTrace();
			}
			ImageView survImg = findViewById(currentImageViewId);
			survImg.setImageBitmap(bitmap);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The image is re-encoded as JPEG at quality 100 before Base64 encoding.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] imageBytes = baos.toByteArray();
			// Base64.DEFAULT adds line breaks every 76 characters, so the stored answer spans
			// several lines.
			encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
			FOSConstants.imageviewIdEncodedImageMap.put(currentImageViewId, encodedImage);

			imagePojo.setSubmitAnswer(encodedImage);

		}
	}

	/**
	 * Writes the bitmap to the device's MediaStore image collection with the title "title" and
	 * returns the new entry's content URI.
	 */
	public Uri getImageUri(Bitmap inImage, Bitmap.CompressFormat format, int quality) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(format, quality, bytes);
		String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), inImage, "title", null);
		return Uri.parse(path);
	}

	@Override
	public void onStop() {
		// Matches the registration in onStart, so the receiver is registered only while the screen
		// is visible.
		unregisterReceiver(networkStateReceiver);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The shared map of nested layouts lets go of this screen's views.
		FOSConstants.innerRadioLayout.values().removeIf(layout -> layout.getContext() == this);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// Each start creates a new receiver, because onStop unregistered the previous one.
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		super.onStart();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case CAMERA_REQUEST:
			// Both of the first two permission results must be granted before the camera opens;
			// otherwise a denial toast is shown.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				captureImage();
			} else {
				Toast.makeText(this, R.string.permission_denied_text, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * When location cannot be read, a GPS dialog is shown and the coordinates stay at their
	 * previous values, 0.0 at first.
	 */
	private void getCurrentLocation() {
		GPSTracker gpsTracker = new GPSTracker(this);
		if (gpsTracker.canGetLocation()) {
			currLocLatitude = gpsTracker.getLatitude();
			currLocLongitude = gpsTracker.getLongitude();
		} else {
			Utilities.showDialog(this, getString(R.string.enable_gps));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Up navigation opens the visited-retailers list and closes this screen, matching the back
		// button.
		case android.R.id.home:
			startActivity(new Intent(this, VisitedRetailers.class));
			// handle close action
			finish();
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.afterdashboard, menu);

		return true;
	}

	@Override
	public void onBackPressed() {
		// Back always opens the retailers list, not the previous entry on the back stack.
		startActivity(new Intent(this, VisitedRetailers.class));
		finish();
	}

	/**
	 * Connectivity changes are received but cause no action here.
	 */
	@Override
	public void networkAvailable() {

	}

	@Override
	public void networkUnavailable() {
	}

}
