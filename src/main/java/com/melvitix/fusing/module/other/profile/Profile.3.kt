/*
 * Builds the profile page's sections as composables. Each list section gets its ProfileViewModel
 * from viewModel(), which returns one shared instance within the same ViewModelStoreOwner. It
 * starts a one-time effect on that model and renders an AreaInfoItem whose count is the size of
 * one of the model's lists. The road-condition sections use no view model and render inside
 * NearAreaItem instead.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class Profile : BasePage() {

    @Composable
    internal fun Crowd() {
        val model1: ProfileViewModel = viewModel()
        // The CrowdViewModel is handed only to the content lambda, next to the profile model and
        // context.
        val model3: CrowdViewModel = viewModel()
        val context = LocalContext.current
        // Because the key is Unit, the effect runs once when this section enters composition, not
        // on each recomposition. Its coroutine is cancelled when the section leaves composition.
        LaunchedEffect(Unit) { profileCrowdEffect(model1) }
        AreaInfoItem(
            stringResource(R.string.profile_crowd),
            model1.crowds.size,
            { profileCrowdClick(context) },
        ) { profileCrowdContent(model1, model3, context) }
    }

    @Composable
    internal fun Alert() {
        val model1: ProfileViewModel = viewModel()
        val context = LocalContext.current
        LaunchedEffect(Unit) { profileAlertEffect(model1) }
        AreaInfoItem(
            stringResource(R.string.profile_alert),
            model1.alerts.size,
            { profileAlertClick(context) },
        ) { profileAlertContent(model1) }
    }

    @Composable
    private fun NotificationHistory() {
        val model1: ProfileViewModel = viewModel()
        val context = LocalContext.current
        LaunchedEffect(Unit) { profileNotificationHistoryEffect(model1) }
        AreaInfoItem(
            stringResource(R.string.profile_notification_history),
            model1.notificationHistories.size,
            { profileNotificationHistoryClick(context) },
        ) { profileNotificationHistoryContent(model1) }
    }

    // No click action: the item keeps the default handler of AreaInfoItem.
    @Composable
    private fun FCMHistory() {
        val model1: ProfileViewModel = viewModel()
        // The effect runs once here as well, though this section has no click action and so needs
        // no context.
        LaunchedEffect(Unit) { profileFcmHistoryEffect(model1) }
        AreaInfoItem(
            stringResource(R.string.profile_fcm_history),
            model1.fcmHistories.size,
        ) { profileFcmHistoryContent(model1) }
    }

    @Composable
    internal fun RoadConditions(ship: TownShip = TownShip.FUXING) {
        val context = LocalContext.current
        // The NearAreaItem receiver, passed as this, goes to the content function together with
        // the town ship, which defaults to FUXING.
        NearAreaItem { roadConditionsContent(ship, this, context) }
    }

    @Composable
    internal fun BeiHengRoadCondition() {
        val context = LocalContext.current
        // Unlike RoadConditions, this section takes no TownShip and passes only the context.
        NearAreaItem { beiHengRoadConditionContent(context) }
    }
}
