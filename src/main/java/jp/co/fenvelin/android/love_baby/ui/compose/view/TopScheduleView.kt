/*
 * Renders a card for the next vaccination schedule, driven by a State holding a list of
 * ScheduleModel entries. The first entry's schedule timestamp supplies both the date in the header
 * and the overdue check, while every entry's name goes into a two-column grid. An empty list
 * replaces the names, the alert and the action buttons with a single message. The three callbacks
 * are only passed through: one to the calendar icon button and two to the bottom buttons. The
 * previews call Screen directly with fixed lists to show the empty, single, many-entry and overdue
 * layouts.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.ui.compose.component.ButtonOptions
import jp.co.fenvelin.android.love_baby.ui.compose.component.PrimaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.component.SecondaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond

@Composable
fun TopScheduleView(
    schedulesState: State<List<ScheduleModel>>,
    onClickDateChange: () -> Unit,
    onClickVaccination: () -> Unit,
    onClickCalendar: () -> Unit
) {
    // The theme wraps Screen so that the MaterialTheme.colors read inside it come from
    // VaccineTheme.
    VaccineTheme {
        Screen(schedulesState, onClickDateChange, onClickVaccination, onClickCalendar)
    }
}

@Composable
private fun Screen(
    state: State<List<ScheduleModel>>,
    onClickDateChange: () -> Unit,
    onClickVaccination: () -> Unit,
    onClickCalendar: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Box stacks the start-aligned label Row and the calendar button, which its own
            // align modifier pins to the end edge of the same line.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                ) {
                    Text(
                        "次の接種予定",
                        color = MaterialTheme.colors.onBackground,
                        fontSize = FontSize.X_SMALL.dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.size(8.dp))
                    // takeIf keeps first() from throwing on an empty list; when the list is empty,
                    // only the label is shown in the header.
                    state.value.takeIf { it.isNotEmpty () }?.let {
                        val nowDate = LocalDate.now()
                        // The date comes from the first entry's millisecond timestamp through the
                        // project's fromMillisecond extension, called on today's LocalDate.
                        val scheduleDate = nowDate.fromMillisecond(it.first().schedule)
                        // M and d are not zero-padded, and E is the short day-of-week name in the
                        // default locale, so the output follows the device language.
                        val dateText = scheduleDate.format(DateTimeFormatter.ofPattern("M月d日（E）"))
                        Text(
                            dateText,
                            color = MaterialTheme.colors.onBackground,
                            fontSize = FontSize.SMALL.dpToSp(),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // The icon has a null contentDescription, so accessibility services announce the
                // button without a label.
                Button(
                    onClick = { onClickCalendar() },
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.CenterEnd)
                        .height(32.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                    content = { Icon(painter = painterResource(R.drawable.ico_calendar), contentDescription = null) }
                )
            }
            Spacer(Modifier.size(16.dp))
            // With no entries, the date-change and vaccinated buttons are not composed at all, so
            // neither callback can fire.
            when {
                state.value.isEmpty() -> NoData()
                else -> {
                    VaccineNames(state.value)
                    Spacer(Modifier.size(12.dp))
                    val nowDate = LocalDate.now()
                    // This repeats the header's date calculation on the same first entry, so the
                    // alert and the displayed date always refer to the same schedule.
                    val scheduleDate = nowDate.fromMillisecond(state.value.first().schedule)
                    // Warn when the next scheduled date has already passed
                    if (scheduleDate.isBefore(LocalDate.now())) {
                        // isBefore is strict, so an entry dated today shows no alert; only a day
                        // earlier than today does.
                        DateAlert()
                        Spacer(Modifier.size(12.dp))
                    }
                    Buttons(onClickDateChange, onClickVaccination)
                }
            }
        }
    }
}

@Composable
private fun NoData() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            "予防接種の予定はありません。登録してみましょう",
            color = MaterialTheme.colors.onSurface,
            fontSize = FontSize.XX_SMALL.dpToSp()
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VaccineNames(list: List<ScheduleModel>) {
    // With two items per row and weight(1f) on each, a row splits its width evenly. A lone item in
    // the last row takes the full width, so the 41 entries in PreviewMultiple give 20 paired rows
    // plus one full-width row.
    FlowRow(modifier = Modifier.fillMaxWidth(), maxItemsInEachRow = 2) {
        // Every entry is listed here, not only those sharing the first entry's date.
        list.forEach {
            Text(
                text = it.getScheduleName(),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface,
                fontSize = FontSize.XX_SMALL.dpToSp()
            )
        }
    }
}

@Composable
private fun DateAlert() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The fixed red ignores the theme, so the warning keeps the same color in any color
        // scheme.
        Text(
            "※接種予定を過ぎています。接種済み登録をしましょう。",
            color = Color(0xFFFF3B30),
            fontSize = FontSize.XX_SMALL.dpToSp()
        )
    }
}

@Composable
private fun Buttons(onClickDateChange: () -> Unit, onClickVaccination: () -> Unit) {
    // One options instance is shared by both buttons so they render with the same font size and
    // numeric setting.
    val options = ButtonOptions(FontSize.X_SMALL, 32)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The equal weights give each Box half of the width left after the 32dp side padding and
        // the 16dp spacer.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            PrimaryButton(
                R.string.button_change_date,
                onClickDateChange,
                options
            )
        }
        Spacer(Modifier.width(16.dp))
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            SecondaryButton(
                R.string.button_vaccinated,
                onClickVaccination,
                options
            )
        }
    }
}

@Preview
@Composable
fun PreviewNothing() {
    // remember with mutableStateOf supplies the State parameter without any caller, so Screen can
    // be previewed on its own.
    val scheduleList = remember { mutableStateOf<List<ScheduleModel>>(emptyList()) }
    VaccineTheme { Screen(scheduleList, {}, {}, {}) }
}

@Preview
@Composable
fun PreviewOne() {
    val scheduleList = remember {
        // A timestamp of now maps to today, which isBefore does not count as past, so this preview
        // shows names and buttons without the alert.
        val now = System.currentTimeMillis()
        mutableStateOf(
            listOf(
                ScheduleModel(
                    _id = "1",
                    schedule = now,
                    name = "テスト1"
                )
            )
        )
    }
    VaccineTheme {
        Screen(scheduleList, {}, {}, {})
    }
}

@Preview
@Composable
fun PreviewMultiple() {
    val scheduleList = remember {
        mutableStateOf(
            MutableList(41) {
                ScheduleModel(
                    type = it,
                    _id = "$it",
                    schedule = System.currentTimeMillis(),
                    name = "テスト$it"
                )
            }.toList()
        )
    }
    VaccineTheme {
        Screen(scheduleList, {}, {}, {})
    }
}

@Preview
@Composable
fun PreviewAlert() {
    val scheduleList = remember {
        // Yesterday's date is earlier than today, so this preview takes the DateAlert branch in
        // Screen.
        val yesterday = LocalDate.now().minusDays(1)
        mutableStateOf(
            listOf(
                ScheduleModel(
                    type = 0,
                    _id = "1",
                    schedule = yesterday.toMillisecond(),
                    name = "前日テスト"
                )
            )
        )
    }
    VaccineTheme {
        Screen(scheduleList, {}, {}, {})
    }
}
