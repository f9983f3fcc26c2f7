// Stand-in for the HoloCircularProgressBar library, which no registry here serves.
package com.pascalwelsch.holocircularprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class HoloCircularProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Stroke and color are fixed here; the library takes them from XML attributes instead.
     */
    private val paint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = Color.BLUE }

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(RectF(8f, 8f, width - 8f, height - 8f), -90f, 360f * progress, false, paint)
    }
}
