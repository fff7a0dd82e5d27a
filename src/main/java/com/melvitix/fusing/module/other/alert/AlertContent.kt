/*
 * Shows the details of one alert in a Compose screen. The launching intent carries the alert as a
 * serialized object under the key "model". onCreate reads it, passes its id to updateDataChecked
 * on the view model, and then sets the content. The content view calls getAll on the view model
 * once. It draws a toolbar whose back button finishes the activity, then shows the headline, both
 * dates and the description in a scrollable column. The creation date is rewritten into a
 * space-separated pattern, while the expiry date is shown as received.
 */
package com.melvitix.fusing.module.other.alert

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.alert.model.AlertModel
import com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Marks the activity for Hilt injection; vm is created lazily by the viewModels() delegate on
 * first access, which happens in onCreate.
 */
@AndroidEntryPoint
class AlertContent : Hilt_AlertContent() {

    // Private

    private val vm: AlertViewModel by viewModels()

    /**
     * Assigned in onCreate before setContent runs, so the composables that read it always find it
     * initialized.
     */
    private lateinit var model: AlertModel

    // Override Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers must supply an AlertModel under "model"; if the extra is missing, the non-null
        // cast throws and onCreate fails.
        model = intent.getSerializableExtra("model") as AlertModel

        // Mark This Model As Checked
        vm.updateDataChecked(model.id)

        // Set The Content
        setContent {

            // Init The Status Bar
            InitStatusBar()

            // Init The View
            InitView()
        }
    }

    // Compose Code

    @Composable
    private fun InitView() {

        // Get All
        LaunchedEffect(Unit) { vm.getAll() }

        // The outer column centers its children horizontally, while the inner column keeps its
        // text start-aligned.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Toolbar
            InitToolBar()

            // Scroll State
            val scrollState = rememberScrollState()

            // Padding comes before verticalScroll in the chain, so the 15dp and 10dp margins stay
            // outside the scrolling area and a long description scrolls inside them.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.Start
            ) {

                // Headline
                Text(
                    text = model.headline,
                    color = Color(42, 42, 42),
                    fontSize = 20.sp
                )

                // Date Created
                Text(
                    text = "${getString(R.string.alert_date_created)}: ${
                        with(model) {
                            date_created.dateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        }
                    }",
                    modifier = Modifier.padding(top = 15.dp),
                    color = Color(124, 124, 124),
                    fontSize = 17.sp
                )

                // Date Expires
                Text(
                    text = "${getString(R.string.alert_date_expires)}: ${model.date_expires}",
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(124, 124, 124),
                    fontSize = 17.sp
                )

                // Description
                Text(
                    text = model.description,
                    modifier = Modifier.padding(top = 15.dp),
                    color = Color(42, 42, 42),
                    fontSize = 16.sp
                )
            }
        }
    }

    @Composable
    private fun InitToolBar() {

        // Shadow Elevation
        val shadow = 5.dp

        // Current Context
        val context = LocalContext.current

        // Only the two bottom corners are rounded, by 16dp, and the 5dp shadow is applied ahead of
        // the clip in the modifier chain.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .shadow(shadow)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            content = {
                TopAppBar(
                    // Back button closes this screen
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    title = { Text(text = context.getString(R.string.app_name)) }
                )
            }
        )
    }

    // Private Extensions For String Object

    /** String Extension
     * ### Description
     * Format a string representing a Date into specified pattern
     * @param pattern Date Pattern
     * @return Formatted Date
     * */
    private fun String.dateFormat(pattern: String): String {
        // The parse pattern is chosen by the caller, but the output pattern is fixed, so an input
        // with a 'T' between date and time comes back with a space in its place.
        return SimpleDateFormat(pattern, Locale.getDefault()).let { format ->
            try {
                // parse(String) reads from the start of the text and stops once the pattern is
                // matched, so any trailing fractional seconds or zone suffix are dropped from the
                // output.
                format.parse(this).let { date ->
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
                }
            } catch (e: Exception) {
                // If parsing fails, the original text is returned unchanged, so the screen still
                // shows the raw value instead of crashing.
                this
            }
        }
    }
}
