/*
 * Renders the favorites section of a profile page as a composable member of a BasePage subclass. A
 * header row shows a title, a count badge and a "want more" link. Below it, one FavoriteItem is
 * drawn for each entry of the given list. A single activity-result launcher is created once for
 * this composition and is shared by the header link and every item click, so every returned result
 * goes through favoriteLaunchResult. The view model comes from viewModel(), so the badge and the
 * handlers use the same instance.
 */
package com.melvitix.fusing.module.other.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class Profile : BasePage() {

    @Composable
    fun FavoriteView(list: List<FavoriteModel>) {
        val context = LocalContext.current
        val model = viewModel<ProfileViewModel>()
        // rememberLauncherForActivityResult must run on every composition, before any launch, and
        // it keeps one registered launcher across recompositions. Here `this` is still the Profile
        // page, because this line sits outside the Column lambda.
        val favoriteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), favoriteLaunchResult(model, this))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(bottom = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title row all leftover width, which pushes the "want more"
                // row to the right edge.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(id = R.string.favorite), color = Color(42, 42, 42), fontSize = 20.sp)
                    // The badge counts model.favoriteList, not the list parameter. For example, if
                    // the model holds three favorites, the badge shows 3 whatever list contains.
                    Text(
                        model.favoriteList.size.toString(), color = Color(243, 54, 153), fontSize = 12.sp,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .padding(5.dp)
                    )
                }
                // The clickable covers both the text and the arrow. favoriteClickHandler is called
                // again on each recomposition to build the onClick value.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(onClick = favoriteClickHandler(context, favoriteLauncher)),
                ) {
                    Text(stringResource(R.string.want_more), color = Color(124, 124, 124), fontSize = 13.sp)
                    Image(
                        painterResource(R.drawable.icon_next), "看更示意圖",
                        colorFilter = ColorFilter.tint(Color(243, 54, 153)),
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp)
                    )
                }
            }
            // An empty list draws only the header and the bottom spacer.
            list.forEach {
                // Icon depends on the table the favorite comes from; scenic is the fallback
                val icon = when (it.tableName) {
                    "Food" -> R.drawable.icon_favorite_food
                    "Shop" -> R.drawable.icon_favorite_shop
                    "Stay" -> R.drawable.icon_favorite_accommodation
                    else -> R.drawable.icon_favorite_scenic
                }
                // Inside the Column content lambda, a bare `this` is ColumnScope, so the page has
                // to be named as this@Profile. Every item shares the launcher and the view model
                // created above.
                FavoriteItem(icon, it.name, favoriteItemClick(it, context, model, this@Profile, favoriteLauncher))
            }
            // This spacer keeps 30dp of empty space below the last item, or below the header when
            // the list is empty.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
