/*
 * Calls finish on the held Routes instance whenever it is invoked.
 */
package com.melvitix.fusing.module.guide.routes

private class RoutesInitToolBarFinish(private val routes: Routes) : (() -> Unit) {
    override fun invoke() {
        routes.finish()
    }
}
