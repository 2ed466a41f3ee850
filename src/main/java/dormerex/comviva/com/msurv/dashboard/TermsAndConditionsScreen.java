/*
 * Terms screen that, as written, hands straight over to Dashboard: onCreate starts Dashboard and
 * finishes in both the online and offline branch. The click listener handles read-more, decline
 * and accept. Accept sends the confirmation through LoginAPi.getConfirmTnc when online and opens
 * Dashboard on success. Decline just closes the screen.
 */
package dormerex.comviva.com.msurv.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.login.api.LoginAPi;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsAndConditionsScreen extends AppCompatActivity {

    private TextView tvTncText, tvReadMore;
    private String tnc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_condition);


        // With or without a connection this ends in Dashboard: getTncUrl does the same
        // start-and-finish as the offline branch.
        if (Utilities.isNetworkConnected(this)) {
            getTncUrl();
        } else {
            Intent intent = new Intent(getBaseContext(), Dashboard.class);
            startActivity(intent);
            finish();
        }
    }


    private void getTncUrl() {
        // Starts Dashboard and closes this screen; no request is made here.
        Intent intent = new Intent(getBaseContext(), Dashboard.class);
        startActivity(intent);
        finish();
    }

    private void initUI() {

        findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
        tvTncText = findViewById(R.id.tv_tnc_text);
        tvReadMore = findViewById(R.id.tv_read_more);
        Button btnAccept = findViewById(R.id.btn_accept);
        Button btnDecline = findViewById(R.id.btn_decline);
        tvReadMore.setOnClickListener(mClickListener);
        btnAccept.setOnClickListener(mClickListener);
        btnDecline.setOnClickListener(mClickListener);

        tvTncText.setText(tnc);
        if (tnc.length() > 450) {
            tvReadMore.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_read_more:
                    // Hides the short text and the link, then adds a new 16sp TextView holding the
                    // same terms text inside the scroll view.
                    tvTncText.setVisibility(View.GONE);
                    tvReadMore.setVisibility(View.GONE);
                    ScrollView scrollView = findViewById(R.id.tnc_scroll);
                    TextView textView = new TextView(TermsAndConditionsScreen.this);
                    textView.setTextSize(16);
                    textView.setText(tnc);
                    scrollView.addView(textView);

                    break;
                case R.id.btn_decline:
                    // Only closes this screen; nothing is sent to the server.
                    finish();
                    break;
                case R.id.btn_accept:
                    // Offline acceptance skips the confirmation request and goes straight to
                    // Dashboard.
                    if (Utilities.isNetworkConnected(TermsAndConditionsScreen.this)) {
                        confirmTncAccept();
                    } else {
                        Intent intent = new Intent(getBaseContext(), Dashboard.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    private void confirmTncAccept() {

        // The Void body means only the status code and headers matter.
        Call<Void> call = RetrofitBuilder.createPostLoginRetroClient().create(LoginAPi.class).getConfirmTnc();
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                boolean isTokenValid =
                        Utilities.checkTokenExpireAndRefreshToken(TermsAndConditionsScreen.this, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                // An unusable token closes the screen, but a successful response below still opens
                // Dashboard.
                if (!isTokenValid) {
                    TermsAndConditionsScreen.this.finish();
                }
                // Dashboard opens only on a success status; any other status leaves the user here
                // with an error notice so they can try again.
                if (response.isSuccessful()) {
                    Intent intent = new Intent(getBaseContext(), Dashboard.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(TermsAndConditionsScreen.this, getString(R.string.error_loading_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network or conversion failures show the same error notice as an unsuccessful
                // status.
                Toast.makeText(TermsAndConditionsScreen.this, getString(R.string.error_loading_data), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
