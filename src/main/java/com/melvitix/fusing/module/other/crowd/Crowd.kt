/*
 * Shows a crowd-level screen: onCreate sends a tracking event, asks the activity-scoped
 * CrowdViewModel to load data, then sets Compose content with the status bar and InitView.
 * InitView stacks a toolbar, a three-colour legend and a scrolling list with one ItemView per
 * entry in vm.list. Each row shows a name that the view model looks up from the entry's id, next
 * to a Lighter whose colour comes from the entry's level. The rows use the same three colours as
 * the legend.
 */
package com.melvitix.fusing.module.other.crowd

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.crowd.model.CrowdModel
import com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.res.painterResource

@AndroidEntryPoint
class Crowd : Hilt_Crowd() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes, and creates it lazily on first access in onCreate.
     */
    private val vm by viewModels<CrowdViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event is sent once per onCreate, before any data is requested, so a recreated
        // activity sends it again.
        sendTracker("人潮燈號", "列表")
        // Data is requested here and again by the LaunchedEffect in InitView when that composable
        // first enters composition.
        vm.getData()

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column(
            modifier = Modifier.background(Color(0xFFF7F7F7)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InitToolBar()
            // The legend's three colours must match the ones ItemView picks for levels 2, 3 and
            // the default, or the legend will not describe the rows.
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.padding(15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Lighter(Color(0xFF7EC948))
                    Text(
                        stringResource(R.string.unobstructed),
                        modifier = Modifier.padding(5.dp),
                        color = Color(0xFF444444),
                        fontSize = 14.sp
                    )
                }
                Column(
                    modifier = Modifier.padding(15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Lighter(Color(0xFFF7C421))
                    Text(
                        stringResource(R.string.generally),
                        modifier = Modifier.padding(5.dp),
                        color = Color(0xFF444444),
                        fontSize = 14.sp
                    )
                }
                Column(
                    modifier = Modifier.padding(15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Lighter(Color(0xFFDC3545))
                    Text(
                        stringResource(R.string.crowded),
                        modifier = Modifier.padding(5.dp),
                        color = Color(0xFF444444),
                        fontSize = 14.sp
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                val state = rememberScrollState()
                // A plain scrolling Column composes every row at once, so each entry in vm.list
                // gets an ItemView even when it is off screen.
                Column(
                    modifier = Modifier.verticalScroll(state),
                    horizontalAlignment = Alignment.Start
                ) {
                    for (it in vm.list) {
                        ItemView(it)
                    }
                }
            }
        }
        // Keyed on Unit, this runs once when InitView enters composition and is not restarted by
        // recomposition.
        LaunchedEffect(Unit) {
            vm.getData()
        }
    }

    //
    // ItemView
    //
    @Composable
    private fun ItemView(model: CrowdModel) {
        // Modifier order matters here: the first 10 dp padding is an outer margin, the pill clip
        // and white fill apply inside it, and the last padding spaces the content within the pill.
        Row(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(50))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F) gives the name all the width the light does not use, and the single-line
            // ellipsis cuts a long name instead of pushing the light off the row.
            Text(
                text = vm.getName(this@Crowd, model.id),
                modifier = Modifier.weight(1F),
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Level -1 gives a pale grey light, 2 gives yellow and 3 gives red. Every other value,
            // such as 0, 1 or 7, falls through to green.
            Lighter(
                when (model.level) {
                    -1 -> Color(0xFFF0F0F0)
                    2 -> Color(0xFFF7C421)
                    3 -> Color(0xFFDC3545)
                    else -> Color(0xFF7EC948)
                }
            )
        }
    }

    @Composable
    private fun Lighter(color: Color) {
        // The Box centres two stacked circles: a 16 dp halo at 30 percent alpha behind a 10 dp
        // solid dot, which leaves a 3 dp ring on each side.
        Box(
            modifier = Modifier.padding(end = 5.dp),
            contentAlignment = Alignment.Center,
        ) {
            Spacer(
                Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.3F))
            )
            Spacer(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        // The shadow is applied before the clip, which rounds only the two bottom corners by 16
        // dp.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
        ) {
            // Here this is the Crowd activity, because the Surface content lambda has no receiver,
            // so both the activity and the composition's context are passed on.
            InitToolBarContent(context, this)
        }
    }

    @Composable
    private fun InitToolBarContent(context: Context, owner: Crowd) {
        Box(Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
            Image(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "返回",
                modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart)
                    .clickable { owner.finish() }
            )
            Text(text = context.getString(R.string.profile_crowd), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp)
        }
    }
}
