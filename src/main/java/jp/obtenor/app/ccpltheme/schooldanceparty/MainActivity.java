/*
 * Shows the theme screen. On creation it loads the layout, opens a named preferences file, wires
 * the start button to open the home screen and starts a CopyAssetsTask with the activity itself.
 * The package-visible fields are read by the test.
 */
package jp.obtenor.app.ccpltheme.schooldanceparty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity {
	static final String TAG = MainActivity.class.getSimpleName();
	SharedPreferences prefs;
	ThemePagerAdapter pagerAdapter;
	Button startButton;
	private TextView errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = getSharedPreferences("jp.obtenor.app.ccpltheme.schooldanceparty.prefs", MODE_MULTI_PROCESS);
		// The home screen's launcher finds the theme.
		startButton = findViewById(R.id.btn_start);
		startButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)));
		new CopyAssetsTask(this).execute();
	}

	/**
	 * Looks up the error view on each call and keeps it, so getErrorView returns null until
	 * showError has run once.
	 */
	void showError(String message) {
		errorView = findViewById(R.id.txt_error);
		errorView.setText(message);
		errorView.setVisibility(View.VISIBLE);
	}

	View getErrorView() {
		return errorView;
	}
}
