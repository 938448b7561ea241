/*
 * Hosts every screen: onCreate sets up the toolbar and drawer, seeds trial and achievement data
 * through Constants, re-arms a stored reminder and shows DailyCounter. Drawer taps reach
 * onItemClick, which picks a fragment and a heading by row position and passes them to
 * changeFragment and actionBarHeading. Fragments call these same two methods through getActivity()
 * to move between screens. setNotification and cancelNotifiaction wrap BroadcastReciever.
 */
package stop.masturbation.stop.m;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import adapters.MyRecyclerView;
import broadcast.BroadcastReciever;
import constants.Constants;
import fragments.Achievements;
import fragments.BuyMotivationLockPage;
import fragments.DailyCounter;
import fragments.GenerateReports;
import fragments.GetLife;
import fragments.MotivationMainMenu;
import fragments.Settings;

/**
 * The start activity: a toolbar, a drawer whose rows open the app's screens, and the frame they are
 * shown in. Every fragment reaches it through getActivity().
 */
public class Home extends AppCompatActivity implements ClickListner {

    private DrawerLayout drawerLayout;
    /**
     * Drawer labels indexed by row position, so onItemClick takes the heading straight from the
     * tapped row.
     */
    private String[] drawerMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Index 0 of both arrays is the header row, which shows the logo instead.
        drawerMenu = getResources().getStringArray(R.array.drawer_menu);
        // Row position indexes this array and drawerMenu alike, so the two keep the same order;
        // HomeTest expects eight rows.
        int[] drawerIcons = {0, R.drawable.ic_today, R.drawable.ic_records, R.drawable.ic_report,
                R.drawable.ic_achievements, R.drawable.ic_motivation, R.drawable.ic_get_life, R.drawable.ic_settings};
        MyRecyclerView adapter = new MyRecyclerView(this, drawerIcons, drawerMenu);
        adapter.setListner(this);
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(adapter);

        // Both run at every start; HomeTest starts twice and still finds one TCounter row, so the
        // trial date is recorded only once.
        Constants.putTrialInformation(this);
        Constants.putAchievementInformation(this);
        // An alarm does not outlive a reboot, so a stored reminder is armed again at each start.
        if ("on".equalsIgnoreCase(Constants.getPrefrencesValues(this, "notifystatus"))) {
            setNotification();
        }
        changeFragment(new DailyCounter());
        actionBarHeading(drawerMenu[1]);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The header, position 0, falls to the default branch and opens DailyCounter under
        // drawerMenu[0].
        String heading = drawerMenu[position];
        Fragment fragment;
        switch (position) {
            // Rows 2 and 3 open the same GenerateReports and differ only in the static
            // Constants.RecordFlag, 0 for row 2 and 1 for row 3, which is set before the fragment
            // is created.
            case 2:
                Constants.RecordFlag = 0;
                fragment = new GenerateReports();
                break;
            case 3:
                Constants.RecordFlag = 1;
                fragment = new GenerateReports();
                break;
            case 4:
                fragment = new Achievements();
                break;
            case 5:
                // The articles are free during the trial and once bought.
                if (Constants.validateTrialTime(this) || Constants.getPrefrences(this).contains("haveMotivation")) {
                    fragment = new MotivationMainMenu();
                } else {
                    fragment = new BuyMotivationLockPage();
                    heading = getString(R.string.buy_motivation);
                }
                break;
            case 6:
                fragment = new GetLife();
                break;
            case 7:
                fragment = new Settings();
                break;
            default:
                fragment = new DailyCounter();
                break;
        }
        changeFragment(fragment);
        actionBarHeading(heading);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void changeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.pop_in,
                R.anim.pop_out);
        // replace removes whatever frameLayout held, and nothing goes on the back stack; commit()
        // runs later on the main thread, which is why the tests idle the looper before reading the
        // shown fragment.
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

    public void actionBarHeading(String heading) {
        getSupportActionBar().setTitle(heading);
    }

    public void setNotification() {
        // Only the time picker stores the reminder time; until then it is the 09:00 PM that
        // Settings shows.
        if (!Constants.getPrefrences(this).contains("hour")) {
            Constants.enterPrefrences(this, "hour", "21");
            Constants.enterPrefrences(this, "minute", "0");
        }
        BroadcastReciever.setAlarm(this);
    }

    public void cancelNotifiaction() {
        BroadcastReciever.cancelBroadcast(this);
    }
}
