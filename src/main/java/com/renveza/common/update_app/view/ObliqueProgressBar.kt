/*
 * Draws a progress bar as two slanted parallelograms: a full-width background, and a progress
 * shape with the same slant whose top-right corner sits at percent of the width. setPerCent stores
 * the value, turning null into 0, and requests a redraw. onDraw clamps the value to 2..100 and
 * fills both shapes with the single shared Paint and Path. Both colors are read from resources at
 * construction.
 */
package com.renveza.common.update_app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.renveza.common.R

class ObliqueProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var percent: Int = 0

    private var backColor: Int = resources.getColor(R.color.color_2f3650)

    private var progressColor = resources.getColor(R.color.color_69ffbe)

    var paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    var path = Path()

    fun setPerCent(perCent:Int?){
        this.percent =perCent ?:0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 底部背景
        path.run {
            reset()
            // The background top edge runs from 2% to 100% of the width and the bottom edge from 0
            // to 98%; with a width of 200 that gives a top of 4..200 and a bottom of 0..196.
            moveTo(width * 2 / 100f, 0f)

            lineTo(width.toFloat(), 0f)

            lineTo(width * 98 / 100f, height.toFloat())

            lineTo(0f, height.toFloat())

            close()
        }
        paint.color = backColor
        canvas.drawPath(path, paint)
        // 上部进度条
        path.reset()
        // 起始点右移宽度的2%
        path.moveTo(width * 2 / 100f, 0f)
        // The clamp writes back into percent, so a stored 0 becomes 2 and 150 becomes 100; at 2
        // both the top and bottom edges of the progress shape have zero length.
        percent.let {
            if (it<2){
                percent = 2
            }
            if (it>100){
                percent = 100
            }
            // With a width of 200 and percent 50, the top edge ends at x 100 and the bottom edge
            // ends at x 96.
            path.lineTo(percent*width/100f,0f)
            //画另一条斜边，与背景的斜边平行：底部比顶部左移宽度的2%
            path.lineTo((percent -2)*width/100f,height.toFloat())
            path.lineTo(0f, height.toFloat())
            path.close()
        }
        paint.color = progressColor
        canvas.drawPath(path, paint)
        invalidate()
    }

}
