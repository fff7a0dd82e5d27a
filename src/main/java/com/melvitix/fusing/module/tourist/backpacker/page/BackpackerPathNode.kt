/*
 * Shows one stop of a backpacker route full-screen, using a BackpackerModel.Path and a stop number
 * taken from the launching Intent. A square-cornered image banner sits at the top of a Box. A
 * scrolling column on top of it starts 16dp above the banner's bottom edge, so its rounded grey
 * card overlaps the image. A fixed toolbar with a close button is drawn over everything. The
 * banner reports its measured height through onGloballyPositioned, and InitView turns that height
 * into the spacer that positions the card.
 */
package com.melvitix.fusing.module.tourist.backpacker.page

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt-injected activity; the view model comes from the viewModels() delegate, and the route stop
 * is read once in onCreate.
 */
@AndroidEntryPoint
class BackpackerPathNode : Hilt_BackpackerPathNode() {
    val vm: BackpackerViewModel by viewModels()
    /**
     * Assigned in onCreate before setContent, so every composable below can read it without a null
     * check.
     */
    private lateinit var model: BackpackerModel.Path
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the toolbar uses
        // statusBarsPadding and the scroll column uses navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        // Precondition: the launching Intent must carry a "model" extra of this exact type,
        // because a missing or different extra makes this cast throw before any UI is set.
        model = intent.getSerializableExtra("model") as BackpackerModel.Path
        setContent{
            InitStatusBar(Color.Transparent)
            InitView()
        }
    }
    
    @Composable
    private fun InitView() {
        val density = LocalDensity.current
        // Both values start at zero until the banner is first laid out; writing them then triggers
        // a recomposition with the real offset.
        var swipeOffset by remember { mutableStateOf(0.dp) }
        var headerOffset by remember { mutableStateOf(0f) }
        Box {
            Box {
                InitBanner(
                    //记录首图高度，正文从首图底部上移16dp开始
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        headerOffset = coordinates.size.height.toFloat()
                        // Converts pixels to dp with the current density, e.g. a 1440px banner at
                        // density 3 gives 480dp, so the spacer below becomes 464dp.
                        swipeOffset = with(density) { coordinates.size.height.toDp() }
                    }
                )
                // Declared after the banner inside the same Box, so it is drawn above the image
                // and scrolls over it while the banner stays still.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                ) {
                    Spacer(
                        modifier = Modifier.height(
                            swipeOffset - 16.dp
                        )
                    )
                    // Card background matches the colour the banner's bottom gradient fades into,
                    // so the overlapping edge blends in.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                            .background(Color(247, 247, 247))
                            .padding(15.dp)
                    ) {
                        // Stop number comes from the "order" Int extra and falls back to 0 when
                        // absent, which shows as "第0站".
                        Text(
                            text = "第${intent.getIntExtra("order", 0)}站",
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 15.dp),
                            color = Color(104, 104, 104),
                            fontSize = 16.sp,
                        )
                        Text(
                            text = model.name,
                            color = Color(42, 42, 42),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = model.summary,
                            modifier = Modifier
                                .padding(top = 30.dp),
                            color = Color(51, 51, 51),
                            fontSize = 17.sp,
                            lineHeight = 25.sp,
                        )
                    }
                }
            }
            // Placed outside the scrolling Box and declared last, so it stays pinned above both
            // the banner and the scrolled text.
            InitToolBar()
        }
        println("mainScreenUpdate")
    }
    
    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Transparent
        ) {
            // Dark-to-transparent wash over the top 120dp keeps the white close icon readable on
            // bright images.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                onDraw = {
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.4f), Color.Transparent)
                        )
                    )
                }
            )
            // Gives the button row a 56dp height just below the status bar, since the window is
            // drawn edge to edge.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                // Tapping the translucent 40dp circle finishes the activity rather than navigating
                // inside it.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0x4DFFFFFF))
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                ) {
                    Image(
                        painter = painterResource(id = com.melvitix.fusing.R.drawable.icon_clear),
                        contentDescription = "返回",
                        modifier = Modifier.fillMaxSize(),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
    }
    
    @Composable
    private fun InitBanner(modifier: Modifier) {
        //图片URL
        val imageUrls = listOf(
            model.imageUrl,
        )
        val context = LocalContext.current
        val count = imageUrls.size
        // Page count is given as a lambda; it returns the size of the list above, which is one
        // here.
        val state = rememberPagerState(pageCount = { count })
        // aspectRatio 0.75 makes the height width / 0.75, e.g. 1080px wide gives 1440px tall. The
        // caller's modifier is chained after it, so the reported height is this final size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .then(modifier)
        ) {
            Box {
                // Placeholder drawn first as the bottom layer, so it shows until AsyncImage loads
                // and stays visible if loading fails.
                DefaultImage(type = DefaultImageType.W3H4)
                //双层Box，上层用于展示轮播图
                if (imageUrls.isNotEmpty()) {
                    // Each page loads its URL with Coil and centre-crops it to fill the 3:4 box.
                    HorizontalPager(
                        state = state,
                        modifier = Modifier.fillMaxSize(),
                        pageContent = { page ->
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(imageUrls[page])
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        },
                    )
                }
                //轮播图底部叠加一个140dp高的渐变色块
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .align(Alignment.BottomCenter),
                    onDraw = {
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(Color.Transparent, Color(247, 247, 247))
                            )
                        )
                    }
                )
            }
        }
    }
}
