package com.melvitix.fusing.module.find

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.module.guide.guide.enumeration.GuideMenu
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.util.DatabaseUtil

/** The main screen on the discover tab (the Find page under zh-tw) with [section] picked in its grid. */
fun Screens.findSection(compose: ComposeTestRule, section: GuideMenu): MainActivity =
    open(MainActivity::class.java).also {
        it.setCurrentBottomTabIndex(1)
        compose.onNodeWithText(it.getString(section.titleResourceId)).performClick()
    }

/** The first column of the first row of a query on Mobile.db, as a number. */
fun dbCount(sql: String, vararg args: String) =
    DatabaseUtil.getDataBase().rawQuery(sql, args).use { it.moveToFirst(); it.getInt(0) }
