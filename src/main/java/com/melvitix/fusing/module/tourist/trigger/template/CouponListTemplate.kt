/*
 * Renders a coupon list page in Compose using data from TriggerPageViewModel. The page has a
 * header with the scenic name and the detail name, then one card per promotion, the detail
 * description, and an optional block of related links. GetTemplate is the entry point: it creates
 * an instance and calls InitView, which composes InitList (and through it CouponItem) and
 * LinkItem. The class holds no state of its own. Every composable reads from the view model
 * returned by viewModel(), so all of them share one instance from the current ViewModelStoreOwner.
 * Tapping a card opens CouponContent, and tapping a link opens the browser.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.coupon.CouponContent
import com.melvitix.fusing.module.find.coupon.model.CouponModel
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.openBrowser

// 優惠券列表頁
class CouponListTemplate {
    /**
     * Null model or detailModel fields fall back to empty strings, so the header and description
     * texts are always composed, even if blank.
     */
    @Composable
    private fun InitView() {
        val pageViewModel = viewModel<TriggerPageViewModel>()
        val context = LocalContext.current

        Column {
            Column(Modifier.padding(15.dp)) {
                Text(
                    pageViewModel.model?.scenicName ?: "",
                    color=Color(0xFF444444),
                    fontSize = 14.sp
                )

                Text(
                    pageViewModel.detailModel?.name ?: "",
                    Modifier.padding(top=10.dp),
                    color=Color(0xFF181818),
                    fontSize = 23.sp
                )
            }

            // The coupon cards sit between the title header and the description text.
            InitList()

            Text(
                pageViewModel.detailModel?.description ?: "",
                Modifier.padding(15.dp),
                color=Color(0xFF444444),
                fontSize = 15.sp
            )

            // The whole links block, heading included, is composed only when links is non-null and
            // has at least one entry. An empty list drops it entirely.
            pageViewModel.detailModel?.links?.takeIf { it.isNotEmpty() }?.let { links ->
                Column(Modifier.padding(15.dp)) {
                    Text(
                        stringResource(R.string.related_link),
                        Modifier.padding(horizontal=0.dp, vertical=10.dp),
                        color=Color(0xFF2A2A2A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )

                    links.forEach { link ->
                        LinkItem(link.title, link.url)
                    }
                }
            }
        }
    }

    @Composable
    private fun InitList() {
        // This call resolves to the same TriggerPageViewModel instance that InitView uses, because
        // both are under the same owner and use the default key.
        val pageViewModel = viewModel<TriggerPageViewModel>()
        val language = stringResource(R.string.language)
        Column(
            Modifier
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A null promotion list composes no cards. Otherwise the cards are stacked with a 10dp
            // gap.
            pageViewModel.detailModel?.promotion?.forEach { model ->
                CouponItem(model)
            }
        }
    }

    /**
     * Draws one coupon as a 35:16 card. For example, a 350dp-wide card is 160dp tall. With
     * isPreview true, the network image is skipped and only the placeholder shows.
     */
    @Composable
    private fun CouponItem(model: CouponModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        // Clip comes before clickable so the touch ripple stays inside the rounded corners.
        Box(Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .aspectRatio(35 / 16f)
            .clickable {
                val intent = Intent(context, CouponContent::class.java)
                // This putExtra overload only compiles if CouponModel is Parcelable or
                // Serializable. The coupon travels under the key "model".
                intent.putExtra("model", model)
                context.startActivity(intent)
            }
        ) {
            Box {
                // The placeholder is drawn first. The AsyncImage is a later child of the same Box,
                // so it draws on top and covers the placeholder once loaded.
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

            Box(
                Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The gradient runs top to bottom from fully transparent to opaque black across an
                // 80dp strip at the card's bottom. This keeps the white title and dates readable
                // over any cover image.
                val brush = Brush.verticalGradient(listOf(Color(0x00000000), Color(0xFF000000)))

                Canvas(Modifier
                    .fillMaxWidth()
                    .height(80.dp)) {
                    drawRect(brush = brush)
                }

                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                ) {
                    Text(
                        model.title,
                        color=Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The date range is formatted with context.getString, inserting dateBegin and
                    // dateEnd into coupon_during.
                    Text(
                        context.getString(
                            R.string.coupon_during,
                            model.dateBegin,
                            model.dateEnd
                        ),
                        color=Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

    /**
     * Modifier order shapes the look. The shadow is cast by the outer box, and the 4dp padding
     * insets the content so the shadow has room to show. Then come the clip to 25% rounded corners
     * and the white fill, with clickable last so the ripple stays inside the clipped shape.
     */
    @Composable
    private fun LinkItem(title: String, url: String) {
        val context = LocalContext.current
        Box(
            Modifier
                .padding(horizontal=0.dp, vertical=5.dp)
                .shadow(
                    4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor=Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color(0xFFFFFFFF))
                .fillMaxWidth()
                .clickable {
                    // The link URL is handed to openBrowser as given.
                    openBrowser(context, url)
                }
        ) {
            Row(
                Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // This Spacer is a 1dp by 15dp grey vertical divider between the icon and the
                // title.
                Spacer(
                    Modifier
                        .padding(horizontal=5.dp, vertical=0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                // weight(1f) gives the title all remaining row width, so long titles are cut to
                // one line with an ellipsis instead of pushing the row wider.
                Text(
                    title,
                    Modifier.weight(1f),
                    color=Color(0xFF333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    companion object {
        /**
         * A fresh instance on each call is harmless because the class keeps no fields. All data
         * comes from the view model.
         */
        @Composable
        fun GetTemplate() {
            CouponListTemplate().InitView()
        }
    }
}
