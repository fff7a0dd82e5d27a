/*
 * Handles a press on an on-screen key by editing the view model's keyword, then asks the view
 * model to load routings for the new keyword.
 */
package com.melvitix.fusing.module.guide.bus

internal class BusRouteKeyboardAction(
    private val buttonText: String,
    private val route: BusRoute,
) : () -> Unit {
    override fun invoke() {
        // 清除 empties the keyword and 刪除 drops its last character, so "12" becomes "1" and an empty
        // keyword stays empty; any other label is appended.
        when (buttonText) {
            "清除" -> route.vm.keyword = ""
            "刪除" -> route.vm.keyword = route.vm.keyword.dropLast(1)
            else -> route.vm.keyword += buttonText
        }
        route.vm.getRouting()
    }
}
