/*
 * The main screen: a bottom tab bar over five pages, home (Index), discover, tourism (Tourist),
 * transport (Guide) and me (Profile). The discover page depends on the language: Find for zh-tw,
 * FindEnJaKo for en/ja/ko and FindInThVi for id/th/vi. Index and Profile switch tabs through
 * setCurrentBottomTabIndex and reach the other pages through pages. Extras of the launch (push
 * payloads) arrive with the intent that AppStart forwards.
 */
package com.melvitix.fusing

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.find.Find
import com.melvitix.fusing.module.find.find.locale.FindEnJaKo
import com.melvitix.fusing.module.find.find.locale.FindInThVi
import com.melvitix.fusing.module.guide.Guide
import com.melvitix.fusing.module.home.index.Index
import com.melvitix.fusing.module.other.profile.Profile
import com.melvitix.fusing.module.tourist.tourist.Tourist
import com.melvitix.fusing.service.LocationBaseService
import com.melvitix.fusing.util.AssetsDatabaseManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * The tab pages in bar order; Index casts pages[1] to Find only under zh-tw.
     */
    lateinit var pages: List<BasePage>

    /**
     * Compose state, so selecting a tab recomposes the bar and the page area.
     */
    private var tabIndex by mutableStateOf(0)

    val currentBottomTabIndex: Int get() = tabIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AssetsDatabaseManager.initManager(applicationContext)
        // Location-based notifications, started as the old main screen did at start-up: with the
        // location permission granted, the first fix syncs the nearby points and alerts, registers
        // them as geofences and polls the position.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            getLocation(this) { LocationBaseService(this, it).run { startService(); setGPSCheck() } }

        pages = listOf(
            Index(this),
            when (getLang()) {
                "en", "ja", "ko" -> FindEnJaKo()
                "id", "th", "vi" -> FindInThVi()
                else -> Find()
            },
            Tourist(),
            Guide(),
            Profile(this)
        )
        val titles = listOf(R.string.tab_index, R.string.tab_find, R.string.tab_navigation, R.string.tab_guide, R.string.tab_profile)
        val icons = listOf(Icons.Filled.Home, Icons.Filled.Search, Icons.Filled.Place, Icons.Filled.Info, Icons.Filled.Person)

        setContent {
            InitStatusBar()
            Scaffold(
                modifier = Modifier.navigationBarsPadding(),
                bottomBar = {
                    BottomNavigation(backgroundColor = Color.White) {
                        pages.indices.forEach { index ->
                            BottomNavigationItem(
                                selected = index == tabIndex,
                                onClick = { setCurrentBottomTabIndex(index) },
                                icon = { Icon(icons[index], contentDescription = null) },
                                label = { Text(stringResource(titles[index])) },
                                selectedContentColor = Color(0xFF00796B),
                                unselectedContentColor = Color(0xFF757575)
                            )
                        }
                    }
                }
            ) { padding ->
                Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                    pages[tabIndex].InitView()
                }
            }
        }
    }

    fun setCurrentBottomTabIndex(index: Int) {
        tabIndex = index
    }

    override fun onResume() {
        super.onResume()
        pages.forEach { it.onResume() }
    }
}
