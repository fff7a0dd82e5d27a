/*
 * Holds three shared row-scoped composable lambdas, each drawing a fixed bold 16sp label for
 * Row-based slots such as button content.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ObjectPropertyName", "NonAsciiCharacters")
object ComposableSingletonsSerialNumberInfoKt {
  internal var anniversaryWebsiteButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "查看石門水庫60週年紀念活動網站",
            color = Color(0xff2a2a2a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
  }

  /**
   * This label uses white text, unlike the near-black text of the other two, so it is legible only
   * over a dark or colored background.
   */
  internal var continueMissionButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "繼續解任務",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
  }

  internal var lotteryRulesButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "查看抽獎辦法",
            color = Color(0xff2a2a2a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
  }
}
