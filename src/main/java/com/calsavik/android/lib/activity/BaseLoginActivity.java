package com.calsavik.android.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calsavik.android.lib.R;
import com.calsavik.android.lib.ui.ShowKeyboardRunnable;

/**
 * A login screen: username and password fields and a button that hands them to onLogin.
 */
public class BaseLoginActivity extends CoreActivity {
    protected EditText usernameField;
    protected EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsEnabled = false;
        logoutEnabled = false;
        setContentView(R.layout.login_activity);
        setupToolbar();

        usernameField = (EditText) findViewById(R.id.username_edt);
        passwordField = (EditText) findViewById(R.id.password_edt);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLogin(usernameField.getText().toString(), passwordField.getText().toString());
            }
        });
        usernameField.requestFocus();
        usernameField.post(new ShowKeyboardRunnable(usernameField));
    }

    /**
     * Called with the entered username and password when the login button is tapped.
     */
    protected void onLogin(String username, String password) {
    }
}
