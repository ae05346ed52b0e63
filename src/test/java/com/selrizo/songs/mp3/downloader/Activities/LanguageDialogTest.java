/*
 * Opens the language dialog after a full first launch. SplashActivity's first-launch work stores
 * the six languages and saves English, then MainActivity.setLanguage shows an AlertDialog with a
 * RecyclerView of radio rows. The test reads that list and taps one row. The tap must close the
 * dialog and store the choice in two places: SharedPreferences and SettingsViewModel's LiveData.
 */
package com.selrizo.songs.mp3.downloader.Activities;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.selrizo.songs.mp3.downloader.R;
import com.selrizo.songs.mp3.downloader.Utils.SharedPreferencesManager;
import com.selrizo.songs.mp3.downloader.ViewModels.SettingsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.selrizo.songs.mp3.downloader.TestSupport.startProviders;
import static com.selrizo.songs.mp3.downloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {

    @Test
    public void dialogListsStoredLanguagesWithSavedOneCheckedAndSavesTheTappedOne() {
        // The first launch stores the languages and saves English.
        startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash starts, so the splash goes on without asking for storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor("MainActivity to start", () -> shadowOf(splash).getNextStartedActivity());
        // MainActivity is built from the intent the splash started, as the system would build it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        main.setLanguage();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rows arrive after the dialog opens, so the list is polled until all six are laid
        // out.
        RecyclerView list = waitFor("the six languages", () -> {
            RecyclerView rv = findList(dialog.getWindow().getDecorView());
            return rv != null && rv.getChildCount() == 6 ? rv : null;
        });
        List<String> names = new ArrayList<>();
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RadioButton row = (RadioButton) list.getChildAt(i);
            names.add(row.getText().toString());
            if (row.isChecked()) {
                checked.add(row.getText().toString());
            }
        }
        assertEquals(Arrays.asList("English", "Portugese", "Spanish", "German", "Arabic", "Indonesian"), names);
        // Only the saved language is checked.
        assertEquals(Arrays.asList("English"), checked);

        // In the order just checked, row 3 is German.
        list.getChildAt(3).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals("German", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_language)));
        // ViewModelProviders scopes the model to main, so this returns the model already kept for
        // that activity, if one exists, rather than a fresh one.
        assertEquals("German", ViewModelProviders.of(main).get(SettingsViewModel.class).getLangString().getValue());
    }

    /** The dialog's list, which setLanguage builds in code. */
    private static RecyclerView findList(View view) {
        // A depth-first search that returns the first RecyclerView met in pre-order.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test also ends the loop at once for a leaf view, which then yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
