/*
 * Shows the tours passed in by the launching Intent as a scrolling list of image cards, and opens
 * the detail screen of whichever card is tapped. onCreate reads the list into a field before
 * calling setContent, because InitView reads that field during the first composition. Each
 * TourItem stacks several layers inside one clipped card: a placeholder image, the remote cover, a
 * dark gradient carrying the title and transport text, and a day badge. The tapped model is passed
 * on to TourContent under the "model" extra.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.tour.TourContent
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class ScenicAreaTour : Hilt_ScenicAreaTour() {
    /**
     * Assigned only in onCreate. Because it is lateinit, reading it before onCreate runs throws.
     */
    private lateinit var list: List<TourModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "list" extra must hold a serialized List of TourModel. It has to be read before
        // setContent, because composition reads the field straight away.
        list = intent.getSerializableExtra("list") as List<TourModel>

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * Builds a fixed 56dp top bar with a round back button, then a heading, then the lazy list of
     * tour cards.
     */
    @Composable
    private fun InitView() {
        Column {
            Box(
                modifier = Modifier.height(56.dp)
            ) {
                Box {
                    // Modifier order decides the layout here. The circle is clipped and filled at
                    // 40dp, and the 7dp padding after it shrinks the icon to 26dp. Since clickable
                    // comes after that padding, it covers the inner 26dp area.
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color(0x4DFFFFFF))
                            .padding(7.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                // Going through the dispatcher lets any registered back callbacks
                                // run before the default back handling.
                                onBackPressedDispatcher.onBackPressed()
                            }
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.padding(15.dp)
            ) {
                Text(
                    text = stringResource(R.string.recommend_tour),
                    color = Color(42, 42, 42),
                    fontSize = 22.sp
                )

                // contentPadding adds 15dp above the first card and below the last one, while
                // spacedBy puts 10dp only between cards.
                LazyColumn(
                    contentPadding = PaddingValues(0.dp, 15.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each model becomes one lazy item keyed by its id, so Compose can keep item
                    // state when the order changes. LazyColumn throws if two models share an id.
                    list.forEach { obj ->
                        item(key = obj.id) {
                            TourItem(obj)
                        }
                    }
                }
            }
        }
    }

    /**
     * When isPreview is true, the network image is skipped so the card can render with only the
     * placeholder.
     */
    @Composable
    fun TourItem(
        model: TourModel,
        isPreview: Boolean = false
    ) {
        val context = LocalContext.current

        // aspectRatio sets height to width / 2.1875, so a 350dp-wide card is 160dp tall. clip
        // comes before clickable, so the ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable {
                    // Opens TourContent with this model as the "model" extra. The cast needs
                    // TourModel to implement Serializable, otherwise a ClassCastException is
                    // thrown at tap time.
                    context.startActivity(Intent(context, TourContent::class.java).also {
                        it.putExtra("model", model as Serializable)
                    })
                }
        ) {
            Box {
                // The placeholder is drawn first. It stays visible until AsyncImage loads, since
                // the cover then fills and crops over the same box.
                DefaultImage(type = DefaultImageType.W16H9)

                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(model.imagesCover)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // Pinned to the card's bottom. The 80dp gradient runs from transparent at its top to
            // opaque black at its bottom, which keeps the white text readable over bright covers.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                val brushSub = Brush.verticalGradient(
                    colors = listOf(Color(0), Color(0XFF000000)),
                )
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    // 绘制渐变
                    drawRect(
                        brush = brushSub
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                ) {
                    // The title and the transport line are each held to one line with an ellipsis,
                    // so long values don't make the text block taller.
                    Text(
                        text = model.title,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Text(
                        text = model.transport,
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The badge has no align modifier, so it sits at the card's top-start corner. The
            // outer padding positions the pill, and the inner horizontal padding spaces the text
            // inside the translucent background.
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0x99FFFFFF))
                    .padding(horizontal = 10.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The days string resource is formatted with model.day as its single argument.
                Text(
                    text = context.getString(R.string.days, model.day),
                    color = Color(0xFF2A2A2A),
                    fontSize = 8.sp
                )
            }
        }
    }
}
