/*
 * Draws a rounded horizontal bar whose filled part shows a fraction from 0 to 1, with a face icon
 * riding the fill's edge and a percentage label. onDraw paints in a fixed order so each layer
 * covers the one before it: first the full-width gradient track, then a grey track over the
 * unfilled part with its rounded right end, then the icon, then the text. Every step places its
 * shapes from progress and width, and the bar keeps a 10dp cap radius at each end. Vertical
 * positions are fixed between 0 and 24dp. setProgress turns a count out of 100 into a target
 * fraction, and animateProgress moves progress toward that target over 800 ms, redrawing on each
 * frame.
 */
package com.miretor.wingdriver.utility

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.util.ViewUtils
import com.sld.driver.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class DriverProgressBar(context: Context?, attr: AttributeSet) : View(context, attr) {
    /**
     * All drawing steps share this one Paint. Each step sets only the color, shader, stroke width
     * or text size it needs, so other values carry over from earlier steps. For example, the 20dp
     * stroke width set in drawTrack also draws the grey line.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The filled fraction, expected to be between 0 and 1. The fill edge, the icon and the text
     * are all positioned from it.
     */
    private var progress = 0f
    var total = 0
    private var attempt = 0

    /**
     * The two caps together take 20dp, so the straight span that progress scales is width minus
     * dp20.
     */
    private val dp20 = ViewUtils.dpToPx(context, 20f)
    private val dp10 = ViewUtils.dpToPx(context, 10f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawTrack(canvas)
        drawEmptyTrack(canvas)
        drawIcon(canvas)
        drawPercentText(canvas)
    }

    private fun drawTrack(canvas: Canvas?) {
        paint.color = Color.RED
        // The gradient stretches across the whole width, so the color at the fill's edge depends
        // on how far progress reaches. drawEmptyTrack then covers the part beyond that edge.
        paint.shader = LinearGradient(
            0f,
            ViewUtils.dpToPx(context, 2f).toFloat(),
            width.toFloat(),
            ViewUtils.dpToPx(context, 2f).toFloat(),
            intArrayOf(
                Color.parseColor("#A52626"), // red
                Color.parseColor("#F48236"), // orange
                Color.parseColor("#FFEB3B"), // yellow
                Color.parseColor("#9DA043"), // yellow-green
                Color.parseColor("#43A047") // green
            ),
            null,
            Shader.TileMode.MIRROR
        )

        // The left cap is a 20dp circle, and only its left half, from 90 to 270 degrees, is drawn
        // to round the start of the bar.
        val left = RectF(
            0f,
            ViewUtils.dpToPx(context, 2f).toFloat(),
            ViewUtils.dpToPx(context, 20f).toFloat(),
            ViewUtils.dpToPx(context, 22f).toFloat()
        )

        canvas?.drawArc(left, 90f, 180f, true, paint)
        paint.strokeWidth = ViewUtils.dpToPx(context, 20f).toFloat()
        // The 20dp stroke is centred on y = 12dp, so it covers 2dp to 22dp, the same band as the
        // caps.
        canvas?.drawLine(
            ViewUtils.dpToPx(context, 10f).toFloat(),
            ViewUtils.dpToPx(context, 12f).toFloat(),
            width.toFloat() - dp10,
            ViewUtils.dpToPx(context, 12f).toFloat(),
            paint
        )
    }

    private fun drawIcon(canvas: Canvas?) {
        // The icon's left edge follows the fill end, shifted 2dp left, then clamped so the 24dp
        // icon stays inside the view. Example at density 1 with width 300: progress 0.5 gives 0.5
        // × 280 − 2 = 138, and progress 1 gives 278, which is clamped to 276.
        var start = progress * (width.toFloat() - dp20) - ViewUtils.dpToPx(context, 2f)
        if (start > width.toFloat() - ViewUtils.dpToPx(context, 24f)) {
            start = width.toFloat() - ViewUtils.dpToPx(context, 24f)
        } else if (start < 0) {
            start = 0f
        }
        
        val bmp = loadBitmap(
            when {
                progress < 0.1f -> R.drawable.vector_worst
                progress < 0.25 -> R.drawable.vector_very_bad
                progress < 0.5 -> R.drawable.vector_norm
                progress < 0.75 -> R.drawable.vector_very_good
                else -> R.drawable.vector_wonderful
            }
        )
        bmp?.let {
            canvas?.drawBitmap(
                it,
                Rect(0, 0, ViewUtils.dpToPx(context, 24f), ViewUtils.dpToPx(context, 24f)),
                Rect(
                    start.toInt(),
                    0,
                    ViewUtils.dpToPx(context, 24f) + start.toInt(),
                    ViewUtils.dpToPx(context, 24f)
                ),
                null
            )
        }
    }

    private fun drawEmptyTrack(canvas: Canvas?) {
        paint.color = Color.parseColor("#cdced9")
        paint.shader = null
        // The grey line starts at the fill boundary, which is the 10dp cap offset plus progress
        // times the straight span. At progress 0 it covers the whole straight part, and at 1 its
        // length is zero.
        canvas?.drawLine(
            progress * (width.toFloat() - dp20) + dp10,
            ViewUtils.dpToPx(context, 12f).toFloat(),
            width.toFloat() - dp10,
            ViewUtils.dpToPx(context, 12f).toFloat(),
            paint
        )

        // Draw the rounded right end of the track
        val right = RectF(
            width.toFloat() - dp20,
            ViewUtils.dpToPx(context, 2f).toFloat(),
            width.toFloat(),
            ViewUtils.dpToPx(context, 22f).toFloat()
        )

        // The right cap is drawn grey from −90 to 90 degrees on every draw, so the right end stays
        // grey even at progress 1.
        canvas?.drawArc(right, -90f, 180f, true, paint)
    }

    private fun drawPercentText(canvas: Canvas?) {
        paint.color = Color.WHITE
        paint.textSize = resources.getDimension(R.dimen.text_sixteen_size)

        // Locale.US fixes the decimal point, and the pattern keeps at most two fraction digits, so
        // progress 0.4567 prints as 45.67%.
        val format =
            (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply { applyPattern("##.##") }

        // Up to 0.3, the label starts 26dp right of the fill end, which is 4dp past the icon's
        // right edge, over the grey track. Above 0.3 it is pinned 10dp from the left, inside the
        // filled part.
        val startPct =
            if (progress <= 0.3) (progress * (width.toFloat() - dp20)) + ViewUtils.dpToPx(context, 26f)
                .toFloat() else ViewUtils.dpToPx(context, 10f).toFloat()
        canvas?.drawText(
            "${format.format(progress * 100)}%",
            startPct,
            ViewUtils.dpToPx(context, 18f).toFloat(),
            paint
        )
    }

    private fun loadBitmap(resourceId: Int): Bitmap? {
        var drawable = ContextCompat.getDrawable(context, resourceId)
        return if (drawable != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                drawable = DrawableCompat.wrap(drawable!!).mutate()
            }

            // The drawable is rasterized at its intrinsic size. drawIcon then copies the top-left
            // 24dp square of this bitmap into its 24dp target.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }

            bitmap
        } else
            null
    }

    fun animateProgress(progress: Float) {
        // The animation starts from the current value of progress, so a call made mid-animation
        // continues from wherever the bar is at that moment.
        val animator = ValueAnimator.ofFloat(this.progress, progress)
        animator.duration = 800
        animator.addUpdateListener {
            this.progress = it.animatedValue as Float
            postInvalidate()
        }
        animator.interpolator = FastOutSlowInInterpolator()
        animator.start()
    }

    /**
     * attempt is read as a count out of 100, so 45 gives a target of 0.45.
     */
    fun setProgress(attempt: Int) {
        total = 100
        this.attempt = attempt
        if (total != 0) {
            animateProgress(attempt.toFloat() / total)
            this.progress = attempt.toFloat() / this.total
        } else {
            animateProgress(0f)
            this.progress = 0f
        }
    }
}
