/*
 * Hosts fragments in R.id.content_main under a navigation drawer and routes each drawer choice to
 * a fragment pushed on the back stack, another activity, or the language dialog. The home grid is
 * the root and has no back-stack entry. The drawer is unlocked whenever the back stack empties. A
 * caller can lock it with setDrawerLockModeClose, which turns the toolbar's home icon into a back
 * action through onOptionsItemSelected.
 */
package com.jaldevex.gujaratgk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.viewfrag.CurrAffListFragment;
import com.jaldevex.gujaratgk.viewfrag.MainListFrag;
import com.jaldevex.gujaratgk.viewfrag.PrivacyPolicy;

/**
 * Home screen: a drawer beside R.id.content_main, which shows the home grid at start. The drawer
 * opens the screens that no home tile opens.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle listens to the drawer and draws the hamburger; syncState after enabling the
        // home button matches the icon to the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Runs after every push or pop; reaching zero means the home grid is showing again, so the
        // title, drawer and hamburger are restored.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    unlockDrawer();
                }
            }
        });
        // On recreation the fragment manager restores the shown fragment itself, so home is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            showHome();
        }
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Locks the drawer shut and hides the hamburger, so the home icon acts as back until the back
     * stack empties.
     */
    public void setDrawerLockModeClose() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle.setDrawerIndicatorEnabled(false);
    }

    void showHome() {
        // Popping with a null name and INCLUSIVE clears every entry. Home then replaces the
        // content without being stacked, so back from home leaves the activity.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new MainListFrag()).commit();
        unlockDrawer();
    }

    void unlockDrawer() {
        setTitle(R.string.app_name);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Builds the argument bundle that carries a list type under "type", as in typeArgs("gknotes").
     */
    public static Bundle typeArgs(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        return args;
    }

    public void showFragment(Fragment fragment, Bundle args) {
        // Arguments are attached before the commit, while the fragment is not yet added;
        // addToBackStack lets back return to the previous content.
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle consumes home only while its indicator is enabled. Once
        // setDrawerLockModeClose disables it, home falls through to onBackPressed and pops one
        // fragment.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes first for every choice, and returning true marks the chosen item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            showHome();
        } else if (id == R.id.nav_article) {
            startActivity(new Intent(this, CAArticle_Activity.class).putExtra("type", "article"));
        } else if (id == R.id.nav_gknotes) {
            showFragment(new CurrAffListFragment(), typeArgs("gknotes"));
        } else if (id == R.id.nav_pdfnotes) {
            showFragment(new CurrAffListFragment(), typeArgs("pdfsec"));
        } else if (id == R.id.nav_impnotes) {
            showFragment(new CurrAffListFragment(), typeArgs("impnotes"));
        } else if (id == R.id.nav_exams) {
            startActivity(new Intent(this, LoadDetailListNew.class).putExtra("cat", "1").putExtra("flag", "0")
                    .putExtra("table", "MarathiGKMain"));
        } else if (id == R.id.nav_gklist) {
            startActivity(new Intent(this, GkGujatatList_Activity.class));
        } else if (id == R.id.nav_live) {
            startActivity(new Intent(this, GkQueDetailsLive.class).putExtra("eid", "1"));
        } else if (id == R.id.nav_privacy) {
            showFragment(new PrivacyPolicy(), new Bundle());
            // Privacy is the only drawer fragment whose title is set here; unlockDrawer resets it
            // to the app name when the stack empties.
            setTitle("Privacy Policy");
        } else if (id == R.id.nav_language) {
            chooseLanguage();
        }
        return true;
    }

    /** Stores the content language as Prefs.getLang reads it: "0" for Gujarati, "1" for English. */
    void chooseLanguage() {
        final Prefs prefs = new Prefs(this);
        // Any stored value other than "0" preselects English; the tapped index 0 or 1 is saved as
        // text and the dialog closes at once.
        new AlertDialog.Builder(this).setTitle("Language")
                .setSingleChoiceItems(new String[]{"ગુજરાતી", "English"}, prefs.getLang().equalsIgnoreCase("0") ? 0 : 1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.addLang(String.valueOf(which));
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
