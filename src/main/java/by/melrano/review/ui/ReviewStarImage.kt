/*
 * Builds the review star ImageVector and lets callers choose fill and stroke colors independently.
 */
package by.melrano.review.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * A null color leaves that brush null, so that part is not painted; passing neither color gives an
 * icon with nothing drawn.
 */
fun getReviewStart(colorFill: Color? = null, colorStroke: Color? = null): ImageVector {

    // The viewport matches the 40dp default size, so one path unit is one dp at default size and
    // two dp when drawn at 80dp.
    return ImageVector.Builder(
        name = "star",
        defaultWidth = 40.dp,
        defaultHeight = 40.dp,
        viewportWidth = 40f,
        viewportHeight = 40f,
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                // The path starts at this absolute point; each later relative command offsets from
                // the previous end point, so editing one value shifts all following points.
                moveTo(13.25f, 33.792f)
                quadToRelative(-0.75f, 0.583f, -1.562f, 0.02f)
                quadToRelative(-0.813f, -0.562f, -0.48f, -1.479f)
                lineToRelative(2.584f, -8.375f)
                lineToRelative(-6.667f, -4.791f)
                quadToRelative(-0.792f, -0.542f, -0.5f, -1.459f)
                quadToRelative(0.292f, -0.916f, 1.25f, -0.916f)
                horizontalLineToRelative(8.25f)
                lineToRelative(2.625f, -8.75f)
                quadToRelative(0.125f, -0.459f, 0.5f, -0.709f)
                quadToRelative(0.375f, -0.25f, 0.75f, -0.25f)
                // Reflective quad mirrors the previous control point, so it depends on the quad
                // just before it.
                reflectiveQuadToRelative(0.75f, 0.25f)
                quadToRelative(0.375f, 0.25f, 0.5f, 0.709f)
                lineToRelative(2.625f, 8.75f)
                horizontalLineToRelative(8.25f)
                quadToRelative(0.958f, 0f, 1.25f, 0.916f)
                quadToRelative(0.292f, 0.917f, -0.5f, 1.459f)
                lineToRelative(-6.667f, 4.791f)
                lineToRelative(2.625f, 8.375f)
                quadToRelative(0.292f, 0.917f, -0.521f, 1.479f)
                quadToRelative(-0.812f, 0.563f, -1.52f, -0.02f)
                lineTo(20f, 28.625f)
                close()
            }.nodes,
            fill = colorFill?.let { SolidColor(it) },
            stroke = colorStroke?.let { SolidColor(it) },
            strokeLineWidth = 1f,
            strokeLineMiter = 1f
        )

    }.build()

}
