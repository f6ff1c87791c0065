/*
 * Hosts the channel list and the schedule detail in one container, R.id.main. MainFragment reports
 * a chosen channel through onItemSelected, which swaps a new DetailsFragment for that key into the
 * container. onBackPressed swaps the main fragment back, or finishes the activity when the main
 * fragment is already showing.
 */
package mes.fallstudio.tvfall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class MainActivity extends AppCompatActivity implements MainFragment.Callbacks {

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.tv_toolbar) TextView tvToolbarTitle;
    /**
     * Kept across swaps so the same instance is put back on Back; after recreation it is looked up
     * by TAG.
     */
    private Fragment mainFragment;
    private Fragment detailsFragment;

    private FragmentManager fm;
    private FragmentTransaction ft;
    private static final String TAG = MainActivity.class.getSimpleName().toUpperCase();
    /**
     * Never set to true here, so onItemSelected always takes the single-pane branch.
     */
    private Boolean isDualPane = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        tvToolbarTitle.setText(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // The main fragment goes on the back stack. The ft opened above holds no operations and is
        // committed on its own. A recreated activity gets its fragments back and finds the main
        // fragment by its tag.
        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            fm.beginTransaction().add(R.id.main, mainFragment, TAG).addToBackStack(null).commit();
        } else {
            mainFragment = fm.findFragmentByTag(TAG);
        }
        ft.commit();


    }

    @Override
    public void onItemSelected(int id) {
        Log.i(TAG, "ID=======" + id);
        if (isDualPane) {
            Log.i(TAG, "onItemSelected isDual Pane");
        } else {

            // Replace without addToBackStack: returning to the list goes through onBackPressed,
            // not the back stack.
            detailsFragment = new DetailsFragment(id);
            fm.beginTransaction().replace(R.id.main, detailsFragment).commit();

        }
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With the list in view, Back runs the default handling, which pops the back-stack entry
        // holding the main fragment, then finish() closes the activity.
        if (mainFragment.isVisible()) {
            super.onBackPressed();
            finish();
        } else {
            Log.i(TAG, "onBackPressed MPHKE  count=== " + count);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main, mainFragment);
            fragmentTransaction.commit();
        }

    }
}
