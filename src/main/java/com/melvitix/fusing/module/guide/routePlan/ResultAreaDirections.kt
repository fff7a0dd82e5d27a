/*
 * Builds a maps directions link from a leg's start and end locations and opens it in the Google
 * Maps app through the plan's startActivity.
 */
package com.melvitix.fusing.module.guide.routePlan

import android.content.Intent
import android.net.Uri
import java.util.Locale

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel

class ResultAreaDirections
  (
  private val leg: RoutePlanModel.Leg,
  private val plan: RoutePlan
) : () -> Unit {
  override fun invoke() {
    // Start values go through %s (Double text, e.g. 25.033) and end values through %f (six
    // decimals with a dot as decimal mark, e.g. 25.033000).
    val uri = Uri.parse(
      ("http://maps.google.com/maps?" +
      "saddr=%s, %s" +
      "&daddr=%f, %f").format(
        Locale.US,
        leg.startLocation?.latitude,
        leg.startLocation?.longitude,
        leg.endLocation?.latitude,
        leg.endLocation?.longitude
      )
    )

    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Setting the class name sends the intent to the Maps activity instead of letting the system
    // choose a handler.
    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
    plan.startActivity(intent)
  }
}
