/*
 * Builds a scrolling home page: a banner, then a white sheet of content sections, with a top bar
 * drawn over everything inside one Box. The banner's on-screen position sets showTopBar, and that
 * flag is what InitTopBar receives. Which sections appear depends on getLang(). The view model is
 * assigned during composition, so onResume needs InitView to have run first. Location setup takes
 * a callback that starts the page's data loads.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel

class Index(var main: MainActivity? = null) : BasePage() {

    // 主页VM
    lateinit var vm: IndexViewModel

    /**
     * vm is lateinit and only set inside InitView, so reading it here before the first composition
     * would throw UninitializedPropertyAccessException.
     */
    override fun onResume() {
        super.onResume()
        vm.getMemberToken_2()
    }

    /**
     * Each recomposition reassigns vm, but viewModel() hands back the same instance for the same
     * owner, so state held in it carries over.
     */
    @Composable
    override fun InitView() {
        super.InitView()

        // 主内容区滚动状态
        val scrollX = rememberScrollState()

        // 顶部topBar是否显示覆盖状态控制
        val showTopBar = remember { mutableStateOf(false) }

        // 安卓上下文
        val ctx = LocalContext.current

        // 初始化Vm
        vm = viewModel<IndexViewModel>()


        // Children of a Box are drawn in order, so the top bar declared after the scrolling column
        // sits on top of it at the top-start corner.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            // 主内容filed区域
            Column(
                modifier = Modifier.verticalScroll(scrollX),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // topBar后置背景区域
                Banner(
                    modifier = Modifier
                        .onGloballyPositioned(remember(showTopBar) {
                            { coordinates: LayoutCoordinates ->
                                // Show the overlaid top bar once the banner is scrolled up
                                showTopBar.value = coordinates.positionInRoot().y < 0f
                            }
                        })
                )


                // Main filed背景
                Column(
                    modifier = Modifier
                        .offset(y = -16.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp
                            )
                        )
                        .background(color = Color.White)
                        .padding(start = 0.dp, end = 0.dp, top = 30.dp, bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 欢迎
                    Greeting()

                    // 四大板块
                    LinkArea()

                    // The sheet above is pulled up 16dp to overlap the banner, and its rounded top
                    // corners show over the banner's lower edge.
                    Spacer(modifier = Modifier.height(20.dp))

                    // 使用攻略
                    HowToPlay()

                    Spacer(modifier = Modifier.height(20.dp))

                    // 有趣的主题
                    if (getLang() != "id" && getLang() != "th" && getLang() != "vi") {
                        // Themes and tour recommendations appear only for languages other than
                        // "id", "th" and "vi". For example, "en" shows both, while "th" skips
                        // both.
                        FunnyTheme()
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // 推荐旅游
                    if (getLang() != "id" && getLang() != "th" && getLang() != "vi") {
                        RecommendTour()
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // 人气景区
                    TopScenic()

                    // 你附近的地方
                    if (getLang() == "id" || getLang() == "th" || getLang() == "vi") {
                        // This condition is the exact complement of the ones above, so any
                        // language gets either the themes and tours group or NearArea, never both.
                        NearArea()
                    }
                }
            }

            // 顶层topBar 初始化
            InitTopBar(showTopBar.value)
        }

        // 初始化定位数据
        InitLocation({
            // Both loads run only when InitLocation invokes this callback, getData_1 with the
            // Android context first and then getInTour_8.
            vm.getData_1(ctx)
            vm.getInTour_8()
        })
    }

}
