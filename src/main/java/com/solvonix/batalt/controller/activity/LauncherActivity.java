/*
 * Decides where the app starts. onCreate reads the saved user from Settings; with a non-empty
 * trimmed e-mail and password it calls APIFacade.autologin with this activity as callback, and
 * otherwise it opens login. onCompleted handles the reply: an OK status saves the refreshed user
 * and routes to verification, cigarette setup or the today screen, while an error or any other
 * status opens login. Each route ends with finish, so Back never returns to the launcher. While
 * started it also records connectivity in a local flag.
 */
package com.solvonix.batalt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.api.APIFacade;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

public class LauncherActivity extends AppCompatActivity implements FutureCallback<JsonObject>, ConnectivityChangeListener {

    /**
     * email and password are set in onCreate and read again in onCompleted; the password is passed
     * to createUserFromData.
     */
    private Settings settings;
    private BataltUser user;
    private String email;
    private String TAG = "Launcher";
    private String password;
    private boolean internetConnected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        if (savedInstanceState != null) {
            ConnectionBuddyCache.clearLastNetworkState(this);
        }

        settings = Settings.getInstance(this);
        user = settings.getUser();

        Log.i(TAG, "onCreate: connected");

        if (user != null) {
            email = user.getEmail().trim();
            password = user.getPassword().trim();

            Log.i(TAG, "onCreate: " + email);
            // Example: an e-mail of "  " trims to "", so login opens without a network call.
            if (!email.equals("") && !password.equals("")) {
                // Asynchronous; the result arrives later in onCompleted.
                APIFacade.autologin(this, email, password, this);

                Log.i(TAG, "onCreate: autologin");

            } else {
                Log.i(TAG, "onCreate: empty data");
                goToLogin();
            }
        } else {
            Log.i(TAG, "onCreate: user is null");
            goToLogin();

        }
    }

    /**
     * finish removes the launcher from the back stack.
     */
    private void goToLogin() {
        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {

        // A network or parsing failure sends the user to login.
        if (e != null) {
            Log.i("loginException", "onCompleted: " + e.toString());
            goToLogin();

        } else {
            // The status is compared with Constants.STATUS_OK below.
            int status = result.get("status")
                    .getAsInt();
            Log.i("status", "onCompleted: " + status);

            // read the text itself so the comparisons below do not see JSON quotes
            JsonElement messageElement = result.get("message");
            // A message that is an object or array falls back to its JSON text.
            String message = messageElement.isJsonPrimitive()
                    ? messageElement.getAsString()
                    : messageElement.toString();
            Log.i("message", "onCompleted: " + message);

            if (status == Constants.STATUS_OK) {

                JsonObject data = result.get("data").getAsJsonObject();
                // Built from the reply data plus the locally kept password, then saved over the
                // stored user.
                BataltUser user = DataHelper.createUserFromData(data, password);
                Log.i("BataltUser", "onCompleted: " + user.getEmail());

                settings.saveUser(user);

                int confirmation = data.get("confirmed")
                        .getAsInt();
                // When confirmed is not 1, the user is sent to verify the e-mail, as after sign-in.
                if (confirmation == 1) {
                    // With the questions already asked, TodayActivity opens directly. Otherwise
                    // CigaretteInfoActivity opens only when all three values are zero; for
                    // example, 20 per box with price 0 and daily 0 still goes to TodayActivity.
                    if (settings.askedCigarettesQuestions()) {
                        startActivity(new Intent(LauncherActivity.this, TodayActivity.class));
                    } else {

                        if ((user.getCigarettesPerBox() == 0)
                                && (user.getPricePerBox() == 0)
                                && (user.getDailyCigarettes() == 0)) {
                            startActivity(new Intent(LauncherActivity.this, CigaretteInfoActivity.class));

                        } else {
                            startActivity(new Intent(LauncherActivity.this, TodayActivity.class));
                        }
                    }
                } else {
                    startActivity(new Intent(LauncherActivity.this, VerifyActivity.class));
                }

                // Runs after whichever of the three screens was started.
                finish();
            } else {

                Log.i("LOGIN_FAILED", "onCompleted: " + result.toString());

                // These matches ignore case, but the contains check below is case-sensitive. Any
                // other message, such as a wrong password, also goes to login.
                if (message.equalsIgnoreCase("Complete required fields")) {
                    // Only this case shows a toast before opening login.
                    Toast.makeText(this, "Complete required fields", Toast.LENGTH_LONG)
                            .show();

                    startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                    finish();

                } else if (message.equalsIgnoreCase("user not found")) {
                    startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                    finish();

                } else if (message.contains("not found")) {
                    startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                    finish();

                } else {
                    goToLogin();
                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Registered while started and removed in onStop; changes update internetConnected.
        ConnectionBuddy.getInstance().registerForConnectivityEvents(this, this);
    }


    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        // check if device has internet connection
        if (event.getState() == ConnectivityState.CONNECTED) {
            internetConnected = true;
        } else {
            internetConnected = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this);
    }
}
