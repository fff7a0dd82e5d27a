/*
 * Ends the owning screen by calling finish on the content it holds a reference to whenever the
 * toolbar's close action runs.
 */
package com.melvitix.fusing.module.find.stay

/**
 * Lambda implementation for `() -> Unit` in [InitToolBar].
 *
 * Triggers the finish action on the associated [StayContent].
 *
 * @param stayContent The StayContent instance to finish when invoked
 */
class InitToolBarFinishLambda(private val stayContent: StayContent) : () -> Unit {
    override fun invoke() {
        stayContent.finish()
    }
}
