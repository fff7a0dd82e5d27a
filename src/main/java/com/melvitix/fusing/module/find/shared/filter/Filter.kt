/*
 * Shows a full-width sheet-style dialog where the user toggles category and township chips. The
 * host sets unitType, categories, towns and the callbacks before InitView composes. DialogView
 * copies the starting lists into remembered state once. Each option view is stateless: it receives
 * the current list and reports a new list through onChange, and DialogView stores that list back
 * into its state so the chips recompose. Category chips come from FilterViewModel for the current
 * language and unitType, while town chips come from every TownShip value, keyed by zipcode.
 */
package com.melvitix.fusing.module.find.shared.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel

class Filter: BasePage() {
  /**
   * Read while the category section composes, so it decides which list getCategories returns.
   */
  var unitType = CategoryType.SCENIC
  /**
   * Holds category ids and seeds the dialog's selection only on first composition, because
   * remember ignores later changes to this field.
   */
  var categories: List<Int> = emptyList()
  /**
   * Holds township zipcodes, not enum ordinals; seeded once, like categories.
   */
  var towns: List<Int> = emptyList()
  var onSubmit: ((categories: List<Int>, towns: List<Int>) -> Unit)? = null
  /**
   * Called for back presses and outside taps; the dialog shows only while the caller keeps
   * composing it, so hiding it is the caller's job.
   */
  var onDismiss: (() -> Unit)? = null

  @Composable
  override fun InitView() {
    super.InitView()

    // usePlatformDefaultWidth = false lets the Surface span the full screen width instead of the
    // platform's narrower dialog width.
    Dialog(
      onDismissRequest = { onDismiss?.invoke() },
      properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
      DialogView()
    }
  }


  @Composable
  private  fun DialogView() {
    val scrollState = rememberScrollState()
    // The initial lists are not referenced after this point; later toggles change only this state.
    var selectedCategories by remember { mutableStateOf(categories) }
    var selectedTowns by remember { mutableStateOf(towns) }

    // The 100dp top padding leaves a gap above the sheet, and only its top corners are rounded, so
    // it reads as a panel rising from the bottom.
    Surface(
      modifier = Modifier
        .fillMaxSize()
        .padding(top = 100.dp),
      shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
      color = Color.LightGray
    ) {
      // Scrolling lets both sections stay reachable when the chips outgrow the screen height.
      Column(modifier = Modifier.verticalScroll(scrollState)) {
        FilterCategoriesOptionView(
          currentCategories = selectedCategories,
          onChange = {
            selectedCategories = it
          }
        )

        FilterTownsOptionView(
          currentTowns = selectedTowns,
          onChange = {
            selectedTowns = it
          }
        )

        Button(
          onClick = { onSubmit?.invoke(selectedCategories, selectedTowns) },
          modifier = Modifier.fillMaxWidth().padding(10.dp),
          shape = RoundedCornerShape(100),
          colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699)),
          content = ComposableSingletonsFilterKt.searchButtonContent
        )
      }
    }
  }


  @OptIn(ExperimentalLayoutApi::class)
  @Composable
  internal fun FilterCategoriesOptionView(currentCategories: List<Int> = emptyList(), onChange: ((selected: List<Int>) -> Unit)? = null) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start)
    {

      Text(text = stringResource(id = R.string.category), fontSize = 18.sp, color = Color(0xFF333333))
      FlowRow(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Integer.MAX_VALUE) {

          // Fetched on every recomposition of this FlowRow, using the dialog's language and
          // unitType.
          val categories = viewModel<FilterViewModel>().getCategories(getLang(), unitType)
          for (i in categories) {
            OptionItem(name = i.name, isSelected = currentCategories.contains(i.id)) {
              // Toggle the category: remove it if selected, otherwise put it first
              var newSelected = mutableListOf<Int>()
              // Example: with current [3, 5], tapping 5 yields [3] and tapping 7 yields [7, 3, 5].
              // An id is added only when it is absent, so the list never gains duplicates.
              if (currentCategories.contains(i.id)) {
                newSelected = currentCategories.filter { it != i.id }.toMutableList()

              } else {
                newSelected.add(i.id)
                newSelected.addAll(currentCategories)
              }
              onChange?.invoke(newSelected)
            }
          }

      }
    }
  }


  @Composable
  private fun OptionItem(name: String, isSelected: Boolean, onClick: () -> Unit) {
    // Modifier order matters: the shadow sits outside the 4dp margin, while the pink selected
    // border and the white fill are drawn inside the pill clip.
    Row(
      modifier = Modifier
        .shadow(
          elevation = 4.dp,
          shape = RoundedCornerShape(100),
          clip = false,
          ambientColor = Color(0x29000000),
          spotColor = Color(0x29000000)
        )
        .padding(4.dp)
        .clip(RoundedCornerShape(100))
        .then(
          if (isSelected) Modifier.border(
            1.dp,
            Color(0xFFF33699),
            RoundedCornerShape(100)
          ) else Modifier
        )
        .background(Color.White)
        .padding(15.dp, 5.dp)
        .clickable(onClick = onClick),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Text(
        text = name,
        fontSize = 14.sp,
        color = if (isSelected) Color(0xFFF33699) else Color(0xFF2A2A2A)
      )
    }

    // A separate spacer after each chip adds a small gap between neighbours in the flow.
    Spacer(modifier = Modifier.padding(3.dp))
  }


  @OptIn(ExperimentalLayoutApi::class)
  @Composable
  internal fun FilterTownsOptionView(currentTowns: List<Int> = emptyList(), onChange: ((selected: List<Int>) -> Unit)? = null) {

    // The context resolves each township's nameResource inside the loop.
    val ctx = LocalContext.current


    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start)
    {

      Text(text = stringResource(id = R.string.region), fontSize = 18.sp, color = Color(0xFF333333))
      FlowRow(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Integer.MAX_VALUE
      ) {

        // Every township is always listed, in enum declaration order; selection matches on
        // zipcode, so entries sharing a zipcode would toggle together.
        for (i in TownShip.values()) {
          OptionItem(name = ctx.getString(i.nameResource), isSelected = currentTowns.contains(i.zipcode)) {
            // Toggle the town: remove it if selected, otherwise put it first
            var newSelected = mutableListOf<Int>()
            // Same toggle as categories: a removal keeps the remaining order, and an addition puts
            // the new zipcode first.
            if (currentTowns.contains(i.zipcode)) {
              newSelected = currentTowns.filter { it != i.zipcode }.toMutableList()

            } else {
              newSelected.add(i.zipcode)
              newSelected.addAll(currentTowns)
            }
            onChange?.invoke(newSelected)
          }
        }

      }
    }
  }
}
