package by.melrano.core.resource.theme

// Written for the build: the theme of by.melrano.core.resource is not in the tree. It holds only
// the members the screens call, on top of the Material (M2) light and dark colours.

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val colorBackgroundVariant = Color(0xFFF2F2F2)

val Colors.progress: Color
    get() = if (isLight) Color(0xFFE0E0E0) else Color(0xFF424242)

fun Colors.getHeader(): Color = if (isLight) Color.Black else Color.White

fun Colors.getBorder(): Color = if (isLight) Color(0xFFDDDDDD) else Color(0xFF555555)

@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) darkColors() else lightColors(), content = content)
}
