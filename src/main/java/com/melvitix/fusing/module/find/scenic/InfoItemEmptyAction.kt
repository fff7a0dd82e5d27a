/*
 * Do-nothing callback for places that require an action but have no work to run.
 */
package com.melvitix.fusing.module.find.scenic

private object InfoItemEmptyAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }

}
