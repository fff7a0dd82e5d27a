/*
 * Shows the backpacker "prepare" section as a Compose layout built from the activity's model, with
 * up to two entries side by side. Tapping an entry starts BackpackerIntro and passes that entry
 * under the "model" extra. The model must be set before Prepare composes.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerIntro
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent : ComponentActivity() {

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * Prepare depends on it being set first.
     */
    lateinit var model: BackpackerModel

    // Shows the "getting here" and "consume" introduction items, each opening BackpackerIntro.
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Prepare() {
        // When both entries are null the whole section, heading included, is left out, so no empty
        // title appears.
        if (model.gettingHere != null || model.consume != null) {
            Column(
                    modifier = Modifier
                            .padding(15.dp)
                            .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                Text(stringResource(R.string.backpacker_prepare),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold)
                // With at most two items per row and every child weighted 1f, two entries fill the
                // first row and the trailing Spacer wraps to a row of its own. With one entry,
                // that entry and the Spacer split a row, so the single item takes half the width.
                FlowRow(
                        modifier = Modifier.padding(top = 15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.Top,
                        maxItemsInEachRow = 2) {
                    model.gettingHere?.let {
                        PrepareItem(Modifier.weight(1f),
                                R.drawable.icon_car,
                                it.title) {
                            val intent = Intent(this@BackpackerContent, BackpackerIntro::class.java)
                            // This compiles only because the entry's type matches a putExtra
                            // overload (Parcelable or Serializable). The activity is started with
                            // a copy of the entry, not a live reference to it.
                            intent.putExtra("model", it)
                            startActivity(intent)
                        }
                    }

                    model.consume?.let {
                        PrepareItem(
                                Modifier.weight(1f),
                                R.drawable.icon_spend,
                                it.title) {
                            val intent = Intent(this@BackpackerContent, BackpackerIntro::class.java)
                            intent.putExtra("model", it)
                            startActivity(intent)
                        }
                    }
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

}
