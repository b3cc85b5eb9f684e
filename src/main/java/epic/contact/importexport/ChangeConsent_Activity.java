package epic.contact.importexport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Lets the user choose personalized or non-personalized ads. The choice goes where MainActivity
 * reads it: "ads_const" in "pref_ads", 0 personalized, 1 non-personalized.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        findViewById(R.id.btnPersonalized).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(0);
            }
        });
        findViewById(R.id.btnNonPersonalized).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(1);
            }
        });
    }

    private void save(int adsConst) {
        getSharedPreferences("pref_ads", MODE_PRIVATE).edit().putInt("ads_const", adsConst).commit();
        finish();
    }
}
