/*
 * Collects scan options through chained calls that set a power mode and two callbacks, each
 * returning the same launcher. On start, the subclass's buildSettings turns the launcher's state
 * into settings, which go to the scan use case along with both callbacks. The self-typed LAUNCHER
 * parameter lets buildSettings read subclass fields.
 */
package com.estimote.scanning_sdk.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.scanning_sdk.api.use_cases.RxScanHandler
import com.estimote.scanning_sdk.api.use_cases.ScanUseCase
import com.estimote.scanning_sdk.settings.EstimoteScanSettings.ScanPowerMode

abstract class BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER : BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER>>
    constructor(scanUseCase: ScanUseCase<in SETTINGS_TYPE, out PACKET_TYPE>) : BluetoothScanner.ScanLauncher<PACKET_TYPE> {

    /**
     * The unchecked cast drops the in/out projections so run can be called with settings and a
     * packet callback.
     */
    @Suppress("UNCHECKED_CAST")
    internal val scanUseCase = scanUseCase as ScanUseCase<SETTINGS_TYPE, PACKET_TYPE>
    /**
     * No-op defaults let start run even when no callbacks were set.
     */
    internal var onErrorOccurred: ((Throwable) -> Unit) = {}
    internal var onPacketFound: ((PACKET_TYPE) -> Unit) = {}
    internal var powerMode: ScanPowerMode = ScanPowerMode.BALANCED

    override fun withLowPowerMode(): BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER> {
        powerMode = ScanPowerMode.LOW_POWER
        return this
    }

    override fun withBalancedPowerMode(): BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER> {
        powerMode = ScanPowerMode.BALANCED
        return this
    }

    override fun withLowLatencyPowerMode(): BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER> {
        powerMode = ScanPowerMode.LOW_LATENCY
        return this
    }

    override fun withOnPacketFoundAction(onPacketFound: (PACKET_TYPE) -> Unit): BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER> {
        this.onPacketFound = onPacketFound
        return this
    }

    override fun withOnScanErrorAction(onErrorOccurred: (Throwable) -> Unit): BaseScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER> {
        this.onErrorOccurred = onErrorOccurred
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun start(): RxScanHandler {
        // This cast holds only when each subclass names itself as LAUNCHER. Settings are built on
        // each start, so options set later apply only to the next start.
        val settings = buildSettings(this as LAUNCHER)
        return scanUseCase.run(settings, onPacketFound, onErrorOccurred)
    }

    abstract val buildSettings: (LAUNCHER) -> SETTINGS_TYPE
}
