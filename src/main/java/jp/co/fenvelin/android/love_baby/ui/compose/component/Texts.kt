/*
 * Compose pieces for form rows: a single-line text field that shows a grey hint while empty, a
 * caption row on the surface colour, a small coloured badge picked by vaccine kind, and a weight
 * field tied to a caller-owned MutableState<Double?>. Both text fields draw their hint in the
 * decorationBox only while the shown text is empty, then call the inner field lambda. WeightInput
 * reads and writes the shared state directly, so the caller sees every edit and clear.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.weightDecimalFormat

/**
 * Stateless: the field always shows the value passed in, so the caller must feed onChanged results
 * back into value or typing has no visible effect.
 */
@Composable
fun InputWithHint(value: String, onChanged: (String) -> Unit, hintStringResId: Int) {
  Box(
    modifier = Modifier.fillMaxWidth().wrapContentHeight().background(Color.White)
  ) {
    BasicTextField(
      value = value, onValueChange = { onChanged(it) }, modifier = Modifier
        .fillMaxWidth().height(40.dp).padding(horizontal = 8.dp),
      singleLine = true, decorationBox = {
        Box(contentAlignment = Alignment.CenterStart) {
          // The hint and the inner field share one Box at CenterStart, so the hint overlaps the
          // empty input area.
          if (value.isEmpty()) {
            Text(
              text = stringResource(hintStringResId), color = colorResource(R.color.colorSubFont),
              fontSize = FontSize.X_SMALL.dpToSp()
            )
          }
          // This draws the editable text itself; without it the field would show no input.
          it()
        }
      }
    )
  }
}

@Composable
fun SubText(textResId: Int) {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .background(MaterialTheme.colors.surface)
      .padding(horizontal = 8.dp, vertical = 12.dp)
  ) {
    Text(
      text = stringResource(textResId),
      color = MaterialTheme.colors.onSurface,
      fontSize = FontSize.SMALL.dpToSp()
    )
  }
}

@Preview
@Composable
fun InputWithHintPreview() {
  InputWithHint(
    value = "",
    onChanged = { Logger.d(it) },
    hintStringResId = R.string.hint_vaccine_name
  )
}

@Preview
@Composable
fun SubTextPreview() {
  // SubText reads MaterialTheme colours, so the preview wraps it in VaccineTheme.
  VaccineTheme {
    SubText(R.string.subtext_single_vaccine)
  }
}

@Composable
fun ComponentType(kind: Int, component: String) {
  // Only REGULAR and ANY map to a colour; any other kind leaves null, and the let below then draws
  // nothing, not even the label.
  val backgroundColor = when (kind) {
    VaccineKind.REGULAR.kind -> R.color.list_header_regular
    VaccineKind.ANY.kind -> R.color.list_header_any
    else -> null
  }
  backgroundColor?.let {
    Box(
      modifier = Modifier
        .background(colorResource(id = it), buttonRound())
        .width(48.dp)
        .height(18.dp),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = component,
        color = MaterialTheme.colors.onBackground,
        fontSize = FontSize.XX_SMALL.dpToSp()
      )
    }
  }
}

@Suppress("DEPRECATION_ERROR")
@Composable
fun WeightInput(weight: MutableState<Double?>, size: FontSize = FontSize.SMALL) {
  // Shown text comes from the state on every recomposition; null becomes an empty string, which
  // shows the hint and hides the clear icon.
  val text = weight.value?.let { weightDecimalFormat.format(it) } ?: ""
  Box(
    modifier = Modifier.width(150.dp),
    contentAlignment = Alignment.CenterEnd
  ) {
    BasicTextField(
      value = text,
      onValueChange = {
        if (it.isEmpty()) {
          // Deleting all text clears the weight to null rather than zero.
          weight.value = null
        } else {
          try {
            // A parsable string such as "3200.5" is stored as 3200.5, and the field then shows it
            // reformatted by weightDecimalFormat.
            weight.value = it.toDouble()
          } catch (e: NumberFormatException) {
            // Unparsable input such as "12a" is only logged and the state is kept, so the text
            // stays at the last formatted value and the keystroke is dropped.
            Logger.e(e)
          }
        }
      },
      modifier = Modifier
        .fillMaxWidth(),
      textStyle = TextStyle.Default.copy(
        color = MaterialTheme.colors.onBackground,
        fontSize = size.dpToSp(),
        fontFamily = FontFamily(Font(R.font.rounded_x_mplus_2c_medium)),
        textAlign = TextAlign.Right
      ),
      keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number
      ),
      singleLine = true,
      decorationBox = {
        Box(contentAlignment = Alignment.CenterEnd) {
          // Tests the derived text, so the hint appears exactly when weight is null.
          if (text.isEmpty()) {
            Text(
              text = stringResource(R.string.message_input), color = colorResource(R.color.colorSubFont),
              fontSize = size.dpToSp()
            )
          }
          it()
        }
      }
    )
  }
  Spacer(Modifier.width(4.dp))
  // The clear icon shows only when a value exists; tapping it sets the state to null, which brings
  // back the hint.
  if (text.isNotEmpty()) {
    Image(
      painter = painterResource(R.drawable.edit_delete),
      contentDescription = "clear button",
      modifier = Modifier
        .size(14.dp)
        .clickable(
          interactionSource = remember {
            // Remembered so the same interaction source lasts across recompositions.
            MutableInteractionSource()
          },
          indication = rememberRipple(
            bounded = false,
            color = Color.LightGray
          ),
          onClick = {
            weight.value = null
          }
        )
    )
  }
  Spacer(Modifier.width(4.dp))
  // Unit label uses the same FontSize as the input so the two match.
  Text(
    text = "g",
    color = MaterialTheme.colors.onBackground,
    fontSize = size.dpToSp()
  )
}
