/*
 * Builds a static screen as a composable lambda that takes the host's content padding, for example
 * from a Scaffold, and stacks its elements in one horizontally centred column. From top to bottom
 * come a logo icon and text lines, a button, a bordered panel of phone rows and a full-width
 * label. Colours come from MaterialTheme and the theme extensions `colorBackgroundVariant` and
 * `progress`. The screen keeps no state, and its click handlers do nothing, so it only renders
 * fixed content.
 */
package by.melrano.service.update.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import by.melrano.core.resource.R
import by.melrano.core.resource.theme.colorBackgroundVariant
import by.melrano.core.resource.theme.progress

/**
 * The bottom 16dp is applied before `it`, so the two insets add up: with a host bottom padding of
 * 56dp, the content ends 72dp above the column's lower edge.
 */
internal val TestScreenLambda3: @Composable (PaddingValues) -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .padding(it),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Divider()
        Icon(
            painter = painterResource(id = R.drawable.ic_logo_sber),
            contentDescription = "",
            modifier = Modifier.padding(top = 24.dp),
            tint = MaterialTheme.colors.primary
        )
        Text(
            text = "SBPOS", modifier = Modifier.padding(top = 36.dp),
            color = MaterialTheme.colors.primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        Text(text = "Весрия ОС Android 13", modifier = Modifier.padding(top = 12.dp))
        Text(
            text = "Устройство Sumsung SM-G780G",
            modifier = Modifier.padding(top = 12.dp)
        )
        Button(
            onClick = { },
            content = { Text(text = "Проверить") },
            modifier = Modifier.padding(top = 12.dp),
            shape = RoundedCornerShape(12.dp)
        )
        // Modifier order sets the look. The outer padding insets the border 16dp from the sides,
        // and `clip` before `background` keeps the fill inside the rounded corners. `weight(1f,
        // fill = false)` measures this panel after the unweighted siblings, capped at the height
        // they leave over. `fillMaxSize` then stretches it to that cap, which pushes the label box
        // to the bottom of the screen.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
                .border(
                    border = BorderStroke(1.dp, Color.Gray),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .background(colorBackgroundVariant)
                .padding(8.dp)
                .fillMaxSize()
                .weight(
                    weight = 1f,
                    fill = false
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Работайте с удовольствием! Если у вас остались вопросы, для получения консультации обратившись по телефону",
                modifier = Modifier.fillMaxWidth()
            )
            // `clickable` comes after the vertical padding, so taps and ripples cover only the
            // text area, not the 12dp above and below it.
            Text(text = "Телефон службы поддержки ОАО \"Пример\"", modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .clickable { })
            // SpaceBetween places the number at the left edge and its label at the right edge of
            // the full-width row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "+ 000 00 000-00-01",
                    color = MaterialTheme.colors.primary
                )
                Text(text = "A1")
            }
            // A divider follows each of the three rows, including the last one, so the list ends
            // with a rule.
            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "+ 000 00 000-00-02",
                    color = MaterialTheme.colors.primary
                )
                Text(text = "MTC")
            }
            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "+ 000 00 000-00-03",
                    color = MaterialTheme.colors.primary
                )
                Text(text = "Городской телефон")
            }
            Divider()
        }
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The clip and background come before `fillMaxWidth` and `padding`, so the rounded
            // coloured fill spans the full width including the 16dp padding. `clickable` is last,
            // so its touch area excludes that padding.
            Text(
                text = "Оцинеть приложение",
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colors.progress)
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable { },
                color = Color.White
            )
        }
    }
}
