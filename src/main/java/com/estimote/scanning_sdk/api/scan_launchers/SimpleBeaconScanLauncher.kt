package com.estimote.scanning_sdk.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.scanning_sdk.api.use_cases.ScanUseCase
import com.estimote.scanning_sdk.settings.IBeaconScanSettings
import java.util.UUID

class SimpleBeaconScanLauncher internal constructor(useCase: ScanUseCase<in IBeaconScanSettings, out Beacon>) : BaseScanLauncher<IBeaconScanSettings, Beacon, SimpleBeaconScanLauncher>(useCase),
    BluetoothScanner.BeaconScanLauncher {

    /**
     * These stay null until the matching with method is called.
     */
    internal var uuid: UUID? = null
    internal var major: Short? = null
    internal var minor: Short? = null

    override fun withUuid(uuid: UUID): SimpleBeaconScanLauncher {
        this.uuid = uuid
        return this
    }

    override fun withMajor(major: Short): SimpleBeaconScanLauncher {
        this.major = major
        return this
    }

    override fun withMinor(minor: Short): SimpleBeaconScanLauncher {
        this.minor = minor
        return this
    }

    // Builds the settings from the launcher's state when the scan starts
    override val buildSettings: (SimpleBeaconScanLauncher) -> IBeaconScanSettings = { launcher ->
        IBeaconScanSettings.Builder()
            .run {
                powerMode(launcher.powerMode)
                // Each filter is applied only when set, so an unset uuid, major or minor leaves
                // that field unfiltered in the builder.
                launcher.uuid?.also { uuid(it) }
                // Short is read as unsigned, so a major above 32767 passed as a
                // negative Short maps back to its real value here.
                launcher.major?.also { major(it.toInt() and 0xFFFF) }
                launcher.minor?.also { minor(it.toInt() and 0xFFFF) }
                build()
            }
    }
}
