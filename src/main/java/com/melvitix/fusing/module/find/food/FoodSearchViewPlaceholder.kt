/*
 * Decoration box for the search text field: while the value state is empty
 * it shows a grey 14sp hint from R.string.search_hint, then it renders the editable field.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R

internal class FoodSearchViewPlaceholder(
	private val value: MutableState<String>
) {
	@Composable
	operator fun invoke(innerTextFiled: @Composable () -> Unit) {
		if (value.value.isEmpty()) {
			Text(
				                    text = stringResource(id = R.string.search_hint),
				                    fontSize = 14.sp,
				                    color = Color(0xFF999999))
		}

		// Called on both paths, so the editable field is present whether or not the hint shows.
		innerTextFiled()
	}
}
