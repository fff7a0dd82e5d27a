package com.melvitix.fusing.module.find

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.module.guide.guide.enumeration.GuideMenu
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.util.DatabaseUtil

/**
 * The main screen opened on the discover tab. The tab is picked before the screen is first drawn, so
 * the home tab never composes: its banner turns pages in an endless delay loop, which keeps Compose's
 * test clock from ever going idle.
 */
fun Screens.findTab(): MainActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val onCreated = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, b: Bundle?) { (a as? MainActivity)?.setCurrentBottomTabIndex(1) }
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {}
    }
    app.registerActivityLifecycleCallbacks(onCreated)
    return try { open(MainActivity::class.java) } finally { app.unregisterActivityLifecycleCallbacks(onCreated) }
}

/** The discover tab (the Find page under zh-tw) with [section] picked in its grid. */
fun Screens.findSection(compose: ComposeTestRule, section: GuideMenu): MainActivity =
    findTab().also { compose.onNodeWithText(it.getString(section.titleResourceId)).performClick() }

/** The first column of the first row of a query on Mobile.db, as a number. */
fun dbCount(sql: String, vararg args: String) =
    DatabaseUtil.getDataBase().rawQuery(sql, args).use { it.moveToFirst(); it.getInt(0) }
