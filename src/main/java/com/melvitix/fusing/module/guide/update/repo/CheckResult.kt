/*
 * Outcomes that a version check can report to its caller.
 */
package com.melvitix.fusing.module.guide.update.repo

enum class CheckResult {
    NEED_UPDATE, IS_LAST_VERSION, NO_NETWORK, ERROR
}
