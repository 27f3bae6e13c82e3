/*
 * Provides a thin horizontal divider composable that spans the full available width, drawn in the
 * colorLine resource colour.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import jp.co.fenvelin.android.love_baby.R

//
// 00 ------------------------------------------ Full line separator
//

@Composable
fun FullLineSeparator() {
    // A height of 0.5.dp makes a hairline; on a screen with a density of 2 it is one physical
    // pixel tall.
    Divider(
        modifier = Modifier
            .height(0.5.dp)
            .fillMaxWidth(),
        color = colorResource(R.color.colorLine)
    )
}
