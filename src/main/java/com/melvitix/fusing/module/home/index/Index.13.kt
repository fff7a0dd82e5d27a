/*
 * Builds the Compose content of the home index page on top of BasePage. Guide renders a guide
 * section for one township and fetches that township's district data through the class-level
 * IndexViewModel. NearArea draws a light grey column with a title, a rounded pill showing the
 * current town from a ProfileViewModel, a square two-column grid filled by nearAreaGridContent,
 * and a one-time effect. The vm field is lateinit, so it must be assigned before Guide composes.
 * Otherwise its effect throws UninitializedPropertyAccessException.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

/**
 * Guide reads the class-level vm field. NearArea declares its own local vm of a different type,
 * which hides that field inside its body.
 */
class Index : BasePage() {

    // ViewModel
    lateinit var vm: IndexViewModel

    // Guide
    @Composable
    fun Guide(ship: TownShip = TownShip.FUXING) {
        // Context
        val context = LocalContext.current

        // LocalContext can only be read while composing, so the context is captured first and
        // handed on as a plain value.
        NearAreaItem {
            // The township, the current this and the captured context go to guideContent together,
            // so ship here matches the ship used for the district request below.
            guideContent(ship, this, context)
        }

        // LaunchedEffect
        LaunchedEffect(key1 = Unit) {
            // With Unit as its key, this request runs once when Guide enters composition and is
            // not repeated on recomposition, so a different ship on a later recomposition does not
            // trigger a new fetch. The zipcode is sent as text, so an Int of 123 would go out as
            // "123".
            vm.getDistrict(lang, ship.zipcode.toString())
        }
    }

    // NearArea
    @Composable
    private fun NearArea() {
        // ViewModel
        val vm: ProfileViewModel = viewModel()

        // Column
        Column(
            modifier = Modifier.background(Color(247,247,247)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 增加 20.dp 高度占位
            Spacer(modifier = Modifier.height(20.dp))

            // Row
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically){
                // Text
                Text(text = stringResource(R.string.profile_near_area_title),
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp)

                // Row
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .background(Color(0xFFFFFFFF))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Image
                    Image(
                        painter = painterResource(id = R.drawable.icon_location),
                        contentDescription = "行政區示意圖",
                        modifier = Modifier.size(12.dp)
                    )

                    // Spacer
                    Spacer(modifier = Modifier.width(5.dp))

                    // Text
                    Text(
                        text = stringResource(vm.town.nameResource),
                        color = Color(0xFF444444),
                        fontSize = 12.sp
                    )


                }


            }

            // Grid
            LazyVerticalGrid(columns = GridCells.Fixed(2),
                modifier = Modifier.aspectRatio(1f),
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = nearAreaGridContent(vm, this@Index))


            // LaunchedEffect
            LaunchedEffect(Unit) {
                // This runs once per entry into composition. It receives the local
                // ProfileViewModel, not the class field, and that is the same instance the grid
                // content and town pill use because viewModel() returns one instance per owner.
                nearAreaEffect(vm)
            }

            // Spacer
            Spacer(modifier = Modifier.height(60.dp))

        }
    }
}
