/*
 * Draws one vaccine as a full-width row: its name, a component marker and an interval button
 * pushed to the right edge. VaccineInfoRow reads the entry from a State, so the row redraws when
 * that value changes. The three argument-less composables wrap the row in VaccineTheme with a
 * fixed entry and a click handler that only logs.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.co.fenvelin.android.love_baby.data.db.room.entity.DUMMY_FOR_AUTO_GEN_ID
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.ui.compose.component.ComponentType
import jp.co.fenvelin.android.love_baby.ui.compose.component.IntervalButton
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.utility.Logger

@Composable
fun VaccineInfoRow(vaccine: State<VaccineMasterEntity?>, onClickInterval: () -> Unit) {
    // While the state holds null, nothing is drawn at all.
    vaccine.value?.let {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Line breaks are removed from the stored name so it shows as a single line of text.
            Text(
                text = it.vaccineName.replace("\n", ""),
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.NORMAL.dpToSp()
            )
            Spacer(Modifier.width(8.dp))
            // The marker and the button both take vaccineKind, so the kind sets how each one
            // looks.
            ComponentType(it.vaccineKind, it.component)
            // This weighted spacer takes up all the width that is left, pushing the interval
            // button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            IntervalButton(it.vaccineKind, onClickInterval)
        }
    }
}

@Composable
fun VaccineInfoRegular() {
    val vaccineInfo = remember {
        // first() throws if PRE_IN_VACCINE_MASTERS is empty.
        mutableStateOf(PRE_IN_VACCINE_MASTERS.first())
    }
    VaccineTheme {
        VaccineInfoRow(vaccine = vaccineInfo) {
            Logger.d("on click VaccineInfoRaw")
        }
    }
}

@Composable
fun VaccineInfoAny() {
    val vaccineInfo = remember {
        // Index 10 needs at least eleven entries in the list, or this throws.
        mutableStateOf(PRE_IN_VACCINE_MASTERS[10])
    }
    VaccineTheme {
        VaccineInfoRow(vaccine = vaccineInfo) {
            Logger.d("on click VaccineInfoActivated")
        }
    }
}

@Composable
fun VaccineInfoUserAdded() {
    val vaccineInfo = remember {
        // apply changes vaccineKind on the shared DUMMY_FOR_AUTO_GEN_ID object itself, not on a
        // copy.
        mutableStateOf(DUMMY_FOR_AUTO_GEN_ID.apply { vaccineKind = VaccineKind.ADDED_BY_USER.kind })
    }
    VaccineTheme {
        VaccineInfoRow(vaccine = vaccineInfo) {
            Logger.d("on click VaccineInfoUserAdded")
        }
    }
}
