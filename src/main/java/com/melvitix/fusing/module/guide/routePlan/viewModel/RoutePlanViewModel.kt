/*
 * Holds the route planner screen's state as Compose snapshot values. It turns the chosen source
 * and destination into a routing request and writes the results back into that state.
 */
package com.melvitix.fusing.module.guide.routePlan.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel
import com.melvitix.fusing.module.guide.routePlan.repo.IRoutePlan
import com.melvitix.fusing.util.AESCrypt
import javax.inject.Inject

class RoutePlanViewModel @Inject constructor(
     private val repo: IRoutePlan
) : ViewModel() {

     var source by mutableStateOf("")
     var destination by mutableStateOf("")
     var selected by mutableStateOf<RoutePlanSelectModel?>(null)
     var keyword by mutableStateOf("")
     var fare by mutableStateOf<String?>(null)
     var duration by mutableStateOf<String?>(null)
     var route by mutableStateOf<RoutePlanModel.Leg?>(null)
     /**
      * A string resource id for the error to show, where 0 means none has been set.
      */
     var errorMessage by mutableStateOf(0)

     fun getHotSpot(context: Context) =
          repo.getHotSpots(context)

     fun getTransport(context: Context) =
          repo.getTransport(context)


     /**
      * Overwrites source, destination and key on the passed Param, so any values the caller set in
      * those fields are ignored.
      */
     fun getRoute(context: Context, param: RoutePlanModel.Param) {
          param.source = source
          param.destination = destination
          // The service key is stored encrypted and decrypted on use
          param.key = AESCrypt.decrypt("1E801244D4BBA449832FDD420FF3C15448E82FA893707F0506E97D4108C32433C449C4155EA503EF3D23BC57DB7778BE")
          repo.getRouting(
               context, param,
               { text, leg ->
                    fare = text
                    // A null leg clears duration and route, and fare is replaced even when null,
                    // so an empty reply wipes the previous result.
                    duration = leg?.duration?.text
                    route = leg
               }, { errorMessage = com.melvitix.fusing.R.string.error_directions })
     }
}
