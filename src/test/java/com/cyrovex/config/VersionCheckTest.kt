/*
 * Robolectric tests of the update prompt, an AldeaPromptDialog driven by the config answer and by
 * the version stored in UserPrefsImpl. api(n) makes the config answer carry store version n. The
 * tests cover a newer answer, a newer stored version, the current version and a failed fetch, plus
 * the v2 Retrofit decoding renamed JSON keys. Dialogs are found through ShadowDialog and clicked
 * through their views.
 */
package com.cyrovex.config

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.cyrovex.R
import com.cyrovex.api.config.ConfigResponse
import com.cyrovex.base.Event
import com.cyrovex.baseandroid.config.ConfigViewModel
import com.cyrovex.data.UserPrefsImpl
import com.cyrovex.di.module.ApiModule
import com.cyrovex.di.module.ApplicationModule
import com.cyrovex.testing.AppTest
import com.cyrovex.ui.MainActivity
import com.cyrovex.util.AldeaPromptDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class VersionCheckTest : AppTest() {

    /**
     * A getter, so each use builds a fresh UserPrefsImpl over the stored preferences.
     */
    private val prefs get() = UserPrefsImpl(app)

    @Test
    fun newerStoreVersionPromptsWithTheServersTextsAndOpensTheStore() {
        api(48)
        val main = launchMain()
        waitFor { prompt()?.isShowing == true }

        assertTexts("New version available", "Update the app to keep taking attendance and downloading reports.")
        assertEquals(48, prefs.latestVersion)
        clickUpdate()
        // The first choice is the market: link for the app's package.
        assertEquals(Uri.parse("market://details?id=com.cyrovex.release"), shadowOf(main).nextStartedActivity.data)
        assertEquals(false, prompt()!!.isShowing)
    }

    @Test
    fun storedNewerVersionPromptsOnResumeAndFallsBackToTheWebStore() {
        // Stored before launch, so the check on resume sees 48 before any answer arrives.
        prefs.latestVersion = 48
        val main = launchMain()

        // No answer yet: the stored version alone opened the prompt, with the app's own texts.
        assertTexts(app.getString(R.string.update_title), app.getString(R.string.update_description))
        // The answer then brings 47 and overwrites the stored 48.
        waitFor { prefs.latestVersion == 47 }
        // Only a browser handles the store link: market: finds no activity.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("com.android.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        clickUpdate()
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.cyrovex.release"),
            shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun currentVersionGivesNoPromptAndEmptyServerTextsGiveTheAppsOwn() {
        val main = launchMain()
        waitFor { prefs.latestVersion == 47 }
        assertNull(prompt())

        @Suppress("UNCHECKED_CAST")
        val events = configViewModel(main).checkAppConfigEvents() as MutableLiveData<Event<ConfigResponse>>
        // Posting straight to the view model's LiveData skips the network; the empty strings are
        // server texts with nothing in them.
        events.value = Event(ConfigResponse("2.5.0", 48, "", "", ""))
        assertTexts(app.getString(R.string.update_title), app.getString(R.string.update_description))
    }

    @Test
    fun apiErrorGivesNoPrompt() {
        // Starts at 47 so that the wait below can tell the failed fetch's 0 apart.
        prefs.latestVersion = 47
        api()
        System.setProperty("https.proxyPort", "9") // nothing listens there
        try {
            launchMain()
            // A failed fetch arrives as an empty config with version 0.
            waitFor { prefs.latestVersion == 0 }
            assertNull(prompt())
        } finally {
            // api() runs again in finally, even after a failed assertion, since the proxy property
            // set above is process-wide.
            api()
        }
    }

    @Test
    fun v2RetrofitDecodesParameterAndFieldJsonNames() {
        api()
        val module = ApplicationModule(app)
        val retrofit = module.provideRetrofitV2(module.provideClient())
        val status = ApiModule().provideStudentsService(retrofit)
            .checkingStatus("Bearer demo-token", "101").blockingGet()
        assertEquals(listOf("Garcia", "https://storage.app.example/avatars/101.png", true),
            listOf(status.lastName, status.avatarUrl, status.checkedIn))
        val first = ApiModule().provideClassroomsService(retrofit).classrooms("Bearer demo-token").blockingGet()[0]
        assertEquals(listOf(12, 3, 1), listOf(first.schoolId, first.studentsCount, first.studentsPresent))
    }

    /**
     * A nullable cast: no dialog gives null, and a dialog of another class throws
     * ClassCastException.
     */
    private fun prompt() = ShadowDialog.getLatestDialog() as AldeaPromptDialog?

    private fun assertTexts(title: String, message: String) {
        val dialog = prompt()!!
        assertEquals(true, dialog.isShowing)
        assertEquals(title, dialog.findViewById<TextView>(R.id.aldeaPromptTitle).text.toString())
        assertEquals(message, dialog.findViewById<TextView>(R.id.aldeaPromptContent).text.toString())
    }

    private fun clickUpdate() {
        val button = prompt()!!.findViewById<TextView>(R.id.aldeaPromptPositive)
        // The button carries the app's own text whatever the server sent.
        assertEquals(app.getString(R.string.update_ok_action), button.text.toString())
        button.performClick()
    }

    /**
     * Keyed by the fragment in android.R.id.content, so it reaches the ConfigViewModel stored for
     * that fragment.
     */
    private fun configViewModel(main: MainActivity) = ViewModelProvider(
        main.supportFragmentManager.findFragmentById(android.R.id.content)!!
    ).get(ConfigViewModel::class.java)
}
