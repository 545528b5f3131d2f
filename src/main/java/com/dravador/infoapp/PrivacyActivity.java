/*
 * Shows the privacy notice with one accept button. A press records the acceptance through a new
 * SessionManager, opens the Telefonos tab and finishes, so back does not return to the notice.
 * LoginActivity skips this screen once the acceptance is recorded.
 */
package com.dravador.infoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the privacy notice; accepting it is kept in the session and opens the Telefonos tab.
 */
public class PrivacyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		findViewById(R.id.btnAcept).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new SessionManager(getApplicationContext()).updatePrivacySession();
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
			}
		});
	}
}
