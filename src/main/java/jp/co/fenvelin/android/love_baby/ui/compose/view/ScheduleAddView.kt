/*
 * Builds two Compose pieces for adding a schedule: a row of filter chips that writes the chosen
 * vaccinated state into a caller-owned MutableState, and a height-capped scrolling list of titles
 * followed by a separator. Both composables only read and write the state passed in, so the caller
 * owns the selection and the list, and changes to either trigger recomposition. Each preview wraps
 * one piece in VaccineTheme with fixed sample state.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.ui.compose.component.FullLineSeparator
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme

/**
 * Each pair maps the integer kept in the vaccinated state to its chip label. VaccinatedStateRow
 * compares and writes the first values, so they must be distinct, and array order sets chip order
 * from left to right.
 */
val allVaccinatedState = arrayOf(
    (0 to R.string.button_vaccination_not_done),
    (1 to R.string.button_vaccination_done)
)

/**
 * FilterChip is marked experimental in compose material, so this opt-in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VaccinatedStateRow(vaccinatedState: MutableState<Int>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.label_vaccinated),
            color = MaterialTheme.colors.onBackground,
            fontSize = FontSize.NORMAL.dpToSp()
        )
        // The weighted spacer takes all leftover width, which keeps the label at the start and
        // pushes the chips to the end.
        Spacer(modifier = Modifier.weight(1f))
        allVaccinatedState.forEach { vaccinateState ->
            val isSelected = vaccinatedState.value == vaccinateState.first
            FilterChip(
                selected = isSelected,
                onClick = {
                    vaccinatedState.value = vaccinateState.first
                }, modifier = Modifier
                    .height((16 * 2).dp),
                colors = ChipDefaults.filterChipColors(
                    backgroundColor = colorResource(id = R.color.chip_unselected),
                    contentColor = colorResource(id = R.color.on_chip_unselected),
                    selectedBackgroundColor = MaterialTheme.colors.secondary,
                    selectedContentColor = MaterialTheme.colors.onSecondary
                ),
            ) {
                // The fixed 51dp width makes every chip the same size whatever the length of its
                // label.
                Row(
                    modifier = Modifier.width(51.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = vaccinateState.second),
                        fontSize = FontSize.X_SMALL.dpToSp()
                    )
                }
            }
            // Pairs are compared by value, so the 12dp gap goes only between chips. With two
            // entries that gives a single gap, and the 8dp spacer after the loop adds the end
            // margin.
            if (allVaccinatedState.last() != vaccinateState) {
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewVaccinateState() {
    // Because the state is remembered, it survives recomposition, so chip taps stick in an
    // interactive preview.
    val vaccinatedState = remember { mutableStateOf(0) }
    VaccineTheme {
        VaccinatedStateRow(vaccinatedState)
    }
}

@Composable
fun SameTimeScheduleList(sameTimeList: SnapshotStateList<String>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // BoxWithConstraints exposes the incoming maxHeight. The list is capped at that height
        // less 17dp, so a long list scrolls within the bound instead of growing past it.
        BoxWithConstraints {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = maxHeight - 17.dp)
            ) {
                items(sameTimeList) { title ->
                    Text(
                        text = title,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = FontSize.X_SMALL.dpToSp()
                    )
                }
            }
        }
        // The 8dp gap above the separator appears only when there are titles. An empty list shows
        // just the separator and the trailing spacer.
        if (!sameTimeList.isEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        FullLineSeparator()
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewSameTimeSchedule0() {
    val sameTimeList = remember { mutableStateListOf<String>() }
    VaccineTheme {
        SameTimeScheduleList(sameTimeList)
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewSameTimeSchedule1() {
    val sameTimeList = remember { mutableStateListOf("テスト1") }
    VaccineTheme {
        SameTimeScheduleList(sameTimeList)
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewSameTimeSchedule20() {
    val array = mutableListOf<String>()
    // repeat(21) yields indices 0 through 20, so the list gets 21 entries, which is enough to
    // exceed the height cap and exercise scrolling.
    repeat(21) { index ->
        array.add("テスト$index")
    }
    // The plain list is rebuilt on every recomposition, but remember keeps only the state list
    // copied on the first pass.
    val sameTimeList = remember { array.toMutableStateList() }
    VaccineTheme {
        SameTimeScheduleList(sameTimeList)
    }
}
