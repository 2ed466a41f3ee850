/*
 * Runs a support screen that either raises a ticket or looks up ticket status, both through one
 * Retrofit endpoint. onCreate binds the views and fills the fixed spinners. It then loads issue
 * categories asynchronously, and each category selection calls loadSubCategory to fetch
 * sub-categories keyed by the id stored alongside that category. The support-type spinner switches
 * two groups of rows between visible and gone. The submit button reads the same spinner's text to
 * choose a path: raising a ticket validates and posts a TicketPojo with action "R", and a status
 * check validates and posts one with action "Q", showing the results in a dialog.
 */
package dormerex.comviva.com.msurv.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.dashboard.api.CustomerSearchApi;
import dormerex.comviva.com.msurv.dashboard.api.DashboardApi;
import dormerex.comviva.com.msurv.dashboard.pojo.GenericDropDownPojo;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity hosting both flows. The view fields are assigned once in onCreate and then read from
 * anonymous listeners and Retrofit callbacks, which all run on the main thread, so they share this
 * state without locking.
 */
public class TicketSupport extends AppCompatActivity {

    /**
     * The first six fields feed a new ticket; etTicketId and etSubscriberId feed the status query.
     */
    EditText etFirstName, etLastName, etEmail, etContactMsisdn, etPreferredMsisdn, etIssueDescription, etTicketId, etSubscriberId;
    TextView tvTicketId, tvStatus;
    Spinner spinnerTechSupport, spinnerPrefContactMethod, spinnerIssueCategory, spinnerSubCategory, spinnerQueryParameter;
    /**
     * Row containers toggled by the support-type listener: llTicketId belongs to the raise group,
     * while llChooseQueryParam, llTicket and llSubscriberId belong to the status group.
     */
    LinearLayout llFirstName, llLastName, llEmail, llContactMethod, llIssueCategory, llSubCategory,
            llContactMsisdn, llPreferredMsisdn, llIssueDescription, llChooseQueryParam, llTicket, llSubscriberId, llTicketId;
    /**
     * The even views are visible only in Raise Ticket mode and the odd views only in Check Status
     * mode.
     */
    View even1, even2, even3, even4, even5, even6, even7, even8, even9, odd1, odd2, odd3;
    Button btSubmit;

    /**
     * These labels also act as mode keys: the visibility listener and the submit handler compare
     * the selected text to "Check Status" and "Raise Ticket" ignoring case, so renaming an entry
     * here changes which branch runs.
     */
    String[] supportType = {"Raise Ticket", "Check Status"};
    /**
     * The chosen label is sent unchanged as the ticket's contact method, so these strings must
     * match what the server accepts.
     */
    String[] contactMethod = {"SMS", "EMAIL",};
    /**
     * Items for spinnerQueryParameter, which is shown only in Check Status mode.
     */
    String[] queryParameter = {"Ticket Id", "Subscriber Id"};
    /**
     * Parallel to issueCategoryId: position n in the category spinner shows issueCategoryLabel[n],
     * and its id is issueCategoryId[n]. Both lists are replaced together on each successful
     * category load, and the adapter is given the new label list.
     */
    ArrayList<String> issueCategoryLabel = new ArrayList<>();
    ArrayList<String> issueCategoryId = new ArrayList<>();
    /**
     * Sub-category labels for the currently selected category; replaced, not cleared, on every
     * sub-category response.
     */
    ArrayList<String> subCategory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_support);
        TextView version_code = findViewById(R.id.app_version_code_label);
        version_code.setText(FOSConstants.appVersionName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        // The up arrow it enables is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_ticket_support);
        spinnerTechSupport = findViewById(R.id.spinner_support_type);
        spinnerPrefContactMethod = findViewById(R.id.spinner_pref_contact_method);
        spinnerIssueCategory = findViewById(R.id.spinner_issue_category);
        spinnerSubCategory = findViewById(R.id.spinner_sub_category);
        spinnerQueryParameter = findViewById(R.id.spinner_query_parameter);

        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etEmail = findViewById(R.id.et_email);
        etContactMsisdn = findViewById(R.id.et_contact_msisdn);
        etPreferredMsisdn = findViewById(R.id.et_preferred_msisdn);
        etIssueDescription = findViewById(R.id.et_issue_description);
        etTicketId = findViewById(R.id.et_ticket_id);
        etSubscriberId = findViewById(R.id.et_subscriber_id);
        tvTicketId = findViewById(R.id.tv_ticket_id);

        even1 = findViewById(R.id.even1);
        even2 = findViewById(R.id.even2);
        even3 = findViewById(R.id.even3);
        even4 = findViewById(R.id.even4);
        even5 = findViewById(R.id.even5);
        even6 = findViewById(R.id.even6);
        even7 = findViewById(R.id.even7);
        even8 = findViewById(R.id.even8);
        even9 = findViewById(R.id.even9);
        odd1 = findViewById(R.id.odd1);
        odd2 = findViewById(R.id.odd2);
        odd3 = findViewById(R.id.odd3);

        llFirstName = findViewById(R.id.ll_first_name);
        llLastName = findViewById(R.id.ll_last_name);
        llEmail = findViewById(R.id.ll_email);
        llContactMethod = findViewById(R.id.ll_contact_method);
        llIssueCategory = findViewById(R.id.ll_issue_category);
        llSubCategory = findViewById(R.id.ll_sub_category);
        llContactMsisdn = findViewById(R.id.ll_contact_msisdn);
        llPreferredMsisdn = findViewById(R.id.ll_preferred_msisdn);
        llIssueDescription = findViewById(R.id.ll_issue_description);
        llChooseQueryParam = findViewById(R.id.ll_choose_query_parameter);
        llTicket = findViewById(R.id.ll_ticket);
        llSubscriberId = findViewById(R.id.ll_subscriber_id);
        llTicketId = findViewById(R.id.ll_ticket_id);

        btSubmit = findViewById(R.id.bt_submit);
        // Raw ArrayAdapter over the fixed array. Position 0, "Raise Ticket", is the initial
        // selection, so the raise form is the starting mode.
        ArrayAdapter supportTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, supportType);
        supportTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTechSupport.setAdapter(supportTypeAdapter);

        ArrayAdapter contactMethodAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, contactMethod);
        contactMethodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPrefContactMethod.setAdapter(contactMethodAdapter);

        ArrayAdapter queryParameterAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, queryParameter);
        queryParameterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQueryParameter.setAdapter(queryParameterAdapter);

        // Top-level category request; both arguments are "TicketCatApp". Until it succeeds,
        // spinnerIssueCategory has no adapter and no sub-categories are fetched.
        Retrofit retro = RetrofitBuilder.createPostLoginRetroClient();
        CustomerSearchApi api = retro.create(CustomerSearchApi.class);
        Call<ArrayList<GenericDropDownPojo>> call = api.getDropdownDataParentAndField("TicketCatApp","TicketCatApp");
        call.enqueue(new Callback<ArrayList<GenericDropDownPojo>>() {
            @Override
            public void onResponse(Call<ArrayList<GenericDropDownPojo>> call, Response<ArrayList<GenericDropDownPojo>> response) {
                if (response.isSuccessful()) {
                    // Fresh lists on each success, so a repeated load cannot append duplicates to
                    // lists still held by the previous adapter.
                    issueCategoryLabel = new ArrayList<>();
                    issueCategoryId = new ArrayList<>();
                    // The response code and the X-REFRESH-NEEDED header go to the token helper.
                    // When it reports the token as invalid, finish() is called, which schedules
                    // the close while the rest of this method keeps running.
                    boolean isTokenValid = Utilities.checkTokenExpireAndRefreshToken(TicketSupport.this, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                    if (!isTokenValid) {
                        finish();
                    }

                    // getValue() supplies the label shown to the user and getText() the id used as
                    // the parent key for sub-categories. For example, an item with value "Billing"
                    // and text "12" appears as "Billing", and selecting it requests the children
                    // of "12".
                    for (GenericDropDownPojo x : response.body()) {
                        issueCategoryLabel.add(x.getValue());
                        issueCategoryId.add(x.getText());
                    }
                    ArrayAdapter issueCategoryAdapter = new ArrayAdapter(TicketSupport.this, android.R.layout.simple_spinner_item, issueCategoryLabel);
                    issueCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerIssueCategory.setAdapter(issueCategoryAdapter);
                    // Preloads sub-categories for position 0, the spinner's initial selection,
                    // before the listener is attached.
                    loadSubCategory(0);
                    // Attached only after the adapter holds data. Each selection change starts a
                    // new sub-category request with its own progress indicator.
                    spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            loadSubCategory(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GenericDropDownPojo>> call, Throwable t) {
                // On failure the category spinner keeps whatever adapter it had, which is none on
                // the first load, and no sub-category request is made.
                Toast.makeText(TicketSupport.this, getString(R.string.error_loading_data), Toast.LENGTH_SHORT).show();
            }
        });

        // Switches the form between the two modes whenever the support type changes.
        spinnerTechSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Decides by the displayed text rather than the position, so the order of
                // supportType does not matter here.
                if (spinnerTechSupport.getSelectedItem().toString().equalsIgnoreCase("Check Status")) {
                    // Check Status: every raise-mode view is hidden and every query-mode view is
                    // shown. The else branch must name the same views with the opposite
                    // visibility, or switching back and forth would leave rows in the wrong state.
                    even1.setVisibility(View.GONE);
                    even2.setVisibility(View.GONE);
                    even3.setVisibility(View.GONE);
                    even4.setVisibility(View.GONE);
                    even5.setVisibility(View.GONE);
                    even6.setVisibility(View.GONE);
                    even7.setVisibility(View.GONE);
                    even8.setVisibility(View.GONE);
                    even9.setVisibility(View.GONE);
                    llFirstName.setVisibility(View.GONE);
                    llLastName.setVisibility(View.GONE);
                    llEmail.setVisibility(View.GONE);
                    llContactMethod.setVisibility(View.GONE);
                    llIssueCategory.setVisibility(View.GONE);
                    llSubCategory.setVisibility(View.GONE);
                    llContactMsisdn.setVisibility(View.GONE);
                    llPreferredMsisdn.setVisibility(View.GONE);
                    llIssueDescription.setVisibility(View.GONE);
                    llTicketId.setVisibility(View.GONE);
                    odd1.setVisibility(View.VISIBLE);
                    odd2.setVisibility(View.VISIBLE);
                    odd3.setVisibility(View.VISIBLE);
                    llChooseQueryParam.setVisibility(View.VISIBLE);
                    llTicket.setVisibility(View.VISIBLE);
                    llSubscriberId.setVisibility(View.VISIBLE);
                    spinnerQueryParameter.setVisibility(View.VISIBLE);
                } else {
                    // Raise Ticket, or any other label: the exact inverse of the branch above.
                    even1.setVisibility(View.VISIBLE);
                    even2.setVisibility(View.VISIBLE);
                    even3.setVisibility(View.VISIBLE);
                    even4.setVisibility(View.VISIBLE);
                    even5.setVisibility(View.VISIBLE);
                    even6.setVisibility(View.VISIBLE);
                    even7.setVisibility(View.VISIBLE);
                    even8.setVisibility(View.VISIBLE);
                    even9.setVisibility(View.VISIBLE);
                    llFirstName.setVisibility(View.VISIBLE);
                    llLastName.setVisibility(View.VISIBLE);
                    llEmail.setVisibility(View.VISIBLE);
                    llContactMethod.setVisibility(View.VISIBLE);
                    llIssueCategory.setVisibility(View.VISIBLE);
                    llSubCategory.setVisibility(View.VISIBLE);
                    llContactMsisdn.setVisibility(View.VISIBLE);
                    llPreferredMsisdn.setVisibility(View.VISIBLE);
                    llIssueDescription.setVisibility(View.VISIBLE);
                    llTicketId.setVisibility(View.VISIBLE);
                    odd1.setVisibility(View.GONE);
                    odd2.setVisibility(View.GONE);
                    odd3.setVisibility(View.GONE);
                    llChooseQueryParam.setVisibility(View.GONE);
                    llTicket.setVisibility(View.GONE);
                    llSubscriberId.setVisibility(View.GONE);
                    spinnerQueryParameter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Submit handler. Each path validates, shows progress, builds a TicketPojo and posts it to
        // DashboardApi.ticketPost.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same text comparison as the visibility listener, so the submitted path always
                // matches the visible form.
                if (spinnerTechSupport.getSelectedItem().toString().equalsIgnoreCase("Raise Ticket")) {

                    // Validation chain: each check shows its own toast and returns false, and the
                    // empty branches just stop the request. The order gives required fields first,
                    // then the name character and 8-character MSISDN rules, then email format, so
                    // the user sees only the first rule that fails.
                    if (!checkNotNullFields()) {

                    } else if (!checkInvalidCharacters()) {

                    } else if (!Utilities.isValidEmail(etEmail.getText().toString())) {

                    } else {
                        // Progress is shown inside a try block, so a failure to display it does
                        // not prevent the request.
                        try {
                            Utilities.showProgress(TicketSupport.this);
                        } catch (Exception ex) {

                        }
                        // Appending "" turns each Editable or spinner item into a String. The
                        // category and sub-category fields receive the displayed labels, not the
                        // ids kept in issueCategoryId.
                        TicketPojo ticketPojo = new TicketPojo();
                        ticketPojo.setFirstName(etFirstName.getText() + "");
                        ticketPojo.setLastName(etLastName.getText() + "");
                        ticketPojo.setEmail(etEmail.getText() + "");
                        ticketPojo.setContactMethod(spinnerPrefContactMethod.getSelectedItem() + "");
                        ticketPojo.setComplaintCategory(spinnerIssueCategory.getSelectedItem() + "");
                        ticketPojo.setComplaintSubCategory(spinnerSubCategory.getSelectedItem() + "");
                        ticketPojo.setContactNo(etContactMsisdn.getText() + "");
                        ticketPojo.setPrefContactNo(etPreferredMsisdn.getText() + "");
                        ticketPojo.setIssueDescription(etIssueDescription.getText() + "");
                        // "R" marks a raise request; the status path posts to the same endpoint
                        // with "Q".
                        ticketPojo.setActionType("R");

                        Retrofit retro = RetrofitBuilder.createPostLoginRetroClient();
                        DashboardApi api = retro.create(DashboardApi.class);
                        Call<ArrayList<TicketResponse>> call = api.ticketPost(ticketPojo);
                        call.enqueue(new Callback<ArrayList<TicketResponse>>() {
                            @Override
                            public void onResponse(Call<ArrayList<TicketResponse>> call, Response<ArrayList<TicketResponse>> response) {
                                try {
                                    // Progress is dismissed before any branching, so it closes on
                                    // both success and error responses.
                                    Utilities.cancelProgress();
                                } catch (Exception ex) {

                                }
                                boolean isTokenValid = Utilities.checkTokenExpireAndRefreshToken(TicketSupport.this, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                                if (!isTokenValid) {
                                    finish();
                                }
                                if (response.isSuccessful()) {
                                    // Only the first element of the returned list is read for the
                                    // new ticket id.
                                    tvTicketId.setText(response.body().get(0).getTicketId());


                                    Toast.makeText(TicketSupport.this, getString(R.string.ticket_raised), Toast.LENGTH_SHORT).show();

                                    // Opens a new TicketSupport with an empty form on top of this
                                    // one. This instance is not finished, so Back returns to it.
                                    Intent intent = new Intent(MyApplication.getAppContext(), TicketSupport.class);
                                    startActivity(intent);
                                }
                                else {
                                    try {
                                        // Shows the server's raw error body as the toast text.
                                        // Reading the body can throw IOException, which is only
                                        // printed.
                                        Toast.makeText(TicketSupport.this, response.errorBody().string(), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ArrayList<TicketResponse>> call, Throwable t) {
                                // Network-level failure, such as no connection or an unparsable
                                // reply: progress is closed and a generic message is shown.
                                Utilities.cancelProgress();
                                Toast.makeText(TicketSupport.this, getString(R.string.ticket_not_raised), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
                else {

                    // Status validation. checkNullFields shows its own toast on failure, so the
                    // empty branch just stops here.
                    if (!checkNullFields()) {

                    } else {
                        try {
                            Utilities.showProgress(TicketSupport.this);
                        } catch (Exception ex) {

                        }
                        // Only the ticket id, subscriber number and action type are set for a
                        // query; both ids are always sent.
                        TicketPojo ticketPojo = new TicketPojo();
                        ticketPojo.setTicketId(etTicketId.getText() + "");
                        ticketPojo.setSubscriberNo(etSubscriberId.getText() + "");
                        ticketPojo.setActionType("Q");

                        Retrofit retro = RetrofitBuilder.createPostLoginRetroClient();
                        DashboardApi api = retro.create(DashboardApi.class);
                        Call<ArrayList<TicketResponse>> call = api.ticketPost(ticketPojo);
                        call.enqueue(new Callback<ArrayList<TicketResponse>>() {
                            @Override
                            public void onResponse(Call<ArrayList<TicketResponse>> call, Response<ArrayList<TicketResponse>> response) {
                                try {
                                    Utilities.cancelProgress();
                                } catch (Exception ex) {

                                }
                                boolean isTokenValid = Utilities.checkTokenExpireAndRefreshToken(TicketSupport.this, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                                if (!isTokenValid) {
                                    finish();
                                }

                                if (response.isSuccessful()) {

                                    // A new dialog is built for each successful query. Its layout
                                    // provides the ticketllview container, and the rows are added
                                    // below in code.
                                    Dialog dialog = new Dialog(TicketSupport.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.pop_up_ticket_detail);
                                    dialog.show();
                                    LinearLayout ll_pop_up = dialog.findViewById(R.id.ticketllview);

                                    // one row per ticket: id, status, creation time
                                    for (TicketResponse x : response.body()) {
                                        LinearLayout newLine = new LinearLayout(dialog.getContext());
                                        // The weights add up to this sum: id 1, status 1, creation
                                        // time 2. With zero widths the row splits 25%, 25% and
                                        // 50%.
                                        newLine.setWeightSum(4f);
                                        TextView ticketId = new TextView(dialog.getContext());
                                        ticketId.setGravity(Gravity.CENTER);
                                        ticketId.setLayoutParams(new LinearLayout.LayoutParams(
                                                0,
                                                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                                        ticketId.setText(x.getTicketId());
                                        TextView status = new TextView(dialog.getContext());
                                        status.setGravity(Gravity.CENTER);
                                        status.setText(x.getStatus());
                                        status.setLayoutParams(new LinearLayout.LayoutParams(
                                                0,
                                                ViewGroup.LayoutParams.MATCH_PARENT, 1f));

                                        TextView creationTime = new TextView(dialog.getContext());
                                        creationTime.setGravity(Gravity.CENTER);
                                        creationTime.setText(x.getCreateTime());
                                        creationTime.setLayoutParams(new LinearLayout.LayoutParams(
                                                0,
                                                ViewGroup.LayoutParams.MATCH_PARENT, 2f));

                                        newLine.addView(ticketId);
                                        newLine.addView(status);
                                        newLine.addView(creationTime);

                                        ll_pop_up.addView(newLine);
                                    }
                                    // Inputs are cleared only after a successful query. On an
                                    // error response they stay filled so the user can retry.
                                    etTicketId.setText("");
                                    etSubscriberId.setText("");
                                }
                                else {
                                    try {
                                        Toast.makeText(TicketSupport.this, response.errorBody().string(), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ArrayList<TicketResponse>> call, Throwable t) {
                                Utilities.cancelProgress();
                                // The status path reuses the generic load-error message rather
                                // than the ticket-specific one.
                                Toast.makeText(TicketSupport.this, getString(R.string.error_loading_data), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }


        });
    }

    /**
     * i is a position in the category spinner and must be a valid index into issueCategoryId.
     * Shows progress, which is dismissed when a response or a failure arrives.
     */
    private void loadSubCategory(int i) {
        // Shown on every call, including the preload from the category response and each later
        // selection.
        try {
            Utilities.showProgress(this);
        } catch (Exception ex) {

        }
        try {
            Retrofit retro = RetrofitBuilder.createPostLoginRetroClient();
            CustomerSearchApi api = retro.create(CustomerSearchApi.class);
            // The selected category's id is the parent key here, while the first load used
            // "TicketCatApp" for both arguments. If i is outside issueCategoryId, the exception is
            // caught below, printed, and the progress dismissed.
            Call<ArrayList<GenericDropDownPojo>> call = api.getDropdownDataParentAndField(issueCategoryId.get(i), "TicketCatApp");
            call.enqueue(new Callback<ArrayList<GenericDropDownPojo>>() {
                @Override
                public void onResponse(Call<ArrayList<GenericDropDownPojo>> call, Response<ArrayList<GenericDropDownPojo>> response) {
                    try {
                        Utilities.cancelProgress();
                    } catch (Exception ex) {

                    }
                    // Same token handling as the other callbacks. finish() does not return, so the
                    // list is still processed.
                    boolean isTokenValid = Utilities.checkTokenExpireAndRefreshToken(TicketSupport.this, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                    if (!isTokenValid) {
                        finish();
                    }
                    // Reset before the success check. On an error response the spinner keeps its
                    // old adapter, and with it the previous category's sub-categories, because
                    // only a success installs a new adapter.
                    subCategory = new ArrayList<>();
                    if (response.isSuccessful()) {
                        for (GenericDropDownPojo x : response.body()) {
                            // Only labels are kept; sub-category ids from getText() are not
                            // stored, so submission sends the label.
                            subCategory.add(x.getValue());
                        }
                        ArrayAdapter subCategoryAdapter = new ArrayAdapter(TicketSupport.this, android.R.layout.simple_spinner_item, subCategory);
                        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerSubCategory.setAdapter(subCategoryAdapter);


                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GenericDropDownPojo>> call, Throwable t) {
                    // On failure the previous sub-category adapter, if any, stays in place.
                    Utilities.cancelProgress();
                    Toast.makeText(TicketSupport.this, getString(R.string.error_loading_data), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueueing the request, including an
            // index outside issueCategoryId. Progress is closed here because no callback will run.
            ex.printStackTrace();
            Utilities.cancelProgress();
        }
    }

    /**
     * A true result from hasSpecialCharacter means rejection. Both MSISDN fields must be exactly 8
     * characters long, so "1234567" (7) and "123456789" (9) both fail. Length counts characters,
     * not digits.
     */
    public boolean checkInvalidCharacters() {
        // Checked in a fixed order, and the first failure ends the method with a single toast.
        // Because this runs after checkNotNullFields, every field read here is known to be
        // non-empty.
        if (Utilities.hasSpecialCharacter(etFirstName.getText().toString())) {
            Toast.makeText(this, getString(R.string.special_char_in_first_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Utilities.hasSpecialCharacter(etLastName.getText().toString())) {
            Toast.makeText(this, getString(R.string.special_char_in_last_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etContactMsisdn.getText().length() != 8) {
            Toast.makeText(this, getString(R.string.msisdn_length), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPreferredMsisdn.getText().length() != 8) {
            Toast.makeText(this, getString(R.string.preferred_length), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Raise-mode required fields. Trimming means input such as "   " counts as empty. Fields are
     * checked top to bottom, one LENGTH_LONG toast names the first missing field, and the method
     * returns false.
     */
    public boolean checkNotNullFields() {
        if (etFirstName.getText() == null || etFirstName.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.enter_firstname), Toast.LENGTH_LONG).show();
            return false;
        } else if (etLastName.getText() == null || etLastName.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.enter_last_name), Toast.LENGTH_LONG).show();
            return false;
        } else if (etEmail.getText() == null || etEmail.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_LONG).show();
            return false;
        } else if (etContactMsisdn.getText() == null || etContactMsisdn.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.enter_contact_msisdn), Toast.LENGTH_LONG).show();
            return false;
        } else if (etPreferredMsisdn.getText() == null || etPreferredMsisdn.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.enter_preferred_msisdn), Toast.LENGTH_LONG).show();
            return false;
        } else if (etIssueDescription.getText() == null || etIssueDescription.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.enter_issue_description), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Status-mode check. Both ids are required, whatever the query-parameter spinner shows.
     * Emptiness is tested before special characters, so an empty ticket id reports as empty and
     * not as invalid.
     */
    public boolean checkNullFields() {
        if (etTicketId.getText() == null || etTicketId.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.empty_ticket_id_toast), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etSubscriberId.getText() == null || etSubscriberId.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.empty_subscriber_id_toast), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (Utilities.hasSpecialCharacter(etTicketId.getText().toString())) {
            Toast.makeText(this, getString(R.string.special_char_in_ticket_id_toast), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (Utilities.hasSpecialCharacter(etSubscriberId.getText().toString())) {
            Toast.makeText(this, getString(R.string.special_char_in_subscriber_id_toast), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Back simply closes this screen, the same as the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. The super result is still
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the afterdashboard menu. Returning true makes it display, and its items other
        // than home fall through to the superclass handler.
        getMenuInflater().inflate(R.menu.afterdashboard, menu);
        return true;
    }

}
