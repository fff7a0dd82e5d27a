/*
 * Fixed set of named places, each pairing a string resource for its display title with a latitude
 * and longitude in decimal degrees.
 */
package com.melvitix.fusing.module.guide.routes.enumeration

import androidx.annotation.StringRes
import com.melvitix.fusing.R

enum class RouteHotSpot(
    @StringRes val titleResId: Int,
    val latitude: Double,
    val longitude: Double
) {
    /**
     * The order of the constants sets their ordinals and the order of values(), so reordering them
     * changes any list built from this enum.
     */
    SHIMEN_RESERVOIR(
        R.string.shimen_reservoir,
        24.810902187070663,
        121.25753329781872
    ),
    DAXI_OLD_STREET(
        R.string.da_xi_old_street,
        24.885392943461163,
        121.28745765959157
    ),
    XIAOWULAI_SKYSCRAPER_WALKWAY(
        R.string.xiaowulai_skyscraper_walkway,
        24.790539044220683,
        121.37547630511666
    ),
    HU_TOU_SHAN_SCENIC_AREA(
        R.string.hu_tou_shan_scenic_area,
        25.002178886156276,
        121.33090401764785
    ),
    CIHU_MAUSOLEUM(
        R.string.cihu_mausoleum,
        24.84063030698357,
        121.29426564785413
    ),
    SINCKIKOU_SUSPENSION_BRIDGE(
        R.string.sinckikou_suspension_bridge,
        24.80906873294866,
        121.34680898957757
    ),
    LALA_MOUNTAIN_DIVINE_TREE_GROUP(
        R.string.lala_mountain_divine_tree_group,
        24.710107925621724,
        121.4324489632147
    ),
    JIAOBANSHAN_VISITOR_CENTER(
        R.string.jiaobanshan_visitor_center,
        24.81644065727022,
        121.34886893143403
    )
}
