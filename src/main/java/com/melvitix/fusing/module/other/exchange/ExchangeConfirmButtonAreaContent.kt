/*
 * Draws the body of the reward-exchange confirmation dialog, with a title, a prompt and a row of
 * cancel and confirm buttons. Both buttons first hide the dialog through the shared
 * showDialogState. Confirm then makes two chained calls on confirm.vm: remaining is queried first,
 * and exchange is called only if that succeeds. Either failure message is passed to onSubmitError.
 * A successful exchange opens the countdown or coupon screen, chosen by the model's type, marks
 * this activity RESULT_OK and finishes it.
 */
package com.melvitix.fusing.module.other.exchange

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel

/**
 * showDialogState must be the same state the dialog host reads, because both buttons close the
 * dialog by writing false to it. confirm supplies the activity, view model, language and reward
 * model.
 */
@Composable
fun ExchangeConfirmButtonAreaContent(showDialogState: MutableState<Boolean>, confirm: ExchangeConfirm, onSubmitError: (String) -> Unit) {
    Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "兌換獎勵",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Text(
            text = "您確定要兌換獎勵嗎?",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 15.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(15.dp))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only hides the dialog and makes no view-model call.
            Text(
                text = "取消",
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        showDialogState.value = false
                    },
                color = Color(0xFF383838),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )

            Text(
                text = "確定",
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        // The dialog is hidden before the requests start, so it is already gone
                        // whether they later succeed or fail. Failures are reported only through
                        // onSubmitError.
                        showDialogState.value = false
                        val vm: ExchangeViewModel = confirm.vm
                        val lang: String = confirm.lang
                        val uid: String = confirm.model.id
                        // A missing store model becomes an empty id instead of skipping the
                        // requests, so both calls still run.
                        val storeId = confirm.storeModel?.id ?: ""

                        // 查詢剩餘數量
                        vm.remaining(lang, uid, storeId) { result, msg ->
                            if (result) {
                                // 兌換獎勵
                                confirm.vm.exchange(confirm.lang, confirm.model.id, confirm.storeModel?.id ?: "") { r, m, c, u ->
                                    if (r) {
                                        // Only the OnSite and Coupon type codes are handled. For
                                        // any other type, a successful exchange leaves this screen
                                        // open with neither navigation nor an error callback.
                                        if (confirm.model.type == ExchangeType.OnSite.typeCode) {
                                            // 現場兌換，跳到倒數頁
                                            val intent = Intent(confirm, ExchangeCountDown::class.java)
                                            intent.putExtra("model", confirm.model)
                                            confirm.startActivity(intent)
                                            // RESULT_OK is set on the current intent before
                                            // finish, so the calling screen receives a result once
                                            // this activity closes.
                                            confirm.setResult(Activity.RESULT_OK, confirm.intent)
                                            confirm.finish()
                                        } else if (confirm.model.type == ExchangeType.Coupon.typeCode) {
                                            // 電子票券，跳到電子票卷頁
                                            val intent = Intent(confirm, ExchangeCouponContent::class.java)
                                            // The c and u values returned by exchange, and the
                                            // exchanged flag, are written onto the model before it
                                            // is put into the intent, so the coupon screen
                                            // receives them.
                                            confirm.model.barcode = c
                                            confirm.model.barcodeUrl = u
                                            confirm.model.exchanged = true
                                            intent.putExtra("model", confirm.model)
                                            confirm.startActivity(intent)
                                            confirm.setResult(Activity.RESULT_OK, confirm.intent)
                                            confirm.finish()
                                        }
                                    } else {
                                        // 兌換獎勵失敗
                                        onSubmitError(m)
                                    }
                                }
                            } else {
                                // When the remaining query fails, its message is reported and
                                // exchange is never called.
                                onSubmitError(msg)
                            }
                        }
                    },
                color = Color(0xFFF33699),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
