/*
 * Gives creation extras from the optional producer, or else the activity's default extras.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The fallback is used only when the producer itself is null, because its result type is non-null.
 */
private fun CreationExtrasProvider(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) =
    { extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
