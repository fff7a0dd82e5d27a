/*
 * Lists the guide menu entries. Each entry bundles an inactive icon, an active icon and a title,
 * all as Android resource IDs. Declaration order sets each ordinal and the order that values()
 * returns, so reordering constants changes any menu built by iterating them.
 */
package com.melvitix.fusing.module.guide.guide.enumeration

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvitix.fusing.R

/**
 * Both image IDs are drawables and the title is a string resource. The annotations let lint flag a
 * resource of the wrong type passed at a call site.
 */
enum class GuideMenu(
    @DrawableRes val imageResourceId: Int,
    @DrawableRes val imageActiveResourceId: Int,
    @StringRes val titleResourceId: Int,
) {
    /**
     * ATTRACTION is declared first, so its ordinal is 0 and it leads any iteration.
     */
    ATTRACTION(
        imageResourceId = R.drawable.icon_guide_menu_attraction,
        imageActiveResourceId = R.drawable.icon_guide_menu_attraction_active,
        titleResourceId = R.string.guide_menu_attraction,
    ),
    FOOD(
        imageResourceId = R.drawable.icon_guide_menu_food,
        imageActiveResourceId = R.drawable.icon_guide_menu_food_active,
        titleResourceId = R.string.guide_menu_food,
    ),
    SHOP(
        imageResourceId = R.drawable.icon_guide_menu_shop,
        imageActiveResourceId = R.drawable.icon_guide_menu_shop_active,
        titleResourceId = R.string.guide_menu_shop,
    ),
    ACCOMMODATION(
        imageResourceId = R.drawable.icon_guide_menu_accommodation,
        imageActiveResourceId = R.drawable.icon_guide_menu_accommodation_active,
        titleResourceId = R.string.guide_menu_accommodation,
    ),
    TOUR(
        imageResourceId = R.drawable.icon_guide_menu_tour,
        imageActiveResourceId = R.drawable.icon_guide_menu_tour_active,
        titleResourceId = R.string.guide_menu_tour,
    ),
    EVENT(
        imageResourceId = R.drawable.icon_guide_menu_event,
        imageActiveResourceId = R.drawable.icon_guide_menu_event_active,
        titleResourceId = R.string.guide_menu_event,
    ),
    NEWS(
        imageResourceId = R.drawable.icon_guide_menu_news,
        imageActiveResourceId = R.drawable.icon_guide_menu_news_active,
        titleResourceId = R.string.guide_menu_news,
    ),
    /**
     * COUPON is last, with ordinal 7. New entries added after it extend the menu without shifting
     * existing ordinals.
     */
    COUPON(
        imageResourceId = R.drawable.icon_guide_menu_coupon,
        imageActiveResourceId = R.drawable.icon_guide_menu_coupon_active,
        titleResourceId = R.string.guide_menu_coupon,
    ),
}
