/*
 * Builds the home page's row of shortcut tiles. Each tile either switches the host activity to its
 * Find tab and picks a menu entry there, or launches a separate screen. Which of the two happens
 * depends on the page's lang value: "zh-tw" stays in-app through bottom tab 1, and other languages
 * start activities such as ScenicList or WebContent. In-app routing goes through main, so the host
 * activity has to be assigned there before a tile is tapped.
 */
package com.melvitix.fusing.module.home.index

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.melvitix.fusing.Global
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.find.Find
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.other.webView.WebContent

class Index : BasePage() {
    /**
     * Host activity used to switch tabs and reach its pages list. Nothing in this class assigns
     * it, so the code that creates the page sets it.
     */
    var main: MainActivity? = null

    @Composable
    private fun LinkArea(
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Captured during composition because the click lambdas run outside it but still need a
        // context to start activities and read strings.
        val context = LocalContext.current
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every tile has weight 1f, so the four tiles split the full width into equal quarters
            // and SpaceEvenly has no leftover space to spread.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Scenic tile. Under "zh-tw" it selects bottom tab 1 and then menu index 0 of the
                // page stored at pages[1], which the cast expects to be a Find. Any other language
                // opens ScenicList as its own activity.
                LinkAreaItem(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable {
                            if (lang == "zh-tw") {
                                main?.setCurrentBottomTabIndex(1)
                                (main?.pages?.get(1) as Find).setCurrentMenuIndex(0)
                            } else {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScenicList::class.java
                                    )
                                )
                            }
                        },
                    title = stringResource(id = R.string.scenic_title),
                    icon = R.drawable.icon_index_attraction
                )

                // Event tile. Under "zh-tw" it selects Find menu index 5. Otherwise it opens
                // WebContent with both a title and a url extra.
                LinkAreaItem(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable {
                            if (lang == "zh-tw") {
                                main?.setCurrentBottomTabIndex(1)
                                (main?.pages?.get(1) as Find).setCurrentMenuIndex(5)
                            } else {
                                Intent(context, WebContent::class.java).let {
                                    it.putExtra("title", context.getString(R.string.event_title))
                                    // The language code goes straight after the domain and no
                                    // slash is added, so domain must end with one. For example,
                                    // lang "ja" yields domain + "ja/static-app-page/season/…".
                                    it.putExtra("url", "${Global.Variable.domain}${lang}/static-app-page/season/Intelligent-Taoyuan")
                                    context.startActivity(it)
                                }
                            }
                        },
                    title = stringResource(id = R.string.event_title),
                    icon = R.drawable.icon_index_event
                )

                // Matches exact strings, so a value like "EN" or "zh-TW" falls through to the else
                // branch.
                when(lang){
                    "zh-tw" ->{

                        // Same route as the scenic tile, but with Find menu index 4.
                        LinkAreaItem(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    main?.setCurrentBottomTabIndex(1)
                                    (main?.pages?.get(1) as Find).setCurrentMenuIndex(4)
                                },
                            title = stringResource(id = R.string.tour_title),
                            icon = R.drawable.icon_index_tour
                        )
                    }
                    "en","ja","ko"->{
                        // Passes only a title extra to WebContent, with no url extra.
                        LinkAreaItem(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    Intent(context, WebContent::class.java).let {
                                        it.putExtra("title", context.getString(R.string.tour_title))
                                        context.startActivity(it)
                                    }
                                },
                            title = stringResource(id = R.string.tour_title),
                            icon = R.drawable.icon_index_tour
                        )
                    }
                    else -> {

                        // Fallback for every language not matched above. It uses the district
                        // tourist string for both the tile label and the WebContent title.
                        LinkAreaItem(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    Intent(context, WebContent::class.java).let {
                                        it.putExtra("title", context.getString(R.string.district_tourist))
                                        context.startActivity(it)
                                    }
                                },
                            title = stringResource(id = R.string.district_tourist),
                            icon = R.drawable.icon_index_small_taoyuan
                        )
                    }
                }
                // Shown for every language. It always launches WebContent with the literal,
                // untranslated title "Live".
                LinkAreaItem(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable {
                            Intent(context, WebContent::class.java).let {
                                it.putExtra("title", "Live")
                                context.startActivity(it)
                            }
                        },
                    title = "Live",
                    icon = R.drawable.icon_index_livestream
                )
            }

            if(lang == "zh-tw") {
            }


        }
    }}
