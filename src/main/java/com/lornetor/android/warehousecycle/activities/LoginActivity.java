/*
 * Login screen that sends the entered credentials through CycleApi and, on a 200 reply, stores the
 * user's Arabic and English names and API token in SecurePreferences before opening HomeActivity
 * in a fresh task; any other code goes to onError with the server message.
 */
package com.lornetor.android.warehousecycle.activities;

import android.content.Intent;
import android.os.Bundle;

import com.calsavik.android.lib.activity.BaseLoginActivity;
import com.calsavik.android.lib.model.response.ObjectResponse;
import com.calsavik.android.lib.network.ErrorHandler;
import com.lornetor.android.warehousecycle.api.CycleApi;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.lornetor.android.warehousecycle.objects.ApiUser;
import com.preferences.secure.SecurePreferences;

public class LoginActivity extends BaseLoginActivity {

    @Override
    protected final void onLogin(String username, String password) {
        super.onLogin(username, password);
        // The progress dialog shown here is passed to the ErrorHandler and hidden first thing in
        // onSuccess.
        showProgress();

        CycleApi.login(this, username, password, new ErrorHandler<ObjectResponse<ApiUser>>(this.rootView, this.progressDialog, null) {
            @Override
            public final void onSuccess(ObjectResponse<ApiUser> response) {
                LoginActivity.this.hideProgress();

                // Only a 200 header code counts as success, so the token and names are saved only
                // from a successful login.
                if (response.header.code == 200) {
                    SecurePreferences.init(LoginActivity.this.getApplicationContext());
                    SecurePreferences.Editor nameArEditor = SecurePreferences.write("NAME_AR");
                    nameArEditor.value = response.object.nameAr;
                    nameArEditor.apply();
                    SecurePreferences.init(LoginActivity.this.getApplicationContext());
                    SecurePreferences.Editor nameEnEditor = SecurePreferences.write("NAME_EN");
                    nameEnEditor.value = response.object.nameEn;
                    nameEnEditor.apply();
                    // The token is stored under the key_api_token resource string, the same key
                    // SplashScreenActivity reads and LogoutHandler deletes.
                    SecurePreferences.init(LoginActivity.this.getApplicationContext());
                    SecurePreferences.Editor tokenEditor = SecurePreferences.write(getString(R.string.key_api_token));
                    tokenEditor.value = response.object.apiToken;
                    tokenEditor.apply();

                    // NEW_TASK with CLEAR_TASK removes the login screen from the back stack, so
                    // Back from home does not return here.
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    onError(response.header.code, response.header.message);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is cleared so the toolbar shows no text on the login screen.
        setTitle("");
        getToolbar().setBackgroundColor(getResources().getColor(R.color.tran));
    }
}
