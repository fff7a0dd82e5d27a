/*
 * Shows a tourist point's content page, choosing the layout from the detail's template id. Both
 * models come from the launching intent and are stored in the view model before any UI is
 * composed. Scenic, shop and coupon templates reuse full-screen content views whose back action
 * closes this activity. When a lookup or entry is missing, the activity finishes at once. Every
 * other template gets a toolbar over a scrolling body, and location updates reach the view model
 * whichever layout is shown.
 */
package com.melvitix.fusing.module.tourist.trigger

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.coupon.CouponContent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.stay.StayContent
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.enumeration.TemplatedType
import com.melvitix.fusing.module.tourist.trigger.template.AudioTemplate
import com.melvitix.fusing.module.tourist.trigger.template.CouponListTemplate
import com.melvitix.fusing.module.tourist.trigger.template.PhotoTemplate
import com.melvitix.fusing.module.tourist.trigger.template.ScenicListTemplate
import com.melvitix.fusing.module.tourist.trigger.template.ShopListTemplate
import com.melvitix.fusing.module.tourist.trigger.template.VideoTemplate
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TriggerPage : Hilt_TriggerPage() {
    internal

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes of
     * this activity.
     */
    val vm: TriggerPageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable casts let a missing extra arrive as null instead of throwing; an extra of
        // another type would still fail the cast.
        val model = intent.getSerializableExtra("pointModel") as TouristModel.Point?
        val detailModel = intent.getSerializableExtra("detailModel") as TouristModel.PointDetail?
        vm.model = model
        // Both setters run before setContent, so the view model already holds the models when the
        // content below is first composed.
        vm.detailModel = detailModel
        setContent {
            InitStatusBar()
            // A null detailModel matches none of these branches and falls through to the general
            // branch, whose inner when then finishes the activity.
            when (detailModel?.templateId) {
                TemplatedType.SCENIC.typeId -> {
                    // Only the first attraction id is used; a null list gives id 0. A null result
                    // from the lookup closes the page.
                    val scenic = vm.getScenic(detailModel!!.attractions?.firstOrNull() ?: 0, lang)
                    if (scenic != null) {
                        // The holder is no screen of its own, so it takes its view model, in this
                        // page's language, from here.
                        val scenicVm = viewModels<ScenicViewModel>().value.apply { lang = getLang() }
                        ScenicContent().apply { this.model = scenic; vm = scenicVm }.InitView {
                            finish()
                        }
                    } else finish()

                }

                TemplatedType.SHOP.typeId -> {

                    // The first accommodation flag picks the view: true opens a stay, while false
                    // or a null list opens a shop. Both look up the first shop id, with 0 when the
                    // list is null.
                    if (detailModel!!.accommodation?.firstOrNull() == true) {
                        val stay = vm.getStay(detailModel.shops?.firstOrNull() ?: 0, lang)
                        if (stay != null) {
                            StayContent().apply { this.model = stay }.InitView { finish() }
                        } else {
                            finish()
                        }
                    } else {
                        val shop = vm.getShop(detailModel.shops?.firstOrNull() ?: 0, lang)
                        if (shop != null) {
                            ShopContent().apply { this.model = shop }.InitView { finish() }
                        } else {
                            finish()
                        }
                    }
                }

                TemplatedType.COUPON.typeId -> {
                    // The coupon is taken straight from the first promotion entry with no lookup,
                    // so no lang argument is needed.
                    val coupon = detailModel!!.promotion?.firstOrNull()
                    if (coupon != null) {
                        CouponContent().apply { this.model = coupon }.InitView {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }

                else -> {
                    Column {
                        InitToolBar()
                        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                            // Only templates other than scenic, shop and coupon reach this point,
                            // so each body below sits under the toolbar inside the scroll column.
                            when (detailModel?.templateId) {
                                TemplatedType.AUDIO.typeId -> {
                                    AudioTemplate.GetTemplate()
                                }
                                TemplatedType.VIDEO.typeId -> {
                                    VideoTemplate.GetTemplate()
                                }
                                // Photo and normal templates share one body.
                                TemplatedType.PHOTO.typeId, TemplatedType.NORMAL.typeId -> {
                                    PhotoTemplate.GetTemplate()
                                }
                                TemplatedType.SCENIC_LIST.typeId -> {
                                    ScenicListTemplate.GetTemplate()
                                }
                                TemplatedType.SHOP_LIST.typeId -> {
                                    ShopListTemplate.GetTemplate()
                                }
                                TemplatedType.COUPON_LIST.typeId -> {
                                    CouponListTemplate.GetTemplate()
                                }
                                else -> finish()
                            }
                        }
                    }
                }
            }
            // Composed after the when, so location updates are forwarded in every branch,
            // including the full-screen content views.
            InitLocation { location ->
                vm.location = location
            }
        }

    }

    /**
     * A 56 dp bar holding a 40 dp circular back button; the 0x4D alpha gives a translucent white
     * fill, and the 7 dp inner padding leaves the icon 26 dp. The click goes through
     * onBackPressedDispatcher, so any registered back callbacks run before the default handling.
     */
    @Composable
    private fun InitToolBar() {
        Box(Modifier.height(56.dp), contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable { onBackPressedDispatcher.onBackPressed() }) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
