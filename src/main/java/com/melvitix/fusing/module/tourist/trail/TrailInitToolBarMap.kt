/*
 * When invoked, opens TrailMap from the Trail screen and passes along the view model's current
 * list.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent

import java.util.ArrayList

private class TrailInitToolBarMap(
    private val trail: Trail
                                 ) : () -> Unit {
    override fun invoke() {
        trail.startActivity(
            Intent(
                trail, TrailMap::class.java
                  ).apply {
                // Wrapping the list in a java.util.ArrayList copies it and selects the
                // Serializable putExtra overload. Later changes to vm.list never reach TrailMap.
                putExtra(
                    "list", ArrayList(
                        trail.vm.list
                                     )
                        )
            }
                           )
    }
}
