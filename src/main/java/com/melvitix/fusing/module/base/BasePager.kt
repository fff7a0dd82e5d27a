/*
 * Base for pager composables; subclasses override the empty InitView.
 */
package com.melvitix.fusing.module.base

import androidx.compose.runtime.Composable

open class BasePager {
    @Composable
    open fun InitView() {

    }
}
