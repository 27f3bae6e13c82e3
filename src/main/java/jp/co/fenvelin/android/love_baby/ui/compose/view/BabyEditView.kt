/*
 * Builds a settings row for birth weight with a label on the left, then either read-only text for
 * guest users or a WeightInput for everyone else, and an arrow at the end. The caller owns the
 * MutableState, and the row hands the state object itself to WeightInput rather than a copy of its
 * value. The three previews cover an empty editable row, a filled editable row and a guest row.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.ui.compose.component.Arrow
import jp.co.fenvelin.android.love_baby.ui.compose.component.BaseRow
import jp.co.fenvelin.android.love_baby.ui.compose.component.WeightInput
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.utility.weightDecimalFormat

@Composable
fun BirthWeightRow(
    weight: MutableState<Double?>,
    isGuestUser: Boolean,
) {
    BaseRow {
        Text(
            text = stringResource(id = R.string.setting_birth_weight),
            modifier = Modifier.wrapContentWidth(),
            color = MaterialTheme.colors.onBackground,
            fontSize = FontSize.SMALL.dpToSp()
        )
        // A weight of 1f makes this spacer take all leftover width, which pushes the value and
        // arrow to the row's trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        if (isGuestUser) {
            // A null weight shows a dash, so the text becomes "- g" once the unit is added below.
            val text = if (weight.value == null) "-" else {
                val decimalFormat = weightDecimalFormat
                // The !! cannot fail here, because the null case was handled in the branch above.
                decimalFormat.format(weight.value!!)
            }
            Text(
                text = "$text g",
                color = MaterialTheme.colors.onSurface,
                fontSize = FontSize.SMALL.dpToSp()
            )
        } else {
            WeightInput(weight)
        }
        Spacer(Modifier.width(12.dp))
        Arrow(false)
    }
}

@Preview(fontScale = 1f)
@Composable
fun PreviewBirthWeightNothing() {
    // remember keeps this state across recompositions of the preview, and the null value shows the
    // editable input with no weight.
    val state: MutableState<Double?> = remember { mutableStateOf(null) }
    VaccineTheme {
        BirthWeightRow(state, false)
    }
}

@Preview(fontScale = 1f)
@Composable
fun PreviewBirthWeight() {
    val state: MutableState<Double?> = remember { mutableStateOf(1230.0) }
    VaccineTheme {
        BirthWeightRow(state, false)
    }
}

@Preview(fontScale = 1f)
@Composable
fun PreviewBirthWeightGuest() {
    // This preview uses the same 1230.0 as the editable one, so the guest's formatted text can be
    // compared side by side with the input.
    val state: MutableState<Double?> = remember { mutableStateOf(1230.0) }
    VaccineTheme {
        BirthWeightRow(state, true)
    }
}
