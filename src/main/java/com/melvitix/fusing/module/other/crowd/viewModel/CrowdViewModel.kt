/*
 * Holds the crowd list as Compose state for the screen and maps area ids to localized names.
 * getData asks the repository for the full list. When the list arrives, it replaces the state,
 * which recomposes any composable reading it. If the request fails, the state is left as it was.
 * getName does not depend on the list and needs only a Context to resolve string resources.
 */
package com.melvitix.fusing.module.other.crowd.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.crowd.model.CrowdModel
import com.melvitix.fusing.module.other.crowd.repo.ICrowd
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CrowdViewModel @Inject constructor(private val repo: ICrowd) : ViewModel() {
    /**
     * Starts empty, so the UI shows no areas until the first successful response arrives. Each
     * update replaces the whole list, and that assignment is what notifies Compose to redraw.
     */
    var list by mutableStateOf<List<CrowdModel>>(emptyList())

    fun getData() {
        System.out.println("CrowdData")
        // The assignment runs inside the repository callback. If getData is called twice,
        // whichever response arrives last sets the list, regardless of the order of the calls.
        repo.getCrowd { list = it }
    }
    /**
     * Resolves an area id to its display name from string resources. Ids with no entry, such as
     * 12, 15, 26 or anything above 31, return an empty string. For example, getName(context, 5)
     * gives the ci_hu string, and getName(context, 12) gives an empty string.
     */
    fun getName(context: Context, id: Int): String {
        return when (id) {
            1 -> context.getString(R.string.da_xi_old_street)
            2 -> context.getString(R.string.shi_men_reservoir_scenic_area)
            3 -> context.getString(R.string.hu_tou_shan_scenic_area)
            4 -> context.getString(R.string.zhu_wei_fishing_port)
            5 -> context.getString(R.string.ci_hu)
            6 -> context.getString(R.string.yong_an_fishing_port)
            7 -> context.getString(R.string.jiao_ban_shan_recreation_area)
            8 -> context.getString(R.string.guan_yin_lotus_garden_leisure_agriculture_area)
            9 -> context.getString(R.string.la_la_shan)
            10 -> context.getString(R.string.xin_wu_green_corridor)
            11 -> context.getString(R.string.da_xi_yue_mei_leisure_agriculture_area)
            13 -> context.getString(R.string.xiao_wu_lai_scenic_area)
            14 -> context.getString(R.string.luo_fu_wen_quan_qu)
            16 -> context.getString(R.string.cao_lei_sand_dunes_geological_park)
            17 -> context.getString(R.string.five_barrels_mountain_trail)
            18 -> context.getString(R.string.nong_bo_huan_jing_jiao_yu_yuan_qu)
            19 -> context.getString(R.string.long_tan_da_chi)
            20 -> context.getString(R.string.qing_pu_leisure_recreation_area)
            21 -> context.getString(R.string.xu_cuo_gang_wetland)
            22 -> context.getString(R.string.yi_wei_bao_tai_memorial_park)
            23 -> context.getString(R.string.ba_de_pond_natural_ecology_park)
            24 -> context.getString(R.string.xiu_cai_mountain_hiking_trail)
            25 -> context.getString(R.string.lao_jie_xi_riverbank_trail)
            27 -> context.getString(R.string.da_you_terraced_ecological_park)
            28 -> context.getString(R.string.san_keng_natural_ecology_park)
            29 -> context.getString(R.string.taoyuan_arts_and_cultural_special_zone_commercial_district)
            30 -> context.getString(R.string.taoyuan_high_speed_rail_commercial_district)
            31 -> context.getString(R.string.qingpu_arts_and_sports_park)
            else -> ""
        }
    }
}
