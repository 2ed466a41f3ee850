/*
 * Runs a retailer survey screen: the user picks a survey from a spinner, the screen fetches that
 * survey's questions from the server, draws an answer view for each question at runtime, and
 * either posts the answers or queues them offline. Data flows from the spinner selection to a
 * Retrofit fetch, then through createQuesViewDynamic into renderQuesView, which writes every
 * answer back into the question objects through listeners. The save button wraps those same
 * question objects in a new SurveyPojo and passes it through submitSurvey to
 * submitOnlineOrOffline. Photo answers go through a tap, a permission check, the camera and
 * onActivityResult, which rely on currentImageViewId and imagePojo being set by the tap. Static
 * maps in FOSConstants hold nested radio layouts and encoded photos, and the "pending_surveys"
 * preference holds queued surveys.
 */
package dormerex.comviva.com.msurv.survay;

import android.content.DialogInterface;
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
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.map.RetailersToVisit;
import dormerex.comviva.com.msurv.map.api.MapApi;
import dormerex.comviva.com.msurv.map.pojo.AttendeeDetail;
import dormerex.comviva.com.msurv.map.pojo.MarkAttendanceRequestPojo;
import dormerex.comviva.com.msurv.map.pojo.VisitSurey;
import dormerex.comviva.com.msurv.prefrences.AppPreference;
import dormerex.comviva.com.msurv.receivers.NetworkStateReceiver;
import dormerex.comviva.com.msurv.survay.pojo.SurveyDependantPojo;
import dormerex.comviva.com.msurv.survay.pojo.SurveyPojo;
import dormerex.comviva.com.msurv.survay.pojo.SurveyQuestionPojo;
import dormerex.comviva.com.msurv.util.GPSTracker;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity owns its own connectivity receiver from onStart to onStop, but both network
 * callbacks are empty, so connectivity matters only at submit time, through Dashboard.isOnline.
 */
public class SurveyActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Filled from the launching intent's extras in onCreate; they stay null when the intent
     * carries no extras, and retailerId, visitId and instanceId are later parsed as integers or
     * sent to the server as they are.
     */
    String retailerId,latitude,longitude,instanceId,visitId,retailerName,address;
    Spinner spSurveyType;
    private NetworkStateReceiver networkStateReceiver;
    private Uri mCameraUri;
    private String encodedImage;
    /**
     * Generated id of the photo view tapped last; onActivityResult finds the ImageView by it and
     * uses it as the key for the encoded photo.
     */
    private int currentImageViewId;
    private TextView tvAddPhotos;
    String surveyName;
    Integer surveyId;
    /**
     * The question list from the last survey fetch; renderQuesView and the save button share these
     * same objects, so answers typed into the views are what gets submitted.
     */
    List<SurveyQuestionPojo> surveyQuestionPojos;
    ArrayList<String> surveyTypes;
    private List<Bitmap> picsArrayList = new ArrayList<Bitmap>();
    private Button btnSave;
    private mPicAdapter mAdapter;
    /**
     * Both lists are replaced on every full redraw; id_arrays gets the generated ids of answer
     * views in the order they are drawn, nested ones included.
     */
    ArrayList<Integer> id_arrays,id_arrays_inner;
    /**
     * Stay 0.0 unless a location was read when saving, so a survey saved without a location fix
     * carries 0.0 or the last values read.
     */
    private Double currLocLatitude = 0.0, currLocLongitude = 0.0;
    /**
     * The question that the next camera result belongs to, set when its photo view is tapped.
     */
    SurveyQuestionPojo imagePojo;
    private static final int CAMERA_REQUEST = 0;
    SurveyPojo surveyPojo;
    /**
     * Starts empty in onCreate for each new screen.
     */
    public HashMap<Integer, ArrayList<SurveyPojo>> surveyRetailerMap;
    private String userUpdatedImageUrl;
    private RecyclerView rvPics;
    private LinearLayout surveyQuestionLayout;
    /**
     * Counts visible radio questions over every open-survey redraw; it is not reset between
     * redraws.
     */
    private int radioLyoutSize = 0;
    private int layoutCount;
    GPSTracker gpsTracker;
    Integer totalSurveys;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_question);
        TextView textView = findViewById(R.id.app_version_code_label);
        textView.setText(FOSConstants.appVersionName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extras carry the retailer and visit identity; without extras the title stays as it
        // is and those fields stay null.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra!= null) {
            retailerId = bundleExtra.getString("retailerId");
            retailerName = bundleExtra.getString("retailerName");
            latitude = bundleExtra.getString("latitude");
            longitude = bundleExtra.getString("longitude");
            address = bundleExtra.getString("address");
            // Bundle.getInt returns 0 when the key is missing, so totalSurveys is 0 rather than
            // null in that case.
            totalSurveys = bundleExtra.getInt("totalSurveys");
            visitId = bundleExtra.getString("visitId");
            instanceId = bundleExtra.getString("instanceId");
            getSupportActionBar().setTitle(retailerName);
        }
        surveyRetailerMap = new HashMap<>();
        // A fresh map on each creation drops encoded photos left by an earlier survey screen.
        FOSConstants.imageviewIdEncodedImageMap = new HashMap<>();
        initUi();
    }

    /**
     * Clears the question container and draws the whole current question list again; for a
     * completed survey every question is drawn read-only, whatever its visibility flag says.
     */
    private void createQuesViewDynamic(boolean isCompleted) {
        surveyQuestionLayout = findViewById(R.id.ll_survey_question);
        if(!isCompleted){
            for (SurveyQuestionPojo surveyQuestionPojo : surveyQuestionPojos) {
                // Matches "radio" in any case, while renderQuesView's switch matches only the
                // exact "RADIO".
                if(surveyQuestionPojo.getQuestionType().equalsIgnoreCase("radio") && surveyQuestionPojo.isVisibility()) radioLyoutSize++;
            }
        }
        layoutCount = 0;
        id_arrays= new ArrayList<>();
        id_arrays_inner= new ArrayList<>();
        LinearLayout questionsLayout = new LinearLayout(this);
        surveyQuestionLayout.removeAllViews();
        questionsLayout.setOrientation(LinearLayout.VERTICAL);
        // The top-level call attaches questionsLayout to the screen; its result is the same list
        // instance that was passed in.
        renderedQuestions = renderQuesView(surveyQuestionPojos,questionsLayout,true, isCompleted);
    }

    /**
     * Holds what the top-level render returned, which is surveyQuestionPojos itself, not a copy.
     */
    List<SurveyQuestionPojo> renderedQuestions;
    /**
     * Draws a label and an answer view for each question in the list into questionsLayout, and
     * calls itself for the nested questions of whichever radio option is selected. Answers are
     * written back into the list's objects, so the caller's list doubles as the answer store.
     */
    private List<SurveyQuestionPojo> renderQuesView(List<SurveyQuestionPojo> surveyQuestionPojoList, LinearLayout questionsLayout, boolean attachToScreen, boolean isCompleted) {

        for(int i=0; i<surveyQuestionPojoList.size();i++) {
            // Hidden questions are skipped while the survey is open, but a completed survey shows
            // all of them.
            if (surveyQuestionPojoList.get(i).isVisibility() || isCompleted) {
                //question TextView
                View questionView = getLayoutInflater().inflate(R.layout.survey_quetion_text, null);
                ((TextView) questionView).setText(surveyQuestionPojoList.get(i).getQuestionText());
                // Mandatory questions carry a filled star before their text and optional ones an
                // empty star.
                if (surveyQuestionPojoList.get(i).isMandatory())
                    ((TextView) questionView).setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_on, 0, 0, 0);
                else
                    ((TextView) questionView).setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.star_off, 0, 0, 0);
                questionsLayout.addView(questionView);
                // The type strings are compared with exact case, so a type such as "Text" falls
                // into default and shows only its label.
                switch (surveyQuestionPojoList.get(i).getQuestionType()) {
                    case "TEXT":
                        View answerText = getLayoutInflater().inflate(R.layout.survey_answer_text, null);
                        // Generated ids are unique within the window, so later lookups with
                        // findViewById reach this exact view.
                        answerText.setId(View.generateViewId());
                        id_arrays.add(answerText.getId());
                        surveyQuestionPojoList.get(i).setViewId(answerText.getId());
                        // A completed survey shows the stored answer read-only and hides save; an
                        // open one starts empty with a hint. Each TEXT question sets save's
                        // visibility again, so the last one drawn decides it.
                        if (isCompleted) {
                            ((EditText) answerText).setText(surveyQuestionPojoList.get(i).getSubmitAnswer());
                            ((EditText) answerText).setEnabled(false);
                            btnSave.setVisibility(View.GONE);
                        } else {
                            ((EditText) answerText).setText("");
                            ((EditText) answerText).setHint(getString(R.string.type_answer));
                            btnSave.setVisibility(View.VISIBLE);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((EditText) answerText).setHintTextColor(getColor(R.color.formfield_color));
                        }
                        // The listener is added after the text is set, so the initial setText does
                        // not overwrite the stored answer; from then on every edit stores the
                        // whole field text as the answer.
                        final int textQuestionIndex = i;
                        ((EditText) answerText).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                surveyQuestionPojoList.get(textQuestionIndex).setSubmitAnswer(s.toString());
                            }
                        });
                        questionsLayout.addView(answerText);

                        break;
                    case "RADIO":
                        HorizontalScrollView hs = new HorizontalScrollView(this);
                        // One button per answer option, so a question with no options gets an
                        // empty group and no nested layout.
                        RadioButton[] rb = new RadioButton[surveyQuestionPojoList.get(i).getAnswerOptions().size()];
                        RadioGroup rg = new RadioGroup(this);
                        // Left padding in pixels indents the options under the question text.
                        rg.setPadding(40, 0, 0, 0);
                        rg.setId(View.generateViewId());
                        // The group keeps its generated id: a fixed small id could equal the
                        // generated id of a PHOTO view and send the camera result to the group.

                        id_arrays.add(rg.getId());
                        surveyQuestionPojoList.get(i).setViewId(rg.getId());
                        rg.setOrientation(RadioGroup.HORIZONTAL);
                        // An open survey preselects option 0; a completed one starts at -1 and
                        // moves only to an option whose label equals the submitted answer.
                        int checkedOption = isCompleted ? -1 : 0;
                        for (int j = 0; j < surveyQuestionPojoList.get(i).getAnswerOptions().size(); j++) {
                            // Both entries use the same state and colour, so the tint is the form
                            // field colour whenever the button is enabled.
                            int[][] states = new int[][]{
                                    new int[]{android.R.attr.state_enabled}, // enabled
                                    new int[]{android.R.attr.state_enabled}
                            };
                            int[] colors = new int[]{
                                    Utilities.getColor(this, R.color.formfield_color),
                                    Utilities.getColor(this, R.color.formfield_color)
                            };


                            ColorStateList buttonTint = new ColorStateList(states, colors);
                            rb[j] = new RadioButton(this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                rb[j].setButtonTintList(buttonTint);
                            rb[j].setText(surveyQuestionPojoList.get(i).getAnswerOptions().get(j).getAnswerLabel());
                            rb[j].setTextColor(Utilities.getColor(this,R.color.formfield_color));
                            // Button ids are the option positions 0, 1, 2, so checkedId in the
                            // listener doubles as the index into getAnswerOptions(); the group's
                            // own findViewById keeps these small ids inside the group.
                            rb[j].setId(j);
                            rg.addView(rb[j]);
                            rb[j].setEnabled(!isCompleted);
                            // For example, options "Yes" and "No" with submitted answer "No" give
                            // checkedOption 1, so "No" is ticked.
                            if (isCompleted && rb[j].getText().toString().equals(surveyQuestionPojoList.get(i).getSubmitAnswer()))
                                checkedOption = j;
                            final int radioQuestionIndex = i;
                            // The listener is set once per option; each call replaces the one
                            // before and all are alike, so one remains.
                            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // The label of the checked button becomes the stored answer.
                                    surveyQuestionPojoList.get(radioQuestionIndex).setSubmitAnswer(((RadioButton)group.findViewById(checkedId)).getText().toString());
                                    // Nested questions of the chosen option replace those of the
                                    // previous one. They are drawn into the inner layout
                                    // registered under the first option's optionId, and
                                    // attachToScreen is false because that layout is already
                                    // attached to questionsLayout.
                                    FOSConstants.innerRadioLayout.get(surveyQuestionPojoList.get(radioQuestionIndex).getAnswerOptions().get(0).getOptionId()).removeAllViews();
                                    // checkedId is the option position, so this picks the chosen
                                    // option's own nested questions.
                                    List<SurveyQuestionPojo> nestedQuestions = surveyQuestionPojoList.get(radioQuestionIndex).getAnswerOptions().get(checkedId).getSurveyQuestionPojos();
                                    renderQuesView(nestedQuestions,FOSConstants.innerRadioLayout.get(surveyQuestionPojoList.get(radioQuestionIndex).getAnswerOptions().get(0).getOptionId()),false, isCompleted);
                                }
                            });
                        }

                        hs.addView(rg);
                        questionsLayout.addView(hs);
                        // The nested-question container sits below the options, indented 50 pixels
                        // further than the group.
                        LinearLayout linearLayout = new LinearLayout(this);
                        linearLayout.setPadding(50, 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        if (surveyQuestionPojoList.get(i).getAnswerOptions().size() > 0) {
                            // Registered in the static map under the first option's optionId,
                            // which the listener uses as the lookup key for this question's
                            // container.
                            FOSConstants.innerRadioLayout.put(surveyQuestionPojoList.get(i).getAnswerOptions().get(0).getOptionId(), linearLayout);
                            questionsLayout.addView(linearLayout);
                        }
                        // This must run after the inner layout is registered above, because the
                        // listener looks it up. It selects the first option, or for a completed
                        // survey the option whose label is the submitted answer, fires the
                        // listener and stores that option's label as the answer before the user
                        // touches the group. A completed survey with no such label ticks nothing.
                        if (checkedOption != -1) rg.check(checkedOption);
                        break;


                    // Photo answers show as a fixed 250 by 250 pixel view, centred with a 50 pixel
                    // left margin.
                    case "PHOTO":
                        final View answerImage = getLayoutInflater().inflate(R.layout.survey_answer_image, null);
                        answerImage.setId(View.generateViewId());
                        LinearLayout.LayoutParams vp =
                                new LinearLayout.LayoutParams(250, 250);
                        vp.gravity = Gravity.CENTER;
                        vp.leftMargin = 50;
                        answerImage.setLayoutParams(vp);

                        // Unlike TEXT and RADIO, the question's view id is not set here; the
                        // question is tied to its photo through imagePojo when the view is tapped.
                        id_arrays.add(answerImage.getId());
                        final int photoQuestionIndex = i;
                        answerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both values must be set before the camera opens, because
                                // onActivityResult writes the photo to this view and this
                                // question.
                                currentImageViewId = answerImage.getId();
                                imagePojo = surveyQuestionPojoList.get(photoQuestionIndex);
                                // CAMERA_REQUEST (0) is the permission request code. The camera
                                // intent itself uses CAMERA_PROFILE_PHOTO_REQ_CODE.
                                if (Utilities.needPermissionForStorage(SurveyActivity.this)) {
                                    ActivityCompat.requestPermissions(SurveyActivity.this, FOSConstants.PERMISSIONS_STORAGE, CAMERA_REQUEST);
                                } else {
                                    captureImage();
                                }
                            }
                        });
                        questionsLayout.addView(answerImage);
                        break;
                    default:
                        break;
                }
            }
        }
        // Only the top-level call attaches questionsLayout. Nested calls draw into a layout that is
        // already on screen.
        if(attachToScreen) surveyQuestionLayout.addView(questionsLayout);
        // The same list that came in, with viewIds set on its TEXT and RADIO questions.
        return surveyQuestionPojoList;
    }

    /**
     * Visible mandatory TEXT and PHOTO questions with a null or empty answer block submission.
     * RADIO is not checked, and only top-level questions are looked at, not those nested under
     * radio options.
     */
    private void submitSurvey(){
        boolean nullOrEmptyFlag = false;
        // Walks the list the save button placed in surveyPojo, which is the same list the views
        // write their answers into.
        for (SurveyQuestionPojo surveyQuestionPojo : surveyPojo.getSurveyQuestionsPojos()) {
            if(!surveyQuestionPojo.isVisibility() || !surveyQuestionPojo.isMandatory()) continue;
            switch (surveyQuestionPojo.getQuestionType()) {
                case "RADIO":
                    break;
                case "TEXT":
                    if(surveyQuestionPojo.getSubmitAnswer()==null || surveyQuestionPojo.getSubmitAnswer().isEmpty()) nullOrEmptyFlag = true;
                    break;
                case "PHOTO":
                    if(surveyQuestionPojo.getSubmitAnswer()==null || surveyQuestionPojo.getSubmitAnswer().isEmpty()) nullOrEmptyFlag = true;
                    break;
                default:
                    break;
            }

        }
        // For example, one visible mandatory TEXT answer left empty sets the flag and shows the
        // missing-answer toast instead of submitting.
        if(!nullOrEmptyFlag) {
            GPSTracker gpsTracker = new GPSTracker(this);
            if(gpsTracker.canGetLocation()) {
                // With a location available the user must confirm a notice first; the dialog has
                // only a positive button, and closing it any other way leaves the survey unsent.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.lacation_can_be_tracked))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                submitOnlineOrOffline();
                            }
                        })
                        .show();
            } else {
                submitOnlineOrOffline();
            }

        } else Toast.makeText(this, getString(R.string.mandatory_missing), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only taps on btn_save do anything; the add-picture button is wired here too but its id
     * matches no branch.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_save) {
                GPSTracker currentLocation = new GPSTracker(SurveyActivity.this);
                // A new SurveyPojo replaces the fetched one, so only the fields set below are
                // sent, with the shared question list carrying the answers.
                surveyPojo = new SurveyPojo();
                if (currentLocation.canGetLocation()) {
                    currLocLatitude = currentLocation.getLatitude();
                    currLocLongitude = currentLocation.getLongitude();
                }
                surveyPojo.setRetailerId(Integer.parseInt(retailerId));
                // The latitude goes to setLangitude and the longitude to setLongitude.
                surveyPojo.setLangitude(currLocLatitude);
                surveyPojo.setLongitude(currLocLongitude);
                surveyPojo.setSurveyId(surveyId);
                surveyPojo.setRetailerName(retailerName);
                surveyPojo.setSurveyQuestionsPojos(surveyQuestionPojos);
                surveyPojo.setVisitBatchId(visitId);
                surveyPojo.setVisitInstanceId(instanceId);
                submitSurvey();
            }


        }
    };

    /**
     * Binds the views, fills the survey spinner and sets the screen to its empty state; the
     * spinner selection then drives loading and drawing of questions.
     */
    private void initUi() {
        ImageButton btnAddPic = findViewById(R.id.btn_add_pic);
        btnSave = findViewById(R.id.btn_save);
        tvAddPhotos = findViewById(R.id.tv_add_photo);
        final TextView tvNoQues = findViewById(R.id.tv_no_ques);
        rvPics = findViewById(R.id.rv_pics);
        spSurveyType = findViewById(R.id.sp_survey_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(layoutManager);
        mAdapter = new mPicAdapter(picsArrayList, this);
        rvPics.setAdapter(mAdapter);
        if(picsArrayList.size()>0){
            tvAddPhotos.setVisibility(View.GONE);
        }

        btnAddPic.setOnClickListener(mClickListener);
        btnSave.setOnClickListener(mClickListener);
        surveyTypes = new ArrayList<>();
        // Position 0 is a placeholder and the survey names follow in the order of
        // FOSConstants.batchVisitSureys; a selection is looked up by name in visitSureyHashMap.
        surveyTypes.add(getString(R.string.please_select));
        if(FOSConstants.batchVisitSureys.size()>0){
            for (VisitSurey visitSurey: FOSConstants.batchVisitSureys){
                surveyTypes.add(visitSurey.getSurveyName());
            }
        }
        ArrayAdapter<String> surveyTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, surveyTypes);
        surveyTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSurveyType.setAdapter(surveyTypeAdapter);
        // Until a survey loads, the no-questions text shows and save is hidden.
        tvNoQues.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.GONE);
        // A Spinner reports its first selection on layout, so this also runs for the placeholder
        // and takes the else branch, which keeps the empty state.
        spSurveyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                surveyName = "" + adapterView.getItemAtPosition(i);
                // Only a real survey name with an entry in visitSureyHashMap starts a fetch.
                if(!surveyName.equalsIgnoreCase(getString(R.string.please_select)) && FOSConstants.visitSureyHashMap.get(surveyName)!=null){

                    // Errors from showing or hiding the progress indicator are swallowed here and
                    // at each such call below, so they never stop the request.
                    try {
                        Utilities.showProgress(view.getContext());
                    }catch (Exception e){

                    }
                    surveyId = FOSConstants.visitSureyHashMap.get(surveyName).getSurveyId();
                    SurveyApi surveyApi = RetrofitBuilder.createPostLoginRetroClient().create(SurveyApi.class);
                    System.out.println("sending fetch requet:"+surveyId+" "+visitId+" "+instanceId+" "+retailerId);
                    // The survey is fetched for this exact survey, visit batch, visit instance and
                    // retailer, so the server can send back earlier answers and a completion
                    // status.
                    Call<SurveyPojo> call = surveyApi.loadSurveyQuestionBySurveyId(surveyId,visitId,instanceId,retailerId);
                    call.enqueue(new Callback<SurveyPojo>() {
                        @Override
                        public void onResponse(Call<SurveyPojo> call, Response<SurveyPojo> response) {
                            try {
                                Utilities.cancelProgress();
                            }catch (Exception e){

                            }
                            // finish() only schedules the close, so a successful response is still
                            // processed when the token check fails.
                            if(!Utilities.checkTokenExpireAndRefreshToken(SurveyActivity.this,response.code(),response.headers().get("X-REFRESH-NEEDED"))) finish();
                            if(response.isSuccessful()) {
                                surveyPojo = response.body();
                                surveyQuestionPojos = response.body().getSurveyQuestionsPojos();
                                if(surveyQuestionPojos!=null && surveyQuestionPojos.size()>0){
                                    tvNoQues.setVisibility(View.GONE);
                                    // Completion status "Y" marks a submitted survey: save stays
                                    // hidden and the questions are drawn read-only with their
                                    // answers.
                                    btnSave.setVisibility("Y".equalsIgnoreCase(surveyPojo.getCompletionStatus()) ? View.GONE : View.VISIBLE);

                                    createQuesViewDynamic("Y".equalsIgnoreCase(surveyPojo.getCompletionStatus()));
                                }else {
                                    // A successful response with no questions restores the empty
                                    // state; an unsuccessful one changes nothing on screen.
                                    tvNoQues.setVisibility(View.VISIBLE);
                                    btnSave.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SurveyPojo> call, Throwable t) {
                            try {
                                Utilities.cancelProgress();
                            }catch (Exception e){

                            }
                            // The application context keeps the toast independent of this
                            // activity's state.
                            Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }else {
                    tvNoQues.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends the survey when Dashboard reports a connection; otherwise appends it to the JSON list
     * kept in preferences under "pending_surveys" and returns to Dashboard. The online flag on the
     * pojo records which path it took.
     */
    private void submitOnlineOrOffline() {
        if(Dashboard.isOnline()) {
            surveyPojo.setOnline(true);
            try {
                Utilities.showProgress(this);
            }catch (Exception e){

            }
            SurveyApi surveyApi = RetrofitBuilder.createPostLoginRetroClient().create(SurveyApi.class);
            Call<Void> call = surveyApi.saveSurveyQuestionByRetailer(surveyPojo);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    try {
                        Utilities.cancelProgress();
                    }catch (Exception e){

                    }
                    // As in the fetch, finish() does not stop the rest of this callback from
                    // running.
                    if(!Utilities.checkTokenExpireAndRefreshToken(SurveyActivity.this,response.code(),response.headers().get("X-REFRESH-NEEDED"))) finish();
                    // On success the screen is replaced by the retailer list, so the same survey
                    // cannot be sent twice from here.
                    if (response.isSuccessful()) {
                        Toast.makeText(SurveyActivity.this, getString(R.string.survey_submit), Toast.LENGTH_LONG).show();
                        btnSave.setVisibility(View.GONE);
                        Intent intent= new Intent(SurveyActivity.this,RetailersToVisit.class);
                        startActivity(intent);
                        SurveyActivity.this.finish();
                    } else {
                        try {
                            // A failed response's body is read as JSON and its "message" shown;
                            // any failure reading or parsing it falls back to the
                            // technical-problem toast.
                            String responseString = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String message = jsonObject.getString("message");
                            if(message!=null && !message.isEmpty()) Toast.makeText(SurveyActivity.this, message, Toast.LENGTH_LONG).show();
                            else Toast.makeText(SurveyActivity.this, getString(R.string.technical_problem), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SurveyActivity.this, getString(R.string.technical_problem), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    try {
                        Utilities.cancelProgress();
                    }catch (Exception e){

                    }
                    // A transport failure leaves the screen as it is, so the user can tap save
                    // again.
                    Toast.makeText(SurveyActivity.this,getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            });
        }else {
            // The stored JSON decides the queue: the static list is replaced, then taken from
            // preferences when that holds at least one survey. For example, two stored surveys
            // plus this one are written back as a list of three.
            FOSConstants.pendigSurveyList = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new TypeToken<List<SurveyPojo>>(){}.getType();
            List<SurveyPojo> surveyPojos = gson.fromJson(AppPreference.getInstance(this).getString("pending_surveys", ""),type);
            if(surveyPojos!=null && surveyPojos.size()>0) FOSConstants.pendigSurveyList = surveyPojos;
            surveyPojo.setOnline(false);
            FOSConstants.pendigSurveyList.add(surveyPojo);
            String pendigSurveyListStr = gson.toJson(FOSConstants.pendigSurveyList);
            // The whole queue is rewritten on every offline save, not only the new entry.
            AppPreference.getInstance(this).putString("pending_surveys", pendigSurveyListStr);
            Toast.makeText(this, getString(R.string.saved_in_offline), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, Dashboard.class));
            this.finish();
        }
    }

    /**
     * Copies answers from on-screen views into a dependant's questions, pairing the questions with
     * id_arrays_inner ids by position; questions past the end of that list keep their answers.
     */
    private void setAnswerForInnerViews(SurveyDependantPojo surveyDependantPojo) {
        int indexCount = 0;
        for (SurveyQuestionPojo surveyQuestionPojo : surveyDependantPojo.getSurveyQuestionPojos()) {
            if(indexCount<id_arrays_inner.size()){
                View view = findViewById(id_arrays_inner.get(indexCount));
                // EditText text, an ImageView's encoded photo or a RadioGroup's checked label
                // becomes the answer, depending on which view type the id finds.
                if(view instanceof EditText){
                    surveyQuestionPojo.setSubmitAnswer(""+((EditText) view).getText());
                }else if(view instanceof ImageView){
                    try {
                        // The encoded photo is looked up by the id at the same position in
                        // id_arrays, and any exception during the lookup is only printed.
                        surveyQuestionPojo.setSubmitAnswer(FOSConstants.imageviewIdEncodedImageMap.get(id_arrays.get(indexCount)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(view instanceof RadioGroup){
                    RadioButton radioButton = findViewById(((RadioGroup) view).getCheckedRadioButtonId());
                    // When findViewById finds no button for the checked id, the answer is left as
                    // it was.
                    if (radioButton != null) surveyQuestionPojo.setSubmitAnswer("" + radioButton.getText());
                }
                indexCount++;
            }
        }
    }



    /**
     * The intent carries no output Uri, so the camera app returns a small bitmap in the result's
     * "data" extra, which onActivityResult reads; mCameraUri is overwritten there.
     */
    public void captureImage() {
        mCameraUri = Utilities.getCameraPhotoBlankFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, FOSConstants.CAMERA_PROFILE_PHOTO_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed capture changes nothing, so the view and the question keep their
        // earlier photo.
        if (resultCode == RESULT_OK) {
            if (requestCode == FOSConstants.CAMERA_PROFILE_PHOTO_REQ_CODE) {
                // The thumbnail goes into the shared image store, and the bitmap read back from
                // there is what gets shown and encoded.
                Bitmap mSelectedImage = (Bitmap) intent.getExtras().get("data");
                mCameraUri = getImageUri(mSelectedImage,Bitmap.CompressFormat.JPEG, 100);
                Bitmap mBitmap = null;
                try {
                    mBitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), mCameraUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageView v = findViewById(currentImageViewId);

                v.setImageBitmap(mBitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Recompressed as JPEG at quality 100 and Base64 encoded with the DEFAULT flag,
                // which breaks the text into lines.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                // The same encoded text is kept per view id for setAnswerForInnerViews and stored
                // as the tapped question's answer.
                FOSConstants.imageviewIdEncodedImageMap.put(currentImageViewId,encodedImage);
                imagePojo.setSubmitAnswer(encodedImage);
            }
        }
    }

    /**
     * Inserts the bitmap into the device's shared image store under the title "title" and returns
     * the location given back as a Uri.
     */
    public Uri getImageUri(Bitmap inImage, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(compressFormat, quality, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "title", null);
        return Uri.parse(path);
    }


    @Override
    public void onStop() {
        // Pairs with onStart, which builds and registers a new receiver each time, so each start
        // is matched by one unregister.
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
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onStart();
    }

    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {

    }


    /**
     * Only CAMERA_REQUEST is handled here; other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case CAMERA_REQUEST:
        // The first two results must both be granted before the camera opens; otherwise a toast
        // tells the user permission was denied.
        if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED){
            captureImage();
        }else {
            Toast.makeText(this, R.string.permission_denied_text, Toast.LENGTH_SHORT).show();
        }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    /**
     * Reads the current position into the location fields, or asks the user to turn on GPS when no
     * location can be obtained.
     */
    private void getCurrentLocation() {
        GPSTracker currentLocation = new GPSTracker(this);
        if (currentLocation.canGetLocation()) {
            currLocLatitude = currentLocation.getLatitude();
            currLocLongitude = currentLocation.getLongitude();
        } else {
            Utilities.showDialog(this, getString(R.string.enable_gps));
        }
    }

    /**
     * Every item returns true, so none is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The refresh runs asynchronously and its callback writes RetailersToVisit's
                // static lists, possibly after this screen has closed.
                refreshAttendeeData();
                Intent intent= new Intent(this,RetailersToVisit.class);
                startActivity(intent);
                this.finish();
                break;
        }
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.afterdashboard, menu);
        return true;
    }
    /**
     * Back opens a new retailer list screen and closes this one, without refreshing attendee data.
     */
    @Override
    public void onBackPressed() {
        Intent intent= new Intent(this,RetailersToVisit.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Sends an "OUT" attendance mark for this retailer and visit, with the coordinates sent as
     * strings and longitude before latitude; any exception while building or sending the request
     * is only printed.
     */
    private void markAttendanceOut() {
        try {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            try {
                Utilities.showProgress(SurveyActivity.this);
            }catch (Exception e){

            }
            MapApi mapApi = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);
            MarkAttendanceRequestPojo markAttendanceRequestPojo = new MarkAttendanceRequestPojo(Integer.parseInt(retailerId)
                    , "" + longitude, "" + latitude, "0");
            // visitId and instanceId must hold integers here, unlike in the survey calls, which
            // send them as strings.
            markAttendanceRequestPojo.setVisitBatchId(Integer.parseInt(visitId));
            markAttendanceRequestPojo.setVisitInstanceId(Integer.parseInt(instanceId));
            markAttendanceRequestPojo.setRemarks("OUT");
            Call<String> visitsCall = mapApi.markAttendance(markAttendanceRequestPojo);
            visitsCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Utilities.cancelProgress();
                    }catch (Exception e){

                    }
                    if(!Utilities.checkTokenExpireAndRefreshToken(SurveyActivity.this,response.code(),response.headers().get("X-REFRESH-NEEDED"))) finish();
                    if (response.isSuccessful() && response.body() != null) {
                        // A body of "Success", in any case, reports a check-out; any other body is
                        // shown as already checked out.
                        if (response.body().equalsIgnoreCase("Success")) {
                            Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checked_out_successful)+" "+retailerName+"!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.already_checked_out), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        Utilities.cancelProgress();
                    }catch (Exception e){

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the attendees of the batch and instance held in RetailersToVisit's static fields,
     * not this screen's own visitId and instanceId.
     */
    private void refreshAttendeeData(){
        Call<List<AttendeeDetail>> listCall = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class).loadAttendeesForBatch(Integer.parseInt(RetailersToVisit.batchId),Integer.parseInt(RetailersToVisit.instanceId));
        listCall.enqueue(new Callback<List<AttendeeDetail>>() {
            @Override
            public void onResponse(Call<List<AttendeeDetail>> call, Response<List<AttendeeDetail>> response) {
                if(!Utilities.checkTokenExpireAndRefreshToken(SurveyActivity.this,response.code(),response.headers().get("X-REFRESH-NEEDED"))) finish();
                if(response.isSuccessful() && !response.body().isEmpty()){
                    // The shared lists are replaced only by a successful, non-empty response, so a
                    // failed one leaves them as they were.
                    RetailersToVisit.visitRetailersPojos = new ArrayList<>();
                    RetailersToVisit.attendeeDetailHashMap = new HashMap<>();
                    for (AttendeeDetail attendeeDetail: response.body()) {
                        // Only attendees whose sales channel is known are kept; for example, a
                        // response with channel ids 5 and 9 when only 5 is in salesChannelHashmap
                        // leaves one map entry and one retailer in the list.
                        if(FOSConstants.salesChannelHashmap.containsKey(attendeeDetail.getSalesChannelId())){
                            RetailersToVisit.attendeeDetailHashMap.put(attendeeDetail.getSalesChannelId(),attendeeDetail);
                            RetailersToVisit.visitRetailersPojos.add(FOSConstants.salesChannelHashmap.get(attendeeDetail.getSalesChannelId()));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<List<AttendeeDetail>> call, Throwable t) {

                // A failed refresh leaves the shared lists unchanged and only shows the error
                // text.
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
