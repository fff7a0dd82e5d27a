/*
 * Shows a bottom-sheet-style dialog where the user chooses a sort order: by hits, by title, or by
 * distance with a radius. The choice is held in two Compose state properties, `type` and `radius`.
 * Every option chip reads both, so a tap on any chip recomposes the highlight on all of them.
 * `InitView` wraps `DialogView` in a `Dialog`, and `DialogView` passes its scroll state and this
 * instance to `DialogViewContent`. Callers assign `onDismiss` and `onSubmit` on the instance.
 */
package com.melvitix.fusing.module.find.shared.sort

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.module.base.BasePage

class Sort : BasePage() {
    /**
     * Defaults to `DISTANCE` with a radius of 0, which matches the chip labelled `R.string.all`,
     * so a fresh `Sort` opens with that chip highlighted.
     */
    var type: SortType by mutableStateOf(SortType.DISTANCE)
    /**
     * The distance chips set this to 0, 100, 500, 1000 or 5000. It only counts toward a chip's
     * highlight while `type` is `DISTANCE`.
     */
    var radius: Int by mutableStateOf(0)

    /**
     * Called on the dialog's dismiss request. When null, the request does nothing and the dialog
     * stays up for as long as `InitView` keeps composing it.
     */
    var onDismiss: (() -> Unit)? = null
    /**
     * Receives the selected sort type and radius as a pair.
     */
    var onSubmit: ((type: SortType, radius: Int) -> Unit)? = null

    @Composable
    override fun InitView() {
        super.InitView()

        Dialog(
            onDismissRequest = {
                onDismiss?.invoke()
            },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            DialogView()
        }
    }

    @Composable
    private fun DialogView() {
        // Remembered here, outside the content, so the scroll position survives recompositions of
        // `DialogViewContent`.
        val rememberedScrollState = rememberScrollState()

        // The 100.dp top padding leaves a strip of the dialog scrim visible above the sheet.
        val modifier = Modifier
            .fillMaxSize()
            .padding(top = 100.dp)

        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
            color = Color.LightGray,
        ) {
            // Hands over the `Sort` instance so the content can read and change `type`, `radius`
            // and the callbacks.
            DialogViewContent(rememberedScrollState, this@Sort)
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    internal fun SortTypeOptionView() {
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
        ) {
            Text(
                text = stringResource(R.string.sort_type_preference),
                color = Color(0xFF333333),
                fontSize = 18.sp,
            )

            FlowRow(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
            ) {
                OptionItem(
                    name = context.getString(R.string.sort_type_hits),
                    isSelected = type == SortType.HITS,
                    onClick = {
                        type = SortType.HITS
                    },
                )

                OptionItem(
                    name = context.getString(R.string.sort_type_title),
                    isSelected = type == SortType.TITLE,
                    onClick = {
                        type = SortType.TITLE
                    },
                )
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    internal fun SortDistanceOptionView() {
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
        ) {
            Text(
                text = stringResource(R.string.sort_type_distance),
                color = Color(0xFF333333),
                fontSize = 18.sp,
            )

            FlowRow(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
            ) {
                // Each distance chip sets both `type` and `radius`. For example, tapping the 500
                // chip after choosing hits gives `DISTANCE` and 500, and only that chip is
                // highlighted.
                OptionItem(
                    name = context.getString(R.string.all),
                    isSelected = radius == 0 && type == SortType.DISTANCE,
                    onClick = {
                        type = SortType.DISTANCE
                        radius = 0
                    },
                )

                OptionItem(
                    name = context.getString(R.string.sort_100m),
                    isSelected = radius == 100 && type == SortType.DISTANCE,
                    onClick = {
                        type = SortType.DISTANCE
                        radius = 100
                    },
                )

                OptionItem(
                    name = context.getString(R.string.sort_500m),
                    isSelected = radius == 500 && type == SortType.DISTANCE,
                    onClick = {
                        type = SortType.DISTANCE
                        radius = 500
                    },
                )

                OptionItem(
                    name = context.getString(R.string.sort_1km),
                    isSelected = radius == 1000 && type == SortType.DISTANCE,
                    onClick = {
                        type = SortType.DISTANCE
                        radius = 1000
                    },
                )

                OptionItem(
                    name = context.getString(R.string.sort_5kms),
                    isSelected = radius == 5000 && type == SortType.DISTANCE,
                    onClick = {
                        type = SortType.DISTANCE
                        radius = 5000
                    },
                )
            }
        }
    }

    @Composable
    private fun OptionItem(
        name: String,
        isSelected: Boolean,
        onClick: () -> Unit,
    ) {
        // An argument of 100 is a percentage, so the corners take half the chip's height and form
        // a pill.
        val shape = RoundedCornerShape(100)
        // The modifier order matters. The shadow follows the outer pill, and the first padding
        // spaces chips apart. Clipping comes before the border and background so both stay inside
        // the pill. The clickable comes after the inner padding, so only the area inside the 15/5
        // dp padding responds to taps.
        val modifier = Modifier
            .shadow(
                elevation = 4.dp,
                shape = shape,
                ambientColor = Color(0x29000000),
                spotColor = Color(0x29000000),
            )
            .padding(4.dp)
            .clip(shape)
            .run {
                // The border does not change layout size, so selected and unselected chips keep
                // the same dimensions.
                if (isSelected) {
                    this.border(1.dp, Color(0xFFF33699), shape)
                } else {
                    this
                }
            }
            .background(Color.White)
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .clickable(
                onClick = onClick,
            )
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = name,
                color = if (isSelected) Color(0xFFF33699) else Color(0xFF2A2A2A),
                fontSize = 14.sp,
            )
        }
        // A 3.dp padding on every side gives an empty 6 by 6 dp box, emitted into the caller's
        // `FlowRow` as a gap after each chip.
        Spacer(Modifier.padding(3.dp))
    }
}
