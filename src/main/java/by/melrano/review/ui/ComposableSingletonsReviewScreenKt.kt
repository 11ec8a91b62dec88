/*
 * Holds composable lambdas for the review screen as fields of one object, so each is built once
 * and reused rather than rebuilt. They cover the title bar, a snackbar style, button labels, and
 * three views shown inside a Surface. Lambdas 9, 11 and 13 wrap lambdas 8, 10 and 12 and read them
 * only when invoked.
 */
package by.melrano.review.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import by.melrano.review.R

public object ComposableSingletonsReviewScreenKt {
  internal val lambda1: @Composable () -> Unit = @Composable {
    ReviewTopBar(stringResource(id = R.string.review_title))
  }

  /**
   * Shows the given snackbar data with 50 dp padding on each side, a white background and blue
   * content.
   */
  internal val lambda2: @Composable (SnackbarData) -> Unit = @Composable { data ->
    Snackbar(
      modifier = Modifier.padding(horizontal = 50.dp),
      snackbarData = data,
      backgroundColor = Color.White,
      contentColor = Color.Blue
    )
  }

  /**
   * Lambdas 3 to 7 supply button text in a RowScope; 3 and 5 show the same string, as do 4 and 6.
   */
  internal val lambda3: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.review_btn_not_now))
  }

  internal val lambda4: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.review_btn_send))
  }

  internal val lambda5: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.review_btn_not_now))
  }

  internal val lambda6: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.review_btn_send))
  }

  internal val lambda7: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.review_btn_close))
  }

  /**
   * Creates a new ReviewViewModel each time this runs, instead of taking one from a caller.
   */
  internal val lambda8: @Composable () -> Unit = @Composable { RatingContentView(ReviewViewModel()) }

  /**
   * Passes lambda8 as the Surface content rather than calling it inline; lambdas 11 and 13 follow
   * the same pattern.
   */
  internal val lambda9: @Composable () -> Unit = @Composable {
    Surface(content = lambda8)
  }

  internal val lambda10: @Composable () -> Unit = @Composable {
    ReviewContentView(3, ReviewViewModel())
  }

  internal val lambda11: @Composable () -> Unit = @Composable {
    Surface(content = lambda10)
  }

  internal val lambda12: @Composable () -> Unit = @Composable { ReviewCompleteView() }

  internal val lambda13: @Composable () -> Unit = @Composable {
    Surface(content = lambda12)
  }
}
