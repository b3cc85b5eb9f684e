package epic.contact.importexport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Duplicate finder: shows FragmentContactList and hands the menu's Delete to it.
 */
public class MainActivity1 extends AppCompatActivity {

    public interface ActionDeleteCallback {
        void actionDeleteClicked();
    }

    private static MainActivity1 instance;

    private ActionDeleteCallback callback;

    public static MainActivity1 getInstance() {
        return instance;
    }

    public void setInterfaz(ActionDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout makes the fragment's view, which registers itself here.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        setUpToolbar(this);
    }

    /**
     * Makes the layout's toolBar the screen's action bar, with an up arrow that closes the screen.
     */
    public static void setUpToolbar(final AppCompatActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete && callback != null) {
            callback.actionDeleteClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
