package com.melvitix.fusing.module.find.find

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.coupon.Coupon
import com.melvitix.fusing.module.find.event.Event
import com.melvitix.fusing.module.find.food.Food
import com.melvitix.fusing.module.find.food.FoodMap
import com.melvitix.fusing.module.find.news.News
import com.melvitix.fusing.module.find.scenic.Scenic
import com.melvitix.fusing.module.find.scenic.ScenicMap
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.module.find.shop.Shop
import com.melvitix.fusing.module.find.shop.ShopMap
import com.melvitix.fusing.module.find.stay.Stay
import com.melvitix.fusing.module.find.stay.StayMap
import com.melvitix.fusing.module.find.tour.Tour
import com.melvitix.fusing.module.guide.guide.enumeration.GuideMenu
import com.melvitix.fusing.util.sendTracker

/**
 * Hosts the discovery screen: a title bar, a collapsible grid of sections and the body of the
 * selected section. Each section page is created once per Find instance, so switching sections
 * reuses the same object and whatever it holds. currentMenuIndex picks the section, and
 * menuVisible opens or closes the grid.
 */
class Find(private val menuIndex: Int = 0) : BasePage() {
    /**
     * These instances are never recreated inside InitView. Because of that, the map button can
     * read scenic.vm.items, and the other vm lists, from the same object that the body renders.
     */
    private val scenic = Scenic()
    private val food = Food()
    private val shop = Shop()
    private val stay = Stay()
    private val tour = Tour()
    private val event = Event()
    private val news = News()
    private val coupon = Coupon()

    /**
     * Ordinal into GuideMenu.values(). It must stay between 0 and values().size - 1, or every
     * values()[currentMenuIndex] lookup below throws. Changing it recomposes the body, the title
     * text and the map icon, and restarts the tracker effect.
     */
    var currentMenuIndex by mutableStateOf(menuIndex)

    /** Selects a section from outside (the home page's tiles). */
    @JvmName("selectMenuIndex")
    fun setCurrentMenuIndex(index: Int) { currentMenuIndex = index }
    /**
     * Shared by the title text, the link grid, the drag and scroll handlers, the handle strip and
     * the showMenu callback given to each section.
     */
    var menuVisible by mutableStateOf(true)

    @Composable
    override fun InitView() {
        // Runs the base page setup before this page adds its own layout.
        super.InitView()
        InitLocation()
        val context = LocalContext.current

        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The map button only acts for the four sections that have a map activity. It
                // turns the section's current items into MapModel objects and copies them into an
                // ArrayList, which goes out as the "list" extra. Any other section falls through
                // to the empty else branch.
                TitleBar(onMapButtonClick = {
                    when (GuideMenu.values()[currentMenuIndex]) {
                        GuideMenu.ATTRACTION -> {
                            context.startActivity(
                                Intent(context, ScenicMap::class.java).putExtra(
                                    "list",
                                    ArrayList(scenic.vm.items.map { MapModel(it) })
                                )
                            )
                        }

                        // Food is the only branch that passes a second argument, true, to
                        // MapModel. The other three use the one-argument form.
                        GuideMenu.FOOD -> {
                            context.startActivity(
                                Intent(context, FoodMap::class.java).putExtra(
                                    "list",
                                    ArrayList(food.vm.items.map { MapModel(it, true) })
                                )
                            )
                        }

                        GuideMenu.SHOP -> {
                            context.startActivity(
                                Intent(context, ShopMap::class.java).putExtra(
                                    "list",
                                    ArrayList(shop.vm.items.map { MapModel(it) })
                                )
                            )
                        }

                        GuideMenu.ACCOMMODATION -> {
                            context.startActivity(
                                Intent(context, StayMap::class.java).putExtra(
                                    "list",
                                    ArrayList(stay.vm.items.map { MapModel(it) })
                                )
                            )
                        }

                        else -> {}
                    }
                })

                // Hide the menu when the content is scrolled upward
                val nestedScrollConnection = remember {
                    // Sees each scroll delta before the section's list does. A negative y, such as
                    // -12f, hides the grid, while a positive y leaves it alone. Returning
                    // Offset.Zero consumes nothing, so the child list still scrolls by the full
                    // amount.
                    object : NestedScrollConnection {
                        override fun onPreScroll(
                            available: Offset,
                            source: NestedScrollSource
                        ): Offset {
                            if (available.y < 0f) {
                                menuVisible = false
                            }
                            return Offset.Zero
                        }
                    }
                }

                // Passed to every section as a callback, so a section can reopen the grid itself.
                // Opening is otherwise driven only by drags and the handle.
                fun showMenu() {
                    menuVisible = true
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .nestedScroll(nestedScrollConnection)
                        .draggable(
                            state = rememberDraggableState { delta ->
                                println(delta)
                                // Only a downward drag (positive delta) shows the grid here. An
                                // upward drag does not hide it; hiding on this path is left to the
                                // nested scroll connection above.
                                if (delta > 0f) {
                                    menuVisible = true
                                }
                            },
                            orientation = Orientation.Vertical
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Composes only the selected section's page. The four location-based sections
                    // get getLocation() pushed in on every recomposition, before their InitView
                    // runs. Tour, event, news and coupon take no location.
                    when (GuideMenu.values()[currentMenuIndex]) {
                        GuideMenu.ATTRACTION -> {
                            scenic.location = getLocation()
                            scenic.InitView(::showMenu)
                        }

                        GuideMenu.FOOD -> {
                            food.location = getLocation()
                            food.InitView(::showMenu)
                        }

                        GuideMenu.SHOP -> {
                            shop.location = getLocation()
                            shop.InitView(::showMenu)
                        }

                        GuideMenu.ACCOMMODATION -> {
                            stay.location = getLocation()
                            stay.InitView(::showMenu)
                        }

                        GuideMenu.TOUR -> {
                            tour.InitView(::showMenu)
                        }

                        GuideMenu.EVENT -> {
                            event.InitView(::showMenu)
                        }

                        GuideMenu.NEWS -> {
                            news.InitView(::showMenu)
                        }

                        GuideMenu.COUPON -> {
                            coupon.InitView(::showMenu)
                        }

                        else -> {}
                    }
                }
            }
        }

        // Keyed on currentMenuIndex, so it runs once on first composition and again each time the
        // section changes. Each run sends one tracker event: a section label paired with a list
        // label.
        LaunchedEffect(currentMenuIndex) {
            when (GuideMenu.values()[currentMenuIndex]) {
                GuideMenu.ATTRACTION -> sendTracker(
                    "景點",
                    "列表"
                )

                GuideMenu.FOOD -> sendTracker(
                    "美食",
                    "列表"
                )

                GuideMenu.SHOP -> sendTracker(
                    "購物",
                    "列表"
                )

                GuideMenu.ACCOMMODATION -> sendTracker(
                    "住宿",
                    "列表"
                )

                GuideMenu.TOUR -> sendTracker(
                    "行程",
                    "列表"
                )

                GuideMenu.EVENT -> sendTracker(
                    "活動",
                    "列表"
                )

                GuideMenu.NEWS -> sendTracker(
                    "新聞",
                    "列表"
                )

                GuideMenu.COUPON -> sendTracker(
                    "優惠",
                    "列表"
                )

                else -> {}
            }
        }
    }

    /**
     * Draws the top bar: a section title, a map icon, the collapsible link grid and a handle
     * strip. A vertical drag on the bar decides menuVisible from the sign alone. For example,
     * delta 4f opens the grid and delta -3f closes it, unlike the content area, where a drag can
     * only open it.
     */
    @Composable
    private fun TitleBar(onMapButtonClick: () -> Unit) {
        println("TitleBar")
        val context = LocalContext.current

        Surface(
            modifier = Modifier
                .background(color = Color.White)
                .shadow(elevation = 5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
                .draggable(
                    state = rememberDraggableState { delta ->
                        menuVisible = delta > 0f
                    },
                    orientation = Orientation.Vertical
                ),
            elevation = 5.dp
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                    ,
                    contentAlignment = Alignment.TopStart
                ) {
                    // While the grid is open the title shows the generic tab title. Once it
                    // collapses, it switches to the current section's title, so the section stays
                    // named without the grid. AnimatedContent animates between the two strings.
                    val menu = GuideMenu.values()[currentMenuIndex]
                    AnimatedContent(
                        targetState = if (menuVisible)
                            context.getString(R.string.tab_find)
                        else
                            context.getString(menu.titleResourceId),
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        Text(
                            text = it,
                            fontSize = 18.sp,
                            color = Color(0xFF15CCAD)
                        )
                    }
                    // Qualified with the Column receiver to use the ColumnScope overload of
                    // AnimatedVisibility, while align still comes from the enclosing Box.
                    // Visibility matches the four sections that onMapButtonClick handles, so the
                    // icon appears only where a map activity exists.
                    this@Column.AnimatedVisibility(
                        visible = menu == GuideMenu.ATTRACTION || menu == GuideMenu.FOOD || menu == GuideMenu.SHOP || menu == GuideMenu.ACCOMMODATION,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(horizontal = 20.dp, vertical = 0.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.icon_location),
                            contentDescription = "地圖圖示",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { onMapButtonClick() })
                    }
                }

                // The grid expands and collapses with menuVisible, which pushes the section body
                // down or pulls it up beneath the bar.
                AnimatedVisibility(
                    visible = menuVisible
                ) {
                    LinkArea()
                }

                // A 30dp tap target that flips menuVisible. It offers a way to toggle the grid
                // without dragging.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .clickable {
                            menuVisible = !menuVisible
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Draws the small grey pill that marks the handle. Its padding is applied
                    // after clip and background, so the pill keeps its 40 by 4 size.
                    Spacer(
                        modifier = Modifier
                            .width(40.dp)
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(Color(0xFFCDCDCD))
                            .padding(10.dp)
                    )
                }
            }
        }
    }

    @Composable
    internal fun LinkArea() {
        // Lays the menus out four per row. For example, eight GuideMenu values fill two rows.
        LazyVerticalGrid(columns = GridCells.Fixed(4)) {
            // Use indices to maintain the index of each item
            items(GuideMenu.values().size) { index ->
                val menu = GuideMenu.values()[index]
                // The index comes from iterating values() itself, so assigning it to
                // currentMenuIndex always keeps that state in range.
                LinkAreaItem(
                    menu,
                    currentMenuIndex == index
                ) { currentMenuIndex = index }
            }
        }
    }

    /**
     * Shows one grid cell. isSelect chooses between the active and normal icon and between the two
     * text colours, and clickAction runs on a tap anywhere in the padded column.
     */
    @Composable
    internal fun LinkAreaItem(
        menu: GuideMenu,
        isSelect: Boolean,
        clickAction: () -> Unit
    ) {
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .padding(10.dp)
                .clickable { clickAction.invoke() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The menu's title string doubles as the image's content description, so the icon and
            // its label share one text.
            Image(
                painter = painterResource(
                    id = if (isSelect)
                        menu.imageActiveResourceId
                    else
                        menu.imageResourceId
                ),
                contentDescription = context.getString(menu.titleResourceId),
                modifier = Modifier.size(50.dp)
            )

            // Selected items use the highlight colour and all others use dark grey. Both values
            // pass straight to Color as ARGB longs.
            Text(
                text = context.getString(menu.titleResourceId),
                fontSize = 14.sp,
                color = Color(if (isSelect) 0xFFF33699 else 0xFF333333)
            )
        }
    }
}
