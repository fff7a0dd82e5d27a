/*
 * Reads a QR code through the ZXing barcode-scanner app and hands its text back to the caller as
 * the "result" extra with RESULT_OK; a cancelled scan returns RESULT_CANCELED.
 */
package com.melvitix.fusing.module.other.qrcodeReader

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.google.zxing.integration.android.IntentIntegrator

class QrcodeReader : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Without a scanner app ZXing shows a download prompt; closing it closes this screen.
            IntentIntegrator(this).initiateScan(IntentIntegrator.QR_CODE_TYPES)?.setOnDismissListener { finish() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents?.let {
            setResult(RESULT_OK, Intent().putExtra("result", it))
        }
        finish()
    }
}
