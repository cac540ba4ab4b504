/*
 * Fills a right triangle with corners at the shape's top-left, top-right and bottom-left, forcing
 * the given paint to fill style.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.shapes.Shape

class TopLeftTriangleShape : Shape() {
    override fun draw(canvas: Canvas, paint: Paint) {
        val path = Path()
        path.lineTo(width, 0f)
        path.lineTo(0f, height)
        path.lineTo(0f, 0f)
        path.close()

        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
    }
}
