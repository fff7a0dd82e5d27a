/*
 * Draws the scenic-area page body as a Compose view. It reads the tourist model from the launching
 * intent, then draws the transport, smart-function, key-point, food and warning sections in that
 * order. The key-point section reads its list from PointViewModel, shows how many points are done
 * out of the total, and opens the full point list for the same model. A launched effect keyed on
 * the view model's location loads the data, and it needs the model to be set from the intent
 * first.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

// 景区页主体内容
@AndroidEntryPoint
class ScenicAreaContent : BasicComposeView() {
    /**
     * This is only assigned inside RenderView from the intent extra. It must be set before Points
     * reads it for the click handler or for getData, or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: TouristModel
    private val userViewModel: UserViewModel by viewModels()
    private val funViewModel: FunViewModel by viewModels()
    val pointVm: PointViewModel by viewModels()

    // 画面内容
    @Composable
    override fun RenderView(intent: Intent) {
        // This runs on every recomposition. Because of `also`, a missing extra leaves the earlier
        // value, or no value at all, in place.
        intent.getSerializableExtra(Param.MODEL)?.also { model = it as TouristModel }
        // 交通
        Transport()
        // 景区智慧化功能
        AppFunctions()
        // 重点景点导航
        Points()
        // 附近特色美食
        Delicacy()
        // 游客注意事项
        Warn()
    }

    // 重点景点导航
    @Composable
    private fun Points() {
        // The header and items are skipped when the list is empty. The LaunchedEffect below still
        // runs in that case, so the first load happens even before any points exist.
        if (pointVm.list.isNotEmpty()) {
            val context = LocalContext.current
            // The title count is built from isDone. For example, 5 points with 2 done shows the
            // guide label followed by "2/5".
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 主题
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 重点景点导航
                    Text(
                        text = "${stringResource(R.string.in_deep_guide)} ${pointVm.list.filter { it.isDone }.size}/${pointVm.list.size}",
                        color = Color(0x2a, 0x2a, 0x2a),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(0.dp, 10.dp)
                            .weight(1f)
                    )
                    // 更多
                    Row(
                        modifier = Modifier.clickable {
                            // The same model is forwarded, so the full list shows the area this
                            // page was opened for.
                            context.startActivity(
                                Intent(context, PointListActivity::class.java)
                                    .putExtra(Param.MODEL, this@ScenicAreaContent.model)
                            )
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.want_more),
                            color = Color(0x7c, 0x7c, 0x7c),
                            fontSize = 13.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_next),
                            contentDescription = "看更示意圖",
                            modifier = Modifier
                                .padding(5.dp, 0.dp)
                                .size(10.dp),
                            colorFilter = ColorFilter.tint(Color(0xf3, 0x36, 0x99))
                        )
                    }
                }
                // 顯示四個景點資訊
                pointVm.list.take(4).forEach {
                    // Only the first four points are shown here, for example items 0 to 3 of 10. A
                    // list of 2 shows both.
                    PointItem(point = it)
                }
            }
        }
        // The effect runs on first composition. It is cancelled and restarted whenever
        // pointVm.location changes.
        LaunchedEffect(pointVm.location) {
            // The area id comes from the model read out of the intent.
            pointVm.getData(lang, model.area_id)
        }
    }
}
